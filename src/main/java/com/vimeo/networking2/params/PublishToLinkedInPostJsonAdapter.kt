/*
 * Converts PublishToLinkedInPost to and from a JSON object with the keys page_id, title and
 * description, using Int and String adapters fetched from Moshi once at construction. Reading
 * keeps each recognized key in a nullable local, skips unknown keys, and builds the post only
 * after the object closes; writing emits all three keys in that order.
 */
package com.vimeo.networking2.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * This class can be used to serialize the [PublishToLinkedInPost].
 */
public class PublishToLinkedInPostJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PublishToLinkedInPost>() {
    /**
     * selectName returns a position in this list, so 0, 1 and 2 must stay aligned with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "page_id",
        "title",
        "description"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "pageId"
    )

    /**
     * Shared by title and description.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    override fun fromJson(reader: JsonReader): PublishToLinkedInPost {
        reader.beginObject()
        var pageId: Int? = null
        var title: String? = null
        var description: String? = null
        // A repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of counting as missing.
                    pageId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageId", "page_id", reader)
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }

                2 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                }

                -1 -> {
                    // -1 means the name matched no option and was left unread, so both it and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws as a missing property only now, after the whole object is read.
        val result = PublishToLinkedInPost(
            pageId = pageId ?: throw Util.missingProperty("pageId", "page_id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PublishToLinkedInPost?) {
        // Callers who must write null wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page_id")
        intAdapter.toJson(writer, value_.pageId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PublishToLinkedInPost)"
    }
}
