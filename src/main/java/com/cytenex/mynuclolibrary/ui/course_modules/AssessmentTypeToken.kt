/*
 * A Kodein type token, so a ViewModelFactory binding can be looked up by its full type.
 */
package com.cytenex.mynuclolibrary.ui.course_modules

import com.cytenex.mynuclolibrary.util.ViewModelFactory

import org.kodein.di.TypeReference

class AssessmentTypeToken : TypeReference<ViewModelFactory>()
