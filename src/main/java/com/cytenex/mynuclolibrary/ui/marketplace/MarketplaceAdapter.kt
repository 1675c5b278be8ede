/*
 * Shows a list of Testimonial items in a RecyclerView, one data-bound row per item.
 * onCreateViewHolder inflates the row layout through DataBindingUtil, and onBindViewHolder wraps
 * the item at that position in a new TestimonialViewModel, which the holder assigns to the row's
 * binding.
 */
package com.cytenex.mynuclolibrary.ui.marketplace

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.model.Testimonial
import resources.R
import com.cytenex.mynuclolibrary.databinding.RowTestimonialMarketplaceBinding

class MarketplaceAdapter(
    private var arrayList: List<Testimonial>
) : RecyclerView.Adapter<MarketplaceAdapter.TestimonialViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestimonialViewHolder {
        // The result is cast to the row's generated binding class, so the cast throws if this
        // layout id produces a different binding. attachToRoot is false because RecyclerView
        // attaches the view itself.
        val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.LayoutIds.row_testimonial_marketplace,
            parent,
            false
        ) as RowTestimonialMarketplaceBinding
        return TestimonialViewHolder(viewDataBinding)
    }

    override fun onBindViewHolder(holder: TestimonialViewHolder, position: Int) {
        val model = arrayList[position]
        return holder.bind(TestimonialViewModel(model))
    }

    override fun getItemCount(): Int = arrayList.size

    class TestimonialViewHolder(private val testimonialViewBinding: RowTestimonialMarketplaceBinding) :
        RecyclerView.ViewHolder(testimonialViewBinding.root) {
        fun bind(viewModel: TestimonialViewModel) {
            testimonialViewBinding.itemViewModel = viewModel
            // Applies the new item to the views right away, so a recycled row never briefly shows
            // the previous item.
            testimonialViewBinding.executePendingBindings()
        }
    }

}
