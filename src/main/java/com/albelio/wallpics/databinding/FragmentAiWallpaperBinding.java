/*
 * Binds the AI wallpaper fragment layout: a prompt EditText, a create button, a RecyclerView, a
 * NestedScrollView, a ConstraintLayout with id progress, and a ProgressBar. inflate builds the
 * tree and calls bind. bind resolves six ids in order and throws a NullPointerException naming the
 * first one missing. The root has no field of its own and is reached only through getRoot.
 */
package com.albelio.wallpics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.albelio.wallpics.R;

public final class FragmentAiWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCreate;

  @NonNull
  public final EditText edPrompt;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * A nested ConstraintLayout found by id; it is a separate view from the root, even though both
   * have the same type.
   */
  @NonNull
  public final ConstraintLayout progress;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentAiWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCreate, @NonNull EditText edPrompt,
      @NonNull NestedScrollView nestedScrollView, @NonNull ConstraintLayout progress,
      @NonNull ProgressBar progressBar2, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.edPrompt = edPrompt;
    this.nestedScrollView = nestedScrollView;
    this.progress = progress;
    this.progressBar2 = progressBar2;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent can still supply layout params, then adds the view by
   * hand; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentAiWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ai_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only when the result is built, after all six lookups have
   * succeeded; any other root type then throws ClassCastException.
   */
  @NonNull
  public static FragmentAiWallpaperBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btnCreate;
      MaterialButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.edPrompt;
      EditText edPrompt = ViewBindings.findChildViewById(rootView, id);
      if (edPrompt == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The type is enforced only by the cast into this local, so a container of another class
      // under this id fails with ClassCastException.
      id = R.id.progress;
      ConstraintLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a non-null view.
      return new FragmentAiWallpaperBinding((ConstraintLayout) rootView, btnCreate, edPrompt,
          nestedScrollView, progress, progressBar2, recyclerView);
    }
    // id still holds the lookup that failed; for example, when the prompt field is missing, the
    // message names edPrompt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
