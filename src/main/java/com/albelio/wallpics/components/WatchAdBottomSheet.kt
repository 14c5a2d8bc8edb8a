/*
 * Shows a bottom sheet for reaching content by watching an ad, opening premium, restoring
 * purchases or opening legal pages. The host sets watchAdCallBack and openPremiumCallBack before
 * showing the sheet. Each action button runs its action and then dismisses the sheet. The watch-ad
 * button is enabled right away if RewardedAdManager already holds any of its three ad kinds, or
 * later when its loaded listener fires. The setTransparentBackground extension clears the sheet
 * container's background once the dialog appears.
 */
package com.albelio.wallpics.components

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.albelio.wallpics.databinding.BottomSheetAdBinding
import com.albelio.wallpics.ui.PurchaseActivity
import com.albelio.wallpics.utils.RewardedAdManager

class WatchAdBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetAdBinding
    /**
     * If the host leaves this null, tapping watch-ad only dismisses the sheet. The same holds for
     * openPremiumCallBack.
     */
    var watchAdCallBack: (() -> Unit)? = null
    var openPremiumCallBack: (() -> Unit)? = null

    companion object {
        const val TAG = "WatchAdBottomSheet"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = BottomSheetAdBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTransparentBackground()
        binding.btnWatchAd.setOnClickListener {
            watchAdCallBack?.invoke()
            dismiss()
        }
        binding.btnUnlockContent.setOnClickListener {
            openPremiumCallBack?.invoke()
            dismiss()
        }
        // enable the watch-ad button when any kind of ad is already loaded
        if (RewardedAdManager.rewardedAd != null || RewardedAdManager.rewardedInterstitialAd != null || RewardedAdManager.interstitialAd != null) {
            binding.btnWatchAd.isEnabled = true
            binding.btnWatchAd.alpha = 1f
        }
        // Handles an ad that finishes loading while the sheet is already open, enabling the button
        // at that moment.
        RewardedAdManager.setOnLoaded {
            binding.btnWatchAd.isEnabled = true
            binding.btnWatchAd.alpha = 1f
        }

        binding.btnPrivacy.setOnClickListener {
            openLink("https://app-legal.example/privacy-policy")
        }
        binding.btnEula.setOnClickListener {
            openLink("https://app-legal.example/terms-of-use")

        }
        binding.btnRestore.setOnClickListener {
            val intent = Intent(requireContext(), PurchaseActivity::class.java)
            intent.putExtra("RESTORE", true)
            startActivity(intent)
            dismiss()

        }
    }

    /**
     * Asks the package manager for any activity that handles ACTION_VIEW on this URI. If none is
     * found, a short toast is shown instead. In both cases the sheet is dismissed afterwards.
     */
    private fun openLink(link: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(link)
        }
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(
                requireContext(),
                "No browser is found to handle this link.",
                Toast.LENGTH_SHORT
            ).show()
        }
        dismiss()
    }
}

 /**
  * Only registers a show listener, so it must run before the dialog is shown. It does nothing
  * while dialog is null, and it replaces any OnShowListener set earlier.
  */
 fun BottomSheetDialogFragment.setTransparentBackground(){
    dialog?.apply {
        setOnShowListener {
            val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }
    }
}
