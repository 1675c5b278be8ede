package com.cytenex.mynuclolibrary.ui.course_detail

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.handleException

import kotlinx.coroutines.launch

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * The view model is never assigned in this class, so showException must not be called until it is.
 */
class YoutubePlayerFragment : DialogFragment(), KodeinAware {
    override val kodein: Kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    private lateinit var viewModel: BaseViewModel

    private fun showException(exception: Exception) {
        // Runs in lifecycleScope so that the suspending clearDataStore call is cancelled with the
        // fragment.
        lifecycleScope.launch {
            // Only an AppException clears the data store, and that happens before the activity
            // handles the exception.
            if (exception is AppException) {
                viewModel.clearDataStore()
            }
            activity?.handleException(exception)
        }
    }


    /**
     * Callers that need a DialogButtonListener but no reaction to any button can pass this.
     */
    class EmptyDialogListener : DialogButtonListener {
        override fun onPositiveButtonClick() {}
        override fun onNegativeButtonClick() {}
        override fun onNeutralButtonClick() {}
    }
}
