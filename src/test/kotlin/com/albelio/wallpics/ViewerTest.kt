package com.albelio.wallpics

import android.app.WallpaperManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albelio.wallpics.TestSupport.view
import com.albelio.wallpics.TestSupport.waitFor
import com.albelio.wallpics.components.WallpapersSliderAdapter
import com.albelio.wallpics.components.WatchAdBottomSheet
import com.albelio.wallpics.model.WallpaperModel.WallpaperModelItem
import com.albelio.wallpics.ui.WallpaperActivity
import com.albelio.wallpics.utils.Constants
import com.albelio.wallpics.utils.RewardedAdManager
import com.google.android.material.slider.Slider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.Serializable

/** The viewer as Discover opens it: slide, blur, save, and set through the watch-ad sheet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewerTest {
    @Before
    fun setUp() = TestSupport.ensureBackend()

    private fun open(intent: Intent): WallpaperActivity =
        Robolectric.buildActivity(WallpaperActivity::class.java, intent).setup().get()

    private fun threeWallpapers(position: Int): Intent {
        val items = (1..3).map { WallpaperModelItem("w0$it", "c1", "wall_0$it.png", false) }.toTypedArray()
        return Intent(TestSupport.app, WallpaperActivity::class.java)
            .putExtra("SELECTED_POSITION", position).putExtra("ITEMS", items as Serializable)
    }

    private fun shown(slider: RecyclerView, position: Int): WallpapersSliderAdapter.ItemViewHolder {
        waitFor("wallpaper $position") {
            (slider.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == position &&
                (slider.findViewHolderForAdapterPosition(position) as? WallpapersSliderAdapter.ItemViewHolder)
                    ?.binding?.wallpaperImage?.drawable != null
        }
        return slider.findViewHolderForAdapterPosition(position) as WallpapersSliderAdapter.ItemViewHolder
    }


    @Test
    fun slidesBlursSavesAndSetsTheHomeScreenAfterTheAd() {
        TestSupport.giveInternet()
        RewardedAdManager.requestAd(TestSupport.app) // as the main screen does at start
        val viewer = open(threeWallpapers(1))
        val slider = viewer.view<RecyclerView>(R.id.recyclerView)
        shown(slider, 1)
        viewer.view<View>(R.id.btnGoNext).performClick()
        val third = shown(slider, 2)

        viewer.view<Slider>(R.id.sliderBlur).value = 21f
        waitFor("the blur") { third.binding.wallpaperBlur.isShown && third.binding.wallpaperBlur.drawable != null }

        Robolectric.setupContentProvider(Media::class.java, "media")
        viewer.view<View>(R.id.btnSaveWallpaper).performClick()
        waitFor("the saved JPEG") { Media.file.length() > 2 }
        assertEquals(listOf(0xFF, 0xD8), Media.file.readBytes().take(2).map { it.toInt() and 0xFF })
        assertEquals("image/jpeg", Media.values?.getAsString(MediaStore.Images.Media.MIME_TYPE))

        third.itemView.performClick()
        TestSupport.idle()
        val sheet = viewer.supportFragmentManager.findFragmentByTag(WatchAdBottomSheet.TAG) as WatchAdBottomSheet
        val watch = sheet.dialog!!.findViewById<View>(R.id.btnWatchAd)!!
        assertTrue(watch.isEnabled)
        watch.performClick()
        waitFor("the choice dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.adapter?.count == 3 }
        val choice = ShadowDialog.getLatestDialog() as AlertDialog
        choice.listView.performItemClick(null, 0, 0)
        val wallpapers = shadowOf(WallpaperManager.getInstance(TestSupport.app))
        waitFor("the home screen wallpaper") { wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        assertEquals(null, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun watchAdRefusesWithoutAnAdAndPastTheRewardLimit() {
        val viewer = open(threeWallpapers(0)) // no internet: no ad can load
        val first = shown(viewer.view(R.id.recyclerView), 0)
        first.itemView.performClick()
        TestSupport.idle()
        (viewer.supportFragmentManager.findFragmentByTag(WatchAdBottomSheet.TAG) as WatchAdBottomSheet).watchAdCallBack!!()
        val banner = viewer.getString(R.string.ad_loading_error)
        waitFor("the ad error") { TestSupport.texts(viewer.window.decorView).contains(banner) }

        viewer.getPrefs()!!.edit().putString(Constants.DISPOSABLE_STREAK_REWARD, "3").apply()
        (viewer.supportFragmentManager.findFragmentByTag(WatchAdBottomSheet.TAG) as WatchAdBottomSheet).watchAdCallBack!!()
        val limit = viewer.getString(R.string.reward_limit)
        waitFor("the reward limit") { TestSupport.texts(viewer.window.decorView).contains(limit) }
    }

    @Test
    fun aUrlAloneShowsThatOneImage() {
        val viewer = open(Intent(TestSupport.app, WallpaperActivity::class.java)
            .putExtra("WALLPAPER_URL", Constants.EndPoints.fileUrl("wall_05.png")).putExtra("IS_PREMIUM", false))
        val slider = viewer.view<RecyclerView>(R.id.recyclerView)
        assertEquals(1, slider.adapter!!.itemCount)
        shown(slider, 0)
    }

    /** MediaStore's images, as far as the save needs them: one entry written to a file. */
    class Media : ContentProvider() {
        companion object {
            val file: File = File.createTempFile("saved", ".jpg").apply { deleteOnExit() }
            var values: ContentValues? = null
        }

        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            Media.values = ContentValues(values); file.delete()
            return Uri.withAppendedPath(uri, "1")
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }
}
