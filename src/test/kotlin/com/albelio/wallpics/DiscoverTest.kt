/*
 * Follows the Discover tab from its first list through a shuffle, a pull to refresh, and a view
 * rebuilt after detach and attach. tap clicks a grid item and returns the ids that the click sent
 * to WallpaperActivity, after checking the position it sent. The checks compare these ids with
 * serverIds: 29 in server order at first, then 30 distinct server ids in a new order after each
 * shuffle or refresh.
 */
package com.albelio.wallpics

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.albelio.wallpics.TestSupport.child
import com.albelio.wallpics.TestSupport.clickItem
import com.albelio.wallpics.TestSupport.launchNext
import com.albelio.wallpics.TestSupport.view
import com.albelio.wallpics.TestSupport.waitFor
import com.albelio.wallpics.model.WallpaperModel.WallpaperModelItem
import com.albelio.wallpics.ui.MainActivity
import com.albelio.wallpics.ui.WallpaperActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiscoverTest {
    /**
     * Ids w01 to w60 in server order; %02d pads, so 7 becomes "w07".
     */
    private val serverIds = (1..60).map { "w%02d".format(it) }

    /** Taps [position] of Discover's grid and returns the list the viewer was sent. */
    private fun tap(grid: RecyclerView, position: Int): List<String?> {
        clickItem(grid, position)
        // peek leaves the intent queued, so the first tap's intent can still be launched as the
        // viewer.
        val intent = shadowOf(TestSupport.app).peekNextStartedActivity()
        assertEquals(position, intent.getIntExtra("SELECTED_POSITION", -1))
        // The ITEMS extra is an array of WallpaperModelItem; only the ids are kept for comparison.
        return (intent.getSerializableExtra("ITEMS") as Array<*>).map { (it as WallpaperModelItem).iDId }
    }

    @Test
    fun discoverShowsTheFirst29ThenShufflesAndOpensTheTappedWallpaper() {
        TestSupport.ensureBackend()
        TestSupport.giveInternet()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.view<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_discover
        waitFor("Discover") { main.supportFragmentManager.fragments.any { it is DiscoverFragment && it.view?.isShown == true } }
        val discover = main.supportFragmentManager.fragments.first { it is DiscoverFragment }.requireView()
        val grid = discover.child<RecyclerView>(R.id.recyclerView)
        // The grid fills after the load, so its count is polled rather than read once.
        waitFor("29 wallpapers") { grid.adapter?.itemCount == 29 }

        assertEquals(serverIds.take(29), tap(grid, 4))
        val viewer = launchNext<WallpaperActivity>()
        val slider = viewer.view<RecyclerView>(R.id.recyclerView)
        // The viewer opens on the slide that was tapped, not on the first.
        waitFor("the tapped wallpaper") { (slider.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 4 }

        discover.child<View>(R.id.btnShuffle).performClick()
        TestSupport.idle()
        assertEquals(30, grid.adapter!!.itemCount)
        val shuffled = tap(grid, 0)
        // A shuffle shows 30 items, all distinct, all from the server list, and in a different
        // order from the first 30.
        assertTrue(shuffled.size == 30 && shuffled.toSet().size == 30 && serverIds.containsAll(shuffled))
        assertTrue(shuffled != serverIds.take(30))

        val swipe = discover.child<SwipeRefreshLayout>(R.id.swipeRefresh)
        swipe.isRefreshing = true
        // Sets the refreshing flag, then calls the listener the fragment registered, reached
        // through SwipeRefreshLayout's private mListener field, as a pull gesture would. The
        // reflection breaks if that field is renamed.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestSupport.idle()
        // The refresh handler must clear the spinner.
        assertFalse(swipe.isRefreshing)
        val refreshed = tap(grid, 1)
        assertTrue(refreshed.size == 30 && serverIds.containsAll(refreshed) && refreshed != shuffled)

        // A view made again shows the list that the fragment already holds.
        val fragment = main.supportFragmentManager.fragments.first { it is DiscoverFragment }
        // commitNow applies the transaction at once, so the rebuilt view can be checked on the
        // next line. Detach drops the view but keeps the fragment and its list.
        main.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        main.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertEquals(30, fragment.requireView().child<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
