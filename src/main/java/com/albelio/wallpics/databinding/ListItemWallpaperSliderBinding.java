/*
 * Binds a wallpaper slider item's FrameLayout root to its progress indicator, blurred backdrop
 * image and main image. Each inflate path passes the inflated root to bind. bind checks the three
 * children in a fixed order and builds the binding only when none is missing. If one is missing,
 * it turns the id of the first absent child into its resource name and throws a
 * NullPointerException with it. Attaching to a parent happens after inflation and only on request.
 */
package com.albelio.wallpics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.albelio.wallpics.R;

/**
 * Binding for R.layout.list_item_wallpaper_slider; its root must be a FrameLayout and all 3 children are required.
 */
public final class ListItemWallpaperSliderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularProgressIndicator ldProgress;

  @NonNull
  public final ImageView wallpaperBlur;

  @NonNull
  public final ImageView wallpaperImage;

  /**
   * Reachable only from bind, after each child lookup has returned a view.
   */
  private ListItemWallpaperSliderBinding(@NonNull FrameLayout rootView, @NonNull CircularProgressIndicator ldProgress, @NonNull ImageView wallpaperBlur, @NonNull ImageView wallpaperImage) {
    this.rootView = rootView;
    this.ldProgress = ldProgress;
    this.wallpaperBlur = wallpaperBlur;
    this.wallpaperImage = wallpaperImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWallpaperSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item's layout_ attributes yield no LayoutParams until
    // something adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWallpaperSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and addView below does the attaching, which fails on a null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_wallpaper_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWallpaperSliderBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id.
    int id;
    // Checks go ldProgress, wallpaperBlur, wallpaperImage; if only the two images are missing, the
    // error names wallpaperBlur.
    missingId: {
      id = R.id.ldProgress;
      CircularProgressIndicator ldProgress = ViewBindings.findChildViewById(rootView, id);
      if (ldProgress == null) {
        break missingId;
      }

      id = R.id.wallpaperBlur;
      ImageView wallpaperBlur = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperBlur == null) {
        break missingId;
      }

      id = R.id.wallpaperImage;
      ImageView wallpaperImage = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperImage == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a root of another type throws ClassCastException only
      // after all children exist.
      return new ListItemWallpaperSliderBinding((FrameLayout) rootView, ldProgress, wallpaperBlur, wallpaperImage);
    }
    // Only the break paths get here, and id then holds the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
