/*
 * Shared view contract for showing and hiding progress and for reporting an exception.
 */
package com.cytenex.mynuclolibrary.ui.base;

public interface BaseView {

    void showProgress();

    void hideProgress();

    void showException(Exception e);
}
