/*
 * Drives the AI tab of MainActivity under Robolectric against the stub back end and checks what a
 * tap on Create leads to. aiTab opens the tab through the bottom navigation, keeps the shown
 * AiWallpaperFragment in fragment and types the prompt. create taps the button and runs the main
 * looper briefly. viewModel is resolved from that fragment, so it can be read only after aiTab has
 * run. The tests then read resAIWallpapers, the activity started next and the latest toast to tell
 * the three outcomes apart: an image in the viewer, nothing or the paywall, and an error.
 */
package com.albelio.wallpics

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.albelio.wallpics.TestSupport.child
import com.albelio.wallpics.TestSupport.clickItem
import com.albelio.wallpics.TestSupport.launchNext
import com.albelio.wallpics.TestSupport.view
import com.albelio.wallpics.TestSupport.waitFor
import com.albelio.wallpics.components.WallpapersSliderAdapter
import com.albelio.wallpics.ui.MainActivity
import com.albelio.wallpics.ui.PurchaseActivity
import com.albelio.wallpics.ui.WallpaperActivity
import com.albelio.wallpics.utils.NetworkResult
import com.albelio.wallpics.utils.UserPreferences
import com.albelio.wallpics.viewmodel.MainViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AiTest {
    private lateinit var fragment: Fragment
    /**
     * A getter rather than a stored value: each read asks ViewModelProvider for the
     * fragment-scoped MainViewModel, which yields the same instance while the fragment lives.
     * Reading it before aiTab has set the lateinit fragment throws.
     */
    private val viewModel get() = ViewModelProvider(fragment, MainViewModel.createFactory(TestSupport.app))[MainViewModel::class.java]

    @Before
    fun setUp() = TestSupport.ensureBackend()

    /**
     * Builds and sets up a fresh MainActivity on each call. The fragment may not be shown right
     * after the selection changes, so waitFor keeps running the main looper until an
     * AiWallpaperFragment is attached and shown. Only then are first and requireView sure to
     * succeed.
     */
    private fun aiTab(prompt: String) {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_ai
        waitFor("the AI tab") { main.supportFragmentManager.fragments.any { it is AiWallpaperFragment && it.view?.isShown == true } }
        fragment = main.supportFragmentManager.fragments.first { it is AiWallpaperFragment }
        fragment.requireView().child<EditText>(R.id.edPrompt).setText(prompt)
    }

    private fun create() {
        // idle lets only 50 ms of looper time pass, so callers wait with waitFor for anything
        // slower.
        fragment.requireView().child<View>(R.id.btnCreate).performClick()
        TestSupport.idle()
    }

    @Test
    fun premiumUserGetsTheStyledWallpaperInTheViewer() {
        // Without this, the app sees Robolectric's default network, which has no internet
        // capability.
        TestSupport.giveInternet()
        UserPreferences.setPremium(true)
        aiTab("cat")
        clickItem(fragment.requireView().child(R.id.recyclerView), 0) // Anime
        create()
        // peekNextStartedActivity leaves the intent queued, so launchNext below can still take it.
        waitFor("the viewer to open") { shadowOf(TestSupport.app).peekNextStartedActivity()?.component?.className == WallpaperActivity::class.java.name }
        // The cast fails if the result is still Loading or is an Error, and single() requires
        // exactly one generated image.
        val generated = (viewModel.resAIWallpapers.value as NetworkResult.Success).data!!.data!!.single()
        // The expected text and the size suffix come from the stub back end for the prompt "cat"
        // with the first style, so changing either input changes them.
        assertEquals("Anime style cat, vertical photo", generated.revisedPrompt)
        assertTrue(generated.url!!.endsWith("-1024x1792.png"))
        assertFalse(fragment.requireView().child<View>(R.id.progress).isShown)

        val viewer = launchNext<WallpaperActivity>()
        assertEquals(generated.url, viewer.intent.getStringExtra("WALLPAPER_URL"))
        val slider = viewer.view<RecyclerView>(R.id.recyclerView)
        assertEquals(1, slider.adapter!!.itemCount)
        // The safe cast yields null until the first slide is bound, and the drawable stays null
        // until the image has loaded.
        waitFor("the image") {
            (slider.findViewHolderForAdapterPosition(0) as? WallpapersSliderAdapter.ItemViewHolder)?.binding?.wallpaperImage?.drawable != null
        }
    }

    @Test
    fun blankPromptSendsNothingAndFreeUserGetsThePaywall() {
        TestSupport.giveInternet()
        UserPreferences.setPremium(true)
        // A prompt of spaces only counts as blank, so even a premium user sends no request and no
        // screen opens.
        aiTab("   ")
        create()
        assertNull(viewModel.resAIWallpapers.value)
        assertNull(shadowOf(TestSupport.app).peekNextStartedActivity())

        UserPreferences.setPremium(false)
        fragment.requireView().child<EditText>(R.id.edPrompt).setText("cat")
        create()
        // nextStartedActivity removes the intent from the queue, unlike the peek used above.
        assertEquals(PurchaseActivity::class.java.name, shadowOf(TestSupport.app).nextStartedActivity.component!!.className)
        assertNull(viewModel.resAIWallpapers.value)
    }

    @Test
    fun backEndErrorShowsItsMessageAndHidesTheProgress() {
        UserPreferences.setPremium(true)
        aiTab("cat") // no internet on this device
        create()
        // With no internet granted, the request ends in Error rather than Success, and its message
        // is what the toast shows.
        waitFor("the error") { viewModel.resAIWallpapers.value is NetworkResult.Error }
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertFalse(fragment.requireView().child<View>(R.id.progress).isShown)
    }
}
