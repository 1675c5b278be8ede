package com.cytenex.mynuclolibrary.ui.course_modules

import app.model.Question

import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.woxthebox.draglistview.DragListView

/**
 * Listener to handle save button click from match-the-following question type.
 * @param
 * question - Question object
 * dragListView - DragListView
 * */
class MatchTheFollowingSaveListener(
    private val fragment: AssessmentFragment,
    private val question: Question,
    private val dragListView: DragListView
) : DialogButtonListener {
    /**
     * Unlike the other save listeners this one takes no view; only the question and dragListView
     * are passed with "save".
     */
    override fun onPositiveButtonClick() {
        fragment.saveMatchTheFollowingQuestion(
            question,
            "save",
            dragListView
        )
    }

    override fun onNeutralButtonClick() {
    }

    override fun onNegativeButtonClick() {
    }

}
