// Stand-in for Firebase Authentication: there is no sign-in service here, so no credential is accepted.
// Signing in fails at once, without any network, and no user is ever signed in.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseAuth private constructor() {
    val currentUser: FirebaseUser? get() = null

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        Tasks.forException(FirebaseException("Sign-in with ${credential.provider} is not available: there is no sign-in service"))

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

object GoogleAuthProvider {
    @Suppress("UNUSED_PARAMETER")
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential("google.com")
}

class AuthCredential internal constructor(val provider: String)

interface AuthResult

interface FirebaseUser
