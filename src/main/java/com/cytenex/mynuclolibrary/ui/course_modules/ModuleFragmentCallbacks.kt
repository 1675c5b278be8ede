package com.cytenex.mynuclolibrary.ui.course_modules

/** The name some module screens give the course module navigator. */
typealias ModuleFragmentCallbacks = CourseModuleView
