/*
 * Binds the wallpaper screen layout to typed fields. Its root is a ConstraintLayout holding the
 * wallpaper image, the back, blur, save, upscale, btnGoBack and btnGoNext buttons, a crown image,
 * a blur Slider, a RecyclerView, a bottom row and an ad banner container. A caller gets an
 * instance either from inflate, which builds the tree and calls bind, or from bind on a tree that
 * already exists. bind resolves twelve ids in a fixed order and throws a NullPointerException
 * naming the first one it cannot find, so a returned instance always holds every view.
 */
package com.albelio.wallpics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.albelio.wallpics.R;

public final class ActivityWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnBlur;

  @NonNull
  public final ImageButton btnSaveWallpaper;

  @NonNull
  public final ImageButton btnUpscale;

  @NonNull
  public final ImageView ivCrown;

  /**
   * The root view itself, cast in bind; no id lookup lies behind this field.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Slider sliderBlur;

  /**
   * bind checks only that this container exists, not what it holds.
   */
  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final ImageButton btnGoBack;

  @NonNull
  public final ImageButton btnGoNext;

  @NonNull
  public final ImageView wallpaperView;

  /**
   * Argument order must match the call in bind exactly. Several parameters share the ImageButton
   * type, so a swapped pair would still compile and bind the wrong views.
   */
  private ActivityWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnBlur, @NonNull ImageButton btnSaveWallpaper,
      @NonNull ImageButton btnUpscale, @NonNull ImageView ivCrown, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recyclerView, @NonNull Slider sliderBlur, @NonNull FrameLayout adBanner, @NonNull ImageButton btnGoBack, @NonNull ImageButton btnGoNext, @NonNull ImageView wallpaperView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btnBack = btnBack;
    this.btnBlur = btnBlur;
    this.btnSaveWallpaper = btnSaveWallpaper;
    this.btnUpscale = btnUpscale;
    this.ivCrown = ivCrown;
    this.main = main;
    this.recyclerView = recyclerView;
    this.sliderBlur = sliderBlur;
    this.adBanner = adBanner;
    this.btnGoBack = btnGoBack;
    this.btnGoNext = btnGoNext;
    this.wallpaperView = wallpaperView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent can still supply layout params, then adds the view by
   * hand; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; with any other root, the first six lookups can pass and
   * then the cast for main throws ClassCastException.
   */
  @NonNull
  public static ActivityWallpaperBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBlur;
      ImageButton btnBlur = ViewBindings.findChildViewById(rootView, id);
      if (btnBlur == null) {
        break missingId;
      }

      id = R.id.btnSaveWallpaper;
      ImageButton btnSaveWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveWallpaper == null) {
        break missingId;
      }

      id = R.id.btnUpscale;
      ImageButton btnUpscale = ViewBindings.findChildViewById(rootView, id);
      if (btnUpscale == null) {
        break missingId;
      }

      id = R.id.ivCrown;
      ImageView ivCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivCrown == null) {
        break missingId;
      }

      // Uses no id, so this step never breaks out of the block.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sliderBlur;
      // As with every lookup here, a view of a different class under this id raises
      // ClassCastException instead of returning null.
      Slider sliderBlur = ViewBindings.findChildViewById(rootView, id);
      if (sliderBlur == null) {
        break missingId;
      }

      id = R.id.adBanner;
      FrameLayout adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.btnGoBack;
      ImageButton btnGoBack = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBack == null) {
        break missingId;
      }

      id = R.id.btnGoNext;
      ImageButton btnGoNext = ViewBindings.findChildViewById(rootView, id);
      if (btnGoNext == null) {
        break missingId;
      }

      id = R.id.wallpaperView;
      ImageView wallpaperView = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups have returned non-null views.
      return new ActivityWallpaperBinding((ConstraintLayout) rootView, bottomView, btnBack, btnBlur,
          btnSaveWallpaper, btnUpscale, ivCrown, main, recyclerView, sliderBlur, adBanner, btnGoBack, btnGoNext, wallpaperView);
    }
    // Example: when no view carries R.id.sliderBlur, the first seven lookups pass, id is left at
    // R.id.sliderBlur, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
