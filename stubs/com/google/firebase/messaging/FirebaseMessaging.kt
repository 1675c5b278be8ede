// Stand-in for Firebase Cloud Messaging's client object: there is no FCM service here to register
// with, so the registration token is one this install makes itself, a random id that stays the
// same for the life of the process. The rest of firebase-messaging (the service, RemoteMessage) is
// the served library.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val registrationToken = UUID.randomUUID().toString().replace("-", "")

    val token: Task<String> get() = Tasks.forResult(registrationToken)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance() = shared
    }
}
