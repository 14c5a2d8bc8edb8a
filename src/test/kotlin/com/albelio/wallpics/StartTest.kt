/*
 * Walks the app from SplashActivity through OnboardingActivity to MainActivity, as a launch from
 * the home screen would. It waits for Home's five rows and the visible New row title, then selects
 * Discover, AI and Home in turn, each time waiting until that fragment is resumed and shown. It
 * ends by printing the visible texts and writing target/screenshots/main.png. NATIVE graphics mode
 * makes draw render real pixels.
 */
package com.albelio.wallpics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.albelio.wallpics.TestSupport.launchNext
import com.albelio.wallpics.TestSupport.view
import com.albelio.wallpics.TestSupport.waitFor
import com.albelio.wallpics.ui.MainActivity
import com.albelio.wallpics.ui.OnboardingActivity
import com.albelio.wallpics.ui.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The app from its launcher, as a user meets it: splash, onboarding, then the main screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Before
    fun setUp() {
        TestSupport.ensureBackend()
        TestSupport.giveInternet()
    }

    @Test
    fun launcherReachesMainWithHomeRowsAndEachTab() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Any started activity ends the wait; launchNext then checks that it is the onboarding
        // screen.
        waitFor("the splash to move on") { TestSupport.app.let { org.robolectric.Shadows.shadowOf(it).peekNextStartedActivity() != null } }
        val onboarding = launchNext<OnboardingActivity>()
        // Three Continue taps, each followed by an idle; the third must start MainActivity.
        repeat(3) { onboarding.view<View>(R.id.btnContinue).performClick(); TestSupport.idle() }
        val main = launchNext<MainActivity>()

        val rows = main.view<RecyclerView>(R.id.recyclerView)
        waitFor("Home's rows") { (rows.adapter?.itemCount ?: 0) == 5 }
        waitFor("Home's row titles") { TestSupport.texts(main.window.decorView, shownOnly = true).contains("New\uD83D\uDD25") }

        val nav = main.view<BottomNavigationView>(R.id.bottom_navigation)
        // The loop ends on Home, which is what the assertion after it checks.
        for ((item, fragment) in listOf(R.id.navigation_discover to DiscoverFragment::class.java,
            R.id.navigation_ai to AiWallpaperFragment::class.java, R.id.navigation_home to HomeScreenFragment::class.java)) {
            nav.selectedItemId = item
            waitFor("${fragment.simpleName} to show") {
                main.supportFragmentManager.fragments.any { fragment.isInstance(it) && it.isResumed && it.view?.isShown == true }
            }
        }
        assertEquals(R.id.navigation_home, nav.selectedItemId)

        // What a person sees: the screen's texts and a screenshot.
        println("SCREEN ${main.javaClass.simpleName}: " + TestSupport.texts(main.window.decorView, shownOnly = true).joinToString(" | "))
        val root = main.window.decorView
        // The decor view was laid out by setup; createBitmap throws if either size is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and mkdirs creates the folder if it is
        // missing.
        val file = File("target/screenshots/main.png").apply { parentFile.mkdirs() }
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT ${file.absolutePath}")
    }
}
