/*
 * Provides a dialog button listener whose positive, negative and neutral handlers all do nothing
 * when clicked.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import com.cytenex.mynuclolibrary.util.DialogButtonListener

class NoOpDialogListener internal constructor() : DialogButtonListener {
    override fun onPositiveButtonClick() {
    }

    override fun onNegativeButtonClick() {
    }

    override fun onNeutralButtonClick() {
    }
}
