/*
 * Callback through which the grid reports the index of a tapped wallpaper.
 */
package me.galtevio.offlinewallpaper.adapter

interface WallClick {
    fun onWallClicked(pos: Int)
}
