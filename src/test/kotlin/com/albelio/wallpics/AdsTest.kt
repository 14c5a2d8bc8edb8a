/*
 * Robolectric tests for the rewarded-ad loader, the watch-ad bottom sheet and the messaging
 * service's token logging. The ad slots live on RewardedAdManager and persist across tests, so a
 * before-each hook clears all three, keeping one test's loaded ad from leaking into the next.
 * TestSupport supplies network access on demand, main-looper idling and the polling waitFor.
 */
package com.albelio.wallpics

import android.view.View
import com.albelio.wallpics.TestSupport.waitFor
import com.albelio.wallpics.components.MyFirebaseMessagingService
import com.albelio.wallpics.components.WatchAdBottomSheet
import com.albelio.wallpics.ui.PurchaseActivity
import com.albelio.wallpics.ui.SeeAllActivity
import com.albelio.wallpics.utils.RewardedAdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The rewarded-ad chain, the watch-ad sheet, and push tokens. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Before
    fun clearAds() {
        // Each test starts with all three ad slots empty, so a load it observes comes from its own
        // request.
        RewardedAdManager.rewardedAd = null
        RewardedAdManager.rewardedInterstitialAd = null
        RewardedAdManager.interstitialAd = null
    }

    @Test
    fun requestAdLoadsARewardedAdOrRunsItsFallbacks() {
        var loaded = 0
        RewardedAdManager.onLoaded = { loaded++ }
        RewardedAdManager.requestAd(TestSupport.app) // no internet: every kind fails in turn
        // Waits on the InterstitialAd log tag, then expects RewardedInterstitialAd logs as well,
        // so both other ad kinds were attempted after the rewarded one failed.
        waitFor("the fallbacks") { ShadowLog.getLogsForTag("InterstitialAd").isNotEmpty() }
        assertTrue(ShadowLog.getLogsForTag("RewardedInterstitialAd").isNotEmpty())
        assertNull(RewardedAdManager.rewardedAd ?: RewardedAdManager.rewardedInterstitialAd ?: RewardedAdManager.interstitialAd)
        // onLoaded must not fire when every kind fails.
        assertEquals(0, loaded)

        // With internet the rewarded ad loads, onLoaded fires exactly once, and the
        // rewarded-interstitial slot stays empty, so no further kind is tried after a success.
        TestSupport.giveInternet()
        RewardedAdManager.requestAd(TestSupport.app)
        waitFor("the rewarded ad") { RewardedAdManager.rewardedAd != null }
        assertEquals(1, loaded)
        assertNull(RewardedAdManager.rewardedInterstitialAd)
    }

    @Test
    fun sheetEnablesWatchOnceAnAdLoadsAndEachButtonCloses() {
        // The activity only serves as a host whose fragment manager shows the sheet.
        val host = Robolectric.buildActivity(SeeAllActivity::class.java).setup().get()
        var watched = false
        fun show() = WatchAdBottomSheet().apply { watchAdCallBack = { watched = true } }
            .also { it.show(host.supportFragmentManager, WatchAdBottomSheet.TAG); TestSupport.idle() }

        var sheet = show()
        val watch = sheet.dialog!!.findViewById<View>(R.id.btnWatchAd)!!
        // Watch ad stays disabled while no ad has loaded.
        assertFalse(watch.isEnabled)
        TestSupport.giveInternet()
        RewardedAdManager.requestAd(TestSupport.app)
        // Enabled and fully opaque together mark the sheet's reaction to a loaded ad.
        waitFor("Watch ad to enable") { watch.isEnabled && watch.alpha == 1f }
        watch.performClick()
        TestSupport.idle()
        assertTrue(watched)
        // Watching runs the callback and dismisses the sheet.
        assertNull(host.supportFragmentManager.findFragmentByTag(WatchAdBottomSheet.TAG))

        sheet = show()
        sheet.dialog!!.findViewById<View>(R.id.btnRestore)!!.performClick()
        TestSupport.idle()
        // Restore opens the purchase screen with RESTORE set to true, then dismisses the sheet.
        val restore = shadowOf(TestSupport.app).nextStartedActivity
        assertEquals(PurchaseActivity::class.java.name, restore.component!!.className)
        assertTrue(restore.getBooleanExtra("RESTORE", false))
        assertNull(host.supportFragmentManager.findFragmentByTag(WatchAdBottomSheet.TAG))

        sheet = show()
        sheet.dialog!!.findViewById<View>(R.id.btnPrivacy)!!.performClick()
        TestSupport.idle()
        // Robolectric has no browser, so the privacy link falls through to this toast, and the
        // sheet still closes.
        assertEquals("No browser is found to handle this link.", ShadowToast.getTextOfLatestToast())
        assertNull(host.supportFragmentManager.findFragmentByTag(WatchAdBottomSheet.TAG))
    }

    @Test
    fun messagingServiceLogsTheNewToken() {
        // A new token must produce exactly one matching log line under the service's tag.
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken("token-123")
        assertNotNull(ShadowLog.getLogsForTag("MyFirebaseMessagingService").singleOrNull { it.msg == "onNewToken: token-123" })
    }
}
