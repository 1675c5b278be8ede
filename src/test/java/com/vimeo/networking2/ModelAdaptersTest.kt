package com.vimeo.networking2

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class ModelAdaptersTest {

    private val moshi = Moshi.Builder().build()

    @Test
    fun `an adapter reads and writes its model, with defaults for absent keys`() {
        val adapter = moshi.adapter(PinCodeInfo::class.java)
        val json = """{"activate_link":"a","authorize_link":"b","device_code":"c","expires_in":600,"interval":5,"user_code":"XY"}"""
        val info = adapter.fromJson(json)!!
        assertEquals(PinCodeInfo("a", "b", "c", 600, 5, "XY"), info)
        assertEquals(json, adapter.toJson(info))
        assertEquals(PinCodeInfo(userCode = "XY"), adapter.fromJson("""{"user_code":"XY","extra":1}"""))
    }

    @Test
    fun `a model without defaults rejects a missing or null key`() {
        val adapter = moshi.adapter(TeamEntityDisplayOptions::class.java)
        assertEquals(TeamEntityDisplayOptions("#fff"), adapter.fromJson("""{"color":"#fff"}"""))
        assertThrows(JsonDataException::class.java) { adapter.fromJson("{}") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"color":null}""") }
    }

    @Test
    fun `models naming written models read and write, as do the models whose adapters were missing`() {
        val errors = moshi.adapter(ApiError::class.java)
        val error = errors.fromJson("""{"error":"Invalid","invalid_parameters":[{"field":"name"},{"field":"email"}]}""")!!
        assertEquals("Invalid", error.errorMessage)
        assertEquals(2, error.invalidParameters!!.size)
        assertEquals("""{"error":"Invalid","invalid_parameters":[{},{}]}""", errors.toJson(error))

        val quotas = moshi.adapter(UploadQuota::class.java)
        val quota = quotas.fromJson("""{"space":{"free":5},"quota":null}""")!!
        assertNotNull(quota.space)
        assertNull(quota.quota)
        assertEquals("""{"space":{}}""", quotas.toJson(quota))
    }
}
