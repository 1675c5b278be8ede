/*
 * Converts PublishToTwitterPost to and from a JSON object holding a single tweet string, through a
 * String adapter fetched from Moshi once at construction. fromJson ignores unrecognized keys and
 * requires tweet to be present and non-null; toJson writes just that key.
 */
package com.vimeo.networking2.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * This class can be used to serialize the [PublishToTwitterPost].
 */
public class PublishToTwitterPostJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PublishToTwitterPost>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tweet"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "tweet"
    )

    override fun fromJson(reader: JsonReader): PublishToTwitterPost {
        reader.beginObject()
        var tweet: String? = null
        while (reader.hasNext()) {
            // Index 0 is tweet; -1 is any other name, which stays unread and so needs skipName
            // before skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    // With a repeated tweet key the last value wins; an explicit null throws.
                    tweet = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tweet", "tweet", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws as a missing property if no tweet key appeared, for example with {}.
        val result = PublishToTwitterPost(
            tweet = tweet ?: throw Util.missingProperty("tweet", "tweet", reader),
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PublishToTwitterPost?) {
        // Null is rejected; wrap this adapter with nullSafe() to write it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tweet")
        stringAdapter.toJson(writer, value_.tweet)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PublishToTwitterPost)"
    }
}
