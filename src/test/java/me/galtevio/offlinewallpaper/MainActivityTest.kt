/*
 * Exercises the main screen through Host: the start-up grid and permission request, the drawer's
 * entries, grid taps that store the chosen list and position in the application and open the
 * pager, the back key, and favourites parsing. Each test begins with a fresh launch whose asset
 * grid is already filled.
 */
package me.galtevio.offlinewallpaper

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import kotlinx.android.synthetic.main.activity_main.*
import me.galtevio.offlinewallpaper.adapter.WallObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val controller = Host.start()
    private val activity = controller.get()

    /**
     * Gives the grid's entries as image URLs; activity.list holds Any, hence the cast.
     */
    private fun walls() = activity.list.map { (it as WallObject).image }

    /**
     * Clicks a button on the newest dialog and runs the looper so the click takes effect.
     */
    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        Host.settle {}
    }

    @Test
    fun startShowsTheAssetWallpapersAndAsksForPermissions() {
        val assets = activity.assets.list("wallpapers")!!.map { "file:///android_asset/wallpapers/$it" }
        assertEquals(assets.sorted(), walls())
        assertEquals(3, activity.rec.adapter!!.itemCount)
        val asked = shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER), asked)
    }

    @Test
    fun drawerSwitchesBetweenFavoritesAndAssets() {
        Host.nav(activity, 0)
        assertEquals("Favorite", activity.title)
        assertTrue(activity.list.isEmpty())
        WallFavorite(activity).add("thumb|image")
        // Pausing and resuming makes the Favorite screen reread the store; the entry thumb|image
        // comes back with the image "image", the part after the bar.
        controller.pause().resume()
        assertEquals(listOf("image"), walls())
        Host.nav(activity, 1)
        // The asset list comes back asynchronously, so the test waits for all three entries.
        Host.until { activity.list.size == 3 }
        assertEquals(activity.getString(R.string.app_name), activity.title)
    }

    @Test
    fun drawerOpensStorePageAndPrivacyPolicy() {
        Host.nav(activity, 2)
        val rate = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("https://play.google.com/store/apps/details?id=me.galtevio.offlinewallpaper", rate.dataString)
        Host.nav(activity, 3)
        assertEquals(ConfigApp.PRIVACY_POLICY, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun tapOpensThePagerOnThatPicture() {
        Host.tap(activity, 2)
        assertEquals(PagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(2, activity.app.indexwallpaper)
        WallFavorite(activity).add("thumb|image")
        Host.nav(activity, 0)
        // On the Favorite grid the only entry taps as index 0, and the application's list becomes
        // the favourites.
        Host.tap(activity, 0)
        assertEquals(0, activity.app.indexwallpaper)
        assertEquals("image", activity.app.listwallpaper[0].image)
    }

    @Test
    fun backClosesTheDrawerElseAsksLikeThisApp() {
        activity.drawer_layout.openDrawer(GravityCompat.START, false)
        activity.onBackPressed()
        // The drawer closes by animation; calling computeScroll between clock steps lets it
        // finish.
        Host.settle { activity.drawer_layout.computeScroll() }
        assertFalse(activity.drawer_layout.isDrawerOpen(GravityCompat.START))
        activity.onBackPressed()
        // With the drawer closed, back asks a question instead: the positive answer opens a VIEW
        // intent and the negative one finishes the activity.
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        activity.onBackPressed()
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun favoritesKeepOneEntryEachAndComeBackAsTheSamePicture() {
        val favorites = WallFavorite(activity)
        val wall = activity.app.listwallpaper[1]
        val entry = wall.thumb + "|" + wall.image
        favorites.add(entry)
        // The second add of the same entry is dropped, so the grid shows two pictures.
        favorites.add(entry)
        favorites.add("t2|i2")
        activity.createGrid(favorites.list())
        assertEquals(listOf(wall.image, "i2"), walls())
        assertEquals("t2", (activity.list[1] as WallObject).thumb)
        favorites.remove(entry)
        // Only the other line is left, with no blank line behind it.
        assertEquals("t2|i2", favorites.list())
    }
}
