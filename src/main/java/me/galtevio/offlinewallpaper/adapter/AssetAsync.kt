/*
 * listener() stores the callback and then starts the task, so the callback is set before
 * onPostExecute reads it. Because this is an AsyncTask, each instance can run only once. Each
 * asset name, in sorted order, becomes a URL that serves as both image and thumb.
 */
package me.galtevio.offlinewallpaper.adapter

import android.content.Context
import android.os.AsyncTask

// Lists the wallpapers shipped in the assets' wallpapers folder, off the main thread.
class AssetAsync(context: Context) : AsyncTask<Void?, Void?, ArrayList<WallObject>>() {
    private val assets = context.assets
    private lateinit var listener: AssetAsyncListener

    interface AssetAsyncListener {
        fun onAssetAsyncResult(list: ArrayList<WallObject>)
    }

    fun listener(l: AssetAsyncListener) {
        listener = l
        execute()
    }

    override fun doInBackground(vararg p0: Void?): ArrayList<WallObject> {
        val list = ArrayList<WallObject>()
        for (name in assets.list(FOLDER)!!.sorted()) {
            val path = "file:///android_asset/$FOLDER/$name"
            list.add(WallObject(path, path))
        }
        return list
    }

    override fun onPostExecute(result: ArrayList<WallObject>) {
        listener.onAssetAsyncResult(result)
    }

    companion object {
        const val FOLDER = "wallpapers"
    }
}
