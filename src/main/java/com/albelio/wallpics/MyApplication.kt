/*
 * Forces the dark theme app-wide and sets up UserPreferences at process start, before any activity
 * reads it. Relays configuration changes to one optional callback after a delay.
 */
package com.albelio.wallpics

import android.app.Application
import android.content.res.Configuration
import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatDelegate
import com.albelio.wallpics.utils.UserPreferences

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        UserPreferences.setup(this)
    }

    /**
     * Holds one listener; assigning replaces the previous one, and null means changes are ignored.
     */
    var onConfigurationChange: (() -> Unit)? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Notify the listener after a short delay
        object : CountDownTimer(500, 500) {
            override fun onTick(millisUntilFinished: Long) { }
            override fun onFinish() { onConfigurationChange?.invoke() }
        }.start()
    }
}
