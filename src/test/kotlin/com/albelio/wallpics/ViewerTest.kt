package com.albelio.wallpics

import android.app.WallpaperManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.toBitmap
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
import kotlin.math.abs

/** The viewer as Discover opens it: slide, blur, save and set what is shown, set through the watch-ad sheet. */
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


    /** Saves by [click]; the JPEG that MediaStore got, decoded. */
    private fun save(click: () -> Unit): Bitmap {
        Media.saved = false
        click()
        waitFor("the saved JPEG") { Media.saved }
        assertEquals("image/jpeg", Media.values?.getAsString(MediaStore.Images.Media.MIME_TYPE))
        return BitmapFactory.decodeFile(Media.file.path)
    }

    /** Taps the wallpaper, watches the ad and picks [choice] (home, lock, both); what was set. */
    private fun set(viewer: WallpaperActivity, holder: WallpapersSliderAdapter.ItemViewHolder, choice: Int, flag: Int): Bitmap {
        val wallpapers = shadowOf(WallpaperManager.getInstance(TestSupport.app))
        holder.itemView.performClick()
        TestSupport.idle()
        val sheet = viewer.supportFragmentManager.findFragmentByTag(WatchAdBottomSheet.TAG) as WatchAdBottomSheet
        val watch = sheet.dialog!!.findViewById<View>(R.id.btnWatchAd)!!
        assertTrue(watch.isEnabled)
        watch.performClick()
        val choices = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.listView }
        waitFor("the choice dialog") { choices()?.adapter?.count == 3 }
        choices()!!.performItemClick(null, choice, 0)
        waitFor("the wallpaper set") { wallpapers.getBitmap(flag) != null }
        return wallpapers.getBitmap(flag)!!
    }

    /** The mean difference of two same-sized images, per channel, 0..255. */
    private fun difference(a: Bitmap, b: Bitmap): Double {
        assertEquals(a.width to a.height, b.width to b.height)
        var sum = 0L
        for (y in 0 until a.height) for (x in 0 until a.width) {
            val p = a.getPixel(x, y); val q = b.getPixel(x, y)
            sum += (0..16 step 8).sumOf { abs((p shr it and 0xFF) - (q shr it and 0xFF)) }
        }
        return sum / (3.0 * a.width * a.height)
    }

    @Test
    fun savesAndSetsTheWallpaperAsShownBeforeAndAfterABlur() {
        TestSupport.giveInternet()
        RewardedAdManager.requestAd(TestSupport.app) // as the main screen does at start
        Robolectric.setupContentProvider(Media::class.java, "media")
        val viewer = open(threeWallpapers(1))
        val slider = viewer.view<RecyclerView>(R.id.recyclerView)
        val background = viewer.view<ImageView>(R.id.wallpaperView)
        val second = shown(slider, 1)
        val plain = second.binding.wallpaperImage.drawable.toBitmap()
        assertTrue(background.drawable.toBitmap().sameAs(plain))

        // Right after opening: the plain wallpaper
        assertTrue(difference(save { second.itemView.performLongClick() }, plain) < 2)
        assertTrue(set(viewer, second, 0, WallpaperManager.FLAG_SYSTEM).sameAs(plain))
        assertEquals(null, shadowOf(WallpaperManager.getInstance(TestSupport.app)).getBitmap(WallpaperManager.FLAG_LOCK))
        assertTrue(TestSupport.texts(viewer.window.decorView).contains(viewer.getString(R.string.wallpaper_settle)))

        // After sliding and a blur: the blurred wallpaper, behind the slider too
        viewer.view<View>(R.id.btnGoNext).performClick()
        val third = shown(slider, 2)
        val plainThird = third.binding.wallpaperImage.drawable.toBitmap()
        waitFor("the third in the background") { background.drawable?.toBitmap()?.sameAs(plainThird) == true }
        viewer.view<Slider>(R.id.sliderBlur).value = 21f
        waitFor("the blur") { third.binding.wallpaperBlur.isShown && third.binding.wallpaperBlur.drawable != null }
        val blurred = third.binding.wallpaperBlur.drawable.toBitmap()
        assertTrue(difference(blurred, plainThird) > 5)
        assertTrue(background.drawable.toBitmap().sameAs(blurred))
        assertTrue(difference(save { viewer.view<View>(R.id.btnSaveWallpaper).performClick() }, blurred) < 2)
        assertTrue(set(viewer, third, 2, WallpaperManager.FLAG_LOCK).sameAs(blurred))

        // A blur of 0 shows, and saves, the plain wallpaper again
        viewer.view<Slider>(R.id.sliderBlur).value = 0f
        assertTrue(difference(save { viewer.view<View>(R.id.btnSaveWallpaper).performClick() }, plainThird) < 2)

        viewer.view<View>(R.id.btnBack).performClick()
        assertTrue(viewer.isFinishing)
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
            @Volatile var saved = false
        }

        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            Media.values = ContentValues(values); file.delete()
            return Uri.withAppendedPath(uri, "1")
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
            saved = true // the JPEG is written and no longer pending
            return 1
        }
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }
}
