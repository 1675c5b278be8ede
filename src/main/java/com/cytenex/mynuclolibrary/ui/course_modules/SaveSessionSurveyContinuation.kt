package com.cytenex.mynuclolibrary.ui.course_modules

import app.model.Question
import okhttp3.RequestBody
import org.json.JSONArray

internal suspend fun CourseModuleViewModel.saveSessionSurvey(
        action: String,
        customerId: String?,
        moduleMapping_id: String?,
        rb: RequestBody,
        answers: JSONArray,
        question: Question,
        questionIndex: Int,
        answerIndex: Int
) {
    // For "save_submit" the survey time spent is saved first; a failure there returns before any
    // answer is sent.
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
        // The !! checks sit inside try, so a null customerId or moduleMapping_id goes to
        // showException, after isLoading was already set true.
        val surveyResp = apiRepository.saveSessionSurvey(customerId!!, moduleMapping_id!!, rb)
        (navigator as CourseModuleView).surveyAnswerSaved(
                answers,
                question,
                questionIndex,
                answerIndex,
                action,
                surveyResp
        )
    } catch (e: Exception) {
        isLoading.postValue(false)
        (navigator as CourseModuleView).showException(e)
    }
}
