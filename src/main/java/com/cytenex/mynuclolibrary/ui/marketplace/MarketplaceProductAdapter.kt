/*
 * Feeds marketplace products to a RecyclerView using one of two row layouts, chosen for the whole
 * adapter by the type string. setItemList diffs the incoming list against the current one by id
 * and by equals, replaces the contents and dispatches only the changed positions. Each bind wraps
 * the product in a MarketplaceProductViewModel and hands it, with the MarketplaceView click
 * listener, to the data binding. It then fills in the free or paid label and the item count in
 * code.
 */
package com.cytenex.mynuclolibrary.ui.marketplace

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cytenex.mynuclolibrary.databinding.MarketplaceDashboardRowBinding
import com.cytenex.mynuclolibrary.databinding.MarketplaceProductRowBinding
import app.model.MarketplaceProduct
import app.resources.StringResources

class MarketplaceProductAdapter(private val type: String, private val marketplaceNavigator: MarketplaceView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is always the same list object, because setItemList changes it in place instead of
     * replacing it.
     */
    private var itemList: MutableList<MarketplaceProduct>? = ArrayList()
    private val typeDashboard = 1
    private val typeList = 2

    override fun getItemViewType(position: Int): Int {
        // Every row gets the same view type: "dashboard" picks the dashboard layout, and any other
        // value picks the list layout.
        return if (type == "dashboard") {
            typeDashboard
        } else {
            typeList
        }
    }


    override fun getItemCount(): Int {
        return itemList!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val element = itemList?.get(position)

        if (holder is DashboardViewHolder) {
            element?.let {
                val itemViewModel = MarketplaceProductViewModel(it)
                holder.bind(itemViewModel)
            }
        } else if(holder is ListViewHolder) {
            element?.let {
                val itemViewModel = MarketplaceProductViewModel(it)
                holder.bind(itemViewModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        if(viewType == typeDashboard) {
            val dashboardBinding = MarketplaceDashboardRowBinding.inflate(inflater, parent,false)
            return DashboardViewHolder(dashboardBinding,parent.context, marketplaceNavigator)
        } else if( viewType == typeList) {
            val listBinding = MarketplaceProductRowBinding.inflate(inflater, parent,false)
            return ListViewHolder(listBinding,parent.context, marketplaceNavigator)
        } else {
            throw IllegalArgumentException("Invalid viewType")
        }

    }

    fun setItemList(newItemList: List<MarketplaceProduct>) {
        // The callback keeps a reference to itemList itself, so the diff must be calculated here,
        // before the clear and addAll below change that list.
        val diffCallback = ItemDiffCallback(itemList, newItemList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        itemList?.clear()
        itemList?.addAll(newItemList)
        // Dispatching after the data has changed lets the adapter report only the inserted,
        // removed, moved or changed rows instead of redrawing them all.
        diffResult.dispatchUpdatesTo(this)
    }

    inner class ItemDiffCallback(
        private val oldList: List<MarketplaceProduct>?,
        private val newList: List<MarketplaceProduct>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList!!.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows count as the same item when their ids match; areContentsTheSame then uses the
            // product's equals to decide whether to rebind.
            return oldList?.get(oldItemPosition)?.id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList?.get(oldItemPosition) == newList[newItemPosition]
        }
    }

    class DashboardViewHolder(private val dashboardBinding: MarketplaceDashboardRowBinding, private val context: Context, private val marketplaceNavigator: MarketplaceView) : RecyclerView.ViewHolder(dashboardBinding.root) {

        fun bind(itemViewModel: MarketplaceProductViewModel) {

            dashboardBinding.itemViewModel = itemViewModel
            dashboardBinding.courseItemClickListener = marketplaceNavigator

            // Label rule: a null price, an empty string, "free" or "Free" show the free text, and
            // any other value, such as "9.99", shows the paid text.
            if(itemViewModel.marketplaceProduct.price == null) {
                dashboardBinding.tvCourseType.text = context.getString(StringResources.free)

            } else if(itemViewModel.marketplaceProduct.price!!.isNotEmpty() && itemViewModel.marketplaceProduct.price != "free" && itemViewModel.marketplaceProduct.price != "Free"){
                dashboardBinding.tvCourseType.text = context.getString(StringResources.paid)
            } else {
                dashboardBinding.tvCourseType.text = context.getString(StringResources.free)
            }

            // For an item_count of 5, this gives the items_colon string, a space, and then 5.
            val itemCount = context.getString(StringResources.items_colon) + " " + itemViewModel.marketplaceProduct.item_count
            dashboardBinding.tvItemCount.text = itemCount

            // Applies the new binding variables now, so a recycled row does not show the previous
            // product until the next frame.
            dashboardBinding.executePendingBindings()

        }
    }

    class ListViewHolder(private val listBinding: MarketplaceProductRowBinding, private val context: Context, private val marketplaceNavigator: MarketplaceView) : RecyclerView.ViewHolder(listBinding.root) {

        fun bind(itemViewModel: MarketplaceProductViewModel) {

            listBinding.itemViewModel = itemViewModel
            listBinding.courseItemClickListener = marketplaceNavigator

            // Uses the same price rule and item count text as DashboardViewHolder, applied to the
            // list row binding.
            if(itemViewModel.marketplaceProduct.price == null) {
                listBinding.tvCourseType.text = context.getString(StringResources.free)

            } else if(itemViewModel.marketplaceProduct.price!!.isNotEmpty() && itemViewModel.marketplaceProduct.price != "free" && itemViewModel.marketplaceProduct.price != "Free"){
                listBinding.tvCourseType.text = context.getString(StringResources.paid)
            } else {
                listBinding.tvCourseType.text = context.getString(StringResources.free)
            }

            val itemCount = context.getString(StringResources.items_colon) + " " + itemViewModel.marketplaceProduct.item_count
            listBinding.tvItemCount.text = itemCount

            listBinding.executePendingBindings()

        }
    }

}
