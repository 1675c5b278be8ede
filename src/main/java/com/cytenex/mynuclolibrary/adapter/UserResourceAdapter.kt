/*
 * Lists course resources in rows that show a title and a type icon, and opens ModulesActivity when
 * a row is tapped. Each bind picks an icon and a module label from the resource type. It then
 * installs a click listener that packs the title, label and download flag into the intent extras,
 * adding the file or video URL according to the type. A null list yields zero rows.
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
import app.model.ResourceList as Resource
import resources.R
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity

class UserResourceAdapter(private val context: Context?, private val trainingMaterialVoList: List<Resource>?
) :
    RecyclerView.Adapter<UserResourceAdapter.TrainingMaterialViewHolder>() {
    override fun onBindViewHolder(holder: TrainingMaterialViewHolder, position: Int) {
        if (trainingMaterialVoList != null) {
            val resource = trainingMaterialVoList[position]
            var moduleType = ""
            holder.name.text = resource.title
            // The type "attachment" matches in any letter case, but "video_url" matches only
            // exactly; any other type clears the icon and leaves the label empty.
            if ("attachment".equals(resource.type, ignoreCase = true)) {
                holder.ivType.setImageResource(R.drawable.attachment_new)
                moduleType = "Attachment"
            } else if ("video_url".equals(resource.type)) {
                holder.ivType.setImageResource(R.drawable.video_new)
                moduleType = "Video"
            } else {
                holder.ivType.setImageDrawable(null)
            }
            holder.view.setOnClickListener {
                val intent = Intent(context, ModulesActivity::class.java)
                intent.putExtra("ModuleType", moduleType)
                intent.putExtra("FileName", resource.title)
                intent.putExtra("isFromCourseComponents", false)
                // Only the exact string "1" marks the attachment downloadable; any other value
                // gives false.
                if (resource.attachment_download.equals("1")) {
                    intent.putExtra("IsAttachmentDownloadable", true)
                } else {
                    intent.putExtra("IsAttachmentDownloadable", false)
                }

                if ("attachment".equals(resource.type, ignoreCase = true)) {
                    intent.putExtra("FileUrl", resource.file_url)
                    intent.putExtra("DownloadFileUrl", resource.filename)
                } else if ("video_url".equals(resource.type)) {
                    intent.putExtra("video_url", resource.file_url)
                }
                // The listener is replaced on each bind, so a recycled row opens the resource it
                // currently shows.
                context?.startActivity(intent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainingMaterialViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.row_training_material, parent, false)
        return TrainingMaterialViewHolder(view)
    }

    override fun getItemCount(): Int {
        return trainingMaterialVoList?.size ?: 0
    }

    inner class TrainingMaterialViewHolder(var view: View) : RecyclerView.ViewHolder(
        view
    ) {
        val name: TextView = view.findViewById(R.id.name)
        val type: TextView = view.findViewById(R.id.type)
        private val ivStatus: ImageView = view.findViewById(R.id.iv_status)
        val ivType: ImageView = view.findViewById(R.id.iv_type)

        init {
            // The type text and status icon are hidden once per holder, and binding never shows
            // them again.
            type.visibility = View.GONE
            ivStatus.visibility = View.GONE
        }

    }
}
