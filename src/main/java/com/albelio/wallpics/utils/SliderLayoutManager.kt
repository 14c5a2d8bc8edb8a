/*
 * A horizontal LinearLayoutManager that, after every layout pass and horizontal scroll, fades each
 * child by how far its centre sits from the layout's centre. It also tracks the adapter position
 * whose child is nearest that centre. The callback fires only when that position changes. The
 * constructor's alpha is the largest fade applied.
 */
package com.albelio.wallpics.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class SliderLayoutManager(context: Context, private val alpha: Float) : LinearLayoutManager(context, HORIZONTAL,false) {
    /** Called when the item nearest the centre changes. */
    var callback: (() -> Unit)? = null
    /**
     * This starts as NO_POSITION, so the first layout that has any child always fires the
     * callback.
     */
    var centredPosition = RecyclerView.NO_POSITION
        private set

    private fun notifyCentredItem() {
        val centre = width / 2f
        // With no attached children, this returns and keeps the previous position.
        val child = (0 until childCount).mapNotNull { getChildAt(it) }
            .minByOrNull { abs((it.left + it.right) / 2f - centre) } ?: return
        val position = getPosition(child)
        if (position != centredPosition) {
            centredPosition = position
            callback?.invoke()
        }
    }

    // Fades children the further their center is from the center of the layout.
    private fun fadeChildren() {
        val halfWidth = width / 2.0f
        // A child whose centre is 0.75 of the width away or more gets the full fade.
        val distanceToChangeScale = 1.5f * halfWidth
        for (i in 0 until childCount) {
            val child: View? = getChildAt(i)
            val childMidpoint = (child!!.left + child.right) / 2f
            // With a width of 1000, halfWidth is 500 and the scale is 750. A child centred at 875
            // gives d = 0.5, so an alpha of 0.4 makes it 0.8 opaque, and it never drops below 0.6.
            val d = (abs(childMidpoint - halfWidth) / distanceToChangeScale).coerceAtMost(1f)
            child.alpha = 1 - alpha * d
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        fadeChildren()
        notifyCentredItem()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        if (orientation == HORIZONTAL) {
            fadeChildren()
            notifyCentredItem()
        }
        return scrolled
    }
}
