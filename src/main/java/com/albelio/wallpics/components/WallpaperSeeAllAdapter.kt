/*
 * Grid adapter whose setItems replaces the list and redraws. Each cell loads its wallpaper through
 * Glide. A tap reports the cell's current adapter position, which is NO_POSITION (-1) if the item
 * was removed before layout.
 */
package com.albelio.wallpics.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.albelio.wallpics.R
import com.albelio.wallpics.model.WallpaperModel
import com.albelio.wallpics.utils.Constants
import com.bumptech.glide.Glide

/** A grid of wallpapers; a tap hands on its position. */
class WallpaperSeeAllAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<WallpaperSeeAllAdapter.ViewHolder>() {
    private val items = ArrayList<WallpaperModel.WallpaperModelItem>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.ivWallpaper)!!
    }

    fun setItems(list: List<WallpaperModel.WallpaperModelItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_see_all_wallpaper, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(holder.image).load(Constants.EndPoints.fileUrl(items[position].fLWallpaper)).into(holder.image)
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }
}
