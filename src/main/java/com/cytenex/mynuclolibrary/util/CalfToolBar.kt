package com.cytenex.mynuclolibrary.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

class CalfToolBar : Toolbar {
  /**
   * Only the XML inflation constructor exists, as for CalfTextView.
   */
  constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
}
