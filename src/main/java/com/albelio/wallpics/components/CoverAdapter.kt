/*
 * Adapter for the cover list: setItems copies every item of a CoverModel and redraws. Each row
 * shows the cover's name and an image that Glide loads from the URL that
 * Constants.EndPoints.fileUrl builds. A tap calls onClick with the category id and a column count.
 */
package com.albelio.wallpics.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albelio.wallpics.R
import com.albelio.wallpics.model.CoverModel
import com.albelio.wallpics.utils.Constants
import com.bumptech.glide.Glide

/** Home's row of covers; a tap hands on the cover's category id (empty for the live cover) and its column count. */
class CoverAdapter(private val onClick: (String, Int) -> Unit) : RecyclerView.Adapter<CoverAdapter.ViewHolder>() {
    private val items = ArrayList<CoverModel.CoverModelItem>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.ivCover)!!
        val name: TextView = view.findViewById<TextView>(R.id.tvName)!!
    }

    fun setItems(covers: CoverModel) {
        items.clear()
        items.addAll(covers)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_cover, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.sTCoverName
        Glide.with(holder.image).load(Constants.EndPoints.fileUrl(item.fLCoverImage)).into(holder.image)
        holder.itemView.setOnClickListener {
            // For example, sTNumberOfColumns "3" gives 3, while null or a non-number gives 2. A
            // null category is passed as "".
            onClick(item.pOCategoryCategories.orEmpty(), item.sTNumberOfColumns?.toIntOrNull() ?: 2)
        }
    }
}
