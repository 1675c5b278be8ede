/*
 * Converts between JSON objects and PublishJobConstraints through Moshi, using one nullable
 * adapter for all four platform fields. fromJson matches each known key by index and records in a
 * bit mask which keys appeared. It then builds the object either directly or through the defaults
 * constructor. toJson writes the four keys in a fixed order.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("RedundantVisibilityModifier")
public class PublishJobConstraintsJsonAdapter(moshi: Moshi) :
        JsonAdapter<PublishJobConstraints>() {
    /**
     * The index order must match the when branches in fromJson: 0 facebook, 1 linkedin, 2 youtube,
     * 3 twitter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("facebook", "linkedin", "youtube",
            "twitter")

    private val nullablePlatformConstraintAdapter: JsonAdapter<PlatformConstraint?> =
            moshi.adapter(PlatformConstraint::class.java, emptySet(), "facebook")

    @Volatile
    private var constructorRef: Constructor<PublishJobConstraints>? = null

    override fun fromJson(reader: JsonReader): PublishJobConstraints {
        var facebook: PlatformConstraint? = null
        var linkedin: PlatformConstraint? = null
        var youtube: PlatformConstraint? = null
        var twitter: PlatformConstraint? = null
        // Every bit starts set, and reading a key clears its bit, so a set bit marks a field
        // absent from the JSON; an explicit null still clears it.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    facebook = nullablePlatformConstraintAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    linkedin = nullablePlatformConstraintAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    youtube = nullablePlatformConstraintAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    twitter = nullablePlatformConstraintAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, meaning all four keys appeared.
        if (mask0 == -16) {
            return PublishJobConstraints(
                    facebook,
                    linkedin,
                    youtube,
                    twitter
            )
        } else {
            // For example, with only facebook and twitter present, mask0 = -1 & ~1 & ~8 = -10;
            // bits 2 and 4 stay set, so this constructor gives linkedin and youtube their default
            // of null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: PublishJobConstraints::class.java.getDeclaredConstructor(
                    PlatformConstraint::class.java,
                    PlatformConstraint::class.java,
                    PlatformConstraint::class.java,
                    PlatformConstraint::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                constructorRef = this
            }
            return localConstructor.newInstance(
                    facebook,
                    linkedin,
                    youtube,
                    twitter,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PublishJobConstraints?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, each value, null included, going through the nullable adapter.
        writer.beginObject()
        writer.name("facebook")
        nullablePlatformConstraintAdapter.toJson(writer, value_.facebook)
        writer.name("linkedin")
        nullablePlatformConstraintAdapter.toJson(writer, value_.linkedin)
        writer.name("youtube")
        nullablePlatformConstraintAdapter.toJson(writer, value_.youtube)
        writer.name("twitter")
        nullablePlatformConstraintAdapter.toJson(writer, value_.twitter)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PublishJobConstraints").append(')')
    }
}
