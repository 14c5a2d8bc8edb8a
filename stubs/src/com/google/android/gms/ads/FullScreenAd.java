// Stand-in for Google Mobile Ads' shared full-screen ad behaviour (the SDK is not served here):
// a plain ad service that loads only when the device has internet and "shows" by posting the callbacks in order.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.util.function.Supplier;

public abstract class FullScreenAd {
    private static final String TAG = "Ads";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FullScreenContentCallback fullScreenContentCallback;

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    protected void present(Activity activity, OnUserEarnedRewardListener listenerOrNull) {
        String name = getClass().getSimpleName();
        MAIN.post(() -> {
            Log.d(TAG, name + " shown");
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (listenerOrNull != null) {
                Log.d(TAG, name + " reward earned");
                listenerOrNull.onUserEarnedReward(new RewardItem(1, "reward"));
            }
            Log.d(TAG, name + " dismissed");
            callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    protected static <T> void load(Context context, AdLoadCallback<T> callback, Supplier<T> newAd) {
        boolean online = hasInternet(context);
        MAIN.post(() -> {
            if (online) {
                T ad = newAd.get();
                Log.d(TAG, ad.getClass().getSimpleName() + " loaded");
                callback.onAdLoaded(ad);
            } else {
                LoadAdError error = new LoadAdError(2, "Network error");
                Log.d(TAG, "load failed: " + error);
                callback.onAdFailedToLoad(error);
            }
        });
    }

    private static boolean hasInternet(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
