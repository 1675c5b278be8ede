/*
 * Dialog button listener that ignores all three buttons, so the dialog only closes.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import com.cytenex.mynuclolibrary.util.DialogButtonListener

class NoOpDialogListener : DialogButtonListener {
    override fun onPositiveButtonClick() {}
    override fun onNegativeButtonClick() {}
    override fun onNeutralButtonClick() {}
}
