/*
 * View contract for the course module screen. It routes to each module type (video player, HTML
 * page, survey, assessment, audio, SCORM, assignment, attachment) and receives raw API responses
 * after saves and attempts. It re-declares the BaseView progress and error hooks.
 */
package com.cytenex.mynuclolibrary.ui.course_modules;

import android.os.Bundle;

import com.cytenex.mynuclolibrary.ui.base.BaseView;

import org.json.JSONArray;
import org.json.JSONException;

import app.model.AssessmentOverview;
import app.model.Question;
import app.model.VideoDetail;

public interface CourseModuleView extends BaseView{

    void navigateToTestPressPlayer(VideoDetail videoDetail, String tpKey, Bundle arg);

    void navigateToPageHtml();

    void navigateToSurvey(Bundle arg);

    void navigateToAssessmentOverView();

    /**
     * Gets the saved answers together with the section and question indices, the action string and
     * the raw response, so the implementer can tell which question the save belongs to.
     */
    void surveyAnswerSaved(JSONArray answers, Question question, int sectionIndex,
                           int questionIndex, String action, String apiResponse);

    void assessmentStartResponse(String apiResponse, AssessmentOverview assessment);

    void assessmentNewAttemptResponse(String apiResponse, AssessmentOverview assessment);

    void audioTimeSave(String apiResponse, String completed, boolean finished);

    /**
     * Implementations may throw JSONException, so callers must handle it.
     */
    void htmlAttendedSave(String moduleId) throws JSONException;

    void videoTimeSave(String apiResponse, String completed, boolean finished);

    /**
     * The boxed Integer and Boolean parameters can be null, unlike primitives, so implementations
     * must check them before unboxing.
     */
    void navigateToAudio(String url, String courseId, String programId, Integer currentProgress, Boolean fromCourse,
                         String moduleId, Integer requiredDuration, Integer type, Integer position, Boolean fromSearch);

    void navigateToScorm(String launchUrl, String courseId, String moduleId, Boolean closeSelf, Boolean fromPlayer);

    void navigateToAssignment();

    void navigateToAttachment();

    @Override
    void hideProgress();

    @Override
    void showException(Exception e);

    @Override
    void showProgress();
}
