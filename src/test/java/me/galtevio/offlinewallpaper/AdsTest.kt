/*
 * Checks the ad helper's fallbacks when no ad can load. A failed banner leaves its container
 * empty. A second interstitial request right after the first leaves the adstimer stamp unchanged.
 * The consent form, shown at start, does not come back once it has been answered.
 */
package me.galtevio.offlinewallpaper

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.RelativeLayout
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val main = Host.start().get()

    @Test
    fun bannerIsEmptiedWhenTheAdFailsToLoad() {
        assertEquals(0, main.banner.childCount)
        val banner = RelativeLayout(main)
        banner.addView(View(main))
        main.app.ads.banner(banner)
        assertEquals(0, banner.childCount)
    }

    @Test
    fun interstitialIsAskedForAtMostOncePerInterval() {
        val prefs = main.getSharedPreferences("adstimer", Context.MODE_PRIVATE)
        main.app.ads.show()
        val shown = prefs.getLong("ads", 0)
        assertTrue(System.currentTimeMillis() - shown in 0..5000)
        // The pause makes any restamp differ from the first stamp, so an overwrite would be
        // caught.
        Thread.sleep(20)
        main.app.ads.show()
        assertEquals(shown, prefs.getLong("ads", 0))
    }

    @Test
    fun consentFormIsShownAtStartUntilTheUserChooses() {
        val form = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(form.isShowing)
        assertTrue(shadowOf(form).message.contains(ConfigApp.PRIVACY_POLICY))
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Host.settle {}
        // A second launch shows no new dialog, so the latest dialog is still the first form.
        Host.start()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() === form)
    }
}
