/*
 * Gives the home screen typed access to its root, upgrade button and two lists, one of them
 * rvCovers, after checking that the layout really contains them. Both inflate forms hand the
 * inflated root to bind. bind searches for each child by id and either returns a complete binding
 * or throws a NullPointerException whose message ends with the missing view's resource name.
 * Attaching to a parent is done by hand after inflation, and only when the caller asks.
 */
package com.albelio.wallpics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.albelio.wallpics.R;

/**
 * Binding for R.layout.fragment_home_screen; its root must be a ConstraintLayout and all 3 children are required.
 */
public final class FragmentHomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnUpgrade;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvCovers;

  /**
   * Only bind calls this, once every child has been found, so the public fields are never null.
   */
  private FragmentHomeScreenBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnUpgrade, @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvCovers) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.recyclerView = recyclerView;
    this.rvCovers = rvCovers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes produce no LayoutParams until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means attachToParent true requires a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeScreenBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id.
    int id;
    // The order btnUpgrade, recyclerView, rvCovers decides what is reported; a layout lacking both
    // lists names only recyclerView.
    missingId: {
      id = R.id.btnUpgrade;
      MaterialButton btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvCovers;
      RecyclerView rvCovers = ViewBindings.findChildViewById(rootView, id);
      if (rvCovers == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes the child checks and then throws
      // ClassCastException on this cast.
      return new FragmentHomeScreenBinding((ConstraintLayout) rootView, btnUpgrade, recyclerView, rvCovers);
    }
    // id was last set before the failed lookup, so this names exactly the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
