/*
 * A dialog button listener whose three callbacks do nothing, for dialogs that need a listener but
 * no reaction.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import com.cytenex.mynuclolibrary.util.DialogButtonListener

class DialogNoOpListener : DialogButtonListener {
    override fun onPositiveButtonClick() {
        //no-op
    }

    override fun onNegativeButtonClick() {
        //no-op
    }

    override fun onNeutralButtonClick() {
        //no-op
    }
}
