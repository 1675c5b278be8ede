/*
 * Shows a list of Banner items as swipeable pages. For each position, instantiateItem inflates a
 * row, fills in the title and link text, loads the image with a Referer header and makes the page
 * open its redirect link when tapped. The inflated view is itself returned as the page key:
 * isViewFromObject compares it by identity, and destroyItem removes it from the container.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.cytenex.mynuclolibrary.data.network.ApiConfig

import androidx.core.content.ContextCompat

import app.model.Banner
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ViewIds

class BannerPagerAdapter(
    private val mContext: Context, private val mImageList: List<Banner>
) : PagerAdapter() {

    override fun isViewFromObject(
        view: View, obj: Any
    ): Boolean {
        // This identity check works because instantiateItem returns the same view it added to the
        // container as the key.
        return view === obj
    }

    override fun getCount(): Int {
        return mImageList.size
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(mContext)
        val modelObject = mImageList[position]
        val view: ViewGroup = inflater.inflate(
            LayoutIds.dashboard_view_pager_row, collection, false
        ) as ViewGroup


        view.findViewById<TextView>(ViewIds.tvBannerText)
            .text = modelObject.title

        view.findViewById<TextView>(ViewIds.tvBannerLink)
            .text = modelObject.redirect_link

        // A null or empty image skips loading and leaves the image view as the layout inflated it.
        if (!modelObject.image.isNullOrEmpty()) {
            // Encode spaces so the stored image URL is valid
            modelObject.image = modelObject.image?.replace(" ", "%20")
            Glide.with(view.findViewById<ImageView>(ViewIds.ivBanner).context)
                .load(
                    GlideUrl(
                        modelObject.image,
                        LazyHeaders.Builder().addHeader("Referer", ApiConfig.refererHeader)
                            .build()
                    )
                )
                .placeholder(
                    ContextCompat.getDrawable(
                        view.findViewById<ImageView>(ViewIds.ivBanner).context,
                        DrawableIds.ic_baseline_image_24
                    )
                ).into(view.findViewById<ImageView>(ViewIds.ivBanner))
        }

        // The page is added to the container before it is returned as the key, since the pager
        // expects the view to be attached already.
        collection.addView(view)

        view.setOnClickListener {
            // A page whose link is null or empty ignores the tap.
            if (!(modelObject.redirect_link.isNullOrEmpty()) && modelObject.redirect_link!!.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(modelObject.redirect_link))
                // NEW_TASK lets the view intent start even when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(intent)
            }
        }

        return view

    }

    override fun destroyItem(
        collection: ViewGroup, position: Int, view: Any
    ) {
        collection.removeView(view as View)
    }
}
