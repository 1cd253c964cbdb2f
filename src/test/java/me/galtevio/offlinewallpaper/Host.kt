package me.galtevio.offlinewallpaper

import android.content.Intent
import android.os.Looper
import androidx.appcompat.view.menu.MenuBuilder
import com.squareup.picasso.PicassoProvider
import kotlinx.android.synthetic.main.activity_main.*
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

// The host's part that Robolectric leaves out: the manifest's Picasso provider, the launcher
// intent, and a main looper run until the background work (AsyncTask, Picasso) has come back.
object Host {
    fun start(): ActivityController<MainActivity> {
        // Must come before the activity: Picasso.get() takes its context from this provider.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val context = RuntimeEnvironment.getApplication()
        // !! fails if the manifest declares no launcher activity.
        val launch: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        // The grid is filled by an AsyncTask, so setup() alone returns before it is ready.
        until { controller.get().list.isNotEmpty() }
        return controller
    }

    /**
     * position counts drawer menu items from 0.
     */
    fun nav(activity: MainActivity, position: Int) = (activity.nav_view.menu as MenuBuilder)
        .performItemAction(activity.nav_view.menu.getItem(position), 0)

    // A tap on a grid cell, once the grid has been laid out as on a screen.
    fun tap(activity: MainActivity, position: Int) {
        // measure(0, 0) leaves both sizes unspecified. The fixed 1000x2000 box then decides which
        // holders exist.
        activity.rec.measure(0, 0)
        activity.rec.layout(0, 0, 1000, 2000)
        // !! fails if that position was not laid out within the box.
        activity.rec.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    // Lets animations run out: the clock moves on, and `draw` does what drawing a frame would.
    fun settle(draw: () -> Unit) {
        // The first idle starts the animation and the second lets it finish after the frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        draw()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    fun until(done: () -> Boolean) {
        // Gives up after 10 s rather than hang when background work never returns.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep lets background threads move on between looper runs.
            Thread.sleep(5)
        }
    }
}
