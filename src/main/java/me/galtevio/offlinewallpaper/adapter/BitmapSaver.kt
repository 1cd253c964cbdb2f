/*
 * save and setAs each begin with write, which stores the bitmap as a quality-100 JPEG and has the
 * media scanner index it. save then shows the path in a toast, and setAs passes a content URI for
 * the file to a chooser of ACTION_ATTACH_DATA handlers.
 */
package me.galtevio.offlinewallpaper.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

// Writes a bitmap as a JPEG file and makes it known to the media store.
class BitmapSaver(val context: Context, val bitmap: Bitmap, val file: File) {

    fun save() {
        write()
        Toast.makeText(context, "Saved to " + file.path, Toast.LENGTH_LONG).show()
    }

    fun setAs() {
        write()
        // Throws IllegalArgumentException unless a FileProvider with this authority is declared
        // and its paths cover the file.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_ATTACH_DATA)
            .setDataAndType(uri, "image/*")
            .putExtra("mimeType", "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, "Set as"))
    }

    private fun write() {
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        MediaScannerConnection.scanFile(context, arrayOf(file.path), arrayOf("image/jpeg"), null)
    }
}
