package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription>() {
    private val options: JsonReader.Options = JsonReader.Options.of("renewal", "trial", "billing")

    private val nullableSubscriptionRenewalAdapter: JsonAdapter<SubscriptionRenewal?> =
            moshi.adapter(SubscriptionRenewal::class.java, emptySet(), "renewal")

    private val nullableSubscriptionTrialAdapter: JsonAdapter<SubscriptionTrial?> =
            moshi.adapter(SubscriptionTrial::class.java, emptySet(), "trial")

    private val nullableBillingAdapter: JsonAdapter<Billing?> =
            moshi.adapter(Billing::class.java, emptySet(), "billing")

    @Volatile
    private var constructorRef: Constructor<Subscription>? = null

    override fun fromJson(reader: JsonReader): Subscription {
        var renewal: SubscriptionRenewal? = null
        var trial: SubscriptionTrial? = null
        var billing: Billing? = null
        // A bit is cleared once its name is read, even for JSON null; a set bit takes the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    renewal = nullableSubscriptionRenewalAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    trial = nullableSubscriptionTrialAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    billing = nullableBillingAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -8) {
            return Subscription(renewal, trial, billing)
        }
        val localConstructor: Constructor<Subscription> = this.constructorRef ?: Subscription::class.java.getDeclaredConstructor(
                SubscriptionRenewal::class.java,
                SubscriptionTrial::class.java,
                Billing::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(renewal, trial, billing, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Subscription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("renewal")
        nullableSubscriptionRenewalAdapter.toJson(writer, value_.renewal)
        writer.name("trial")
        nullableSubscriptionTrialAdapter.toJson(writer, value_.trial)
        writer.name("billing")
        nullableBillingAdapter.toJson(writer, value_.billing)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Subscription").append(')')
    }
}
