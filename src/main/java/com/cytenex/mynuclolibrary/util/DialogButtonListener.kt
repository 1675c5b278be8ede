package com.cytenex.mynuclolibrary.util

/**
 * Receives the button taps of the confirmation dialogs that CommonUtils shows.
 */
interface DialogButtonListener {
    fun onPositiveButtonClick()
    fun onNegativeButtonClick()
    fun onNeutralButtonClick()
}
