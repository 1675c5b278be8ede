/*
 * Shows a dialog where the user asks to move leaderboard points into a wallet. onCreate gets an
 * AnnouncementViewModel from the injected factory and sets this fragment as its navigator, so
 * errors come back through showException. onViewCreated shows a limit of currentPoint times
 * maxValue, checks the entered amount on submit, and sends it as a JSON body to movePointToWallet.
 * The move-to-wallet LiveData observer then shows a toast and closes the dialog when the response
 * status is "Success". currentPoint and maxValue must be set before the view is created, because
 * they are read only once there.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.databinding.MoveToWalletDialogFragmentBinding
import com.cytenex.mynuclolibrary.ui.badges.AnnouncementViewModel
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.showToast
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class MoveToWalletDialogFragment : DialogFragment(), KodeinAware, BaseView {
    /**
     * Base point count. It is multiplied by maxValue to give the transfer limit, and it becomes
     * the cap on its own when maxValue is below 1.25.
     */
    var currentPoint = 0
    /**
     * Multiplier applied to currentPoint; for example, currentPoint 200 and maxValue 0.75 give a
     * limit of 150 points.
     */
    var maxValue = 0.0
    override val kodein by kodein()
    private val factory by instance<AppViewModelFactory>()
    lateinit var viewModel: AnnouncementViewModel
    /**
     * Gets the raw response text. An empty string is ignored, and any status other than "Success"
     * leaves the dialog open with no message. JSONObject throws on text that is not a JSON object.
     */
    private val movePointsObserver: Observer<String> = Observer {
        if (it.isNotEmpty()) {
            val json = JSONObject(it)
            if (json.optString("status") == "Success") {
                activity?.showToast(getString(R.string.request_sent_to_admin))
                dismiss()
            }
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model lives as long as the dialog. setNavigator
        // sends error and progress calls back to this BaseView.
        viewModel = ViewModelProvider(this, factory).get(AnnouncementViewModel::class.java)
        viewModel.setNavigator(this)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)


        if (dialog.window != null) {
            // requestFeature only takes effect before the window's content is set, so the title
            // bar is removed here, before the fragment's view is attached.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE);
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog
    }

    private var _binding: MoveToWalletDialogFragmentBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = MoveToWalletDialogFragmentBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the single shared observer instance, so it can be registered again against the
        // next view's lifecycle owner.
        viewModel.getMoveToWalletLiveData().removeObserver(movePointsObserver)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog

        if (dialog != null) {
            if (dialog.window != null) {
                // Applied each time the dialog starts: the window is full width and its height
                // follows the content.
                dialog.window!!.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                dialog.window!!.setGravity(Gravity.CENTER_HORIZONTAL)
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getMoveToWalletLiveData().observe(viewLifecycleOwner, movePointsObserver)
        // Transfer limit; for example, 200 points times 0.5 is 100.0, shown cut down to the Int
        // 100.
        val totalPoints = currentPoint * maxValue
        binding.tvTransferPoints.text =
            getString(R.string.you_can_transfer) + " " + totalPoints.toInt() + " " + getString(R.string.points)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.btnSubmit.setOnClickListener {
            // message stays empty only if every check passes. Any non-empty message is shown as a
            // toast and stops the submit.
            var message = ""
            val text = binding.etPoints.text.toString().trim()
            if (text.isNotEmpty()) {
                // Text that is not a number becomes 0.0 here, so it fails the same way as zero or
                // a negative entry.
                if ((text.toDoubleOrNull() ?: 0.0) > 0) {
                    val value = text.toDouble()
                    // Example: with currentPoint 200 and maxValue 1.0, an entry of 250 lands here.
                    // With maxValue 1.25 this cap is skipped, the limit is 250, so 250 passes and
                    // 260 fails the next check.
                    if (value > currentPoint && maxValue < 1.25) {
                        message =
                            getString(R.string.value_must_be_greater_than) + " " + currentPoint
                    } else if (value > totalPoints) {
                        message =
                            getString(R.string.you_can_move_only) + " " + totalPoints.toInt() + " " + getString(
                                R.string.point
                            )
                    }
                } else {
                    message = getString(R.string.value_must_be_greater_than_0)
                }

            } else {
                message = getString(R.string.value_must_be_greater_than_0)
            }
            if (message.isNotEmpty()) {
                activity?.showToast(message)
                return@setOnClickListener
            }

            val json = JSONObject()
            // The trimmed text is sent as a string, not as the parsed number, so an entry such as
            // "10.5" goes out exactly as typed.
            json.put("point", text)
            // Cancelled along with the fragment's lifecycle scope; success is handled in
            // movePointsObserver, not here.
            lifecycleScope.launch {
                val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
                viewModel.movePointToWallet(body)

            }
        }
    }

    /**
     * Adds the dialog with commitAllowingStateLoss, so showing it after the host has saved its
     * state does not throw. Any IllegalStateException from the transaction is only logged.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun showException(e: Exception) {
        // On an AppException, the stored data is cleared before the activity handles the error.
        // Both steps run in order inside one coroutine.
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.handleException(e)
        }
    }

    /**
     * Both progress hooks are empty, so no loading indicator shows while the request runs.
     */
    override fun showProgress() {
    }

    override fun hideProgress() {
    }
}
