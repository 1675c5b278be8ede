package com.cytenex.mynuclolibrary.ui.course_modules

import com.cytenex.mynuclolibrary.util.ViewModelFactory

import org.kodein.di.TypeReference as J_2

/**
 * Has no body; it only fixes the type argument to ViewModelFactory.
 */
class AssessmentTypeToken : J_2<ViewModelFactory>()
