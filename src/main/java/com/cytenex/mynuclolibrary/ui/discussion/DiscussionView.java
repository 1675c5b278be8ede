/*
 * View contract for a discussion thread. Posts and comments are handled by string id: it deletes
 * them, follows or unfollows posts, and confirms an abuse report, on top of the BaseView hooks.
 */
package com.cytenex.mynuclolibrary.ui.discussion;

import com.cytenex.mynuclolibrary.ui.base.BaseView;

public interface DiscussionView extends BaseView {

    void deletePost(String postId);

    void deleteComment(String commentId);

    void updateFollow(String postId);

    void updateUnFollow(String postId);

    void showReportAbuseSuccess();

    @Override
    void hideProgress();

    @Override
    void showException(Exception e);

    @Override
    void showProgress();
}
