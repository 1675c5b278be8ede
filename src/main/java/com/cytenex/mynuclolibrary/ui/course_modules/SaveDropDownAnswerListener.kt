package com.cytenex.mynuclolibrary.ui.course_modules

import android.view.View
import android.widget.Spinner

import app.model.Question

import com.cytenex.mynuclolibrary.util.DialogButtonListener

/**
 * Listener to handle save button click from dropdown-select question type.
 * @param
 * view - Question view
 * question - question object
 * spinner - [Spinner]
 * */
class SaveDropDownAnswerListener(
    private val fragment: AssessmentFragment,
    private val question: Question,
    private val view: View?,
    private val spinner: Spinner
) : DialogButtonListener {
    /**
     * The view was allowed to be null at construction but is forced non-null here, so a null view
     * throws NullPointerException on click.
     */
    override fun onPositiveButtonClick() {
        fragment.saveDropDownAnswer(
            question,
            view!!,
            "save",
            spinner
        )
    }

    /**
     * Neutral and negative clicks are no-ops.
     */
    override fun onNeutralButtonClick() {
    }

    override fun onNegativeButtonClick() {
    }

}
