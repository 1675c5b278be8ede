/*
 * Single callback that opens a course program's detail; unlike its sibling views, it does not
 * extend BaseView.
 */
package com.cytenex.mynuclolibrary.ui.course;

import app.model.CourseListVo;

public interface CourseProgramView {

    void openCourseProgramDetail(CourseListVo courseListVo);
}
