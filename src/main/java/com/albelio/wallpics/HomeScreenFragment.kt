/*
 * Builds the home screen from two lists: categorized wallpaper rows and a strip of category
 * covers, both fed by LiveData on the activity-scoped MainViewModel. onCreateView inflates the
 * binding, then onViewCreated wires the upgrade button, creates both adapters and starts the
 * observers, in that order. The observers cache categories, categorized rows and live wallpapers
 * in fields, and click handlers read those fields to build intents for the detail, see-all and
 * live-wallpaper screens. A tap made before the data arrives opens with less data or does nothing.
 */
package com.albelio.wallpics

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.albelio.wallpics.components.CoverAdapter
import com.albelio.wallpics.components.HomeScreenAdapter
import com.albelio.wallpics.databinding.FragmentHomeScreenBinding
import com.albelio.wallpics.model.CategoriesModel
import com.albelio.wallpics.model.LiveWallpapersModel
import com.albelio.wallpics.model.WallpaperModel
import com.albelio.wallpics.ui.LiveWallpapersActivity
import com.albelio.wallpics.ui.PurchaseActivity
import com.albelio.wallpics.ui.SeeAllActivity
import com.albelio.wallpics.ui.WallpaperActivity
import com.albelio.wallpics.utils.NetworkResult
import com.albelio.wallpics.utils.UserPreferences
import com.albelio.wallpics.viewmodel.MainViewModel

class HomeScreenFragment : Fragment() {
    private lateinit var binding: FragmentHomeScreenBinding
    /**
     * Scoped to the host activity, so the data is shared with that activity's other fragments and
     * survives this fragment's view being recreated.
     */
    private val viewModel: MainViewModel by activityViewModels()
    private lateinit var categories: CategoriesModel
    private lateinit var adapter: HomeScreenAdapter
    private lateinit var coverAdapter: CoverAdapter
    /**
     * Starts empty, so a cover tap before the first emission finds no row and returns.
     */
    private var categorizedWallpapers: List<Pair<String, List<WallpaperModel.WallpaperModelItem>>> = listOf()
    private var wallpapers: List<WallpaperModel.WallpaperModelItem>? = null
    /**
     * Stays null until a Success with data arrives; until then the live cover opens
     * LiveWallpapersActivity without the extra.
     */
    private var liveWallpapers: List<LiveWallpapersModel.LiveWallpapersModelItem>? = null

    private fun initListeners() {
        binding.btnUpgrade.setOnClickListener {
            startActivity(Intent(requireContext(), PurchaseActivity::class.java))
        }
    }

    private fun initViews() {
        // onWallpaperClick gets the tapped row's list and the position within it; onSeeAllClick
        // gets the whole (name, list) row pair.
        adapter = HomeScreenAdapter(
            onWallpaperClick = { position, wallpapers ->
                val intent = Intent(requireContext(), WallpaperActivity::class.java)
                intent.putExtra("ITEMS", wallpapers.toTypedArray())
                intent.putExtra("SELECTED_POSITION", position)
                startActivity(intent)
            },
            onSeeAllClick = { item ->
                val intent = Intent(requireContext(), SeeAllActivity::class.java)
                intent.putExtra("ITEM", item.second.toTypedArray())
                intent.putExtra("NAME", item.first)
                startActivity(intent)
            },
        )
        binding.recyclerView.adapter = adapter

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again by the next onViewCreated.
        viewModel.resCategorizedWallpapers.observe(viewLifecycleOwner) {
            categorizedWallpapers = it
            adapter.setItems(categorizedWallpapers)
        }

        viewModel.resWallpapers.observe(viewLifecycleOwner) {
            wallpapers = it.data
        }

        // A result with null data keeps the previous categories; before the first non-null one,
        // the field stays uninitialized.
        viewModel.resCategories.observe(viewLifecycleOwner) { res ->
            res.data?.let {
                categories = it
            }
        }

        // A cover click gives a category ID. The ID maps to a category name, and that name maps to
        // its wallpaper row. This needs categories to have arrived and a row with that name to
        // exist; otherwise the tap does nothing.
        coverAdapter = CoverAdapter { categoryId, columns ->
            // An empty ID marks the live wallpapers cover
            if (categoryId == "") {
                val intent = Intent(requireContext(), LiveWallpapersActivity::class.java)
                liveWallpapers?.let { intent.putExtra("LIVE_WALLPAPERS", it.toTypedArray()) }
                startActivity(intent)
            } else {
                // The isInitialized check stops a tap before categories arrive from throwing; an
                // unknown ID or missing categories gives null.
                val categoryName = if (::categories.isInitialized) categories.firstOrNull { it.iDId == categoryId }?.sTName else null
                // A null name matches no row, so the handler returns. Example: ID "7" maps to name
                // "Nature", which finds the ("Nature", list) row and opens SeeAllActivity with it.
                val categoryWallpapers = categorizedWallpapers.firstOrNull { it.first == categoryName }?.second ?: return@CoverAdapter
                val intent = Intent(requireContext(), SeeAllActivity::class.java)
                intent.putExtra("ITEM", categoryWallpapers.toTypedArray())
                intent.putExtra("NAME", categoryName)
                intent.putExtra("COLUMNS", columns)
                startActivity(intent)
            }
        }
        binding.rvCovers.adapter = coverAdapter
    }

    private fun observeCovers() {
        viewModel.resCovers.observe(viewLifecycleOwner) {
            // Loading is ignored, Error shows its message, and a Success with null data leaves the
            // adapter unchanged.
            when(it) {
                is NetworkResult.Error -> { Toast.makeText(requireContext(),it.message, Toast.LENGTH_LONG).show() }
                is NetworkResult.Loading -> {}
                is NetworkResult.Success -> {
                    it.data?.let { covers ->
                        coverAdapter.setItems(covers)
                    }
                }
            }
        }
    }

    private fun observeLiveWallpapers() {
        viewModel.resLiveWallpapers.observe(viewLifecycleOwner) { result ->
            when(result) {
                is NetworkResult.Error -> { Toast.makeText( requireContext(), result.message, Toast.LENGTH_LONG ).show() }
                is NetworkResult.Loading -> { }
                is NetworkResult.Success -> result.data?.let { liveWallpapers = it }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeScreenBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a premium status changed while another activity was in front
        // shows on return.
        if (!UserPreferences.isPremium()) binding.btnUpgrade.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#418DFA"))
        else binding.btnUpgrade.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#F79100"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initListeners()
        initViews()
        // The field lives on the fragment instance, so when only the view is recreated and the
        // list is already cached, no new observer is added.
        if (liveWallpapers == null) observeLiveWallpapers()
        observeCovers()
    }
}
