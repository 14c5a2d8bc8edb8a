/*
 * Shows a horizontally sliding set of wallpapers passed in by the intent and copies the centred
 * one into a full-screen background view. The user can blur it, save it to the device gallery, or
 * set it as wallpaper after a rewarded ad. The centred slide's image is kept in wallpaperToSave by
 * the layout manager callback, and it is the one image that both saveImage and setWallpaper read.
 * Saving runs through saveOrRequestPermissions and then saveImage in a coroutine, which afterwards
 * resets the reward streak and shows the interstitial loaded at startup. Setting a wallpaper runs
 * from watchRewardedAd through the ad's dismissal to showChoiceAlert, which stores the chosen
 * index in preferences for setWallpaper to read.
 */
package com.albelio.wallpics.ui

import android.Manifest
import android.app.WallpaperManager
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.albelio.wallpics.BaseActivity
import com.albelio.wallpics.R
import com.albelio.wallpics.components.WallpapersSliderAdapter
import com.albelio.wallpics.components.WatchAdBottomSheet
import com.albelio.wallpics.databinding.ActivityWallpaperBinding
import com.albelio.wallpics.model.WallpaperModel
import com.albelio.wallpics.utils.AdManager
import com.albelio.wallpics.utils.AppResourcesDisk
import com.albelio.wallpics.utils.Constants
import com.albelio.wallpics.utils.SliderLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

class WallpaperActivity : BaseActivity() {

    /**
     * Nullable but assigned in onCreate before any other method runs; every later use dereferences
     * it with !!.
     */
    private var binding: ActivityWallpaperBinding? = null
    /**
     * Image view of the currently centred slide, or null when that holder is not laid out;
     * saveImage and setWallpaper turn its drawable into a bitmap and do nothing when it is null.
     */
    private var wallpaperToSave: ImageView? = null

    private lateinit var permissionsLauncher: ActivityResultLauncher<String>

    private lateinit var adapter: WallpapersSliderAdapter
    private lateinit var layoutManager: SliderLayoutManager
    /**
     * Holds a loaded interstitial until it is dismissed; it is also null while loading or after a
     * failed load, and checkInterstitial then shows nothing.
     */
    private var mInterstitialAd: InterstitialAd? = null

