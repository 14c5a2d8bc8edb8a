/*
 * Keeps a premium flag in private shared preferences. If setup has not run, isPremium returns
 * false and setPremium does nothing.
 */
package com.albelio.wallpics.utils

import android.content.Context
import android.content.SharedPreferences

object UserPreferences {

    private var sharedPreferences: SharedPreferences? = null

    fun setup(context: Context) {
        sharedPreferences = context.getSharedPreferences("MY_PREFERENCE", Context.MODE_PRIVATE)
    }

    fun isPremium(): Boolean {
        return sharedPreferences?.getBoolean("IS_PREMIUM", false) ?: false
    }

    fun setPremium(value: Boolean) {
        // apply() writes to disk in the background, but a later isPremium already sees the new
        // value.
        sharedPreferences?.edit()?.putBoolean("IS_PREMIUM", value)?.apply()
    }
}
