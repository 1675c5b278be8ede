/*
 * Kodein type token that keeps ViewModelFactory's full type for dependency lookups.
 */
package com.cytenex.mynuclolibrary.ui.course_modules

import com.cytenex.mynuclolibrary.util.ViewModelFactory

import org.kodein.di.TypeReference

class ModulesActivityDiType : TypeReference<ViewModelFactory>()
