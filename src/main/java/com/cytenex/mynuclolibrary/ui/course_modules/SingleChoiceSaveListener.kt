package com.cytenex.mynuclolibrary.ui.course_modules

import android.view.View

import app.model.Question

import com.cytenex.mynuclolibrary.util.DialogButtonListener

/**
 * Listener to handle save button click from single-choice question type.
 * @param
 * view - Question layout view
 * question - Question object
 * adapter - [AssessmentFragment.RadioOptionAdapter]
 * */
class SingleChoiceSaveListener(
        private val fragment: AssessmentFragment,
        private val question: Question,
        private val view: View?,
        private val adapter: AssessmentFragment.RadioOptionAdapter
) : DialogButtonListener {
    /**
     * A view constructed as null throws NullPointerException here. The adapter is passed through
     * unchanged.
     */
    override fun onPositiveButtonClick() {
        fragment.saveSingleChoiceAnswer(
                question,
                view!!,
                "save",
                adapter
        )
    }

    override fun onNeutralButtonClick() {
    }

    override fun onNegativeButtonClick() {
    }

}
