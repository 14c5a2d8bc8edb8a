/*
 * Adapter that shows AIStyleModel items with their icon and name and tracks one selected style by
 * its name. setItems replaces the whole list and redraws it. A tap stores the name, redraws every
 * row so only the matching one gets the selected background, and then passes the name to onClick.
 */
package com.albelio.wallpics.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albelio.wallpics.R
import com.albelio.wallpics.model.AIStyleModel

/** The AI styles; the selected one shows bg_ai_gredient, a tap selects it and hands on its name. */
class AIStyleAdapter(private val onClick: (String) -> Unit) : RecyclerView.Adapter<AIStyleAdapter.ViewHolder>() {
    private val items = ArrayList<AIStyleModel>()
    /**
     * Null means nothing is selected. Two items with the same name would both show as selected.
     * Setting it from outside takes effect on the next bind.
     */
    var selectedStyle: String? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws on inflation if list_item_ai lacks either view.
         */
        val image: ImageView = view.findViewById<ImageView>(R.id.ivImage)!!
        val name: TextView = view.findViewById<TextView>(R.id.tvName)!!
    }

    fun setItems(styles: List<AIStyleModel>) {
        items.clear()
        items.addAll(styles)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_ai, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.image.setImageResource(item.icon)
        holder.name.text = item.name
        holder.itemView.setBackgroundResource(
            if (item.name == selectedStyle) R.drawable.bg_ai_gredient else R.drawable.bg_ai_unselected
        )
        holder.itemView.setOnClickListener {
            selectedStyle = item.name
            // Every row is redrawn, so the row selected before loses its selected background.
            notifyDataSetChanged()
            onClick(item.name)
        }
    }
}
