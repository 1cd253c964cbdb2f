/*
 * Runs the wallpaper gallery screen with a navigation drawer, a two-column grid and ad hooks.
 * Wallpapers reach the grid from onAssetAsyncResult or from createGrid, which parses the favorites
 * string. Both rebuild list, which backs the adapter, and app.listwallpaper, which holds
 * wallpapers only, keeping each WallObject.index equal to its position in the latter. addNative
 * then interleaves ads into list alone, and a tile click stores its position in the application
 * and opens PagerActivity.
 */
package me.galtevio.offlinewallpaper

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.material.navigation.NavigationView
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.activity_main.*
import me.galtevio.offlinewallpaper.adapter.AssetAsync
import me.galtevio.offlinewallpaper.adapter.WallAdapter
import me.galtevio.offlinewallpaper.adapter.WallClick
import me.galtevio.offlinewallpaper.adapter.WallObject
import me.galtevio.offlinewallpaper.server.SnjaAds

class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener, WallClick,AssetAsync.AssetAsyncListener {

    /**
     * Typed Any because it holds WallObject tiles and, after addNative, UnifiedNativeAd entries;
     * every change here is followed by a notify call.
     */
    var list = ArrayList<Any>()
    lateinit var adapter: WallAdapter
    /**
     * Item id of the checked group-100 entry: 0 until the user picks one, 1 for favorites, 2 for
     * the bundled set.
     */
    private var selectedNavId = 0
    lateinit var app:SnjaApp
    override fun onCreate(savedInstanceState: Bundle?) {
        // The ads helper is stored before anything else so every later banner, show or native call
        // in this activity finds it set.
        app = this.application as SnjaApp
        app.ads = SnjaAds(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)

        val toggle = ActionBarDrawerToggle(
                this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawer_layout!!.addDrawerListener(toggle)
        toggle.syncState()

        nav_view.setNavigationItemSelectedListener(this)
        rec.layoutManager = GridLayoutManager(this, 2)
        rec!!.hasFixedSize()
        // The adapter keeps this same list object, so later code mutates list in place instead of
        // replacing it.
        adapter = WallAdapter(list)
        adapter.onClick(this)
        rec!!.adapter = adapter
        navInit()
        app.ads.banner(banner)
        AssetAsync(this).listener(this)
        permissionPopup()
        GDPRInit()
    }

    override fun onResume() {
        super.onResume()
        // Reloads favorites on return so changes made while another screen was on top appear in
        // the grid.
        if (selectedNavId == 1) {
            createGrid(WallFavorite(this).list())
        }
    }

    fun navInit() {

        nav_view.itemIconTintList = null
        val menu = nav_view.menu
        menu.clear()

        // Ids 1 and 2 are reused in groups 100 and 200; onNavigationItemSelected tells them apart
        // by group id.
        menu.add(100, 1, 0, "Favorite").setIcon(R.drawable.ic_favorite)
        menu.add(100, 2, 0, getString(R.string.app_name)).setIcon(R.drawable.ic_wallpaper)
        menu.setGroupCheckable(100, true, true)

        val storeUrl = "https://play.google.com/store/apps/details?id=$packageName"
        menu.add(200, 1, 0, "Rate App").setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))).setIcon(R.drawable.ic_favorite_on)
        menu.add(200, 2, 0, "Privacy Policy").setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(ConfigApp.PRIVACY_POLICY))).setIcon(R.drawable.ic_insert_link)

    }

    override fun onWallClicked(pos: Int) {
        app.indexwallpaper = pos
        startActivity(Intent(this, PagerActivity::class.java))
        app.ads.show()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        drawer_layout.closeDrawer(Gravity.START)
        // Group 100 switches the grid content and shows an ad; group 200 only launches the intent
        // attached in navInit.
        if (item.groupId == 100) {
            title = item.title
            nav_view.setCheckedItem(item.itemId)
            selectedNavId = item.itemId
            if (item.itemId == 1) {
                createGrid(WallFavorite(this).list())
            }
            if (item.itemId == 2) {
                AssetAsync(this).listener(this)
            }
            app.ads.show()
            return true

        } else if (item.groupId == 200) {
            startActivity(item.intent)
        }
        return true
    }

    /**
     * Clears both lists first so indices restart at 0; no native ads are added on this path.
     */
    fun createGrid(string: String) {
        list.clear()
        app.listwallpaper.clear()
        adapter.notifyDataSetChanged()
        var name: String?
        var path: String?


        // entries are "a|name|path", "name|path" or a bare path
        val pattern = Pattern.compile("(.*)\\|(.*)\\|(.*)|(.*)\\|(.*)|(.*)")
        // Because . does not match a line break, each find() returns one line, plus empty matches
        // that are dropped below.
        val matcher = pattern.matcher(string)

        var wo: WallObject
        while (matcher.find()) {
            name = ""
            path = ""
            // Only one alternative takes part in a match, so the other groups are null. Example:
            // 'x|Sky|sky.jpg' sets groups 2 and 3 (name Sky, path sky.jpg), 'Sky|sky.jpg' sets 4
            // and 5, and 'sky.jpg' sets 6, used as both name and path.
            if (!(matcher.group(6) == null || matcher.group(6).length == 0)) {
                path = matcher.group(6)
                name = matcher.group(6)
            } else if (!(matcher.group(5) == null || matcher.group(5).length == 0)) {
                path = matcher.group(5)
                name = matcher.group(4)
            } else if (!(matcher.group(3) == null || matcher.group(3).length == 0)) {
                path = matcher.group(3)
                name = matcher.group(2)
            }

            // Skips entries with no path, including the empty matches find() returns at line ends.
            if (path == null || name == null || !(path.isNotEmpty()))
                continue
            wo = WallObject(path, name)
            // Taking the size before adding makes index equal to the new item's position in both
            // lists, since list was just cleared and holds no ads.
            wo.index = app.listwallpaper.size
            list.add(wo)
            app.listwallpaper.add(wo)
            adapter.notifyItemInserted(wo.index!!)
            rec!!.scrollToPosition(0)
        }
    }

    /**
     * Back closes an open drawer first; otherwise the activity finishes only through the dialog's
     * No button.
     */
    override fun onBackPressed() {
        if (drawer_layout!!.isDrawerOpen(GravityCompat.START)) {
            drawer_layout!!.closeDrawer(GravityCompat.START)
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Like This App?")
            builder.setPositiveButton("Yes") { _, _ ->
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                    )
                )
            }
            builder.setNegativeButton("No") { _, _ -> finish() }
            builder.show()
            app.ads.show()
        }
    }

    /**
     * From API 23 on, if write access is missing, write storage and set wallpaper are requested
     * together with request code 1.
     */
    private fun permissionPopup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER), 1
                )
            }
        }
    }

    override fun onAssetAsyncResult(list: ArrayList<WallObject>) {
        this.list.clear()
        app.listwallpaper.clear()
        adapter.notifyDataSetChanged()
        for(a in list){
            a.index = app.listwallpaper.size
            this.list.add(a)
            app.listwallpaper.add(a)
            adapter.notifyItemInserted(a.index!!)
        }
        addNative()
    }

    /**
     * Inserts ads into list only; app.listwallpaper and each WallObject.index stay unchanged, so
     * afterwards adapter positions and wallpaper indices differ.
     */
    fun addNative(){
        app.ads.admob_native(ConfigApp.NATIVE_SIZE,object: SnjaAds.NativeAdListener{
            override fun onNativeAds(list: ArrayList<UnifiedNativeAd>) {
                // spread the ads evenly over the wallpaper list
                val x = (this@MainActivity.list.size + list.size) / list.size

                // With 20 wallpapers and 5 ads, x = (20 + 5) / 5 = 5, so ads go to positions 0, 5,
                // 10, 15 and 20. Each insert shifts later items, leaving four wallpapers between
                // ads.
                var a = 0
                for(b in list) {
                    this@MainActivity.list.add(a, b)
                    this@MainActivity.adapter.notifyItemInserted(a)
                    a += x
                }
            }

        })
    }

    /**
     * Refreshes the stored consent status for ADMOB_PUB, only logging the outcome, then builds and
     * loads a consent form.
     */
    fun GDPRInit() {
        val consentInformation = ConsentInformation.getInstance(this)
        val publisherId = arrayOf(ConfigApp.ADMOB_PUB)
        Log.d("GDPR::PUB::", publisherId[0])
        consentInformation.requestConsentInfoUpdate(publisherId, object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                Log.d("GDPR", consentStatus.toString())
                // User's consent status successfully updated.
            }

            override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                Log.d("GDPR", errorDescription)
                // User's consent status failed to update.
            }
        })
        var privacyUrl: URL? = null
        try {
            privacyUrl = URL(ConfigApp.PRIVACY_POLICY)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }


        // Declared lateinit so the listener below can call show() on the form it is being built
        // into.
        lateinit var form: ConsentForm
        form = ConsentForm.Builder(this, privacyUrl)
            .withListener(object : ConsentFormListener() {
                // Runs once form.load() completes, so show() is only reached on a loaded form.
                override fun onConsentFormLoaded() {
                    // ask only where consent is needed and while no choice is stored
                    if (consentInformation.isRequestLocationInEeaOrUnknown && consentInformation.consentStatus == ConsentStatus.UNKNOWN) form.show()
                }



                override fun onConsentFormError(errorDescription: String) {
                    Log.d("GDPR", errorDescription)
                }
            })
            .withPersonalizedAdsOption()
            .withNonPersonalizedAdsOption()
            .withAdFreeOption()
            .build()

        form.load()

    }
}
