/*
 * Holds one ad object per format in shared nullable fields and moves through the formats when a
 * load fails. requestAd tries a rewarded ad. If it fails, it asks for a rewarded interstitial ad,
 * and if that fails too, it asks for an interstitial ad, which ends the chain. The first load that
 * succeeds stores the ad in its field and calls onLoaded, but only if a listener has already been
 * set. A load that finishes before any listener is set just stores the ad and notifies no one.
 */
package com.albelio.wallpics.utils

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

object RewardedAdManager {
    /**
     * Each of these fields is set only by its own load callback: it gets the ad on success and
     * null on failure.
     */
    var rewardedAd: RewardedAd? = null
    var interstitialAd: InterstitialAd? = null
    var rewardedInterstitialAd: RewardedInterstitialAd? = null

    /**
     * Reading this before it is assigned throws, so every load callback checks isInitialized
     * first.
     */
    lateinit var onLoaded: () -> Unit

    // The property's own JVM setter already has this name.
    @JvmName("setOnLoadedListener")
    fun setOnLoaded(listener: () -> Unit) {
        onLoaded = listener
    }

    // Falls back to a rewarded interstitial ad if the rewarded ad fails to load.
    fun requestAd(context: Context) {
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(context,"YOUR_REWARDED_AD_UNIT_ID", adRequest, object: RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d("Rewarded", adError.toString())
                rewardedAd = null
                // The same context is passed on, so the whole fallback chain runs against the
                // caller's original context.
                requestRewardedInterstitialAd(context)
            }

            override fun onAdLoaded(ad: RewardedAd) {
                Log.e("Rewarded","❌Rewarded was loaded❌")
                rewardedAd = ad
                // A single listener serves all three formats, so the caller has to check the
                // fields to learn which format actually loaded.
                if (::onLoaded.isInitialized) {
                    onLoaded()
                }
            }
        })
    }

    fun requestInterstitialAd(context: Context) {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(context,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d("InterstitialAd", adError.toString())
                // No further request is made from here, so after a fully failed chain no ad is
                // stored from that attempt.
                interstitialAd = null
            }
            override fun onAdLoaded(ad: InterstitialAd) {
                Log.e("TAG", "InterstitialAd was loaded.")
                interstitialAd = ad
                if (::onLoaded.isInitialized) {
                    onLoaded()
                }
            }
        })
    }

    // Falls back to an interstitial ad if the rewarded interstitial ad fails to load.
    fun requestRewardedInterstitialAd(context: Context) {
        val adRequest = AdRequest.Builder().build()
        RewardedInterstitialAd.load(context,"YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID", adRequest, object : RewardedInterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d("RewardedInterstitialAd", adError.toString())
                rewardedInterstitialAd = null
                // This is the last step in the chain, and a failure here leaves only the
                // interstitial request pending.
                requestInterstitialAd(context)
            }

            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                Log.e("TAG", "RewardedInterstitialAd was loaded.")
                rewardedInterstitialAd = ad
                if (::onLoaded.isInitialized) {
                    onLoaded()
                }
            }
        })
    }
}
