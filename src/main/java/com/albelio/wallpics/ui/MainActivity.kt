/*
 * Hosts the home, discover and AI tabs in a ViewPager2 and keeps it in step with the bottom
 * navigation. A menu tap moves the pager to that item's index in tabs, and a page change checks
 * the matching menu item. The activity starts the shared loads on its activity-scoped view model.
 * Once both categories and wallpapers hold data, it asks the view model to group them, and only
 * while no grouped result exists yet.
 */
package com.albelio.wallpics.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.albelio.wallpics.AiWallpaperFragment
import com.albelio.wallpics.BaseActivity
import com.albelio.wallpics.DiscoverFragment
import com.albelio.wallpics.HomeScreenFragment
import com.albelio.wallpics.R
import com.albelio.wallpics.databinding.ActivityMainBinding
import com.albelio.wallpics.utils.RewardedAdManager
import com.albelio.wallpics.viewmodel.MainViewModel

/** Home, Discover and AI in a ViewPager2 under the bottom navigation; loads the data they share. */
class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding
    private val viewModel: MainViewModel by viewModels()
    /**
     * The order sets the page index, so home is 0, discover 1 and AI 2, and the pager's item count
     * follows its size.
     */
    private val tabs = intArrayOf(R.id.navigation_home, R.id.navigation_discover, R.id.navigation_ai)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size
            // Any position other than 0 or 1 yields the AI fragment.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> HomeScreenFragment()
                1 -> DiscoverFragment()
                else -> AiWallpaperFragment()
            }
        }
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            binding.viewPager.currentItem = tabs.indexOf(item.itemId)
            // Returning true lets the navigation show the tapped item as selected.
            true
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.bottomNavigation.menu.findItem(tabs[position]).isChecked = true
            }
        })

        // The rows need both categories and wallpapers; they are built once.
        viewModel.resCategories.observe(this) { buildRows() }
        viewModel.resWallpapers.observe(this) { buildRows() }
        // The view model outlives configuration changes, so a recreated activity whose categories
        // value is already set skips starting the loads again.
        if (viewModel.resCategories.value == null) {
            viewModel.getCategories()
            viewModel.getWallpapers()
            viewModel.getCovers()
            viewModel.getLiveWallpapers()
        }
        RewardedAdManager.requestAd(this)
    }

    /**
     * Both observers call this, so whichever result arrives second triggers processData, and the
     * grouped-result null check stops a later emission from grouping again.
     */
    private fun buildRows() {
        if (viewModel.resCategories.value?.data != null && viewModel.resWallpapers.value?.data != null &&
            viewModel.resCategorizedWallpapers.value == null
        ) viewModel.processData()
    }
}
