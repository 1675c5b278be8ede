/*
 * Plain AppCompatTextView subclass with only the constructor that XML layout inflation calls.
 */
package com.cytenex.mynuclolibrary.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CalfTextView : AppCompatTextView {
  constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
}
