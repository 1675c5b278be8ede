/*
 * View contract whose single extra method receives an Intent with the module details, along with
 * the BaseView progress and error hooks.
 */
package com.cytenex.mynuclolibrary.ui.course_detail;

import android.content.Intent;

import com.cytenex.mynuclolibrary.ui.base.BaseView;

public interface ModuleDetailsView  extends BaseView {

    void moduleDetailsFragment(Intent intent);

    @Override
    void hideProgress();

    @Override
    void showException(Exception e);

    @Override
    void showProgress();
}
