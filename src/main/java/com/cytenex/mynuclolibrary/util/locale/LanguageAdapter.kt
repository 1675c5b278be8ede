/*
 * Feeds a RecyclerView with language rows held in a private list that swapList replaces wholesale.
 * Each row shows either a language-specific drawable, for seven codes, or the code and name as
 * text, plus a check mark when the entry is marked selected. Row taps go to the listener with the
 * bound position and the code, unless isClickable is false. The adapter keeps a copy, so later
 * changes to the caller's list show only after swapList is called again.
 */
package com.cytenex.mynuclolibrary.util.locale

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytenex.mynuclolibrary.R
import app.model.LanguageModule

class LanguageAdapter(languagePresenter: ChangeLanguageActivity.OnLanguageSelectListener) :
    RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
    /**
     * Filled only by swapList, which copies entries in, so it is never the caller's list instance.
     */
    private val arrayList: MutableList<LanguageModule> = mutableListOf()
    /**
     * When false, rows still bind and show normally, but taps are dropped before reaching the
     * listener.
     */
    var isClickable = true
    /**
     * Calls go through a safe call, so a null listener makes taps do nothing.
     */
    private var languagePresenter: ChangeLanguageActivity.OnLanguageSelectListener? = languagePresenter
    /**
     * Drawable resource ids chosen by language code in onBindViewHolder.
     */
    private var englishDrawable = R.drawable.english
    private var hindiDrawable = R.drawable.hindi
    private var marathiDrawable = R.drawable.marathi
    private var kannadaDrawable = R.drawable.kannada
    private var tamilDrawable = R.drawable.tamil
    private var teluguDrawable = R.drawable.telugu
    private var gujaratiDrawable = R.drawable.gujarathi


    /**
     * Holders are reused, so every branch sets the visibility of the image and both text views.
     * For example, a holder first bound for "en" hides the text views; reused for "fr", the else
     * branch shows them again and hides the image.
     */
    override fun onBindViewHolder(holder:LanguageViewHolder, position:Int) {
        val languageModule = arrayList[position]
        when(languageModule.langCode){
            "en" -> {
                holder.ivLanguage.setImageResource(englishDrawable)
                holder.ivLanguage.visibility = View.VISIBLE
                holder.tvLanguageName1.visibility = View.GONE
                holder.tvLanguageCode.visibility = View.GONE
            }
            "hi" -> {
                holder.ivLanguage.setImageResource(hindiDrawable)
                holder.ivLanguage.visibility = View.VISIBLE
                holder.tvLanguageName1.visibility = View.GONE
                holder.tvLanguageCode.visibility = View.GONE
            }
            "mr" -> {
                holder.ivLanguage.setImageResource(marathiDrawable)
                holder.ivLanguage.visibility = View.VISIBLE
                holder.tvLanguageName1.visibility = View.GONE
                holder.tvLanguageCode.visibility = View.GONE
            }
            "kn" -> {
                holder.ivLanguage.setImageResource(kannadaDrawable)
                holder.ivLanguage.visibility = View.VISIBLE
                holder.tvLanguageName1.visibility = View.GONE
                holder.tvLanguageCode.visibility = View.GONE
            }
            "ta" -> {
                holder.ivLanguage.setImageResource(tamilDrawable)
                holder.ivLanguage.visibility = View.VISIBLE
                holder.tvLanguageName1.visibility = View.GONE
                holder.tvLanguageCode.visibility = View.GONE
            }
            "te" -> {
                holder.ivLanguage.setImageResource(teluguDrawable)
                holder.ivLanguage.visibility = View.VISIBLE
                holder.tvLanguageName1.visibility = View.GONE
                holder.tvLanguageCode.visibility = View.GONE
            }
            "gu" -> {
                holder.ivLanguage.setImageResource(gujaratiDrawable)
                holder.ivLanguage.visibility = View.VISIBLE
                holder.tvLanguageName1.visibility = View.GONE
                holder.tvLanguageCode.visibility = View.GONE
            }
            "vi" -> {
                // "vi" gets the same text-only layout as any unlisted code.
                holder.ivLanguage.visibility = View.GONE
                holder.tvLanguageName1.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.VISIBLE
                holder.tvLanguageCode.text = languageModule.langCode
                holder.tvLanguageName1.text = languageModule.languageName
            }
            else ->{
                holder.ivLanguage.visibility = View.GONE
                holder.tvLanguageName1.visibility = View.VISIBLE
                holder.tvLanguageCode.visibility = View.VISIBLE
                holder.tvLanguageCode.text = languageModule.langCode
                holder.tvLanguageName1.text = languageModule.languageName
            }
        }
        // The main name text is set for every row, whichever branch ran above.
        holder.tvLanguageName.text = languageModule.languageName
        // Set in both directions so a reused holder does not keep the check mark from a previously
        // selected row.
        if(languageModule.isSelected){
            holder.ivChecked.visibility = View.VISIBLE
        } else{
            holder.ivChecked.visibility = View.GONE
        }

        // The click listener reads the module back from the tag, so it sees the entry bound to
        // this view most recently.
        holder.itemView.tag = languageModule

        holder.itemView.setOnClickListener {
            val tappedLanguage = it.tag as LanguageModule
            if (isClickable) {
                // Passes the position captured when this row was bound, together with the code of
                // the tagged module.
                languagePresenter?.onLanguageSelect(position, tappedLanguage.langCode)
            }
        }
    }

    /**
     * Inflates with attachToRoot false, because the RecyclerView adds the row to its parent
     * itself.
     */
    override fun onCreateViewHolder(parent:  ViewGroup, viewType: Int): LanguageViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_select_language, parent, false)
        return LanguageViewHolder(view!!)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Clears before adding, so the result holds exactly the given entries; notifyDataSetChanged
     * then rebinds every visible row.
     */
    fun swapList(arrayList: List<LanguageModule>) {
        this.arrayList.clear()
        this.arrayList.addAll(arrayList)
        notifyDataSetChanged()
    }

    /**
     * Looks each child view up once per inflated row, so binding does no view searches.
     */
    class LanguageViewHolder(var view: View) :
        RecyclerView.ViewHolder(view) {
        var tvLanguageName: TextView = view.findViewById(R.id.tvLanguageName)
        var tvLanguageName1: TextView = view.findViewById(R.id.tvLanguageName1)
        var tvLanguageCode: TextView = view.findViewById(R.id.tvLanguageCode)
        var ivLanguage: ImageView = view.findViewById(R.id.ivLanguage)
        var ivChecked: ImageView = view.findViewById(R.id.ivChecked)
    }

}
