/*
 * Shows a full-width dialog listing program certificates from certificateList in a two-column
 * grid. Each row shows the thumbnail, title, message and an earned or not-earned label. Tapping an
 * earned row opens CertificatesActivity with the certificate value as its id. The caller must set
 * certificateList before the grid binds, because the adapter reads the property directly each time
 * it binds or counts rows.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.cytenex.mynuclolibrary.data.network.ApiConfig
import com.cytenex.mynuclolibrary.databinding.ProgramCertificatePreviewDialogBinding
import com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates.CertificatesActivity
import app.model.CertificateData
import resources.R

class ProgramCertificatePreviewDialog : DialogFragment() {
    private lateinit var binding: ProgramCertificatePreviewDialogBinding

    /**
     * Assign before showing the dialog; nothing here tells the adapter to refresh when this list
     * is later replaced.
     */
    var certificateList: List<CertificateData> = ArrayList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before the window gets its content, which DialogFragment adds
        // after this method returns.
        dialog.window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProgramCertificatePreviewDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart because the window exists and holds its content by now; the result is
        // full width, height wrapping the grid, centred horizontally.
        dialog?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER_HORIZONTAL)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imgClose.setOnClickListener {
            dismiss()
        }
        binding.run {
            // Two fixed columns; an empty list gives an empty grid.
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
            recyclerView.adapter = CertificateAdapter()
        }
    }

    /**
     * Inner class so it can read certificateList and use the fragment's getString, requireContext
     * and startActivity.
     */
    inner class CertificateAdapter : RecyclerView.Adapter<CertificateAdapter.CertificateViewHolder>() {
        inner class CertificateViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
            val ivCertificate: ImageView = view.findViewById(R.id.ivCertificate)
            val tvCertificate: TextView = view.findViewById(R.id.tvCertificate)
            val tvCriteriaMessage: TextView = view.findViewById(R.id.tvCriteriaMessage)
            val tvCertificateType: TextView = view.findViewById(R.id.tvCertificateType)
        }

        override fun onBindViewHolder(holder: CertificateViewHolder, position: Int) {
            val certificate = certificateList[position]
            // Null and empty thumbnails both take the else branch.
            if (!certificate.thumbnail.isNullOrEmpty()) {
                // Each image request sends the Referer header from ApiConfig.
                val glideUrl = GlideUrl(
                    certificate.thumbnail,
                    LazyHeaders.Builder()
                        .addHeader("Referer", ApiConfig.refererHeader)
                        .build()
                )
                Glide.with(holder.ivCertificate.context)
                    .load(glideUrl)
                    .placeholder(
                        ContextCompat.getDrawable(
                            holder.ivCertificate.context,
                            R.drawable.ic_baseline_image_24
                        )
                    )
                    .into(holder.ivCertificate)
            } else {
                // Cancels any load still pending from this holder's earlier row, so a recycled row
                // does not later receive another certificate's image.
                Glide.with(holder.ivCertificate.context).clear(holder.ivCertificate)
                holder.ivCertificate.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.ivCertificate.context,
                        R.drawable.ic_baseline_image_24
                    )
                )
            }
            holder.tvCertificate.text = certificate.certificate_title
            holder.tvCriteriaMessage.text = certificate.message
            // A non-empty value counts as earned; for example, null or "" shows not_earned.
            var certificateValue = getString(R.string.earned)
            if (certificate.value.isNullOrEmpty())
                certificateValue = getString(R.string.not_earned)
            holder.tvCertificateType.text = certificateValue

            // The listener is set on every bind and captures this row's certificate, so a recycled
            // view never opens the previous certificate.
            holder.view.setOnClickListener {
                // Rows that are not earned ignore taps, because the value is also the id the next
                // screen needs.
                if (!certificate.value.isNullOrEmpty()) {
                    val intent = Intent(requireContext(), CertificatesActivity::class.java)
                    // If CertificatesActivity is already in the task, the activities above it are
                    // closed rather than a second copy being stacked.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("certificateId", certificate.value)
                    intent.putExtra("generate_url", false)
                    startActivity(intent)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificateViewHolder {
            // Uses the fragment's context; rows are inflated unattached so the RecyclerView can
            // attach them itself.
            val view = LayoutInflater.from(context).inflate(R.layout.program_certificate_preview_row, parent, false)
            return CertificateViewHolder(view)
        }

        override fun getItemCount(): Int {
            // Reads the current list, so the row count matches whatever certificateList holds at
            // that moment.
            return certificateList.size
        }
    }
}
