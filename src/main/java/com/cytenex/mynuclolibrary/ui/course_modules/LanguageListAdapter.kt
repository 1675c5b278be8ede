/*
 * Fills the rows of a language-choice popup from a list of video languages. Each row shows a flag
 * image for one of fifteen known codes, or the raw code and name as text otherwise. Tapping a row
 * passes the chosen language to the switch listener, then dismisses the popup. The video detail
 * goes along only when the language needs testpress. Otherwise the language's video URL is written
 * into the bundle shared with the caller. The popup is styled once, when the adapter is built, and
 * the bundle is changed in place, so the caller sees the new URL.
 */
package com.cytenex.mynuclolibrary.ui.course_modules

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.cytenex.mynuclolibrary.util.AppLogger

import app.model.VideoDetail
import app.model.VideoLanguage

import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ViewIds

/**
 * Every collaborator except the list is nullable. A null popup, bundle or listener turns the
 * matching step of the click handler into a no-op through safe calls.
 */
class LanguageListAdapter(
    private val languageList: List<VideoLanguage>,
    private val bundle: Bundle?,
    private val popupWindow: PopupWindow?,
    private val videoDetail: VideoDetail?,
    private val videoLanguageSwitchCallback: LanguageSwitchListener?
) : RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder>() {

    /**
     * Looks up the three row views once per holder, so binding a recycled row does not search its
     * layout again.
     */
    class LanguageViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        val ivImage: ImageView = view.findViewById<ImageView>(ViewIds.ivImage)
        val tvLanguageCode: AppCompatTextView = view.findViewById<AppCompatTextView>(ViewIds.tvLanguageCode)
        val tvLanguageName: AppCompatTextView = view.findViewById<AppCompatTextView>(ViewIds.tvLanguageName)
    }

    /**
     * Runs once per adapter. The transparent background lets the row layout's own look show. With
     * outside touches disabled, a tap outside the popup does not close it, so a row tap is the
     * shown way to dismiss it.
     */
    init {
        popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow?.isOutsideTouchable = false
    }

    /**
     * Every branch sets the visibility of all three views because holders are recycled. For
     * example, a row that showed text for an unknown code and is then rebound to "hi" must hide
     * both text views again. Known codes only hide the old text, they do not clear it.
     */
    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languageList[position]
        // Matching is exact and case-sensitive, so a code such as "EN" or "en-US" falls through to
        // the text branch.
        when (language.lang_code) {
            "en" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.GONE
                holder.tvLanguageName.visibility = View.GONE
                holder.ivImage.setImageResource(DrawableIds.english)
            }
            "hi" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.GONE
                holder.tvLanguageName.visibility = View.GONE
                holder.ivImage.setImageResource(DrawableIds.hindi)
            }
            "te" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.GONE
                holder.tvLanguageName.visibility = View.GONE
                holder.ivImage.setImageResource(DrawableIds.telugu)
            }
            "ml" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.GONE
                holder.tvLanguageName.visibility = View.GONE
                holder.ivImage.setImageResource(DrawableIds.malyalam)
            }
            "es" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.GONE
                holder.tvLanguageName.visibility = View.GONE
                holder.ivImage.setImageResource(DrawableIds.spanish)
            }
            "tr" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.GONE
                holder.tvLanguageName.visibility = View.GONE
                holder.ivImage.setImageResource(DrawableIds.turkish)
            }
            "bn" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.GONE
                holder.tvLanguageName.visibility = View.GONE
                holder.ivImage.setImageResource(DrawableIds.bengali)
            }
            "pa" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.GONE
                holder.tvLanguageName.visibility = View.GONE
                holder.ivImage.setImageResource(DrawableIds.punjab)
            }
            "mr" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.GONE
                holder.tvLanguageName.visibility = View.GONE
                holder.ivImage.setImageResource(DrawableIds.marathi)
            }
            "fr" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.GONE
                holder.tvLanguageName.visibility = View.GONE
                holder.ivImage.setImageResource(DrawableIds.french)
            }
            "de" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.GONE
                holder.tvLanguageName.visibility = View.GONE
                holder.ivImage.setImageResource(DrawableIds.german)
            }
            "kn" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.GONE
                holder.tvLanguageName.visibility = View.GONE
                holder.ivImage.setImageResource(DrawableIds.kannada)
            }
            "as" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.GONE
                holder.tvLanguageName.visibility = View.GONE
                holder.ivImage.setImageResource(DrawableIds.assames)
            }
            "gu" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.GONE
                holder.tvLanguageName.visibility = View.GONE
                holder.ivImage.setImageResource(DrawableIds.gujarathi)
            }
            "ta" -> {
                holder.ivImage.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.GONE
                holder.tvLanguageName.visibility = View.GONE
                holder.ivImage.setImageResource(DrawableIds.tamil)
            }
            else -> {
                // No flag image for this language: show its code and name as text
                holder.ivImage.visibility = View.GONE
                // lang_name is shown only on this path. Known codes display just the image.
                holder.tvLanguageCode.text = language.lang_code
                holder.tvLanguageName.text = language.lang_name
                holder.tvLanguageCode.visibility = View.VISIBLE
                holder.tvLanguageName.visibility = View.VISIBLE
            }
        }

        // The listener captures this position's language, so each rebind replaces it with the new
        // row's item.
        holder.view.setOnClickListener {
            AppLogger.d("Language :" + "LanguageCode : " + language.lang_code)
            AppLogger.d("Language :" + "videoUrl : " + language.video_url)
            // When testpress is required, the listener gets the video detail and the bundle is
            // left as is. Otherwise the detail is null and video_url is written after the
            // callback, so during the call the listener still sees the bundle's earlier value.
            if (language.testpress_required) {
                videoLanguageSwitchCallback?.languageSwitch(bundle, language, null, videoDetail)
            } else {
                videoLanguageSwitchCallback?.languageSwitch(bundle, language, null, null)
                bundle?.putString("video_url", language.video_url)
            }
            // Runs after the callback on both paths. With a null popup, nothing is closed.
            popupWindow?.dismiss()
        }

    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. viewType is ignored
     * since every row uses the one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds.row_language, parent, false)
        return LanguageViewHolder(view)
    }

    /**
     * Size of the list given at construction. This class has no way to swap it afterwards.
     */
    override fun getItemCount(): Int {
        return languageList.size
    }
}
