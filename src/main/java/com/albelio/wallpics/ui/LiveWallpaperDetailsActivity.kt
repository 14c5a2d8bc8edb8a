/*
 * Shows one live wallpaper: it reads the clip path, thumbnail and premium flag from the launching
 * intent, shows the thumbnail, downloads the clip into the cache directory while a progress bar
 * fills, and then plays it in a silent looping ExoPlayer. Premium wallpapers hide the apply button
 * and require an ad before saving. watchRewardedAd tries the shared rewarded ad, then the shared
 * rewarded interstitial, then this screen's own interstitial, and the one it shows sets
 * isRewarded. Applying goes through setWallpaperLauncher, whose result shows an interstitial for
 * free wallpapers. The player pauses and resumes with the screen and is released when the screen
 * is destroyed.
 */
package com.albelio.wallpics.ui

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.albelio.wallpics.BaseActivity
import com.albelio.wallpics.R
import com.albelio.wallpics.databinding.ActivityLiveWallpaperDetailsBinding
import com.albelio.wallpics.network.FileDownloader
import com.albelio.wallpics.utils.Constants
import com.albelio.wallpics.utils.RewardedAdManager.rewardedAd
import com.albelio.wallpics.utils.RewardedAdManager.rewardedInterstitialAd
import com.albelio.wallpics.utils.Wallpapers
import com.bumptech.glide.Glide
import java.io.File
import java.util.Timer
import kotlin.concurrent.schedule

class LiveWallpaperDetailsActivity : BaseActivity() {

