/*
 * Binds the splash layout, whose whole tree is a single ImageView, so bind makes no child lookups
 * and only casts the root, which is exposed both by getRoot and by main.
 */
package com.albelio.wallpics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.albelio.wallpics.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView main;

  private ActivitySplashBinding(@NonNull ImageView rootView, @NonNull ImageView main) {
    this.rootView = rootView;
    this.main = main;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails in two cases only: a null argument gives a NullPointerException with the message
   * rootView, and a root that is not an ImageView fails the cast with ClassCastException.
   */
  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // main and getRoot() return the same ImageView instance.
    ImageView main = (ImageView) rootView;

    return new ActivitySplashBinding((ImageView) rootView, main);
  }
}
