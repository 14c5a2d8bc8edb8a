package com.albelio.wallpics.ui

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.albelio.wallpics.utils.UserPreferences

/** The paywall's stored values, kept in UserPreferences' file. */
class SharePrefs {
    fun savePremation(context: Context, value: Boolean) = UserPreferences.setPremium(value)

    /** Counts the paywall's openings and returns the new count (the third asks for a review). */
    fun getRate(context: Context): Int {
        val prefs = context.getSharedPreferences("MY_PREFERENCE", Context.MODE_PRIVATE)
        // The first call returns 1, so the third opening returns 3. apply updates memory at once
        // and writes the file later.
        val count = prefs.getInt("RATE_COUNT", 0) + 1
        prefs.edit().putInt("RATE_COUNT", count).apply()
        return count
    }
}

/** The subscription products that billing last answered with. */
object SkuDetails {
    /**
     * Empty until billing answers; shared by every screen in the process.
     */
    var mSubscriptionskuDetails: List<ProductDetails> = emptyList()
}

fun interface OnPurchaseListener {
    fun onPurchase(status: String)
}
