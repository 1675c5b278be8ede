/*
 * Converts PublishJob to and from a JSON object with keys first_publish_date, destinations and
 * resource_key, passing each value to an adapter obtained from the Moshi instance at construction.
 * Reading records which keys appeared in a bit mask. When any key is missing, it builds the object
 * through Kotlin's default-argument constructor, found by reflection and then cached. Writing
 * emits all three keys in a fixed order.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class PublishJobJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PublishJob>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is first_publish_date, 1 is
     * destinations and 2 is resource_key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("first_publish_date",
            "destinations", "resource_key")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
            emptySet(), "firstPublishDate")

    private val nullablePublishJobDestinationsAdapter: JsonAdapter<PublishJobDestinations?> =
            moshi.adapter(PublishJobDestinations::class.java, emptySet(), "destinations")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "resourceKey")

    @Volatile
    private var constructorRef: Constructor<PublishJob>? = null

    override fun fromJson(reader: JsonReader): PublishJob {
        reader.beginObject()
        // Starts with every bit set, and each key read clears its bit, so a bit still set means
        // the constructor should use that property's default. A key present with JSON null still
        // clears its bit and yields null rather than the default. A repeated key keeps its last
        // value.
        var mask0 = -1
        var firstPublishDate: Date? = null
        var destinations: PublishJobDestinations? = null
        var resourceKey: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    firstPublishDate = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0001.inv()
                }
                1 -> {
                    destinations = nullablePublishJobDestinationsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0002.inv()
                }
                2 -> {
                    resourceKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0004.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 has the low three bits cleared, meaning all three keys were seen and the
        // plain constructor can be used. For example, if only destinations is present, mask0 is
        // 0xFFFFFFFD: bits 0 and 2 stay set, so the reflective path fills firstPublishDate and
        // resourceKey from their defaults.
        return if (mask0 == 0xFFFFFFF8.toInt()) {
            PublishJob(
                    firstPublishDate = firstPublishDate,
                    destinations = destinations,
                    resourceKey = resourceKey
            )
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef = PublishJob::class.java.getDeclaredConstructor(Date::class.java,
                        PublishJobDestinations::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            constructorRef.newInstance(firstPublishDate, destinations, resourceKey, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PublishJob?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("first_publish_date")
        nullableDateAdapter.toJson(writer, value.firstPublishDate)
        writer.name("destinations")
        nullablePublishJobDestinationsAdapter.toJson(writer, value.destinations)
        writer.name("resource_key")
        nullableStringAdapter.toJson(writer, value.resourceKey)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PublishJob").append(')')
    }
}
