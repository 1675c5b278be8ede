/*
 * Kodein type token keeping ViewModelFactory's generic type for injection lookups.
 */
package com.cytenex.mynuclolibrary.ui.course_modules

import com.cytenex.mynuclolibrary.util.ViewModelFactory
import org.kodein.di.TypeReference

internal class UtilTypeToken : TypeReference<ViewModelFactory>()
