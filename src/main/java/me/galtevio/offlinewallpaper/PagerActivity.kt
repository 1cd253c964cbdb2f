/*
 * Shows the app's wallpaper list in a swipeable pager, starting at the app's stored index. It also
 * lets the user favourite, apply, save or share the wallpaper on screen. The current pager item is
 * the shared state: favourite keys, image URLs and file names are all read from it when they are
 * needed. Button taps fetch the full image through Picasso, and only then does action() route the
 * bitmap. It goes either to a background wallpaper task or to BitmapSaver, writing into a folder
 * named after the app under DCIM.
 */
package me.galtevio.offlinewallpaper

import android.app.WallpaperManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.huanhailiuxin.coolviewpager.CoolViewPager
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.io.File

import me.galtevio.offlinewallpaper.adapter.BitmapSaver
import me.galtevio.offlinewallpaper.adapter.VPagerAdapter

class PagerActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var app: SnjaApp;
    lateinit var wallFavorite : WallFavorite;
    // Picasso holds a Target only weakly: keep each one until this screen goes
    val targets = ArrayList<Target>();

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both are assigned before any listener or likeSet() call, since those read them.
        app = this.application as SnjaApp;
        wallFavorite = WallFavorite(this);

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pager);
        this.findViewById<CoolViewPager>(R.id.vp).adapter = VPagerAdapter(app.listwallpaper);
        // Passing false jumps straight to the chosen wallpaper with no scroll animation; the index
        // must lie inside the list.
        this.findViewById<CoolViewPager>(R.id.vp).setCurrentItem(app.indexwallpaper, false);

        this.findViewById<CoolViewPager>(R.id.vp).addOnPageChangeListener(object : CoolViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                // refresh the like box only once scrolling has settled (idle)
                if (state != CoolViewPager.SCROLL_STATE_IDLE) return;
                this@PagerActivity.likeSet();
            }
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }
            override fun onPageSelected(p0: Int) {
            }
        })

        this.findViewById<Button>(R.id.button2).setOnClickListener(this);
        this.findViewById<Button>(R.id.button3).setOnClickListener(this);
        this.findViewById<Button>(R.id.button4).setOnClickListener(this);

        this.findViewById<CheckBox>(R.id.button_like).setOnCheckedChangeListener( object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                val data: String = getData();
                // likeSet() only mirrors the stored state; act on the user's changes alone
                if (isChecked == wallFavorite.isFavorite(data)) return;
                if(isChecked){
                    wallFavorite.add(data);
                }else{
                    wallFavorite.remove(data);
                }
                // An ad is shown after each real favourite change, never after the mirroring done
                // by likeSet().
                app.ads.show();
            }
        })

        // Sets the box for the first page; the change listener then sees a match with the stored
        // state and returns.
        this.likeSet();

        app.ads.banner(findViewById<RelativeLayout>(R.id.banner));
    }

    fun likeSet(){
        val data: String = getData();
        val like = findViewById<CheckBox>(R.id.button_like);
        like.isChecked = wallFavorite.isFavorite(data);
    }

    /**
     * Builds the favourite key from the current item: thumb "t.jpg" and image "i.jpg" give
     * "t.jpg|i.jpg".
     */
    fun getData(): String {
        val wall = app.listwallpaper[findViewById<CoolViewPager>(R.id.vp).currentItem];
        return wall.thumb+"|"+wall.image;
    }

    fun getUrl(): String {
        return app.listwallpaper[findViewById<CoolViewPager>(R.id.vp).currentItem].image;
    }

    /**
     * Shared by all three buttons; the view id is carried into the Picasso callback so action()
     * can tell them apart once the bitmap arrives. The ad is shown at once, before the download
     * ends.
     */
    override fun onClick(view: View) {
        val wall = app.listwallpaper[findViewById<CoolViewPager>(R.id.vp).currentItem];

        Picasso.get()
        .load(wall.image)
        .into(object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                action(bitmap, view.id);
            }
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                Log.e("BITMAPSAVE", "failed save");
            }
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }.also { targets.add(it) });
        app.ads.show();
    }

    /**
     * button2 sets the wallpaper; button3 saves and button4 calls setAs, both using the same file.
     * Any other id only prepares the folder.
     */
    fun action(bitmap:Bitmap, id:Int){

        if(id == R.id.button2){
            SetWallpaper(bitmap,this);
        }else{
            var filename = this.getUrl();
            // A URL ending in ".../b.jpg" becomes "me.galtevio.offlinewallpaper.b.jpg"; with no
            // slash, lastIndexOf gives -1, so the whole URL is kept.
            filename = this.packageName+"."+filename.substring(filename.lastIndexOf("/")+1);
            val dir: File = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),  getString(R.string.app_name));
            // Creates the DCIM app folder the first time a file is written.
            if(!dir.exists()) dir.mkdirs();
            val file: File = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getString(R.string.app_name)+"/"+filename);
            if(id == R.id.button3)BitmapSaver(this, bitmap, file).save();
            if(id == R.id.button4)BitmapSaver(this, bitmap, file).setAs();
        }
    }

    /**
     * Starts itself from init, so constructing it is all a caller does.
     */
    class SetWallpaper(var b:Bitmap, var c:Context) : AsyncTask<Void?, Void?, Boolean>() {
        val alert: AlertDialog;
        init{
            alert = AlertDialog.Builder(c).setView(R.layout.dialog_view).create();
            // Called only after alert is assigned, because onPreExecute() shows that dialog.
            this.execute();
        }
        /**
         * Runs off the main thread; any exception from setBitmap turns into false for
         * onPostExecute().
         */
        override fun doInBackground(vararg p0: Void?): Boolean{
            return try {
                WallpaperManager.getInstance(c).setBitmap(b);
                true;
            } catch (e: Exception) {
                e.printStackTrace();
                false;
            }
        }

        override fun onPreExecute() {
            // A transparent window leaves only dialog_view visible, and making it non-cancelable
            // keeps it up until onPostExecute() dismisses it.
            this.alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            alert.setCancelable(false);
            alert.show();
            super.onPreExecute()
        }
        /**
         * Closes the progress dialog, then shows either a success message with a shortcut to the
         * home screen or a plain failure message.
         */
        override fun onPostExecute(result: Boolean) {
            alert.dismiss();
            val builder: AlertDialog.Builder = AlertDialog.Builder(c);

            if (result == true) {
                builder.setMessage("Wallpaper was successfully set");
                builder.setPositiveButton("OK", null) ;
                builder.setNeutralButton("View HomeScreen", object : DialogInterface.OnClickListener{
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_HOME)
                        // NEW_TASK lets c start the home screen even when c is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        c.startActivity(intent);
                    }
                });
                builder.show();
            } else {
                builder.setMessage("Failed");
                builder.show();
            }
        }
    }
}
