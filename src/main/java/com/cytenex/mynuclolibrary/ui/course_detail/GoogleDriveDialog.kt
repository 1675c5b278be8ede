package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.GoogleDriveService
import com.cytenex.mynuclolibrary.util.RoundedImageView
import app.resources.R

/**
 * Dialog fragment for Google Drive integration.
 * Provides options for signing in to Google Drive and selecting files.
 */
class GoogleDriveDialog : DialogFragment() {
    private var ivProfile: RoundedImageView? = null
    private var tvName: TextView? = null
    private var tvEmail: TextView? = null
    private var btnSignIn: Button? = null
    private var btnSelectFiles: Button? = null
    private var btnSwitchAccount: Button? = null
    private var loggedInfoText: View? = null
    private var profileLayout: View? = null
    private var loggedOutText: View? = null
    private var activity: Activity? = null
    private var googleDriveService: GoogleDriveService? = null

    /**
     * Configures the dialog before it's displayed.
     * Sets up the window features and input mode.
     *
     * @param savedInstanceState Saved state from the previous instance
     * @return The configured dialog instance
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog.window != null) {
            // Title removal must be requested before the dialog gets content; doing it here,
            // before the view from onCreateView is attached, avoids the exception requestFeature
            // throws once content exists.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog
    }

    /**
     * Creates and initializes the dialog view.
     * Sets up UI components and click listeners.
     *
     * @param inflater The LayoutInflater object
     * @param container The parent view that this dialog should attach to
     * @param savedInstanceState Saved state from the previous instance
     * @return The root view of the dialog
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.assignment_google_drive_dialog, container, false)
        loggedInfoText = root.findViewById(R.id.loggedInfoText)
        profileLayout = root.findViewById(R.id.profileLayout)
        ivProfile = root.findViewById(R.id.ivProfile)
        tvName = root.findViewById(R.id.tvName)
        tvEmail = root.findViewById(R.id.tvEmail)
        loggedOutText = root.findViewById(R.id.loggedOutText)
        btnSignIn = root.findViewById(R.id.btnSignIn)
        btnSwitchAccount = root.findViewById(R.id.btnSwitchAccount)
        btnSelectFiles = root.findViewById(R.id.btnSelectFiles)
        (root.findViewById<View>(R.id.ivClose) as ImageView).setOnClickListener { dismiss() }
        // This must follow all the findViewById calls; otherwise the safe calls in updateView skip
        // unbound views without any error.
        updateView()
        return root
    }

    /**
     * Handles dialog dismissal.
     *
     * @param dialog The dialog instance
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Called when the dialog becomes visible.
     * Sets the dialog size and position based on screen dimensions.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            val window = dialog.window
            // Full width and half the display height; for example, a 1920 px tall display gives a
            // 960 px tall dialog.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (CommonUtils.getDisplayHeight(requireContext()) * 0.5).toInt())
            dialog.window!!.setGravity(Gravity.CENTER)
        }
    }

    /**
     * Sets the required objects for Google Drive integration.
     *
     * @param activity The parent activity
     * @param googleDriveService The Google Drive service instance
     */
    fun setObjValues(activity: Activity, googleDriveService: GoogleDriveService) {
        this.activity = activity
        this.googleDriveService = googleDriveService
    }

    /**
     * Updates the dialog view based on the current authentication state.
     * Shows either the logged-in or logged-out view with appropriate UI elements.
     */
    fun updateView() {
        // Both objects come from setObjValues. If it was not called before onCreateView, no
        // visibility is set and the layout's default visibility stays; the click listeners below
        // are still attached but do nothing.
        if (activity != null && googleDriveService != null) {
            val isSignedIn: Boolean = googleDriveService?.isLoggedIn()!!
            if (isSignedIn) {
                loggedInfoText?.visibility = View.VISIBLE
                profileLayout?.visibility = View.VISIBLE
                btnSwitchAccount?.visibility = View.VISIBLE
                btnSelectFiles?.visibility = View.VISIBLE
                loggedOutText?.visibility = View.GONE
                btnSignIn?.visibility = View.GONE
                val account: GoogleSignInAccount? = googleDriveService?.loggedAccount
                if (account != null) {
                    // This runs on every refresh while signed in, so Drive is initialised again
                    // each time the view updates.
                    googleDriveService?.initializeDrive(account)
                    AppLogger.d(" Called Update View")
                    tvName?.text = account.displayName
                    tvEmail?.text = account.email
                }
            } else {
                loggedInfoText?.visibility = View.GONE
                profileLayout?.visibility = View.GONE
                btnSwitchAccount?.visibility = View.GONE
                btnSelectFiles?.visibility = View.GONE
                loggedOutText?.visibility = View.VISIBLE
                btnSignIn?.visibility = View.VISIBLE
            }
        }
        // Listeners are reassigned on each call, replacing the previous ones, so repeated
        // refreshes never stack handlers.
        btnSignIn?.setOnClickListener { view: View? ->
            googleDriveService?.auth()
        }
        btnSelectFiles?.setOnClickListener { view: View? ->
            googleDriveService?.pickFiles(null)
            // The dialog closes right after the picker is requested, so any result is handled
            // outside this dialog.
            dismiss()
        }
        btnSwitchAccount?.setOnClickListener { view: View? ->
            googleDriveService?.logout()
            // The no-argument Handler uses the looper of the click thread, which is the main
            // thread. After a 500 ms delay, the logged-in state is read again and the signed-out
            // layout is shown.
            Handler().postDelayed({
                updateView()
            }, 500)
        }
    }
}
