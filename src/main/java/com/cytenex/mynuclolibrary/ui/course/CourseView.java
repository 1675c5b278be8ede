/*
 * View contract for course listings. It can open a course or a library entry, move to a calendar
 * event, and take back a chosen filter. It re-declares the BaseView progress and error hooks.
 */
package com.cytenex.mynuclolibrary.ui.course;

import com.cytenex.mynuclolibrary.ui.base.BaseView;

import app.model.CalendarEvent;
import app.model.CourseLibrary;
import app.model.CourseListVo;

public interface CourseView extends BaseView {

    void openCourseDetail(CourseListVo courseVo);

    void openCourseLibraryDetail(CourseLibrary courseLibrary);

    void navigateToEventDetail(CalendarEvent calendarEvent);

    /**
     * Both the filter type and the chosen category are passed as plain strings.
     */
    void filterAppliedCallback(String filterType, String selectedCategory);

    @Override
    void hideProgress();

    @Override
    void showException(Exception e);

    @Override
    void showProgress();
}
