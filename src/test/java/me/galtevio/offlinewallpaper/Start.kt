package me.galtevio.offlinewallpaper

import kotlinx.android.synthetic.main.activity_main.*
import me.galtevio.offlinewallpaper.adapter.WallObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Starts the app under Robolectric and prints the main screen (README: "Start"). Not a test.
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun main() {
        // The same start as the tests, so the grid is loaded before printing.
        val activity = Host.start().get()
        println("== " + activity.toolbar.title)
        for (wall in activity.list) println("  " + (wall as WallObject).thumb)
    }
}
