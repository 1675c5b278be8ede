package com.cytenex.mynuclolibrary.ui.discussion

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import java.io.File

/**
 * Takes one photo with the device's camera app and returns it as a JPEG file in the cache, under
 * "INTENT_FILE", as its callers read it. Cancelling returns RESULT_CANCELED.
 */
class ImageCaptureActivity : AppCompatActivity() {

    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap == null) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            val file = File(cacheDir, "capture-${System.currentTimeMillis()}.jpg")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(Activity.RESULT_OK, Intent().putExtra("INTENT_FILE", file))
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) takePicture.launch(null)
    }
}
