/*
 * Reads and rewrites the favourites string on every call, so separate instances stay in step. add
 * skips an entry already present, remove drops its first match, and save filters out blank lines,
 * such as the one that an empty store's lines() yields.
 */
package me.galtevio.offlinewallpaper

import android.content.Context

// The favourites, one "thumb|image" entry a line, kept in the app's SharedPreferences.
class WallFavorite(context: Context) {
    private val prefs = context.getSharedPreferences("favorite", Context.MODE_PRIVATE)

    fun list(): String = prefs.getString("list", "")!!

    fun isFavorite(data: String) = list().lines().contains(data)

    fun add(data: String) {
        val lines = list().lines()
        if (data !in lines) save(lines + data)
    }

    fun remove(data: String) = save(list().lines() - data)

    private fun save(lines: List<String>) =
        prefs.edit().putString("list", lines.filter { it.isNotEmpty() }.joinToString("\n")).apply()
}
