/*
 * Follows a live clip from Home's first cover through LiveWallpapersActivity to
 * LiveWallpaperDetailsActivity. The free clip is downloaded into the cache dir with progress, then
 * played. Its set button starts the system chooser for VideoWallpaperService and records the
 * cached path. The premium clip hides its set button until the rewarded ad has been earned, and
 * only a second save copies the clip into Movies under the LIVE folder. Two more details screens
 * show that a screen destroyed as its download ends, or a clip the server lacks, gets no player.
 * The main wait includes RewardedAdManager.rewardedAd, because the premium step needs a loaded ad.
 */
package com.albelio.wallpics

import android.app.WallpaperManager
import android.content.ComponentName
import android.os.Environment
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.albelio.wallpics.TestSupport.clickItem
import com.albelio.wallpics.TestSupport.launchNext
import com.albelio.wallpics.TestSupport.view
import com.albelio.wallpics.TestSupport.waitFor
import com.albelio.wallpics.components.VideoWallpaperService
import com.albelio.wallpics.ui.LiveWallpaperDetailsActivity
import com.albelio.wallpics.ui.LiveWallpapersActivity
import com.albelio.wallpics.ui.MainActivity
import com.albelio.wallpics.utils.Constants
import com.albelio.wallpics.utils.NetworkResult
import com.albelio.wallpics.utils.RewardedAdManager
import com.albelio.wallpics.utils.Wallpapers
import com.albelio.wallpics.viewmodel.MainViewModel
import com.google.android.material.progressindicator.CircularProgressIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** From Home's live cover to a clip that downloads, plays, saves and is set as the live wallpaper. */
@RunWith(RobolectricTestRunner::class)
class LiveTest {
    @Test
    fun liveCoverListsClipsThatDownloadPlaySaveAndSet() {
        TestSupport.ensureBackend()
        TestSupport.giveInternet()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val covers = main.view<RecyclerView>(R.id.rvCovers)
        val loaded = ViewModelProvider(main)[MainViewModel::class.java].resLiveWallpapers
        // All three must hold: covers bound, live list loaded, and a rewarded ad ready for the
        // premium clip below.
        waitFor("the live wallpapers") { covers.adapter?.itemCount == 5 && loaded.value is NetworkResult.Success && RewardedAdManager.rewardedAd != null }
        clickItem(covers, 0)
        val list = launchNext<LiveWallpapersActivity>()
        val grid = list.view<RecyclerView>(R.id.recyclerView)
        // The three live wallpapers from the stub; item 0 is free and item 1 premium.
        assertEquals(3, grid.adapter!!.itemCount)

        // A free clip: downloaded into the cache with progress, then played.
        clickItem(grid, 0)
        val free = launchNext<LiveWallpaperDetailsActivity>()
        // The extra carries the clip's file name, and the cached file uses that same name.
        assertEquals("live_clip.mp4", free.intent.getStringExtra(Constants.BundleKeys.WALLPAPER_URL))
        val cached = File(free.cacheDir, "live_clip.mp4")
        // The player is set only once the download has finished, so the cached file has data and
        // progress reads 100.
        waitFor("the player") { free.view<PlayerView>(R.id.videoPlayer).player != null }
        assertTrue(cached.length() > 0)
        assertEquals(100, free.view<CircularProgressIndicator>(R.id.progressBar).progress)

        // Set: the system's live-wallpaper chooser for the app's own service, with the clip kept.
        free.view<View>(R.id.btnLive).performClick()
        // The chooser is started for a result, so it is read from the activity's own shadow, not
        // the application's.
        val chooser = shadowOf(free).nextStartedActivityForResult.intent
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(ComponentName(free, VideoWallpaperService::class.java),
            chooser.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // The stored video path is the cached clip, not a copy elsewhere.
        assertEquals(cached.path, Wallpapers.getVideoPath(free))

        // A premium clip: its download waits for the ad, then saves under the LIVE folder.
        clickItem(grid, 1)
        val premium = launchNext<LiveWallpaperDetailsActivity>()
        // Deleted first so that a file left by an earlier run cannot pass the final size check.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "${Constants.Directory.LIVE}/live_clip.mp4")
        saved.delete()
        assertFalse(premium.view<View>(R.id.btnLive).isShown)
        premium.view<View>(R.id.btnSaveWallpaper).performClick()
        // The first tap only earns the reward: the set button appears, the label returns to the
        // download text, and nothing is saved yet.
        waitFor("the reward") { premium.view<View>(R.id.btnLive).isShown }
        assertEquals(premium.getString(R.string.download), premium.view<android.widget.TextView>(R.id.downloadTextBox).text)
        assertFalse(saved.exists())
        premium.view<View>(R.id.btnSaveWallpaper).performClick()
        // The second tap saves. Equal sizes show that the copy is complete.
        waitFor("the saved clip") { saved.length() == cached.length() }

        // A screen left as its download ends gets no player.
        clickItem(grid, 0)
        // Built through the controller so its lifecycle can be driven below; the intent is taken
        // straight from the queue.
        val left = Robolectric.buildActivity(LiveWallpaperDetailsActivity::class.java, shadowOf(TestSupport.app).nextStartedActivity).setup()
        waitFor("the download") { !left.get().view<View>(R.id.progressBar).isShown }
        // The real sleep and the idles around the teardown give late download work a chance to run
        // both before and after destroy. The player must still be null afterwards.
        Thread.sleep(300)
        TestSupport.idle()
        left.pause().stop().destroy()
        repeat(5) { TestSupport.idle() }
        assertEquals(null, left.get().view<PlayerView>(R.id.videoPlayer).player)
    }

    @Test
    fun aMissingClipSaysWhyAndCreatesNoPlayer() {
        TestSupport.ensureBackend()
        TestSupport.giveInternet()
        val intent = android.content.Intent(TestSupport.app, LiveWallpaperDetailsActivity::class.java)
            .putExtra(Constants.BundleKeys.WALLPAPER_URL, "no_such_clip.mp4")
        val details = Robolectric.buildActivity(LiveWallpaperDetailsActivity::class.java, intent).setup().get()
        waitFor("the download error") { TestSupport.texts(details.window.decorView).any { it.startsWith("HTTP 404") } }
        assertFalse(File(details.cacheDir, "no_such_clip.mp4").exists())
        assertEquals(null, details.view<PlayerView>(R.id.videoPlayer).player)
    }
}
