package com.albelio.wallpics.utils

import android.app.Activity
import android.view.ViewGroup
import com.albelio.wallpics.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

object AdManager {
    /** Rewarded ads a user may cash in before the viewer stops offering them. */
    const val adAwardStreakSize = 3

    /** Puts a banner into [container] and loads it. */
    fun showBannerAd(container: ViewGroup, activity: Activity) {
        val adView = AdView(activity)
        // The ad unit id has to be set before loadAd.
        adView.setAdUnitId(activity.getString(R.string.ad_id_banner))
        // Earlier banners are cleared, so repeated calls leave one.
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
