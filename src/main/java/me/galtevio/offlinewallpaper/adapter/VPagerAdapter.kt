/*
 * Feeds the picture pager: each page is a bare ImageView that Picasso fills from the entry's full
 * image. The view itself is returned as the page key, so isViewFromObject compares identity and
 * destroyItem removes that same view.
 */
package me.galtevio.offlinewallpaper.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Picasso

class VPagerAdapter(val list: ArrayList<WallObject>) : PagerAdapter() {
    override fun getCount() = list.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context)
        Picasso.get().load(list[position].image).into(image)
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
