/*
 * Binds the ad bottom sheet layout: a CoordinatorLayout root with a drag handle, btnWatchAd and
 * btnUnlockContent buttons, and three text views for EULA, privacy and restore. inflate builds the
 * tree and calls bind. bind checks six child ids in order and throws a NullPointerException naming
 * the first one missing. Unlike the screen bindings above, this root has no matching field, so it
 * is reached only through getRoot.
 */
package com.albelio.wallpics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.albelio.wallpics.R;

public final class BottomSheetAdBinding implements ViewBinding {
  /**
   * The only reference to the root; no public field duplicates it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnEula;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnRestore;

  @NonNull
  public final MaterialButton btnUnlockContent;

  @NonNull
  public final MaterialButton btnWatchAd;

  /**
   * Filled from the id drag_handle, so the field name and the layout id differ in spelling.
   */
  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  private BottomSheetAdBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnEula,
      @NonNull TextView btnPrivacy, @NonNull TextView btnRestore,
      @NonNull MaterialButton btnUnlockContent, @NonNull MaterialButton btnWatchAd,
      @NonNull BottomSheetDragHandleView dragHandle) {
    this.rootView = rootView;
    this.btnEula = btnEula;
    this.btnPrivacy = btnPrivacy;
    this.btnRestore = btnRestore;
    this.btnUnlockContent = btnUnlockContent;
    this.btnWatchAd = btnWatchAd;
    this.dragHandle = dragHandle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the view by hand when asked; attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static BottomSheetAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast only when the result is built, so a root that is not a CoordinatorLayout
   * passes all six lookups and then fails with ClassCastException.
   */
  @NonNull
  public static BottomSheetAdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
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

      id = R.id.btnUnlockContent;
      MaterialButton btnUnlockContent = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockContent == null) {
        break missingId;
      }

      id = R.id.btnWatchAd;
      MaterialButton btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      // The lookup uses the snake_case id as declared in the layout, not the field's camelCase
      // name.
      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      // Reached only when all six lookups have returned views.
      return new BottomSheetAdBinding((CoordinatorLayout) rootView, btnEula, btnPrivacy, btnRestore,
          btnUnlockContent, btnWatchAd, dragHandle);
    }
    // After a break, id holds the failed lookup; with no drag handle, for instance, the message
    // names drag_handle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
