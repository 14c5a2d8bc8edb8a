@file:JvmName("WatchAdBottomSheetKt")

package com.albelio.wallpics.components

import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

 /**
  * Sets the background on show, because the design_bottom_sheet container only exists once the
  * dialog is displayed.
  */
 fun BottomSheetDialogFragment.setTransparentBackground(){
    // Does nothing when the fragment has no dialog, such as when it is shown embedded.
    dialog?.apply {
        setOnShowListener {
            val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }
    }
}
