/*
 * View contract for a bookmark list. It gets edit, delete and play actions for a single Bookmark,
 * and it re-declares the BaseView progress and error hooks unchanged.
 */
package com.cytenex.mynuclolibrary.ui.bookmark;

import com.cytenex.mynuclolibrary.ui.base.BaseView;

import app.model.Bookmark;

public interface BookmarkView extends BaseView {

    void onEditBookmark(Bookmark bookmark);

    void onDeleteBookmark(Bookmark bookmark);

    void onClickBookmarkPlay(Bookmark bookmark);

    @Override
    void hideProgress();

    @Override
    void showException(Exception e);

    @Override
    void showProgress();
}
