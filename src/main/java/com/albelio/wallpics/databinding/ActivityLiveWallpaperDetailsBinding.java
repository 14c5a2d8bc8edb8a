/*
 * Connects the live wallpaper details layout to typed, final references to its views. Both inflate
 * overloads build the view tree from that layout and hand the root to bind, which looks up each
 * required child by id in a fixed order. If every child is found, bind passes them all to the
 * private constructor. Otherwise it throws on the first one absent, naming it. The root and the
 * main field are the same ConstraintLayout, and getRoot returns it.
 */
package com.albelio.wallpics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.albelio.wallpics.R;

/**
 * This allows for binding ActivityLiveWallpaperDetailsBinding with the layout file.
 */
public final class ActivityLiveWallpaperDetailsBinding implements ViewBinding {

    /**
     * Returned by getRoot; it holds the same object as the public main field, because bind passes
     * the cast root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public view field is final and set once by the private constructor. Since bind only
     * constructs after each lookup returned non-null, the fields stay non-null for the binding's
     * lifetime.
     */
    @NonNull
    public final LinearLayout bottomView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ImageButton btnLive;

    @NonNull
    public final ImageButton btnSaveWallpaper;

    @NonNull
    public final ImageButton btnUpscale;

    @NonNull
    public final ImageView ivCrown;

    @NonNull
    public final ImageView ivPlaceHolderWallpaper;

    @NonNull
    public final ImageView ivThumbnail;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final ConstraintLayout progressView;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final PlayerView videoPlayer;

    @NonNull
    public final TextView adTextBox;

    @NonNull
    public final TextView downloadTextBox;

    /**
     * Private, so instances come only from bind. Arguments arrive in field order, and rootView and
     * main receive the same view.
     */
    private ActivityLiveWallpaperDetailsBinding(
            @NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomView,
            @NonNull ImageButton btnBack, @NonNull ImageButton btnLive,
            @NonNull ImageButton btnSaveWallpaper, @NonNull ImageButton btnUpscale,
            @NonNull ImageView ivCrown, @NonNull ImageView ivPlaceHolderWallpaper,
            @NonNull ImageView ivThumbnail, @NonNull ConstraintLayout main,
            @NonNull CircularProgressIndicator progressBar,
            @NonNull ConstraintLayout progressView, @NonNull TextView tvProgress,
            @NonNull PlayerView videoPlayer, @NonNull TextView adTextBox, @NonNull TextView downloadTextBox) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.btnBack = btnBack;
        this.btnLive = btnLive;
        this.btnSaveWallpaper = btnSaveWallpaper;
        this.btnUpscale = btnUpscale;
        this.ivCrown = ivCrown;
        this.ivPlaceHolderWallpaper = ivPlaceHolderWallpaper;
        this.ivThumbnail = ivThumbnail;
        this.main = main;
        this.progressBar = progressBar;
        this.progressView = progressView;
        this.tvProgress = tvProgress;
        this.videoPlayer = videoPlayer;
        this.adTextBox = adTextBox;
        this.downloadTextBox = downloadTextBox;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout. Callers that need the whole tree,
     * rather than one child, use this.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an instance of {@link ActivityLiveWallpaperDetailsBinding} from the given {@link LayoutInflater}.
     *
     * @param inflater The inflater to use
     *
     * @return An instance of {@link ActivityLiveWallpaperDetailsBinding}
     */
    @NonNull
    public static ActivityLiveWallpaperDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the inflated root gets no parent-derived layout
        // params and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an instance of {@link ActivityLiveWallpaperDetailsBinding} from the given {@link LayoutInflater}.
     *
     * @param inflater The inflater to use
     * @param parent The parent view group
     * @param attachToParent Indicate if we have to add our view to parent
     *
     * @return An instance of {@link ActivityLiveWallpaperDetailsBinding}
     */
    @NonNull
    public static ActivityLiveWallpaperDetailsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given to the inflater only so the root's layout params come from it.
        // Attaching is left to the explicit addView below, so that bind always receives the
        // layout's own root.
        View root = inflater.inflate(R.layout.activity_live_wallpaper_details, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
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
     * @return An instance of {@link ActivityLiveWallpaperDetailsBinding}
     */
    @NonNull
    public static ActivityLiveWallpaperDetailsBinding bind(@NonNull View rootView) {
        // Each lookup breaks out on the first missing view, keeping its id for the error.
        int id;
        // The return inside this labeled block is reached only if no lookup broke out. Any break
        // skips it and falls through to the throw, with id still holding the failed lookup.
        // Example: if btnLive is absent, bottomView and btnBack are found, id becomes
        // R.id.btnLive, the check breaks, and that name goes into the message; later views are
        // never searched.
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

            id = R.id.btnLive;
            ImageButton btnLive = ViewBindings.findChildViewById(rootView, id);
            if (btnLive == null) {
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

            id = R.id.ivPlaceHolderWallpaper;
            ImageView ivPlaceHolderWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (ivPlaceHolderWallpaper == null) {
                break missingId;
            }

            id = R.id.ivThumbnail;
            ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            // main needs no lookup because it is the root itself. A root that is not a
            // ConstraintLayout throws ClassCastException here, before progressBar and the later
            // views are checked.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.progressBar;
            CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressView;
            ConstraintLayout progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.tvProgress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.videoPlayer;
            PlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }

            id = R.id.adTextBox;
            TextView adTextBox = ViewBindings.findChildViewById(rootView, id);
            if (adTextBox == null) {
                break missingId;
            }

            id = R.id.downloadTextBox;
            TextView downloadTextBox = ViewBindings.findChildViewById(rootView, id);
            if (downloadTextBox == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned views. The root is cast again here
            // for the rootView field, alongside main.
            return new ActivityLiveWallpaperDetailsBinding((ConstraintLayout) rootView, bottomView,
                    btnBack, btnLive, btnSaveWallpaper, btnUpscale, ivCrown,
                    ivPlaceHolderWallpaper, ivThumbnail, main, progressBar, progressView,
                    tvProgress, videoPlayer, adTextBox, downloadTextBox);
        }
        // getResourceName turns the numeric id into its readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout without one of these views fails here, at bind time, instead of leaving a null
        // field behind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
