/*
 * Wraps one Testimonial so a testimonial row layout can bind to it.
 */
package com.cytenex.mynuclolibrary.ui.marketplace

import androidx.lifecycle.ViewModel
import app.model.Testimonial

class TestimonialViewModel(var testimonial: Testimonial) : ViewModel()
