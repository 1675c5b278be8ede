/*
 * View contract that adds one call to open the note list fragment to the BaseView hooks.
 */
package com.cytenex.mynuclolibrary.ui.notes;

import com.cytenex.mynuclolibrary.ui.base.BaseView;

public interface NotesView extends BaseView {
    void openNoteListFragment();

    @Override
    void hideProgress();

    @Override
    void showException(Exception e);

    @Override
    void showProgress();
}
