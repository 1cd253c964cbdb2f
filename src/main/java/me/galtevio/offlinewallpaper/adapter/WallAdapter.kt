/*
 * Fills the grid: each cell, whose layout root must be an ImageView, shows the entry's thumb
 * through Picasso. A tap passes the entry's own index, not the adapter position, to the listener
 * set with onClick.
 */
package me.galtevio.offlinewallpaper.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import me.galtevio.offlinewallpaper.R

class WallAdapter(val list: ArrayList<Any>) : RecyclerView.Adapter<WallAdapter.Holder>() {
    private var click: WallClick? = null

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun onClick(click: WallClick) {
        this.click = click
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_wall, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Every element must be a WallObject, and its index must be set before a tap, or the !!
        // throws.
        val wall = list[position] as WallObject
        Picasso.get().load(wall.thumb).into(holder.image)
        holder.image.setOnClickListener { click?.onWallClicked(wall.index!!) }
    }
}
