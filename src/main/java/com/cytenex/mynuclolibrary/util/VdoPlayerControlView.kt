/*
 * A FrameLayout with JvmOverloads constructors for XML inflation; a null context throws at the !!.
 * It declares a fullscreen callback interface that returns a Boolean.
 */
package com.cytenex.mynuclolibrary.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class VdoPlayerControlView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context!!, attrs, defStyleAttr) {

    fun interface OnFullscreenActionListener {
        fun onFullscreenAction(goToFullscreen: Boolean): Boolean
    }
}
