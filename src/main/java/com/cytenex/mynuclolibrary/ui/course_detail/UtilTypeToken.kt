package com.cytenex.mynuclolibrary.ui.course_detail

import com.cytenex.mynuclolibrary.util.ViewModelFactory
import org.kodein.di.TypeReference

/**
 * Subclassing keeps ViewModelFactory as a full type for Kodein lookups.
 */
internal class UtilTypeToken : TypeReference<ViewModelFactory>()