    private lateinit var binding: ActivityLiveWallpaperDetailsBinding
    /**
     * Lazy, so the intent is only read on first use, which is inside initViews after onCreate has
     * started.
     */
    private val wallpaperURL: String by lazy { intent.getStringExtra(Constants.BundleKeys.WALLPAPER_URL).orEmpty() }
    private val isPremiumWallpaper: Boolean by lazy { intent.getBooleanExtra(Constants.BundleKeys.IS_PREMIUM, false) }
    private val wallpaperThumbnail: String by lazy { intent.getStringExtra(Constants.BundleKeys.WALLPAPER_THUMB).orEmpty() }
    private val fileDownloader: FileDownloader by lazy { FileDownloader() }
    private var player: ExoPlayer? = null
    /**
     * Cache file the clip downloads into; initViews sets it before the download starts, and both
     * playVideo and setWallpaper read it.
     */
    private var desFile: File? = null
    /**
     * True once a premium wallpaper is unlocked, whether by an ad or because no ad was available;
     * after that a save tap downloads instead of showing an ad.
     */
    private var isRewarded: Boolean = false
    /**
     * This screen's interstitial, loaded once in onCreate; set to null when loading fails or after
     * it is dismissed, so each loaded ad is shown at most once.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires; it handles the return from the picker launched by setWallpaper.
     */
    private val setWallpaperLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (!isPremiumWallpaper)
                checkInterstitial()
            showNotifier(getString(R.string.wall_applied_success))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveWallpaperDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        initListeners()
        loadInterstitial()
    }

    private fun initViews() {
        // Premium wallpapers start with the apply button hidden; an ad dismissal in
        // watchRewardedAd shows it again.
        binding.btnLive.isVisible = !isPremiumWallpaper
        binding.downloadTextBox.text = getString(if (isPremiumWallpaper) R.string.watch_ad_download else R.string.download)
        // The thumbnail shows until the clip plays.
        Glide.with(this).load(Constants.EndPoints.fileUrl(wallpaperThumbnail)).into(binding.ivThumbnail)

        // The live wallpaper is fetched to a local file first, then played from there
        val file = File(cacheDir, wallpaperURL.substringAfterLast('/'))
        // The file name is the last path segment, e.g. "clips/sea.mp4" becomes cacheDir/sea.mp4.
        desFile = file
        // Both callbacks hop to the UI thread with runOnUiThread, so the view updates run on the
        // main thread whichever thread the downloader uses.
        fileDownloader.downloadFile(
            Constants.EndPoints.BASE_URL + "files/".plus(wallpaperURL),
            file,
            { downloaded: Long, total: Long, _: Boolean ->
                runOnUiThread {
                    if (total > 0)
                        // Multiplying before dividing keeps precision in Long arithmetic: 3500000
                        // of 7000000 bytes gives 350000000 / 7000000 = 50. A total of zero or less
                        // leaves the bar unchanged.
                        binding.progressBar.progress = (downloaded * 100 / total).toInt()
                }
            },
            { success: Boolean, message: String ->
                runOnUiThread {
                    if (success) {
                        binding.progressBar.isVisible = false
                        // The Timer runs its task on its own thread, hence the second
                        // runOnUiThread; with playVideo's own 100 ms post, playback starts about
                        // 200 ms after completion.
                        Timer().schedule(100) {
                            runOnUiThread { desFile?.let { playVideo(it.path) } }
                        }
                    } else {
                        showNotifier(message)
                    }
                }
            }
        )
        startPostponedEnterTransition()
    }

    private fun initListeners() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnSaveWallpaper.setOnClickListener {
            // A premium wallpaper that is not yet unlocked shows an ad; any other tap passes the
            // relative path and the LIVE directory to the downloader.
            if (isPremiumWallpaper && !isRewarded)
                watchRewardedAd()
            else
                fileDownloader.downloadFile(wallpaperURL, Constants.Directory.LIVE)
        }
        binding.btnLive.setOnClickListener { setWallpaper() }
    }

    private fun loadInterstitial() {
        val adRequest = AdRequest.Builder().build()

        val interstitialLoadCallback = object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mInterstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
                mInterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            mInterstitialAd = null
                        }
                    }
            }
        }
        // The ad unit id comes from a string resource; the callback above stores the result in
        // mInterstitialAd.
        InterstitialAd.load(this, getString(R.string.admod_full_screen_next), adRequest, interstitialLoadCallback)
    }

    private fun checkInterstitial() {
        // Does nothing when no ad has loaded or the last one was already dismissed.
        mInterstitialAd?.show(this)
    }

    private fun playVideo(filePath: String) {
        // Extension renderers are chosen over the platform decoders when both can play the clip.
        val factory: RenderersFactory = DefaultRenderersFactory(this).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        val url = Uri.fromFile(File(filePath))
        binding.videoPlayer.postDelayed({
            // A screen destroyed before this runs gets no player, as nothing would release it
            if (isDestroyed) return@postDelayed
            player = ExoPlayer.Builder(this)
                .setRenderersFactory(factory)
                .build()
                .also { exoPlayer ->
                    binding.videoPlayer.player = exoPlayer
                    val mediaItem = MediaItem.fromUri(url)
                    exoPlayer.setMediaItem(mediaItem)
                    exoPlayer.prepare()
                    // REPEAT_MODE_ALL loops the single clip without end.
                    exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
                    exoPlayer.play()
                    binding.videoPlayer.useController = false
                    // The thumbnail is hidden only once a player is attached, so the screen is
                    // never blank while waiting.
                    binding.ivThumbnail.isVisible = false
                    binding.videoPlayer.requestFocus()
                }
        }, 100)
    }

    private fun setWallpaper() {
        // Nothing happens while desFile is still null.
        desFile?.let {
            Wallpapers.setLiveWallpaperByFilePath(this, it.path, setWallpaperLauncher)
        }
    }

    private fun watchRewardedAd() {
        // Copied to locals so the null checks smart-cast; the shared properties in
        // RewardedAdManager could change between the check and the show call.
        val loadedRewardedAd = rewardedAd
        val loadedRewardedInterstitialAd = rewardedInterstitialAd

        if (loadedRewardedAd != null) {
            loadedRewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    if (isRewarded)
                        binding.btnLive.isVisible = true
                }
            }
            // The reward listener unlocks the wallpaper; the dismiss callback above then shows the
            // apply button only if a reward was earned.
            loadedRewardedAd.show(this, OnUserEarnedRewardListener {
                isRewarded = true
                binding.downloadTextBox.text = getString(R.string.download)
                showNotifier(getString(R.string.ad_rewarded))
            })
        } else if (loadedRewardedInterstitialAd != null) {
            loadedRewardedInterstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    if (isRewarded)
                        binding.btnLive.isVisible = true
                }
            }
            loadedRewardedInterstitialAd.show(this, OnUserEarnedRewardListener {
                isRewarded = true
                binding.downloadTextBox.text = getString(R.string.download)
                showNotifier(getString(R.string.ad_rewarded))
            })
        } else if (mInterstitialAd != null) {
            // No rewarded ad available: an interstitial unlocks the wallpaper instead
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                // Unlike the rewarded paths, dismissing the interstitial unlocks the wallpaper
                // whether or not the user watched it all.
                override fun onAdDismissedFullScreenContent() {
                    mInterstitialAd = null
                    isRewarded = true
                    binding.downloadTextBox.text = getString(R.string.download)
                    binding.btnLive.isVisible = true
                }
            }
            mInterstitialAd?.show(this)
        } else {
            // With no ad of any kind loaded, the wallpaper unlocks at once, and the next save tap
            // downloads it.
            isRewarded = true
            binding.adTextBox.text = getString(R.string.can_download)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses without releasing, so onResume can continue; player is still null before the clip
        // has started playing.
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        player?.playWhenReady = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the decoder; playVideo checks isDestroyed so that it does not build a player after
        // this.
        player?.release()
    }

}
