package com.cytenex.mynuclolibrary.ui.course;

import model.CourseListVo;

public interface CourseProgramView {

    void openCourseProgramDetail(CourseListVo courseListVo);
}
