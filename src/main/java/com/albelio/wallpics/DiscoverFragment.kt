/*
 * Shows wallpapers from the activity's view model in a RecyclerView, reshuffles them on demand and
 * opens WallpaperActivity on a tap. The fetched model is kept in items and the displayed subset in
 * shuffledItems; the swipe-refresh gesture and the shuffle button both replace that subset and
 * push it to the adapter. Listeners are wired before the adapter exists, which works because they
 * only read it once fired.
 */
package com.albelio.wallpics

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.albelio.wallpics.components.WallpaperSeeAllAdapter
import com.albelio.wallpics.databinding.FragmentDiscoverBinding
import com.albelio.wallpics.model.WallpaperModel
import com.albelio.wallpics.ui.WallpaperActivity
import com.albelio.wallpics.viewmodel.MainViewModel

class DiscoverFragment : Fragment() {

    /**
     * Scoped to the host activity, so fetched data outlives this fragment's view.
     */
    private val viewModel: MainViewModel by activityViewModels()
    private lateinit var binding: FragmentDiscoverBinding

    /**
     * Stays null until the observer delivers data, and again if that data is null.
     */
    private var items: WallpaperModel? = null
    /**
     * Only assigned once items is non-null, and read on click and view recreation.
     */
    private lateinit var shuffledItems: List<WallpaperModel.WallpaperModelItem>
    private lateinit var adapter: WallpaperSeeAllAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDiscoverBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initListeners()
        initViews()
    }

    private fun initListeners() {
        binding.swipeRefresh.setOnRefreshListener {
            items?.let {
                // For example, 12 items give all 12 in random order; 100 items give a random 30.
                shuffledItems = it.shuffled().take(30)
                adapter.setItems(shuffledItems)
            }
            // Cleared even when items is null, so the spinner never stays on.
            binding.swipeRefresh.isRefreshing = false
        }

        binding.btnShuffle.setOnClickListener {
            items?.let {
                shuffledItems = it.shuffled().take(30)
                adapter.setItems(shuffledItems)
            }
        }
    }

    private fun initViews() {
        adapter = WallpaperSeeAllAdapter { position ->
            val intent = Intent(requireContext(), WallpaperActivity::class.java)
            intent.putExtra("SELECTED_POSITION", position)
            // Sends the list shown at the moment of the click, so SELECTED_POSITION points at the
            // tapped wallpaper.
            intent.putExtra("ITEMS", shuffledItems.toTypedArray())
            startActivity(intent)
        }

        binding.recyclerView.adapter = adapter

        // Data is requested only while this fragment instance has received none; a recreated view
        // shows the list that the fragment already holds.
        if (items == null) {
            observeWallpapers()
        } else {
            adapter.setItems(shuffledItems)
        }
    }

    private fun observeWallpapers() {
        // Tied to the view lifecycle, so delivery stops when the view is destroyed.
        viewModel.resWallpapers.observe(viewLifecycleOwner) {
            items = it.data
            items?.let {
                // First items in received order, unshuffled: 100 items give indices 0 to 28, and
                // 10 items give all 10.
                shuffledItems = it.subList(0, minOf(29, it.size))
                adapter.setItems(shuffledItems)
            }
        }
    }


}
