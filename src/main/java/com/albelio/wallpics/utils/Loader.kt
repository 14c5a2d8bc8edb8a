/*
 * A dialog fragment that shows the loader layout; back presses and outside taps cannot dismiss it,
 * so the caller must dismiss it.
 */
package com.albelio.wallpics.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.albelio.wallpics.R

/** A blocking progress dialog on R.layout.loader_dialog. */
class Loader : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        // A transparent window background leaves only the layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.loader_dialog, container, false)
    }
}
