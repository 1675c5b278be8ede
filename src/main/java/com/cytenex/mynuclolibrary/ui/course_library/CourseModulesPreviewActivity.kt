package com.cytenex.mynuclolibrary.ui.course_library

import android.os.Bundle
import android.view.MenuItem
import com.cytenex.mynuclolibrary.databinding.CourseModulesPreviewBinding
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.course_detail.CourseModulesFragment

/** The module list of a library course before enrolment (a program's course row in preview). */
class CourseModulesPreviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CourseModulesPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = null
        binding.toolbarTitle.text = intent.getStringExtra("CourseTitle")
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, CourseModulesFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressedDispatcher.onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
