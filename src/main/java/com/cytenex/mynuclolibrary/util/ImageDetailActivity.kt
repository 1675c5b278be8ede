/*
 * Shows one remote image full-screen in a zoomable view. onCreate inflates the binding and reads
 * the URL from the "FileUrl" intent extra before calling initView, which reads imageUrl once to
 * build the request. Glide downloads the bitmap with a Referer header through submit(). The
 * listener hides the progress bar and then either passes the bitmap to the zoom view or shows a
 * toast. The close button and back navigation both end with the shared-element return transition.
 */
package com.cytenex.mynuclolibrary.util

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import app.resources.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.cytenex.mynuclolibrary.databinding.ImageDetailActivityBinding
import com.cytenex.mynuclolibrary.ui.base.BaseActivity

class ImageDetailActivity : BaseActivity() {
    private lateinit var binding: ImageDetailActivityBinding
    /**
     * Becomes null in onCreate when the intent has no "FileUrl" extra, so the empty default is
     * always replaced.
     */
    var imageUrl: String? = ""
    private var zoomImage: SubsamplingScaleImageView? = null
    private var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        imageUrl = intent.getStringExtra("FileUrl")
        initView()
    }

    private fun initView() {
        zoomImage = findViewById(R.ViewIds.imageView)
        progressBar = findViewById(R.ViewIds.progress_bar)
        // LazyHeaders attaches the Referer only to this request, and the value is resolved when
        // Glide builds the headers.
        val glideUrl = GlideUrl(imageUrl, LazyHeaders.Builder()
            .addHeader("Referer", CommonUtils.getRefererHeader())
            .build())
        Glide.with(this)
            .asBitmap()
            .load(glideUrl)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // runOnUiThread makes the view changes run on the main thread, whichever
                    // thread delivers the callback.
                    runOnUiThread {
                        progressBar?.visibility = View.GONE
                        Toast.makeText(this@ImageDetailActivity, resources.getString(R.StringResources.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                    // Returning false leaves the failure unhandled here, so Glide still reports it
                    // to the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Only this path makes the zoom view visible; on failure it keeps its layout
                    // visibility.
                    runOnUiThread {
                        progressBar?.visibility = View.GONE
                        zoomImage?.setImage(ImageSource.bitmap(resource))
                        zoomImage?.visibility = View.VISIBLE
                    }
                    // Returning false lets Glide also pass the bitmap to the submit() target.
                    return false
                }
            })
            .submit()
        binding.ivClose.setOnClickListener {
            onBackPressed()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        supportFinishAfterTransition()
    }
}
