package com.cytenex.mynuclolibrary.ui.course_modules

import android.view.View

import androidx.appcompat.widget.AppCompatEditText

import app.model.Question

import com.cytenex.mynuclolibrary.util.DialogButtonListener

/**
 * Listener to handle save button click from free text question type.
 * @param
 * view - Question view
 * question - question object
 * text - [AppCompatEditText]
 * */

class FreeTextAnswerViewListener(
        private val fragment: AssessmentFragment,
        private val question: Question,
        private val view: View?,
        private val text: AppCompatEditText
) : DialogButtonListener {
    /**
     * This matches FreeTextAnswerListener except that text cannot be null here, so only view is
     * forced non-null.
     */
    override fun onPositiveButtonClick() {
        fragment.saveFreeTextQuestion(
                question,
                view!!,
                "save",
                text
        )
    }

    override fun onNeutralButtonClick() {
    }

    override fun onNegativeButtonClick() {
    }

}
