package com.cytenex.mynuclolibrary.ui.discussion

import android.os.Bundle
import app.resources.LayoutIds
import app.resources.ViewIds
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.util.ListRefreshCallback

/** Hosts a post's comments ("type" CommentsFragment) or one comment's replies ("type" ReplyCommentFragment). */
class DiscussionCommentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_discussion_comment)
        if (savedInstanceState == null) {
            val extras = intent.extras ?: Bundle()
            val fragment = if (extras.getString("type") == "ReplyCommentFragment") ReplyCommentFragment() else CommentsFragment()
            fragment.arguments = extras
            supportFragmentManager.beginTransaction().replace(ViewIds.container, fragment).commit()
        }
    }

    fun navigateToReplyCommentsFragment(bundle: Bundle, tag: String, onRefreshCallBack: ListRefreshCallback) {
        val fragment = ReplyCommentFragment()
        fragment.arguments = bundle
        fragment.onRefreshCallBack = onRefreshCallBack
        supportFragmentManager.beginTransaction().replace(ViewIds.container, fragment, tag).addToBackStack(tag).commit()
    }
}
