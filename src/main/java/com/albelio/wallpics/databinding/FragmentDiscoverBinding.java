/*
 * Wraps the discover screen's inflated layout in an object with typed references to its root,
 * shuffle button, list and pull-to-refresh container. Both inflate overloads end in bind, which
 * looks up each child by id. When all are found, bind builds the binding through the private
 * constructor. Otherwise it throws a NullPointerException carrying the resource name of the first
 * id it could not find. The three-argument inflate only borrows the parent for layout params and
 * attaches the view itself when asked. The one-argument form passes no parent at all.
 */
package com.albelio.wallpics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albelio.wallpics.R;

/**
 * Binding for R.layout.fragment_discover; its root must be a ConstraintLayout and all 3 children are required.
 */
public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnShuffle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so every instance comes out of bind after all three lookups have succeeded.
   */
  private FragmentDiscoverBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnShuffle, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.btnShuffle = btnShuffle;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no LayoutParams, so whoever adds this
    // view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only shapes LayoutParams here, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id.
    int id;
    // Lookups run btnShuffle, then recyclerView, then swipeRefresh, so if both the list and the
    // refresh view are absent only R.id.recyclerView is reported.
    missingId: {
      id = R.id.btnShuffle;
      ImageButton btnShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnShuffle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root cast happens only after all children are found, so a non-ConstraintLayout root
      // throws ClassCastException here.
      return new FragmentDiscoverBinding((ConstraintLayout) rootView, btnShuffle, recyclerView, swipeRefresh);
    }
    // Reached only through a break, so id still holds the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
