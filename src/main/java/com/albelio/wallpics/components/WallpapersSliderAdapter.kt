/*
 * Pager adapter over a fixed array of wallpapers. Glide loads each image, and onShown reports
 * whenever the visible image of a holder changes. A holder can blur its loaded image: the drawable
 * becomes a bitmap on the calling thread, is blurred on one shared background thread, and is
 * posted back to the main thread. A per-holder counter makes sure only the newest request is
 * applied. Taps and long presses go to callbacks set by the owner; while one is unset, the gesture
 * does nothing, and a long press is still consumed.
 */
package com.albelio.wallpics.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import com.albelio.wallpics.databinding.ListItemWallpaperSliderBinding
import com.albelio.wallpics.model.WallpaperModel.WallpaperModelItem
import com.albelio.wallpics.utils.Constants
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import java.util.concurrent.Executors

/**
 * The viewer's full-screen wallpapers. A tap on a wallpaper asks to set it (through an ad, or the
 * paywall), a long press saves it.
 */
class WallpapersSliderAdapter(
    private val wallpapers: Array<WallpaperModelItem>,
    private val context: Context
) : RecyclerView.Adapter<WallpapersSliderAdapter.ItemViewHolder>() {

    var onSaveClick: (() -> Unit)? = null
    var onWatchAdClick: (() -> Unit)? = null
    /** Called when what a holder shows changes: its image arrives, or a blur is drawn or cleared. */
    var onShown: ((ItemViewHolder) -> Unit)? = null

    inner class ItemViewHolder(val binding: ListItemWallpaperSliderBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Counts setBlur calls on this holder. For example, blur 10 and then blur 20 in quick
         * succession: the first result arrives when blurJob is 2 and is dropped. A clear also
         * raises the count, so a pending blur cannot reappear after it.
         */
        private var blurJob = 0

        /** The view that shows the wallpaper as the user sees it: the blur once drawn, else the plain image. */
        val shown: ImageView
            get() = binding.wallpaperBlur.takeIf { it.visibility == View.VISIBLE && it.drawable != null }
                ?: binding.wallpaperImage

        /** Blurs the shown image by [value] into wallpaperBlur off the main thread; 0 clears it. */
        fun setBlur(value: Int, onStart: () -> Unit) {
            val job = ++blurJob
            val source = binding.wallpaperImage.drawable
            // A value of 0 or less, or an image that has not loaded yet, clears the blur instead
            // of starting one.
            if (value <= 0 || source == null) {
                binding.wallpaperBlur.setImageDrawable(null)
                binding.wallpaperBlur.visibility = View.GONE
                binding.ldProgress.hide()
                onShown?.invoke(this)
                return
            }
            // onStart runs only when a blur really starts, never on a clear.
            onStart()
            // The bitmap is taken on the calling thread, so the worker never touches the view.
            val bitmap = source.toBitmap()
            blurExecutor.execute {
                val blurred = blur(bitmap, value)
                mainHandler.post {
                    // A result for a request that has since been replaced is dropped.
                    if (job != blurJob) return@post
                    binding.wallpaperBlur.setImageBitmap(blurred)
                    binding.ldProgress.hide()
                    onShown?.invoke(this)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(ListItemWallpaperSliderBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = wallpapers.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = wallpapers[position]
        holder.setBlur(0) {} // a recycled holder drops the blur of the wallpaper it showed before
        Glide.with(holder.binding.wallpaperImage).load(Constants.EndPoints.fileUrl(item.fLWallpaper))
            .into(object : DrawableImageViewTarget(holder.binding.wallpaperImage) {
                override fun setResource(resource: Drawable?) {
                    super.setResource(resource)
                    // onShown fires after Glide sets the drawable, so listeners see the new image.
                    onShown?.invoke(holder)
                }
            })
        holder.binding.root.setOnClickListener { onWatchAdClick?.invoke() }
        holder.binding.root.setOnLongClickListener {
            onSaveClick?.invoke()
            true
        }
    }

    companion object {
        /**
         * The executor lives in the companion, so one worker thread serves every adapter instance
         * and blurs run one at a time in order.
         */
        private val blurExecutor = Executors.newSingleThreadExecutor()
        /**
         * Posts blur results back to the main thread, which is where views may be changed.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /** A box blur of [radius] pixels, run three times (close to a Gaussian). */
        fun blur(source: Bitmap, radius: Int): Bitmap {
            val width = source.width
            val height = source.height
            val pixels = IntArray(width * height)
            // getPixels fills ARGB ints row by row, with index y * width + x.
            source.getPixels(pixels, 0, width, 0, 0, width, height)
            val buffer = IntArray(pixels.size)
            repeat(3) {
                boxPass(pixels, buffer, width, height, radius, true)
                boxPass(buffer, pixels, width, height, radius, false)
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        }

        private fun boxPass(src: IntArray, dst: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
            // The line count and length swap with direction. Horizontal reads index line * width +
            // k, which is row line, column k; vertical reads k * width + line.
            val lines = if (horizontal) height else width
            val length = if (horizontal) width else height
            for (line in 0 until lines) {
                for (i in 0 until length) {
                    var a = 0; var r = 0; var g = 0; var b = 0
                    // The window is clamped at the edges and n counts only pixels inside it. With
                    // radius 2, i = 0 averages pixels 0..2 (n = 3), while a middle pixel averages
                    // 5.
                    val from = maxOf(0, i - radius)
                    val to = minOf(length - 1, i + radius)
                    for (k in from..to) {
                        val p = src[if (horizontal) line * width + k else k * width + line]
                        // ushr keeps alpha from sign-extending. Each channel is summed separately.
                        a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
                    }
                    // Integer division truncates, so a channel sum of 10 over n = 3 gives 3.
                    val n = to - from + 1
                    dst[if (horizontal) line * width + i else i * width + line] =
                        ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
                }
            }
        }
    }
}
