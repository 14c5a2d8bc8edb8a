/*
 * Binds the purchase screen layout to typed fields, so callers can reach its buttons, texts,
 * option rows, video player and progress bar without repeated id lookups. A caller gets an
 * instance in one of two ways: an inflate overload builds the view tree and hands it to bind, or
 * bind is called directly on a tree that already exists. bind resolves twenty-five child ids in a
 * fixed order. It throws a NullPointerException naming the first id it cannot find, so a returned
 * instance always has all twenty-six public fields set. The instance holds no other state.
 */
package com.albelio.wallpics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.albelio.wallpics.R;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind.
 */
public final class ActivityPurchaseBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; it is the same object that bind stores in main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnEula;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnRestore;

  @NonNull
  public final MaterialButton btnTryForFree;

  @NonNull
  public final ImageView ivOption1;

  @NonNull
  public final ImageView ivOption2;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Not found by id: bind fills this with the root view itself, cast to ConstraintLayout, so main
   * and getRoot() are one instance.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout note;

  @NonNull
  public final LinearLayout option1;

  @NonNull
  public final LinearLayout option2;

  @NonNull
  public final TextView tvFreeTrial1;

  @NonNull
  public final TextView tvFreeTrial2;

  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final MaterialButton tvSave;

  @NonNull
  public final TextView tvSubTitle1;

  @NonNull
  public final TextView tvSubTitle2;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final VideoView videoPlayer;

  /**
   * Declared as plain View, so bind accepts any widget class that carries this id.
   */
  @NonNull
  public final View view;
  @NonNull
  public final ProgressBar progressBar;


  /**
   * Private, so bind is the only caller, and bind has checked every argument for null before
   * reaching here.
   */
  private ActivityPurchaseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnEula, @NonNull TextView btnPrivacy, @NonNull TextView btnRestore,
      @NonNull MaterialButton btnTryForFree, @NonNull ImageView ivOption1,
      @NonNull ImageView ivOption2, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout4, @NonNull ConstraintLayout main,
      @NonNull LinearLayout note, @NonNull LinearLayout option1, @NonNull LinearLayout option2,
      @NonNull TextView tvFreeTrial1, @NonNull TextView tvFreeTrial2, @NonNull TextView tvOffer,
      @NonNull TextView tvPrice1, @NonNull TextView tvPrice2, @NonNull MaterialButton tvSave,
      @NonNull TextView tvSubTitle1, @NonNull TextView tvSubTitle2, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2, @NonNull VideoView videoPlayer, @NonNull View view, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEula = btnEula;
    this.btnPrivacy = btnPrivacy;
    this.btnRestore = btnRestore;
    this.btnTryForFree = btnTryForFree;
    this.ivOption1 = ivOption1;
    this.ivOption2 = ivOption2;
    this.linearLayout2 = linearLayout2;
    this.linearLayout4 = linearLayout4;
    this.main = main;
    this.note = note;
    this.option1 = option1;
    this.option2 = option2;
    this.tvFreeTrial1 = tvFreeTrial1;
    this.tvFreeTrial2 = tvFreeTrial2;
    this.tvOffer = tvOffer;
    this.tvPrice1 = tvPrice1;
    this.tvPrice2 = tvPrice2;
    this.tvSave = tvSave;
    this.tvSubTitle1 = tvSubTitle1;
    this.tvSubTitle2 = tvSubTitle2;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.videoPlayer = videoPlayer;
    this.view = view;
    this.progressBar = progressBar;
  }

  /**
   * Returns the root captured at bind time; no lookup is repeated.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach, so the new root gets no layout
   * params from a parent.
   */
  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the view is added by hand afterwards; passing
   * parent still lets the inflater build layout params that suit it. When attachToParent is true,
   * parent must be non-null, because parent.addView is then called.
   */
  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a child id is missing, the root stays attached
      // to parent even though the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. With any other root type, the first nine lookups can
   * succeed and then the cast for main throws ClassCastException.
   */
  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // id is reassigned just before each lookup, so after a break it holds exactly the id that came
    // back null. For example, if tvPrice1 is absent, the first fifteen lookups pass and id equals
    // R.id.tvPrice1 when control reaches the throw.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the views below rootView, not rootView itself. The result is
      // cast to the declared local type, so a view of another class under this id raises
      // ClassCastException instead of yielding null.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEula;
      TextView btnEula = ViewBindings.findChildViewById(rootView, id);
      if (btnEula == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      TextView btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btnTryForFree;
      MaterialButton btnTryForFree = ViewBindings.findChildViewById(rootView, id);
      if (btnTryForFree == null) {
        break missingId;
      }

      id = R.id.ivOption1;
      ImageView ivOption1 = ViewBindings.findChildViewById(rootView, id);
      if (ivOption1 == null) {
        break missingId;
      }

      id = R.id.ivOption2;
      ImageView ivOption2 = ViewBindings.findChildViewById(rootView, id);
      if (ivOption2 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // No id is involved here, so this step can never break out of the block.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.note;
      LinearLayout note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.option1;
      LinearLayout option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      LinearLayout option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.tvFreeTrial1;
      TextView tvFreeTrial1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrial1 == null) {
        break missingId;
      }

      id = R.id.tvFreeTrial2;
      TextView tvFreeTrial2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrial2 == null) {
        break missingId;
      }

      id = R.id.tvOffer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tvPrice1;
      TextView tvPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.tvPrice2;
      TextView tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tvSave;
      MaterialButton tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSubTitle1;
      TextView tvSubTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle1 == null) {
        break missingId;
      }

      id = R.id.tvSubTitle2;
      TextView tvSubTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      VideoView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.view;
      // Typed as View, so any widget with this id passes the check.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Last of the twenty-five lookups; only when it succeeds are all children known to be
      // non-null.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView is cast again instead of reusing main; both refer to the same object.
      return new ActivityPurchaseBinding((ConstraintLayout) rootView, btnBack, btnEula, btnPrivacy,
          btnRestore, btnTryForFree, ivOption1, ivOption2, linearLayout2, linearLayout4, main, note,
          option1, option2, tvFreeTrial1, tvFreeTrial2, tvOffer, tvPrice1, tvPrice2, tvSave,
          tvSubTitle1, tvSubTitle2, tvTitle1, tvTitle2, videoPlayer, view, progressBar);
    }
    // Converts the numeric id into its full resource name, in the form package:id/name, so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
