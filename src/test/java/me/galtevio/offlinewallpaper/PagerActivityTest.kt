/*
 * Opens PagerActivity from the very intent that a grid tap starts, then checks its paging and its
 * like box. It also checks the buttons that set the wallpaper, save the picture under DCIM and
 * hand it to a chooser. Background work is awaited with Host.until, and animations and dialogs are
 * run out with Host.settle.
 */
package me.galtevio.offlinewallpaper

import android.app.WallpaperManager
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.Intent
import android.os.Environment
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.huanhailiuxin.coolviewpager.CoolViewPager
import com.squareup.picasso.Picasso
import me.galtevio.offlinewallpaper.server.SnjaAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PagerActivityTest {
    private val main = Host.start()
    private val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
    /**
     * The file that the save and set-as tests expect for the picture at grid position 1.
     */
    private val file = File(dcim, "Offline Wallpaper/me.galtevio.offlinewallpaper.wall2.jpg")

    /**
     * Taps the cell in the main activity and starts PagerActivity with the exact intent that tap
     * produced.
     */
    private fun open(position: Int): PagerActivity {
        Host.tap(main.get(), position)
        val intent = shadowOf(main.get()).nextStartedActivity
        return Robolectric.buildActivity(PagerActivity::class.java, intent).setup().get()
    }

    private fun PagerActivity.like() = findViewById<CheckBox>(R.id.button_like)

    @Test
    fun opensOnTheTappedPictureAndSwipesToTheOthers() {
        WallFavorite(main.get()).add(main.get().app.listwallpaper[2].let { it.thumb + "|" + it.image })
        val pager = open(1)
        main.get().app.ads = SnjaAds(main.get()) // as after a restart: the next ad may show at once
        val adsShown = main.get().getSharedPreferences("adstimer", 0).getLong("ads", 0)
        val vp = pager.findViewById<CoolViewPager>(R.id.vp)
        assertEquals(1, vp.currentItem)
        assertFalse(pager.like().isChecked)
        vp.setCurrentItem(2, true)
        // The smooth scroll advances only through computeScroll, which is called here after the
        // clock has moved past its end.
        Host.settle { repeat(2) { vp.computeScroll() } }
        assertEquals(2, vp.currentItem)
        assertTrue(pager.like().isChecked)
        // Paging between pictures must not stamp the ad timer, even though a fresh SnjaAds could
        // show an ad at once.
        assertEquals(adsShown, main.get().getSharedPreferences("adstimer", 0).getLong("ads", 0))
    }

    @Test
    fun likeBoxAddsAndRemovesTheFavorite() {
        val pager = open(1)
        val image = pager.getUrl()
        // Checking the box saves the current picture as a favourite, which the main screen's
        // Favorite entry then lists.
        pager.like().performClick()
        Host.nav(main.get(), 0)
        assertEquals(listOf(image), main.get().app.listwallpaper.map { it.image })
        val again = open(0)
        assertTrue(again.like().isChecked)
        again.like().performClick()
        main.pause().resume()
        assertTrue(main.get().list.isEmpty())
    }

    @Test
    fun setWallpaperShowsTheWaitThenTheResult() {
        val pager = open(1)
        pager.findViewById<TextView>(R.id.button2).performClick()
        val done = { ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)?.text }
        // Setting the wallpaper ends asynchronously, so the test polls until the result dialog's
        // text appears.
        Host.until { done() == "Wallpaper was successfully set" }
        val shown = ShadowDialog.getShownDialogs()
        // The dialog shown just before the result is the wait dialog, with a ProgressBar in its
        // custom area, and it is closed by now.
        val wait = shown[shown.size - 2] as AlertDialog
        assertTrue(wait.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) is ProgressBar)
        assertFalse(wait.isShowing)
        assertTrue(shadowOf(WallpaperManager.getInstance(pager)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_NEUTRAL).performClick()
        Host.settle {}
        // The neutral button sends the user to the home screen.
        assertTrue(shadowOf(pager).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun saveWritesThePictureUnderDcim() {
        file.delete()
        val pager = open(1)
        Picasso.get().invalidate(pager.getUrl()) // not cached: a GC may come before the load ends
        pager.findViewById<TextView>(R.id.button3).performClick()
        // Each pass collects garbage before running the looper, so the load is exposed to a GC
        // before it ends.
        Host.until { System.gc(); Host.settle {}; file.length() > 0 }
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.path))
        assertEquals("Saved to " + file.path, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun setAsHandsTheFileToTheChooser() {
        file.delete()
        // Moves the external storage root to DCIM's parent, so the DCIM file lies under that root.
        ShadowEnvironment.setExternalStorageDirectory(dcim.parentFile!!.toPath()) // as on a device
        val pager = open(1)
        pager.findViewById<TextView>(R.id.button4).performClick()
        Host.until { shadowOf(pager).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val attach = shadowOf(pager).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.action)
        assertEquals("image/*", attach.type)
        assertEquals("content", attach.data!!.scheme)
        assertTrue(file.length() > 0)
    }
}
