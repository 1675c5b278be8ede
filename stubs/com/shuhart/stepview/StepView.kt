// Stand-in for shuhart's StepView: the code only finds it in its layouts and calls nothing on it, so it is a plain view.
package com.shuhart.stepview

import android.content.Context
import android.util.AttributeSet
import android.view.View

class StepView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
