package com.cytenex.mynuclolibrary.ui.course_modules.metrics_module

import android.text.Editable
import android.text.TextWatcher

class DecimalInputWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Keeps at most two digits after the first '.', e.g. "3.14159" becomes "3.14".
     */
    override fun afterTextChanged(s: Editable) {
        val text = s.toString()

        // Allow at most 2 digits after the first decimal point
        if (text.contains(".")) {
            val decimals = text.substringAfter('.')
            if (decimals.length > 2) {
                // Remove the extra decimal digits beyond 2
                s.delete(s.length - (decimals.length - 2), s.length)
            }
        }
    }
}
