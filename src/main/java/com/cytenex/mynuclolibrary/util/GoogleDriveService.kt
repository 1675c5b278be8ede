package com.cytenex.mynuclolibrary.util

import android.app.Activity
import android.content.Intent
import app.resources.StringResources
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope

/**
 * Google Drive for file uploads: signs in with Google for the Drive file scope and picks files
 * through the system document picker, where Drive is one of the document providers. The sign-in
 * and the picked files come back to [activity]'s onActivityResult.
 */
class GoogleDriveService(private val activity: Activity) {

    private val client = GoogleSignIn.getClient(
        activity,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(Scopes.DRIVE_FILE))
            .build()
    )
    private var driveAccount: GoogleSignInAccount? = null

    val loggedAccount: GoogleSignInAccount?
        get() = GoogleSignIn.getLastSignedInAccount(activity)

    fun isLoggedIn() = loggedAccount != null

    fun auth() {
        activity.startActivityForResult(client.signInIntent, REQUEST_SIGN_IN)
    }

    fun initializeDrive(account: GoogleSignInAccount) {
        driveAccount = account
    }

    fun logout() {
        driveAccount = null
        client.signOut()
    }

    /**
     * Without a Drive account set by [initializeDrive] the user is told to sign in first. A null
     * config offers files of any type.
     */
    fun pickFiles(config: GoogleDriveConfig?) {
        if (driveAccount == null) {
            activity.showToast(activity.getString(StringResources.you_need_to_authenticate_google_drive))
            return
        }
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        config?.mimeTypes?.let { intent.putExtra(Intent.EXTRA_MIME_TYPES, it.toTypedArray()) }
        activity.startActivityForResult(
            Intent.createChooser(intent, config?.activityTitle), REQUEST_PICK_FILES
        )
    }

    private companion object {
        const val REQUEST_SIGN_IN = 9001
        const val REQUEST_PICK_FILES = 9002
    }
}
