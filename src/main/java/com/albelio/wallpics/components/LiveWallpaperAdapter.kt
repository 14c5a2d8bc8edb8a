/*
 * Grid adapter over a list fixed at construction; there is no setter. Each cell loads the
 * thumbnail through Glide, shows the crown only when bLIsPremium is true, and passes the item
 * itself to onClick when tapped.
 */
package com.albelio.wallpics.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.albelio.wallpics.R
import com.albelio.wallpics.model.LiveWallpapersModel.LiveWallpapersModelItem
import com.albelio.wallpics.utils.Constants
import com.bumptech.glide.Glide

/** A grid of live wallpapers' thumbnails, a crown on premium ones; a tap hands on the item. */
class LiveWallpaperAdapter(
    private val items: List<LiveWallpapersModelItem>,
    private val onClick: (LiveWallpapersModelItem) -> Unit
) : RecyclerView.Adapter<LiveWallpaperAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById<ImageView>(R.id.ivThumbnail)!!
        val crown: ImageView = view.findViewById<ImageView>(R.id.ivCrown)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_live_wallpaper, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.crown.isVisible = item.bLIsPremium == true
        Glide.with(holder.thumbnail).load(Constants.EndPoints.fileUrl(item.fLThumbnail)).into(holder.thumbnail)
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
