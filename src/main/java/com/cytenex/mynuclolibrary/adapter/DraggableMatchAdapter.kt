/*
 * Feeds a drag-list view with pairs of a key string and a MatchOption, showing each option's
 * match_choice text in a row inflated from the given layout. The list is set through itemList at
 * construction and again through notifyDataSet. Each row's id comes from the key's hash, so ids
 * stay stable across reorders. Binding indents a row unless its option is being dragged or its
 * option_id appears in selectedList, which is read again on every bind.
 */
package com.cytenex.mynuclolibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.model.MatchOption
import resources.R
import com.woxthebox.draglistview.DragItemAdapter

class DraggableMatchAdapter(
    list: List<androidx.core.util.Pair<String, MatchOption>>,
    private val mLayoutId: Int,
    private val mGrabHandleId: Int,
    private val mDragOnLongPress: Boolean,
    private val selectedList: List<String>) :
    DragItemAdapter<androidx.core.util.Pair<String, MatchOption>, DraggableMatchAdapter.MatchViewHolder>() {



    init {
        // Stable ids are switched on before the list is set, and getUniqueItemId supplies them, so
        // two keys with the same hash would map to one id.
        setHasStableIds(true)
        itemList = list
    }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(mLayoutId, parent, false)
            return MatchViewHolder(view)
        }

        override fun onBindViewHolder(holder: MatchViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = mItemList[position]
            holder.mText.setText(item.second.match_choice)
            holder.itemView.tag = mItemList[position]
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            val scale: Float =
                holder.itemView.context.getResources().getDisplayMetrics().density
            // Items that are dragged or already selected are pulled to the left edge
            params.setMargins(
                ((if (!item.second.isDragged && (selectedList.isEmpty() || !selectedList.contains(item.second.option_id))) 16 else -4) * scale).toInt(),
                (-2 * scale).toInt(),
                (-4 * scale).toInt(),
                0
            )
            holder.itemLayout.layoutParams = params
        }

        override fun getUniqueItemId(position: Int): Long {
            val item = mItemList[position]
            return item.first.hashCode().toLong()
        }

    fun notifyDataSet(list: List<androidx.core.util.Pair<String, MatchOption>>){
        itemList = list
    }

        inner class MatchViewHolder(itemView: View) :
            DragItemAdapter.ViewHolder(itemView, mGrabHandleId, mDragOnLongPress) {
            var mText: TextView = itemView.findViewById<TextView>(R.id.text)
            var itemLayout: View = itemView.findViewById<View>(R.id.item_layout)

            override fun onItemClicked(view: View) {
            }

            override fun onItemLongClicked(view: View): Boolean {
                // Returning true marks the long click as handled.
                return true
            }
        }

    }
