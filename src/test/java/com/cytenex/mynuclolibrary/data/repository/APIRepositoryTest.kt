package com.cytenex.mynuclolibrary.data.repository

import android.app.Application
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.ConnectivityInterceptor
import com.cytenex.mynuclolibrary.util.InvalidCredentialsException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.TestServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class APIRepositoryTest {
    init {
        System.setProperty("calf.server", TestServer.server.url)
    }

    private val context = RuntimeEnvironment.getApplication()
    private val store = AppDataStore(context)

    // As AppApplication's Kodein binds it.
    private val repository = APIRepository(ApiService(ConnectivityInterceptor(context)), ApiService.nodeJsClient, store)

    private fun login(email: String, password: String) = runBlocking {
        store.saveStringValue(AppDataStore.ACCOUNT, "portal.acme.example")
        val body = JSONObject().put("email", email).put("password", password).put("platform", "Android")
            .put("device_id", "device-1").put("force_login", false)
        repository.login(body.toString().toRequestBody("application/json".toMediaTypeOrNull()))
    }

    @Test
    fun `a good login gives a token that the next calls carry`() = runBlocking {
        val reply = login("ravi.kumar@acme.example", "Welcome#1")
        assertEquals("Success", reply.status)
        assertEquals("102", reply.user.user_id)
        store.saveStringValue(AppDataStore.TOKEN, "Bearer ${reply.token}")

        val todo = repository.getTodoList().todo_list
        assertFalse(todo.tc_accepted)
        assertEquals("Terms of use", todo.tc_accepted_data?.title)
    }

    @Test
    fun `a wrong password is refused as InvalidCredentialsException`() {
        val e = assertThrows(InvalidCredentialsException::class.java) { login("ravi.kumar@acme.example", "welcome#1") }
        assertEquals("Invalid User Credentials", e.message)
    }

    @Test
    fun `a call with an expired token ends the session with AppException`() {
        runBlocking {
            store.saveStringValue(AppDataStore.ACCOUNT, "portal.acme.example")
            store.saveStringValue(AppDataStore.TOKEN, "Bearer expired-token")
        }
        assertThrows(AppException::class.java) { runBlocking { repository.getTodoList() } }
    }
}
