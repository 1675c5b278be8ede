/*
 * Shows a list of file previews as rows that each get a numbered label and an icon chosen from the
 * file name's extension. Tapping a row opens ModulesActivity with the file's path, label, media
 * type and encId. listData is set once from the constructor and read by both getItemCount and
 * onBindViewHolder. The holder hides the remove icon and the label text, so the label mainly
 * travels on as the FileName extra.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.UserfilesPreview
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.util.AppLogger
import java.util.Locale
import org.apache.commons.io.FilenameUtils

class AttachmentAdapter(
    private val context: Context,
    list: List<UserfilesPreview>,
    private val encId: String?

) : RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder>() {

    /**
     * Only the constructor assigns this, so the non-null reads below hold as long as that stays
     * true.
     */
    private var listData: List<UserfilesPreview>? = list

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AttachmentViewHolder, pos: Int) {
        val modal = listData!![pos]
        // The label comes from the row position, not the real file name: position 0 gives the file
        // string plus " 1".
        val fileName: String = context.getString(StringResources.file) + " " + (pos + 1)
        holder.fileName!!.text = fileName
        // getName drops any directory part, so "docs/a/report.PDF" gives "report.PDF", and
        // setFileType reads the extension from that.
        var fileExt: String? = FilenameUtils.getName(modal.file_name)

        setFileType(holder.ivImageType, fileExt)

        holder.itemView.setOnClickListener { v ->
            val intent = Intent(context, ModulesActivity::class.java)
            val file_path = modal.file_path
            // The same path is sent under both FileUrl and video_url.
            intent.putExtra("FileUrl", file_path)


            intent.putExtra("video_url", file_path)
            intent.putExtra("FileName", fileName)
            // The match is case-sensitive, so "Video" or any other value falls through to the
            // Attachment branch.
            if (modal.media_type.equals("video")) {
                intent.putExtra("ModuleType", "Video")

                // The testpress extras are added only when both the details object and its inner
                // details are present.
                if (modal.testpress_details != null) {
                    if (modal.testpress_details?.details != null) {
                        intent.putExtra("Type", "testpress")
                        intent.putExtra("isFrom", context.getString(StringResources.meeting_recordings))
                        intent.putExtra("VideoId", modal.testpress_details?.details?.id)
                    }
                }
            } else if (modal.media_type.equals("audio")) {
                intent.putExtra("ModuleType", "Audio")

            } else {
                intent.putExtra("ModuleType", "Attachment")
            }

            intent.putExtra("enc_id", encId)
            intent.putExtra("CourseTitle",context.getString(StringResources.attachments))
            intent.putExtra("isFromCourseComponents", false)

            context.startActivity(intent)
            Log.d("Data is", "$fileName Attachment $encId Attachments")
        }
    }

    inner class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivImageType: ImageView = itemView.findViewById(ViewIds.iv_file_type)
        var fileName: TextView = itemView.findViewById(ViewIds.tv_file_name)
        var ivAttachmentRemove: ImageView = itemView.findViewById(ViewIds.iv_attachment_remove)
        var mainContainer: View = itemView.findViewById(ViewIds.main_container)

        init {
            ivAttachmentRemove.visibility = View.GONE
            fileName.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val convertView: View =
            inflater.inflate(LayoutIds.lap_attachement_row, parent, false)
        return AttachmentViewHolder(convertView)
    }

    override fun getItemCount(): Int {
        return listData!!.size // Items Size
    }

    private fun setFileType(ivImageType: ImageView, fileExt: String?) {
        val ext = fileExt?.trim { it <= ' ' }
        // A null, blank or dot-less name gets the generic image icon.
        if (fileExt != null && ext?.isNotEmpty() == true && ext.contains(".")) {
            val fileExten =
                ext.substring(ext.lastIndexOf("."))
            AppLogger.d("FileExt : $fileExten")
            // Lowercasing makes ".PDF" match ".pdf". Any unlisted extension falls to the image
            // icon.
            when (fileExten.lowercase(Locale.getDefault())) {
                ".3g2", ".3gp", ".f4b", ".f4v", ".mov", ".mp4", ".m4r", ".m4v", ".3gp2", ".3gpp", ".webm", ".3gpp2", ".f4a",
                ".m4b", ".mp4a", ".oga", ".ogg", ".ogv", ".ogx", ".wma", ".wmv" -> {
                    ivImageType.setImageResource(DrawableIds.ic_video)
                }
                ".mp3", ".wav", ".m4a" -> {
                    ivImageType.setImageResource(DrawableIds.ic_audio)
                }
                ".doc", ".docx" -> {
                    ivImageType.setImageResource(DrawableIds.ic_doc)
                }
                ".ppt", ".pptx" -> {
                    ivImageType.setImageResource(DrawableIds.ic_ppt)
                }
                ".pdf" -> {
                    ivImageType.setImageResource(DrawableIds.ic_pdf)
                }
                ".xls", ".xls", ".xlx", ".xlsx" -> {
                    ivImageType.setImageResource(DrawableIds.ic_xls)
                }
                else -> {
                    ivImageType.setImageResource(DrawableIds.ic_image)
                }
            }
        } else {
            ivImageType.setImageResource(DrawableIds.ic_image)
        }
    }

}
