package com.cytenex.mynuclolibrary.ui.course_modules

import android.view.View

import app.model.Question

import com.cytenex.mynuclolibrary.util.DialogButtonListener

/**
 * Listener to handle save button click from multiple-choice question type.
 * @param
 * view - Question layout view
 * question - Question object
 * adapter - [AssessmentFragment.CheckboxOptionAdapter]
 * */
class MultipleChoiceSaveListener(
    private val fragment: AssessmentFragment,
    private val question: Question,
    private val view: View?,
    private val adapter: AssessmentFragment.CheckboxOptionAdapter
) : DialogButtonListener {
    /**
     * A view constructed as null throws NullPointerException here.
     */
    override fun onPositiveButtonClick() {
        fragment.saveMultipleChoiceAnswer(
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
