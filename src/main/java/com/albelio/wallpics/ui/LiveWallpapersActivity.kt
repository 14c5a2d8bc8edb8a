/*
 * Lists the live wallpapers handed over in its intent. A tap on an item opens the details screen
 * with that item's video URL, thumbnail and premium flag.
 */
package com.albelio.wallpics.ui

import android.content.Intent
import android.os.Bundle
import com.albelio.wallpics.BaseActivity
import com.albelio.wallpics.components.LiveWallpaperAdapter
import com.albelio.wallpics.databinding.ActivityLiveWallpapersBinding
import com.albelio.wallpics.model.LiveWallpapersModel.LiveWallpapersModelItem
import com.albelio.wallpics.utils.Constants

/** The live wallpapers (LIVE_WALLPAPERS, empty until they have loaded); a tap opens the details. */
class LiveWallpapersActivity : BaseActivity() {
    private lateinit var binding: ActivityLiveWallpapersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveWallpapersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.topAppBar.setNavigationOnClickListener { finish() }
        // Only an array extra is read; a missing or non-array extra gives an empty list, while an
        // element that is not a LiveWallpapersModelItem throws ClassCastException in the map.
        val items = (intent.getSerializableExtra("LIVE_WALLPAPERS") as? Array<*>)?.map { it as LiveWallpapersModelItem }.orEmpty()
        // A null premium flag is sent as false, since only an explicit true counts.
        binding.recyclerView.adapter = LiveWallpaperAdapter(items) { item ->
            startActivity(Intent(this, LiveWallpaperDetailsActivity::class.java)
                .putExtra(Constants.BundleKeys.WALLPAPER_URL, item.fLVideo)
                .putExtra(Constants.BundleKeys.WALLPAPER_THUMB, item.fLThumbnail)
                .putExtra(Constants.BundleKeys.IS_PREMIUM, item.bLIsPremium == true))
        }
    }
}
