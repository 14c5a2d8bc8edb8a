/*
 * Checks where each tap on Home leads, with the stub back end and internet given by home(). The
 * main test waits for 5 covers and 5 rows, then follows a category cover to SeeAllActivity and one
 * of its items to WallpaperActivity. It then follows a New row item to the viewer and See all to
 * SeeAllActivity, rebuilds the rows, and taps a cover whose category is unknown. Each started
 * intent is taken with nextStartedActivity, so the next check sees only later starts. A second
 * test covers Home with no internet.
 */
package com.albelio.wallpics

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albelio.wallpics.TestSupport.child
import com.albelio.wallpics.TestSupport.clickItem
import com.albelio.wallpics.TestSupport.launchNext
import com.albelio.wallpics.TestSupport.view
import com.albelio.wallpics.TestSupport.waitFor
import com.albelio.wallpics.components.CoverAdapter
import com.albelio.wallpics.model.CoverModel
import com.albelio.wallpics.model.WallpaperModel.WallpaperModelItem
import com.albelio.wallpics.ui.MainActivity
import com.albelio.wallpics.ui.SeeAllActivity
import com.albelio.wallpics.ui.WallpaperActivity
import com.albelio.wallpics.viewmodel.MainViewModel
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Home's covers and rows, and where each of its taps leads. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private fun home(): MainActivity {
        TestSupport.ensureBackend()
        TestSupport.giveInternet()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun coversAndRowsLeadToTheirScreens() {
        val main = home()
        val covers = main.view<RecyclerView>(R.id.rvCovers)
        val rows = main.view<RecyclerView>(R.id.recyclerView)
        // Five covers from the stub, and five rows: New plus one per category.
        waitFor("covers and rows") { covers.adapter?.itemCount == 5 && rows.adapter?.itemCount == 5 }
        // The rows are laid out after the adapter fills, so the first holder is awaited
        // separately.
        waitFor("the first row") { rows.findViewHolderForAdapterPosition(0) != null }
        assertEquals("New\uD83D\uDD25", rows.findViewHolderForAdapterPosition(0)!!.itemView.child<TextView>(R.id.tvTitle).text)

        // A category cover opens its grid with its column count.
        clickItem(covers, 1)
        val seeAll = launchNext<SeeAllActivity>()
        assertEquals("Nature", seeAll.view<MaterialToolbar>(R.id.topAppBar).title)
        val grid = seeAll.view<RecyclerView>(R.id.recyclerView)
        // The category grid uses 2 columns and holds the 15 c1 wallpapers.
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(15, grid.adapter!!.itemCount)
        clickItem(grid, 3)
        // Only the intent is checked here, so the viewer is not built.
        val opened = shadowOf(TestSupport.app).nextStartedActivity
        assertEquals(WallpaperActivity::class.java.name, opened.component!!.className)
        val sent = (opened.getSerializableExtra("ITEMS") as Array<*>).map { it as WallpaperModelItem }
        assertTrue(sent.size == 15 && sent.all { it.sTCategory == "c1" })
        assertEquals(3, opened.getIntExtra("SELECTED_POSITION", -1))

        // A wallpaper in the New row opens the viewer on that row and position.
        val newRow = rows.findViewHolderForAdapterPosition(0)!!.itemView.child<RecyclerView>(R.id.recyclerView)
        clickItem(newRow, 2)
        val viewer = shadowOf(TestSupport.app).nextStartedActivity
        assertEquals(50, (viewer.getSerializableExtra("ITEMS") as Array<*>).size)
        assertEquals(2, viewer.getIntExtra("SELECTED_POSITION", -1))

        // See all opens that row.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.child<View>(R.id.btnSeeAll).performClick()
        val row = shadowOf(TestSupport.app).nextStartedActivity
        assertEquals(SeeAllActivity::class.java.name, row.component!!.className)
        assertEquals("New\uD83D\uDD25", row.getStringExtra("NAME"))
        assertEquals(50, (row.getSerializableExtra("ITEM") as Array<*>).size)
        assertFalse(row.hasExtra("COLUMNS"))

        // Rows built again come out the same.
        val viewModel = ViewModelProvider(main)[MainViewModel::class.java]
        val titles = viewModel.resCategorizedWallpapers.value!!.map { it.first }
        // Calling processData again must rebuild the same rows rather than add more.
        viewModel.processData()
        TestSupport.idle()
        assertEquals(titles, viewModel.resCategorizedWallpapers.value!!.map { it.first })

        // A cover whose category is not listed opens nothing.
        (covers.adapter as CoverAdapter).setItems(CoverModel().apply { add(CoverModel.CoverModelItem(null, null, null, "cov9", "c9", "Gone", "2")) })
        clickItem(covers, 0)
        assertNull(shadowOf(TestSupport.app).nextStartedActivity)
    }

    @Test
    fun withoutInternetHomeSaysSoAndShowsNoRows() {
        TestSupport.ensureBackend()
        // No giveInternet here, so loading fails, the toast shows, and the rows adapter stays
        // empty.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the error toast") { ShadowToast.getTextOfLatestToast() == "No internet connection" }
        assertEquals(0, main.view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
