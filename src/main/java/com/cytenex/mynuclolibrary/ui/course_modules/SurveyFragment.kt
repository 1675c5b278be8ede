package com.cytenex.mynuclolibrary.ui.course_modules

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import app.model.MatchOption
import app.model.Question
import resources.R
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import java.math.BigInteger

class SurveyFragment : Fragment() {

    fun saveSliderQuestion(question: Question, view: View, action: String) {
    }

    inner class SaveDialogListener(private val question: Question, private val view: View) :
        DialogButtonListener {
        override fun onPositiveButtonClick() {
            // Only the positive button saves; the other buttons do nothing.
            saveSliderQuestion(question, view, "save")
        }

        override fun onNegativeButtonClick() {

        }

        override fun onNeutralButtonClick() {

        }
    }
    inner class SliderTextWatcher(
        private val qOption: MatchOption,
        private val seekBar: AppCompatSeekBar,
        private val etInput: EditText
    ) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Empty input leaves the slider where it is.
            if (charSequence.toString().isNotEmpty()) {
                val entered = BigInteger(charSequence.toString())
                val max = BigInteger(qOption.max.toString())
                val min = qOption.min

                if (entered.toInt() <= max.toInt()) {
                    // Only move the slider once the value is within [min, max]
                    min?.let {
                        if (entered.toInt() >= it.toInt()) {
                            seekBar.progress = entered.toInt()
                            // Keeps the cursor at the end of the typed value.
                            etInput.setSelection(etInput.text.length)
                        }
                    }
                } else {
                    // Clearing the text fires onTextChanged again with empty text, which the
                    // isNotEmpty check skips, so the reset does not loop.
                    etInput.setText("")
                    seekBar.progress = 0
                    Toast.makeText(requireContext(), requireContext().getString(R.StringResources.not_more_than) + " " + qOption.max.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun afterTextChanged(editable: Editable) {

        }
    }
}
