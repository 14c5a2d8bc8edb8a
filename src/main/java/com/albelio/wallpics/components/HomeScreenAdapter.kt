/*
 * Outer adapter of (title, wallpapers) rows. setItems replaces all rows. Each bind sets the row's
 * title and its See all listener, and gives the row's inner RecyclerView a new RowAdapter over
 * that row's list. A wallpaper tap reports its index within the row together with the row's whole
 * list; See all passes the whole pair.
 */
package com.albelio.wallpics.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.albelio.wallpics.R
import com.albelio.wallpics.model.WallpaperModel.WallpaperModelItem
import com.albelio.wallpics.utils.Constants
import com.bumptech.glide.Glide

/** Home's rows: a title, See all, and a horizontal list of the row's wallpapers. */
class HomeScreenAdapter(
    private val onWallpaperClick: (Int, List<WallpaperModelItem>) -> Unit,
    private val onSeeAllClick: (Pair<String, List<WallpaperModelItem>>) -> Unit,
) : RecyclerView.Adapter<HomeScreenAdapter.RowHolder>() {
    private val rows = ArrayList<Pair<String, List<WallpaperModelItem>>>()

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.tvTitle)!!
        val seeAll: View = view.findViewById<View>(R.id.btnSeeAll)!!
        val list: RecyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)!!
    }

    fun setItems(items: List<Pair<String, List<WallpaperModelItem>>>) {
        rows.clear()
        rows.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_homescreen, parent, false))

    override fun getItemCount() = rows.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = rows[position]
        holder.title.text = row.first
        holder.seeAll.setOnClickListener { onSeeAllClick(row) }
        // A new RowAdapter is made on every bind, so a recycled row holder shows only the new
        // row's wallpapers.
        holder.list.adapter = RowAdapter(row.second) { index -> onWallpaperClick(index, row.second) }
    }

    private class RowAdapter(
        private val items: List<WallpaperModelItem>,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.Adapter<RowAdapter.ViewHolder>() {
        /**
         * Holder for a single wallpaper within a row: the image plus a premium crown.
         */
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById<ImageView>(R.id.ivWallpaper)!!
            val crown: ImageView = view.findViewById<ImageView>(R.id.ivCrown)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_wallpaper, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // The crown shows only when bLIsPremium is true; null or false hides it.
            holder.crown.isVisible = item.bLIsPremium == true
            Glide.with(holder.image).load(Constants.EndPoints.fileUrl(item.fLWallpaper)).into(holder.image)
            // The position is read at tap time, so it reflects the current list. It is
            // RecyclerView.NO_POSITION (-1) if the item was removed before layout.
            holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        }
    }
}
