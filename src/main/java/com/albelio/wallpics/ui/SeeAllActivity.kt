/*
 * Shows one category's wallpapers from its intent in a grid titled by the NAME extra. A tap opens
 * the wallpaper viewer with the whole list and the tapped position, so the viewer can page from
 * there.
 */
package com.albelio.wallpics.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.albelio.wallpics.BaseActivity
import com.albelio.wallpics.components.WallpaperSeeAllAdapter
import com.albelio.wallpics.databinding.ActivitySeeAllBinding
import com.albelio.wallpics.model.WallpaperModel.WallpaperModelItem
import com.albelio.wallpics.utils.Constants

/** A grid of one category's wallpapers (ITEM), titled NAME, with COLUMNS columns. */
class SeeAllActivity : BaseActivity() {
    private lateinit var binding: ActivitySeeAllBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeeAllBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only an array extra is read; a missing one gives an empty grid, and an element of
        // another type throws ClassCastException.
        val items = (intent.getSerializableExtra("ITEM") as? Array<*>)?.map { it as WallpaperModelItem }.orEmpty()
        binding.topAppBar.title = intent.getStringExtra("NAME")
        binding.topAppBar.setNavigationOnClickListener { finish() }
        // Without a COLUMNS extra the grid has 3 columns.
        binding.recyclerView.layoutManager = GridLayoutManager(this, intent.getIntExtra("COLUMNS", 3))
        // The whole list goes to the viewer as an array, with the tapped index as the starting
        // position.
        val adapter = WallpaperSeeAllAdapter { position ->
            startActivity(Intent(this, WallpaperActivity::class.java)
                .putExtra(Constants.BundleKeys.ITEMS, items.toTypedArray())
                .putExtra(Constants.BundleKeys.WALLPAPERS_LIST_POSITION, position))
        }
        binding.recyclerView.adapter = adapter
        adapter.setItems(items)
    }
}
