/*
 * View contract for a course detail screen that opens a single ProgramCourseVo, on top of the
 * BaseView progress and error hooks.
 */
package com.cytenex.mynuclolibrary.ui.course_detail;

import com.cytenex.mynuclolibrary.ui.base.BaseView;

import app.model.ProgramCourseVo;

public interface CourseDetailView extends BaseView {

    void openCourseDetail(ProgramCourseVo programCourseVo);

    @Override
    void hideProgress();

    @Override
    void showException(Exception e);

    @Override
    void showProgress();
}
