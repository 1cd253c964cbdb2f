package me.galtevio.offlinewallpaper

import android.content.Intent
import android.os.Looper
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The host's part that Robolectric leaves out: the manifest's Picasso provider, the launcher
// intent, and a main looper run until the background work (AsyncTask, Picasso) has come back.
object Host {
    fun start(): MainActivity {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val context = RuntimeEnvironment.getApplication()
        val launch: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        until { activity.list.isNotEmpty() }
        return activity
    }

    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
