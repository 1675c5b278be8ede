/*
 * Hosts a NotesListFragment in the container view and passes the launching intent's extras
 * straight through as its arguments; the fragment is added on each call to onCreate, without
 * checking savedInstanceState.
 */
package com.cytenex.mynuclolibrary.ui.activity

import android.os.Bundle
import app.resources.LayoutIds
import app.resources.ViewIds
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.notes.NotesListFragment

class NotesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_notes)
        supportFragmentManager.beginTransaction().add(ViewIds.container,
            NotesListFragment().apply {
                arguments = intent.extras
            })
            .commit()
    }
}
