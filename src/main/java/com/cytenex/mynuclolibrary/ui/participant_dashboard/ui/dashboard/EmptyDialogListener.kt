/*
 * Dialog button listener whose three callbacks do nothing, for dialogs needing no follow-up
 * action.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import com.cytenex.mynuclolibrary.util.DialogButtonListener

class EmptyDialogListener : DialogButtonListener {
    override fun onPositiveButtonClick() {}
    override fun onNegativeButtonClick() {}
    override fun onNeutralButtonClick() {}
}
