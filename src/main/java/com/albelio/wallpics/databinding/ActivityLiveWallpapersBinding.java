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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.albelio.wallpics.R;

/**
 * This allows for binding ActivityLiveWallpapersBinding with the layout file.
 */
public final class ActivityLiveWallpapersBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar topAppBar;

    /**
     * Only bind calls this constructor, so every field is non-null by the time a caller sees the
     * binding.
     */
    private ActivityLiveWallpapersBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout main,
            @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar topAppBar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.main = main;
        this.recyclerView = recyclerView;
        this.topAppBar = topAppBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an instance of {@link ActivityLiveWallpapersBinding} from the given {@link LayoutInflater}.
     *
     * @param inflater The inflater to use
     *
     * @return An instance of {@link ActivityLiveWallpapersBinding}
     */
    @NonNull
    public static ActivityLiveWallpapersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an instance of {@link ActivityLiveWallpapersBinding} from the given {@link LayoutInflater}.
     *
     * @param inflater The inflater to use
     * @param parent The parent view group
     * @param attachToParent Indicate if we have to add our view to parent
     *
     * @return An instance of {@link ActivityLiveWallpapersBinding}
     */
    @NonNull
    public static ActivityLiveWallpapersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches to the parent directly, and bind runs on the detached root
        // whether or not it is added afterwards.
        View root = inflater.inflate(R.layout.activity_live_wallpapers, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException from addView.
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
     * @return An instance of {@link ActivityLiveWallpapersBinding}
     */
    @NonNull
    public static ActivityLiveWallpapersBinding bind(@NonNull View rootView) {
        // Each lookup breaks out on the first missing view, keeping its id for the error.
        int id;
        // The first view in this sequence that cannot be found ends the block, so reordering these
        // checks changes which id an error reports.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // The root doubles as the main view, and the cast fails with ClassCastException if the
            // layout root is not a ConstraintLayout.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.topAppBar;
            MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
            if (topAppBar == null) {
                break missingId;
            }

            return new ActivityLiveWallpapersBinding((ConstraintLayout) rootView, appBarLayout,
                    main, recyclerView, topAppBar);
        }
        // id is left pointing at the missing view, so the exception names it instead of a generic
        // failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
