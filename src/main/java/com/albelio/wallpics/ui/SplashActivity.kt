/*
 * The launcher screen shows the splash layout. After SPLASH_MILLIS, a main-thread runnable opens
 * onboarding and finishes the splash.
 */
package com.albelio.wallpics.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.albelio.wallpics.BaseActivity
import com.albelio.wallpics.databinding.ActivitySplashBinding

/** The launcher: shows the splash picture for a moment, then onboarding. */
class SplashActivity : BaseActivity() {
    private val handler = Handler(Looper.getMainLooper())
    private val openOnboarding = Runnable {
        startActivity(Intent(this, OnboardingActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)
        handler.postDelayed(openOnboarding, SPLASH_MILLIS)
    }

    override fun onDestroy() {
        // Removing the pending runnable keeps a splash destroyed within 1.5 seconds from starting
        // onboarding afterwards.
        handler.removeCallbacks(openOnboarding)
        super.onDestroy()
    }

    companion object {
        const val SPLASH_MILLIS = 1500L
    }
}
