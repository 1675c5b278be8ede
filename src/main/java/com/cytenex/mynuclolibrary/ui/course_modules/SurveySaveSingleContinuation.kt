package com.cytenex.mynuclolibrary.ui.course_modules

import app.model.Question
import okhttp3.RequestBody
import org.json.JSONArray

internal suspend fun CourseModuleViewModel.surveySaveSingle(
        action: String,
        customerId: String,
        moduleMapping_id: String,
        rb: RequestBody,
        answers: JSONArray,
        question: Question,
        questionIndex: Int,
        answerIndex: Int
) {
    // Only "save_submit" saves survey time spent first; if that fails, loading is cleared and the
    // answer is never sent.
    if (action == "save_submit") {
        try {
            saveSurveyTimeSpent()
        } catch (e: Exception) {
            isLoading.postValue(false)
            (navigator as CourseModuleView).showException(e)
            return
        }
    }

    try {
        isLoading.postValue(true)
        val surveyResp = apiRepository.surveySaveSingle(customerId, moduleMapping_id, rb)
        (navigator as CourseModuleView).surveyAnswerSaved(
                answers,
                question,
                questionIndex,
                answerIndex,
                action,
                surveyResp
        )
    } catch (e: Exception) {
        // Loading is reset only on failure; a successful save hands the response to
        // surveyAnswerSaved without clearing isLoading here.
        isLoading.postValue(false)
        (navigator as CourseModuleView).showException(e)
    }
}
