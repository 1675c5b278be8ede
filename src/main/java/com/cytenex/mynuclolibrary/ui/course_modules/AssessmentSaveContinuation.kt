package com.cytenex.mynuclolibrary.ui.course_modules

import app.model.Question
import okhttp3.RequestBody
import org.json.JSONArray

internal suspend fun CourseModuleViewModel.assessmentSave(
        action: String,
        customerId: String,
        moduleMapping_id: String,
        rb: RequestBody,
        answers: JSONArray,
        question: Question,
        questionIndex: Int,
        answerIndex: Int
) {
    // For "save_submit" the time spent is saved first; if that fails, loading is cleared and the
    // answers are never sent.
    if (action == "save_submit") {
        try {
            saveAssessmentTimeSpent()
        } catch (e: Exception) {
            isLoading.postValue(false)
            (navigator as CourseModuleView).showException(e)
            return
        }
    }

    try {
        isLoading.postValue(true)
        val surveyResp = apiRepository.assessmentSave(customerId, moduleMapping_id, rb)
        (navigator as CourseModuleView).surveyAnswerSaved(
                answers,
                question,
                questionIndex,
                answerIndex,
                action,
                surveyResp
        )
    } catch (e: Exception) {
        // isLoading is cleared here only on failure; on success this function leaves it set after
        // surveyAnswerSaved.
        isLoading.postValue(false)
        (navigator as CourseModuleView).showException(e)
    }
}
