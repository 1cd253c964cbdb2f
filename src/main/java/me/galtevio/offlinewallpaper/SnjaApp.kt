/*
 * Holds app-wide state: the ads helper, and the wallpaper list and position that a grid tap
 * records.
 */
package me.galtevio.offlinewallpaper

import android.app.Application
import me.galtevio.offlinewallpaper.adapter.WallObject
import me.galtevio.offlinewallpaper.server.SnjaAds

class SnjaApp : Application() {
    lateinit var ads: SnjaAds
    var indexwallpaper = 0
    var listwallpaper = ArrayList<WallObject>()
}
