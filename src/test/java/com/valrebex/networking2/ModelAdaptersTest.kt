package com.valrebex.networking2

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ModelAdaptersTest {

    private val moshi = Moshi.Builder().build()

    @Test
    fun `L1 an adapter reads and writes its model, with defaults for absent keys`() {
        val adapter = moshi.adapter(PinCodeInfo::class.java)
        val json = """{"activate_link":"a","authorize_link":"b","device_code":"c","expires_in":600,"interval":5,"user_code":"XY"}"""
        val info = adapter.fromJson(json)!!
        assertEquals(PinCodeInfo("a", "b", "c", 600, 5, "XY"), info)
        assertEquals(json, adapter.toJson(info))
        assertEquals(PinCodeInfo(userCode = "XY"), adapter.fromJson("""{"user_code":"XY","extra":1}"""))
    }

    @Test
    fun `L1 a model without defaults rejects a missing or null key`() {
        val adapter = moshi.adapter(TeamEntityDisplayOptions::class.java)
        assertEquals(TeamEntityDisplayOptions("#fff"), adapter.fromJson("""{"color":"#fff"}"""))
        assertThrows(JsonDataException::class.java) { adapter.fromJson("{}") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"color":null}""") }
    }
}
