// Stand-in for Google Mobile Ads' AdView (the SDK is not served here): a plain banner that shows "Ad" once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.d("Ads", "banner load " + adUnitId);
        // Same network rule and main-thread answer as the full-screen kinds.
        FullScreenAd.load(getContext(), new AdLoadCallback<AdView>() {
            @Override
            public void onAdLoaded(AdView ad) {
                TextView label = new TextView(getContext());
                label.setText("Ad");
                label.setTextColor(Color.WHITE);
                label.setBackgroundColor(0xFF333333);
                label.setGravity(Gravity.CENTER);
                int height = Math.round(50 * getResources().getDisplayMetrics().density);
                removeAllViews();
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.CENTER));
            }
        }, () -> this);
    }
}
