package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UploadQuotaJsonAdapter(moshi: Moshi) : JsonAdapter<UploadQuota>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lifetime", "periodic", "quota", "space")

    private val nullableLifetimeAdapter: JsonAdapter<Lifetime?> =
            moshi.adapter(Lifetime::class.java, emptySet(), "lifetime")

    private val nullablePeriodicAdapter: JsonAdapter<Periodic?> =
            moshi.adapter(Periodic::class.java, emptySet(), "periodic")

    private val nullableQuotaAdapter: JsonAdapter<Quota?> =
            moshi.adapter(Quota::class.java, emptySet(), "quota")

    private val nullableSpaceAdapter: JsonAdapter<Space?> =
            moshi.adapter(Space::class.java, emptySet(), "space")

    @Volatile
    private var constructorRef: Constructor<UploadQuota>? = null

    override fun fromJson(reader: JsonReader): UploadQuota {
        var lifetime: Lifetime? = null
        var periodic: Periodic? = null
        var quota: Quota? = null
        var space: Space? = null
        // A bit is cleared once its name is read, even for JSON null; a set bit takes the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lifetime = nullableLifetimeAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    periodic = nullablePeriodicAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    quota = nullableQuotaAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    space = nullableSpaceAdapter.fromJson(reader)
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
        if (mask0 == -16) {
            return UploadQuota(lifetime, periodic, quota, space)
        }
        val localConstructor: Constructor<UploadQuota> = this.constructorRef ?: UploadQuota::class.java.getDeclaredConstructor(
                Lifetime::class.java,
                Periodic::class.java,
                Quota::class.java,
                Space::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(lifetime, periodic, quota, space, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: UploadQuota?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lifetime")
        nullableLifetimeAdapter.toJson(writer, value_.lifetime)
        writer.name("periodic")
        nullablePeriodicAdapter.toJson(writer, value_.periodic)
        writer.name("quota")
        nullableQuotaAdapter.toJson(writer, value_.quota)
        writer.name("space")
        nullableSpaceAdapter.toJson(writer, value_.space)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("UploadQuota").append(')')
    }
}
