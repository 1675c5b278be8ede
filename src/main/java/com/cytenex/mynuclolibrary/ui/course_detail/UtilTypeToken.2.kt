package com.cytenex.mynuclolibrary.ui.course_detail

import com.cytenex.mynuclolibrary.util.ViewModelFactory
import org.kodein.di.TypeReference as J_2

// Type token used for the Kodein lookup of the ViewModelFactory
class UtilTypeToken : J_2<ViewModelFactory>()
