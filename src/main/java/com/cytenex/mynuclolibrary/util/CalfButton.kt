package com.cytenex.mynuclolibrary.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class CalfButton : AppCompatButton {
  /**
   * Only the XML inflation constructor exists, as for CalfTextView.
   */
  constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
}
