/*
 * View contract for a metrics module. It has one navigation method for each step (overview,
 * instructions, date selection, components, rating and result) plus the BaseView progress and
 * error hooks.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.metrics_module;

import com.cytenex.mynuclolibrary.ui.base.BaseView;

public interface MetricsModuleView extends BaseView {

    void navigateToMetricsModuleOverview();

    void navigateToMetricsModuleInstructions();

    void navigateToMetricsModuleDateSelection(boolean dateRangeSelection);

    void navigateToMetricsModuleComponents(String componentIds);

    /**
     * The two flags and the component id are passed through to the rating screen as given.
     */
    void navigateToMetricsModuleRating(boolean buttonVisible, boolean actionCanBeTaken, String componentId);

    void navigateToMetricsModuleResult(String resultId, boolean enableViewDiff);

    @Override
    void hideProgress();

    @Override
    void showException(Exception e);

    @Override
    void showProgress();
}