    private val wallpapers: Array<WallpaperModel.WallpaperModelItem> by lazy {
        // Resolved lazily on first use in initViews: the list the sender put, or the one image
        // that the AI tab sends as a URL.
        (intent.getSerializableExtra(Constants.BundleKeys.ITEMS) as? Array<*>)
            ?.map { it as WallpaperModel.WallpaperModelItem }?.toTypedArray()
            ?: arrayOf(WallpaperModel.WallpaperModelItem(null, null,
                intent.getStringExtra(Constants.BundleKeys.WALLPAPER_URL),
                intent.getBooleanExtra(Constants.BundleKeys.IS_PREMIUM, false)))
    }
    /**
     * Adapter index to open on, 0 when the sender gave none; it is read once, in initViews.
     */
    private val selectedPosition by lazy {
        intent.getIntExtra(Constants.BundleKeys.WALLPAPERS_LIST_POSITION, 0)
    }
    /**
     * Recomputed at the start of every saveOrRequestPermissions call, so the value written by the
     * permission callback only lasts until the next check.
     */
    private var writePermissionGranted = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWallpaperBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // initViews must run first, because initListeners sets handlers on the adapter and layout
        // manager that initViews creates, and reading those lateinit fields earlier would throw.
        initViews()
        initListeners()
    }

    private fun initViews() {
        // Registering here, during onCreate, meets the rule that registerForActivityResult is
        // called before the activity is started.
        permissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()) { isGranted ->
                writePermissionGranted = isGranted
                // On grant the save restarts from the top, which checks the permission again
                // before launching saveImage; a denial only records false and saves nothing.
                if (isGranted) saveOrRequestPermissions()
            }

        layoutManager = SliderLayoutManager(this, 0.6f)

        adapter = WallpapersSliderAdapter(
            wallpapers,
            this
        )

        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.layoutManager = layoutManager
        // Jumps to the chosen item without animation, so the slider opens on it rather than on
        // index 0.
        binding!!.recyclerView.scrollToPosition(selectedPosition)

        // The banner toggle is a string resource compared literally with "true"; any other value
        // hides the banner view with GONE, so it takes no layout space.
        if (getString(R.string.ad_use_ad_banner) == "true") {
            AdManager.showBannerAd(binding!!.adBanner, this)
        } else {
            binding!!.adBanner.visibility = View.GONE
        }

        // Mirrors the centered wallpaper in the background view
        layoutManager.callback = {
            // What save and set take follows the centred wallpaper as it is shown
            wallpaperToSave = (binding!!.recyclerView.findViewHolderForAdapterPosition(layoutManager.centredPosition)
                as? WallpapersSliderAdapter.ItemViewHolder)?.shown
            binding!!.wallpaperView.setImageDrawable(wallpaperToSave?.drawable)
        }

        // A single wallpaper hides the back button entirely; with two or more it starts INVISIBLE,
        // keeping its space, until the scroll listener finds room to scroll left.
        if(wallpapers.size < 2)
            binding!!.btnGoBack.visibility = View.GONE
        else {
            binding!!.btnGoBack.visibility = View.INVISIBLE
        }

        // Loaded only here, once per activity instance; after the dismissal callback clears it, no
        // new interstitial is loaded.
        loadInterstitial()
    }

    private fun initListeners() {

        with(adapter) {
            onSaveClick = { saveOrRequestPermissions() }
            onWatchAdClick = { showWatchAdSheet() }
            // An image can finish loading after its slide is already centred, so this re-runs the
            // layout manager callback for the centred holder only, refreshing the background and
            // wallpaperToSave; holders at other positions are ignored.
            onShown = { if (it.bindingAdapterPosition == layoutManager.centredPosition) layoutManager.callback?.invoke() }
        }

        binding!!.btnBack.setOnClickListener { finish() }

        binding!!.btnSaveWallpaper.setOnClickListener { saveOrRequestPermissions() }

        // Toggles between the slider and the bare background: hiding the slider sets blur 0, and
        // showing it again applies 21 through setBlur.
        binding!!.btnBlur.setOnClickListener {
            if(binding!!.recyclerView.visibility == View.VISIBLE) {
                binding!!.recyclerView.visibility = View.GONE
                setBlur(0)
            } else {
                binding!!.recyclerView.visibility = View.VISIBLE
                setBlur(21)
            }
        }

        // Steps count from the first visible position, not centredPosition; for example, with
        // position 3 first visible, next scrolls to 4 and back scrolls to 2.
        binding!!.btnGoNext.setOnClickListener {
            binding!!.recyclerView.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() + 1)
        }

        binding!!.btnGoBack.setOnClickListener {
            binding!!.recyclerView.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() - 1)
        }

        // The slider value is truncated to an Int, so 12.7 becomes 12.
        binding!!.sliderBlur.addOnChangeListener { _, value, _ ->
            setBlur(value.toInt())
        }

        // Keeps the arrows in step with the scroll edges: each one is VISIBLE only while the
        // slider can still scroll that way, and INVISIBLE at the end, where it also receives no
        // taps.
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                if (recyclerView.canScrollHorizontally(-1))
                    binding!!.btnGoBack.visibility = View.VISIBLE
                else
                    binding!!.btnGoBack.visibility = View.INVISIBLE

                if (recyclerView.canScrollHorizontally(1))
                    binding!!.btnGoNext.visibility = View.VISIBLE
                else
                    binding!!.btnGoNext.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * The bottom sheet offers two routes: watching a rewarded ad, which may lead to setting the
     * wallpaper, or opening PurchaseActivity.
     */
    private fun showWatchAdSheet() {
        WatchAdBottomSheet().apply {
            watchAdCallBack = { watchRewardedAd() }
            openPremiumCallBack = { startActivity(Intent(this@WallpaperActivity, PurchaseActivity::class.java)) }
        }.show(supportFragmentManager, WatchAdBottomSheet.TAG)
    }

    /**
     * Works on the holder at the first visible position, which may differ from the centredPosition
     * that the callback uses; the block passed to the holder makes its blur overlay and loading
     * indicator visible, and ItemViewHolder.setBlur decides when that block runs.
     */
    private fun setBlur(value: Int) {
        val holder = binding!!.recyclerView
            .findViewHolderForAdapterPosition(layoutManager.findFirstVisibleItemPosition())
                // This returns if the centered item's holder is not bound yet.
                as? WallpapersSliderAdapter.ItemViewHolder ?: return
        holder.setBlur(value) {
            holder.binding.wallpaperBlur.visibility = View.VISIBLE
            holder.binding.ldProgress.visibility = View.VISIBLE
            holder.binding.ldProgress.show()
        }
    }

    /**
     * Loading is asynchronous; until onAdLoaded runs, mInterstitialAd stays null and a save shows
     * no ad.
     */
    private fun loadInterstitial() {
        InterstitialAd.load(this, resources.getString(R.string.ad_id_interstitial), AdRequest.Builder().build(), object :
            InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }

                // The dismissal callback is attached before the ad can be shown, so the reference
                // is dropped afterwards and the same ad is not shown twice.
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            mInterstitialAd = null
                        }
                    }
                }
            })
    }

    /**
     * Called from saveImage's finally block, so an ad follows each save attempt that had a bitmap,
     * whether it succeeded or failed.
     */
    private fun checkInterstitial() {
        if(mInterstitialAd != null) {
            mInterstitialAd?.show(this)
        }
    }

    private fun saveOrRequestPermissions() {
        // Scoped storage needs no permission to write into MediaStore
        writePermissionGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        // Without permission it asks for it and shows a toast; the save then happens only from the
        // launcher callback, once permission is granted.
        if (!writePermissionGranted) {
            permissionsLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            showToast(R.string.storage_permission_request)
        } else {
            // lifecycleScope cancels the coroutine when the activity is destroyed; the coroutine
            // starts on the main thread, where saveImage builds the bitmap before switching to IO.
            lifecycleScope.launch { saveImage() }
        }
    }

    private fun watchRewardedAd() {
        // The streak is stored as a String and parsed, defaulting to "0" when absent; in this
        // class it is only ever written back as "0", by saveImage.
        val streak = getPrefs()!!.getString(Constants.DISPOSABLE_STREAK_REWARD, "0")!!.toInt()
        // Only streaks below AdManager.adAwardStreakSize get an ad; for example, with a size of 3,
        // streaks 0 to 2 load an ad and a streak of 3 takes the limit branch.
        if(streak < AdManager.adAwardStreakSize){
            // The confirmation dialog is shown while the ad loads, not after it.
            showAlertDialog(R.string.wait_and_watch, R.string.watch_ad_confirmation)

            RewardedAd.load(this, getString(R.string.ad_id_reward), AdRequest.Builder().build(),
                object : RewardedAdLoadCallback() {
                    // A failed load only logs and shows a banner; the choice dialog is never
                    // reached, so no wallpaper is set.
                    override fun onAdFailedToLoad(adError : LoadAdError) {
                        Log.i("error", adError.toString())
                        showInfoBanner(R.string.ad_loading_error)
                    }

                    override fun onAdLoaded(ad : RewardedAd) {
                        Log.d("LoadRewardedAd", "Ad was loaded.")
                        // Dismissal opens the choice dialog whether or not the reward callback
                        // below ran.
                        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                Log.d("LoadRewardedAd", "Ad was dismissed.")
                                showChoiceAlert()
                            }
                        }
                        ad.show(this@WallpaperActivity) { rewardItem ->
                            Log.d("RewardedAd", "User earned the reward.")
                            // Stores the reward amount as a String, under a key taken from a
                            // string resource.
                            getPrefs()!!.edit()
                                .putString(getString(R.string.reward_amount), rewardItem.amount.toString())
                                .apply()
                        }
                    }
                })
        }
        else {
            // At or above the limit no ad loads; the event is logged with no parameters and a
            // banner is shown.
            FirebaseAnalytics.getInstance(this@WallpaperActivity)
                .logEvent("REWARD_AWARD_LIMIT", Bundle.EMPTY)
            showInfoBanner(R.string.reward_limit)
        }
    }


    /**
     * Writes the centred image as a full-quality JPEG into the shared Pictures collection. A
     * missing bitmap returns before the try, so the streak reset and the interstitial in finally
     * are skipped as well; otherwise finally runs on success and on failure alike.
     */
    private suspend fun saveImage() {
        // toBitmap runs here on the calling coroutine's thread, before the switch to IO.
        val bitmap = wallpaperToSave?.drawable?.toBitmap() ?: return
        try {
            // All disk and resolver work runs on the IO pool; the banners after this block run
            // back on the caller's thread.
            withContext(Dispatchers.IO) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues(5).apply {
                        put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                        put(MediaStore.Images.Media.DISPLAY_NAME, applicationContext.packageName)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                        // IS_PENDING set to 1 keeps the new entry hidden from other apps until its
                        // bytes are written.
                        put(MediaStore.MediaColumns.IS_PENDING, 1)
                    }
                    val resolver = contentResolver
                    // A null insert result throws at !!, and the catch below turns that into the
                    // error banner.
                    val uri = resolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )!!
                    resolver.openOutputStream(uri)!!.use { output ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                    }
                    // Clearing first means the update changes only IS_PENDING, which publishes the
                    // finished image.
                    values.clear()
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(uri, values, null, null)
                } else {
                    // A null working directory throws at !! and is reported by the catch; mkdirs
                    // creates any missing folders and has no effect when they already exist.
                    val directory = AppResourcesDisk.getWorkingDirectory(this@WallpaperActivity)!!
                    directory.mkdirs()
                    // The millisecond timestamp gives each save its own file name, of the form
                    // <package>_<millis>.jpg.
                    val file = File(directory, "${applicationContext.packageName}_${System.currentTimeMillis()}.jpg")
                    FileOutputStream(file).use { output ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                    }
                    // Scanning indexes the new file so gallery apps list it; with a null callback,
                    // the scan's result is not awaited.
                    MediaScannerConnection.scanFile(
                        this@WallpaperActivity,
                        arrayOf(file.toString()),
                        null,
                        null
                    )
                }
            }
            showInfoBanner(R.string.download_success)
        } catch (e: Exception) {
            Log.i("DOWNLOADING", e.toString())
            showInfoBanner(R.string.error_occurred)
        } finally {
            // Every save attempt that had a bitmap resets the streak to "0", which lets
            // watchRewardedAd offer ads again.
            getPrefs()!!.edit().putString(Constants.DISPOSABLE_STREAK_REWARD, "0").apply()
            checkInterstitial()
        }
    }


    /**
     * Runs on IO so the setBitmap work stays off the main thread; it returns true as soon as
     * setBitmap returns.
     */
    private suspend fun setWallpaper(): Boolean {
        return withContext(Dispatchers.IO) {
            // A missing drawable leaves the wallpaper unchanged, and the caller shows no banner.
            val bitmap = wallpaperToSave?.drawable?.toBitmap() ?: return@withContext false
            val wallpaperManager = WallpaperManager.getInstance(this@WallpaperActivity)

            // The stored action is the index picked in the choice dialog
            when (getPrefs()!!.getInt(Constants.DISPOSABLE_WALL_ACTION, 0)) {
                // Index 0 sets only the home screen, 1 only the lock screen, and any other index,
                // such as 2, sets both; the null crop hint uses the whole bitmap, and true allows
                // backup.
                0 -> wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                1 -> wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                else -> wallpaperManager.setBitmap(
                    bitmap, null, true,
                    WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
                )
            }
            true
        }
    }

    /**
     * Reached only after a rewarded ad is dismissed; it logs the click event, then lists the
     * options from the string array.
     */
    private fun showChoiceAlert() {
        FirebaseAnalytics.getInstance(this@WallpaperActivity)
            .logEvent(Constants.EVENT_SET_WALLPAPER_CLICK, Bundle.EMPTY)

        // The negative button has a null listener, so it only closes the dialog and leaves the
        // wallpaper unchanged.
        AlertDialog.Builder(this)
            .setTitle(R.string.choose_to_set)
            .setItems(R.array.set_wallpaper_options) { _, which ->
                lifecycleScope.launch {
                    // The choice is passed through preferences rather than as a parameter;
                    // setWallpaper reads it back in the same coroutine, right after this put.
                    getPrefs()!!.edit().putInt(Constants.DISPOSABLE_WALL_ACTION, which).apply()
                    if (setWallpaper()) showInfoBanner(R.string.wallpaper_settle)
                }
            }
            .setNegativeButton(R.string.set_wallpaper_negative, null)
            .show()
    }
}
