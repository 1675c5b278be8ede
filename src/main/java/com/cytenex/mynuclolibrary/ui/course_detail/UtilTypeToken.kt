package com.cytenex.mynuclolibrary.ui.course_detail

import com.cytenex.mynuclolibrary.util.ViewModelFactory
import org.kodein.di.TypeReference

// Type token used for the Kodein lookup of the ViewModelFactory
/**
 * Subclassing keeps ViewModelFactory as a full type for Kodein lookups.
 */
class UtilTypeToken : TypeReference<ViewModelFactory>()
