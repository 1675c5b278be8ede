/*
 * Lists training resources in a RecyclerView, giving each row the resource title and an icon
 * chosen by its type. Tapping a row starts ModulesActivity with extras that describe the resource:
 * its type label, title, whether it can be downloaded, and the URLs for that type. A null list
 * shows no rows.
 */
package com.cytenex.mynuclolibrary.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ResourceList
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity

class TrainingMaterialAdapter(
    private val context: Context?,
    private val addtionalMaterialVoList: List<ResourceList>?
) : RecyclerView.Adapter<TrainingMaterialAdapter.TrainingMaterialViewHolder>() {


    override fun onBindViewHolder(holder: TrainingMaterialViewHolder, position: Int) {
        addtionalMaterialVoList?.let {
            val item = it[position]
            holder.name.text = item.title

            var type = ""
            // "attachment" is matched ignoring case, but "video_url" must match exactly. Any other
            // type gets no icon and an empty ModuleType extra.
            if (item.type.equals("attachment", true)) {
                holder.ivType.setImageResource(R.drawable.attachment_new)
                type = "Attachment"
            } else if (item.type.equals("video_url")) {
                holder.ivType.setImageResource(R.drawable.video_new)
                type = "Video"
            } else {
                holder.ivType.setImageDrawable(null)
            }
            // The listener is set again on every bind, so it always captures the item for the
            // holder's current position.
            holder.view.setOnClickListener {
                val intent = Intent(context, ModulesActivity::class.java)
                intent.putExtra("ModuleType", type)
                intent.putExtra("FileName", item.title)
                intent.putExtra("isFromCourseComponents", false)
                // Only the exact string "1" marks the resource as downloadable. Any other value,
                // including null, sends false.
                if (item.attachment_download == "1") {
                    intent.putExtra("IsAttachmentDownloadable", true)
                } else {
                    intent.putExtra("IsAttachmentDownloadable", false)
                }
                // Attachments pass file_url as FileUrl and filename as DownloadFileUrl, while
                // videos pass file_url under the "video_url" key. Other types pass no URL.
                if (item.type.equals("attachment", true)) {
                    intent.putExtra("FileUrl", item.file_url)
                    intent.putExtra("DownloadFileUrl", item.filename)
                } else if (item.type.equals("video_url")) {
                    intent.putExtra("video_url", item.file_url)
                }
                context?.startActivity(intent)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TrainingMaterialViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.row_training_material, parent, false)
        return TrainingMaterialViewHolder(view)
    }

    override fun getItemCount() = addtionalMaterialVoList?.size ?: 0


    inner class TrainingMaterialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.name)
        val type: TextView = itemView.findViewById(R.id.type)
        private val ivStatus: ImageView = itemView.findViewById(R.id.iv_status)
        val ivType: ImageView = itemView.findViewById(R.id.iv_type)
        var view: View = itemView

        /**
         * Every row hides the type text and the status icon, so only the name and the type icon
         * are visible.
         */
        init {
            type.visibility = View.GONE
            ivStatus.visibility = View.GONE
        }
    }
}
