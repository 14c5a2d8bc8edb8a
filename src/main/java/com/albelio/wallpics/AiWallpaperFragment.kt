/*
 * Lets the user type a prompt, pick one of a fixed set of art styles and ask MainViewModel to
 * generate an AI wallpaper. It then follows the result LiveData to show or hide progress, toast
 * errors or open WallpaperActivity. Users who aren't premium are sent to PurchaseActivity instead
 * of generating. onCreateView must assign the binding before onViewCreated wires listeners, the
 * style list and the observer, in that order.
 */
package com.albelio.wallpics

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.albelio.wallpics.components.AIStyleAdapter
import com.albelio.wallpics.databinding.FragmentAiWallpaperBinding
import com.albelio.wallpics.model.AIStyleModel
import com.albelio.wallpics.model.AIWallpaperRes
import com.albelio.wallpics.ui.PurchaseActivity
import com.albelio.wallpics.ui.WallpaperActivity
import com.albelio.wallpics.utils.NetworkResult
import com.albelio.wallpics.utils.UserPreferences
import com.albelio.wallpics.viewmodel.MainViewModel

class AiWallpaperFragment : Fragment() {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAiWallpaperBinding
    private lateinit var adapter: AIStyleAdapter

    /**
     * Lazy, so requireActivity() is not called until first use after attachment. The owner is this
     * fragment, so the ViewModel is scoped to it and not shared with the activity.
     */
    private val viewModel: MainViewModel by lazy {
        val factory = MainViewModel.createFactory(requireActivity().application)
        ViewModelProvider(this, factory)[MainViewModel::class.java]
    }

    /**
     * The default must match a name in styles ("Cartoon" does) so the starting choice is a real
     * style.
     */
    private var selectedStyle = "Cartoon"


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAiWallpaperBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initListeners()
        initViews()
        observeWallpaper()
    }

    private fun initListeners() {
        binding.btnCreate.setOnClickListener {
            // Premium status is read on each click, so a purchase made in PurchaseActivity takes
            // effect without recreating the fragment; a blank prompt is ignored silently.
            if (UserPreferences.isPremium()) {
                if (binding.edPrompt.text.toString().isNotBlank())
                    viewModel.createWallpaper(binding.edPrompt.text.toString(), selectedStyle)
            } else startActivity(Intent(requireContext(), PurchaseActivity::class.java))
        }
    }

    private fun initViews() {
        // The callback only records the chosen name; it is read on the next Create click.
        adapter = AIStyleAdapter { style ->
            selectedStyle = style

        }
        // Hands the adapter the same default held in selectedStyle before the items are set.
        adapter.selectedStyle = selectedStyle
        binding.recyclerView.adapter = adapter
        adapter.setItems(styles)
    }

    /**
     * Although declared after initViews, this property is initialised during construction, so it
     * is filled before onViewCreated uses it.
     */
    private val styles = listOf(
        AIStyleModel("Anime", R.drawable.style_anime),
        AIStyleModel("Baroque", R.drawable.style_baroque),
        AIStyleModel("Cartoon", R.drawable.style_cartoon),
        AIStyleModel("Comic Book", R.drawable.style_comic_book),
        AIStyleModel("Mosaic", R.drawable.style_mosaic),
        AIStyleModel("Van Gogh", R.drawable.style_van_gogh),
        AIStyleModel("Retro", R.drawable.style_retro),
        AIStyleModel("Painting", R.drawable.style_painting),
        AIStyleModel("Oil Painting", R.drawable.style_oil_painting),
        AIStyleModel("Video Game", R.drawable.style_video_game),
        AIStyleModel("Sketch", R.drawable.style_sketch),
        AIStyleModel("Fantasy", R.drawable.style_fantasy),
        AIStyleModel("Futuristic", R.drawable.style_futuristic)
    )


    private fun observeWallpaper() {
        // viewLifecycleOwner stops callbacks after onDestroyView and avoids stacking observers
        // when the view is recreated.
        viewModel.resAIWallpapers.observe(viewLifecycleOwner) {
            // Cleared on every emission; the Loading branch turns it back on.
            binding.progress.isVisible = false
            when (it) {
                is NetworkResult.Error -> {
                    binding.progress.visibility = View.GONE
                    Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show()
                }

                is NetworkResult.Loading -> {
                    binding.progress.visibility = View.VISIBLE
                }

                is NetworkResult.Success -> {
                    binding.progress.visibility = View.GONE
                    // Only the first returned image's URL is passed on; a null payload opens
                    // nothing.
                    it.data?.let { res: AIWallpaperRes ->
                        val intent = Intent(requireContext(), WallpaperActivity::class.java).apply {
                            putExtra("WALLPAPER_URL", res.data?.first()?.url)
                            putExtra("IS_PREMIUM", false)
                        }
                        startActivity(intent)
                    }
                }
            }
        }

    }


}
