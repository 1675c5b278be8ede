/*
 * Converts LiveEventLogoInfo to and from a JSON object in which the "custom" key holds customLogo
 * and the "vimeo" key holds shouldShowVimeoLogo. fromJson matches each key against the options
 * table and passes its value to a nullable delegate adapter. It also records each key it sees in a
 * bit mask. That mask decides whether the plain constructor or a defaults constructor is called;
 * the defaults constructor is found by reflection and cached in constructorRef. toJson writes both
 * keys back in the same order.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LiveEventLogoInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveEventLogoInfo>() {
    /**
     * The index order here is what selectName returns, so 0 means "custom" and 1 means "vimeo";
     * reordering these names requires reordering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("custom", "vimeo")

    private val nullableLiveEventCustomLogoAdapter:
            JsonAdapter<LiveEventCustomLogo?> = moshi.adapter(LiveEventCustomLogo::class.java,
            emptySet(), "customLogo")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "shouldShowVimeoLogo")

    /**
     * Filled on the first reflective lookup and reused afterwards; volatile so a constructor
     * stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<LiveEventLogoInfo>? = null

    override fun toString(): String {
        // The capacity of 39 is the exact length: 21 for the prefix, 17 for the class name and 1
        // for the closing parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("LiveEventLogoInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): LiveEventLogoInfo = reader.run {
        var customLogo: LiveEventCustomLogo? = null
        var shouldShowVimeoLogo: Boolean? = null
        // Starts with every bit set; clearing bit 0 or bit 1 marks that the matching key was read,
        // even when its value was JSON null.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    customLogo = nullableLiveEventCustomLogoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    shouldShowVimeoLogo = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // The mask equals this only when both bits are cleared; if only "custom" appears, the mask
        // stays 0xfffffffe, and bit 1 tells the defaults constructor to supply shouldShowVimeoLogo
        // itself.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            LiveEventLogoInfo(
                customLogo = customLogo,
                shouldShowVimeoLogo = shouldShowVimeoLogo
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructorRef = this@LiveEventLogoInfoJsonAdapter.constructorRef
                    ?: LiveEventLogoInfo::class.java.getDeclaredConstructor(LiveEventCustomLogo::class.java,
                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this@LiveEventLogoInfoJsonAdapter.constructorRef = it
            }
            // The trailing null fills the marker parameter, which exists only to give this
            // constructor its distinct signature.
            localConstructorRef.newInstance(customLogo, shouldShowVimeoLogo, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LiveEventLogoInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("custom")
        // A null property reaches the nullable adapter as null; whether the key is then emitted
        // depends on the writer's serializeNulls setting.
        nullableLiveEventCustomLogoAdapter.toJson(writer, value_.customLogo)
        writer.name("vimeo")
        nullableBooleanAdapter.toJson(writer, value_.shouldShowVimeoLogo)
        writer.endObject()
    }
}
