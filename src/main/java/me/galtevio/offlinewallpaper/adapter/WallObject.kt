/*
 * One wallpaper's image and thumb addresses, plus the position a tap reports.
 */
package me.galtevio.offlinewallpaper.adapter

class WallObject(val image: String, val thumb: String) {
    var index: Int? = null
}
