package com.cytenex.mynuclolibrary.ui.course_detail

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Hides a feed row's image progress bar once its picture has loaded or failed to load. */
class ProgressHidingRequestListener(
    private val viewHolder: SaasDiscussionFragment.FeedsAdapter.FeedViewHolder?
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        viewHolder?.progressBar?.visibility = View.GONE
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        viewHolder?.progressBar?.visibility = View.GONE
        return false
    }
}
