/*
 * Converts TeamToken to and from a JSON object with a single access-token key, using a nullable
 * String adapter. Reading clears bit 0 of a mask when the key appears and then builds the token
 * directly. When the key is missing it falls back to the reflectively loaded defaults constructor,
 * which is cached in constructorRef. Writing always emits the single key.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [TeamToken].
 */
internal class TeamTokenJsonAdapter(moshi: Moshi) :
    JsonAdapter<TeamToken>() {

        private val options: JsonReader.Options = JsonReader.Options.of("magisto_access_token")

        private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "token")

        @Volatile
        private var constructorRef: Constructor<TeamToken>? = null

        override fun fromJson(reader: JsonReader): TeamToken {
            var localToken: String? = null
            // Only bit 0 has meaning here.
            var maskBits = -1


            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> reader.skipName().also { reader.skipValue() }

                    0 -> {
                        localToken = nullableStringAdapter.fromJson(reader)
                        maskBits = maskBits and 0xfffffffe.toInt()
                    }
                }
            }
            reader.endObject()

            // 0xfffffffe means the key was read, even if its value was JSON null. Without the key
            // the mask stays -1, and the defaults constructor gives token its default of null.
            if (maskBits == 0xfffffffe.toInt()) {
                return TeamToken(
                    token = localToken
                )
            }

            // The signature is the String, a primitive int mask and the marker, which matches
            // Kotlin's defaults constructor for a single parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TeamToken> = constructorRef
                ?: TeamToken::class.java.getDeclaredConstructor(
                    String::class.java,
                    kotlin.Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            return localConstructor.newInstance(
                localToken,
                maskBits,
                null
            )
        }

        override fun toJson(writer: JsonWriter, value: TeamToken?) {
            if (value == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }

            writer.beginObject()
            writer.name("magisto_access_token")
            nullableStringAdapter.toJson(writer, value.token)
            writer.endObject()
        }

        /**
         * 31 is 21 plus 9 plus 1, the exact length of the result.
         */
        override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("TeamToken").append(')')
        }
    }
