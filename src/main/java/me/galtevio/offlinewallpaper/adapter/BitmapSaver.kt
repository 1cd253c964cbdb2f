package me.galtevio.offlinewallpaper.adapter

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import java.io.File
import java.io.FileOutputStream

// Writes a bitmap as a picture file and makes it known to the media store.
class BitmapSaver(val context: Context, val bitmap: Bitmap, val file: File) {

    fun save() {
        write()
        Toast.makeText(context, "Saved to " + file.path, Toast.LENGTH_LONG).show()
    }

    fun setAs() {
        val intent = Intent(Intent.ACTION_ATTACH_DATA)
            .setDataAndType(write(), "image/*")
            .putExtra("mimeType", "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, "Set as"))
    }

    private fun write(): Uri? {
        val png = file.name.endsWith(".png", true)
        FileOutputStream(file).use {
            bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, it)
        }
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DATA, file.path)
        values.put(MediaStore.Images.Media.MIME_TYPE, if (png) "image/png" else "image/jpeg")
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }
}
