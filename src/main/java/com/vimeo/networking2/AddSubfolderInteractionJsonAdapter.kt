/*
 * Converts AddSubfolderInteraction objects to and from JSON objects with five optional keys,
 * passing each value to a Boolean, String or List<String> adapter taken from the given Moshi.
 * fromJson reads keys into locals and records in an int bitmask which keys appeared. When all five
 * appear it calls the named-argument constructor; otherwise it calls a reflectively found
 * constructor that also receives the mask. The cached constructor is the only state kept between
 * calls.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddSubfolderInteractionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddSubfolderInteraction>() {
    /**
     * The position of each name here is the index selectName returns, so the order must match
     * branches 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("can_add_subfolders",
      "content_type",
      "subfolder_depth_limit_reached",
      "options",
      "uri")

    /**
     * This one Boolean adapter serves both can_add_subfolders and subfolder_depth_limit_reached,
     * as the String adapter below serves content_type and uri.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "canAddSubfolders")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "contentType")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "options")

    @Volatile
    private var constructorRef: Constructor<AddSubfolderInteraction>? = null

    override fun fromJson(reader: JsonReader): AddSubfolderInteraction {
        // Starts with all bits set. Each key read clears its own bit, from bit 0 for
        // can_add_subfolders to bit 4 for uri, even when its value is JSON null.
        var mask0 = -1
        var canAddSubfolders: Boolean? = null
        var contentType: String? = null
        var subfolderDepthLimitReached: Boolean? = null
        var options: List<String>? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // this.options is the name table, while the local options holds the parsed list.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    canAddSubfolders = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    contentType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    subfolderDepthLimitReached = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    options = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Equality means bits 0 to 4 were all cleared, so every key was present. For example, JSON
        // with only options and uri leaves mask0 at 0xffffffe7, which takes the else branch.
        if (mask0 == 0xffffffe0.toInt()) {
            return AddSubfolderInteraction(
                canAddSubfolders = canAddSubfolders,
                contentType = contentType,
                subfolderDepthLimitReached = subfolderDepthLimitReached,
                options = options,
                uri = uri)
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<AddSubfolderInteraction>? = this.constructorRef
            if (localConstructor == null) {
                // The parameters are the five field types, then an int for the mask, then
                // Util.DEFAULT_CONSTRUCTOR_MARKER; newInstance below passes null for that last
                // one.
                localConstructor = AddSubfolderInteraction::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    java.util.List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                canAddSubfolders,
                contentType,
                subfolderDepthLimitReached,
                options,
                uri,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AddSubfolderInteraction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written on every call, in the same order as the options table, with
        // null values handed to the nullable adapters.
        writer.beginObject()
        writer.name("can_add_subfolders")
        nullableBooleanAdapter.toJson(writer, value_.canAddSubfolders)
        writer.name("content_type")
        nullableStringAdapter.toJson(writer, value_.contentType)
        writer.name("subfolder_depth_limit_reached")
        nullableBooleanAdapter.toJson(writer, value_.subfolderDepthLimitReached)
        writer.name("options")
        nullableListOfStringAdapter.toJson(writer, value_.options)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.endObject()
    }

    /**
     * The 45 only sets the builder's initial capacity.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AddSubfolderInteraction").append(')')
    }
}
