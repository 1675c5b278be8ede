/*
 * Listens to a login dialog where only the positive button does anything: it calls loginUser with
 * true.
 */
package com.cytenex.calfsaas.ui.auth

import com.cytenex.mynuclolibrary.util.DialogButtonListener

class ConfirmDialogListener(private val fragment: LoginFragment) : DialogButtonListener {
    override fun onNegativeButtonClick() {

    }

    override fun onPositiveButtonClick() {
        fragment.loginUser(true)
    }

    override fun onNeutralButtonClick() {

    }

}
