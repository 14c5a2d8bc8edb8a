package com.albelio.wallpics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.albelio.wallpics.R;

/**
 * This allows for binding ActivityMainBinding with the layout file.
 */
public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Only bind calls this constructor, and it does so once both looked-up views have been found,
     * so the fields are never null.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView bottomNavigation, @NonNull ConstraintLayout main,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.main = main;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an instance of {@link ActivityMainBinding} from the given {@link LayoutInflater}.
     *
     * @param inflater The inflater to use
     *
     * @return An instance of {@link ActivityMainBinding}
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an instance of {@link ActivityMainBinding} from the given {@link LayoutInflater}.
     *
     * @param inflater The inflater to use
     * @param parent The parent view group
     * @param attachToParent Indicate if we have to add our view to parent
     *
     * @return An instance of {@link ActivityMainBinding}
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching so it can be bound first, then added only when
        // attachToParent asks for it.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // parent must not be null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Allows binding the layout file with its associated values.
     *
     * @param rootView The root view of the inflated layout
     *
     * @return An instance of {@link ActivityMainBinding}
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each lookup breaks out on the first missing view, keeping its id for the error.
        int id;
        // If both views are missing, the error reports bottom_navigation, because it is checked
        // first.
        missingId: {
            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            // main is the root view itself, cast here, so no lookup and no null check is needed.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigation, main,
                    viewPager);
        }
        // The id of the missing view is turned into its resource name so the error identifies
        // which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
