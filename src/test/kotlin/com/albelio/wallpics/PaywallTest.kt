/*
 * Opens PurchaseActivity from Home's upgrade button or directly with the RESTORE extra, and checks
 * the answers the billing library gives under Robolectric. Each answer is read from toasts, so the
 * waits match toast text. Restore must leave the paywall open and the user not premium, and only
 * the back button finishes it. setUp starts the stub back end and grants internet before each
 * test.
 */
package com.albelio.wallpics

import android.content.Intent
import android.view.View
import com.albelio.wallpics.TestSupport.launchNext
import com.albelio.wallpics.TestSupport.view
import com.albelio.wallpics.TestSupport.waitFor
import com.albelio.wallpics.ui.MainActivity
import com.albelio.wallpics.ui.PurchaseActivity
import com.albelio.wallpics.utils.UserPreferences
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The paywall on the real billing library, which answers unpaid here (no Play Store). */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    /**
     * The exact toast text the paywall shows when restore finds nothing. It must match the app's
     * string character for character.
     */
    private val noPurchase = "購入が見つかりませんでした"

    @Before
    fun setUp() {
        TestSupport.ensureBackend()
        TestSupport.giveInternet()
    }

    @Test
    fun upgradeOpensThePaywallWhoseRestoreFindsNoPurchase() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // findViewById may return null before Home is inflated, hence the safe call instead of the
        // view helper.
        waitFor("Home") { main.findViewById<View>(R.id.btnUpgrade)?.isShown == true }
        main.view<View>(R.id.btnUpgrade).performClick()
        val paywall = launchNext<PurchaseActivity>()
        waitFor("billing's answer") { ShadowToast.getTextOfLatestToast() == "3" } // BILLING_UNAVAILABLE
        paywall.view<View>(R.id.btnRestore).performClick()
        // getTextOfLatestToast sees only the most recent toast, so this wait must follow the
        // billing toast above.
        waitFor("Restore's answer") { ShadowToast.getTextOfLatestToast() == noPurchase }
        assertFalse(paywall.isFinishing)
        paywall.view<View>(R.id.btnBack).performClick()
        assertTrue(paywall.isFinishing)
        assertFalse(UserPreferences.isPremium())
    }

    @Test
    fun openedWithRestoreItAnswersWithoutATap() {
        val intent = Intent(TestSupport.app, PurchaseActivity::class.java).putExtra("RESTORE", true)
        val paywall = Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get()
        // showedToast checks every toast shown so far, so a later toast cannot hide this answer.
        waitFor("Restore's answer") { ShadowToast.showedToast(noPurchase) }
        assertFalse(paywall.isFinishing)
        assertFalse(UserPreferences.isPremium())
    }
}
