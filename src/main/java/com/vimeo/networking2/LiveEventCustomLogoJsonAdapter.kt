/*
 * Converts LiveEventCustomLogo objects to and from JSON objects with the keys "active", "sticky",
 * "link", "use_link" and "url", using Moshi. Reading records which of the five keys appeared in a
 * bitmask. When all five appear it calls the normal constructor. Otherwise it calls a reflective
 * constructor so that missing properties keep their Kotlin defaults. Writing always emits all five
 * keys.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LiveEventCustomLogoJsonAdapter(moshi: Moshi) : JsonAdapter<LiveEventCustomLogo>() {
  /**
   * The index of each name here is the value selectName returns, and the cases in fromJson match
   * on it, so the order must stay in step with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active", "sticky", "link", "use_link", "url")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isActive")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "link")

  @Volatile
  private var constructorRef: Constructor<LiveEventCustomLogo>? = null

  override fun fromJson(reader: JsonReader): LiveEventCustomLogo {
    var isActive: Boolean? = null
    var isSticky: Boolean? = null
    var link: String? = null
    var shouldUseLink: Boolean? = null
    var url: String? = null
    // Starts with every bit set; reading a key clears its bit (active bit 0 through url bit 4), so
    // a JSON null still counts as present and is passed as null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped, not rejected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          isActive = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          isSticky = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          link = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          shouldUseLink = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
        4 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFE0 means all five low bits were cleared, so every key was present.
    return if (mask0 == 0xFFFFFFE0.toInt()) {
      LiveEventCustomLogo(
              isActive = isActive,
              isSticky = isSticky,
              link = link,
              shouldUseLink = shouldUseLink,
              url = url
      )
    } else {
      // For example, if only "active" and "url" appear, the mask is 0xFFFFFFEE. Its set bits 1 to
      // 3 tell this constructor to use the defaults for isSticky, link and shouldUseLink.
      val localConstructor: Constructor<LiveEventCustomLogo> = this.constructorRef
              ?: LiveEventCustomLogo::class.java.getDeclaredConstructor(
              Boolean::class.javaObjectType,
              Boolean::class.javaObjectType,
              String::class.java,
              Boolean::class.javaObjectType,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      localConstructor.newInstance(
              isActive,
              isSticky,
              link,
              shouldUseLink,
              url,
              mask0,
              null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LiveEventCustomLogo?): Unit {
    // A null logo throws rather than writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    nullableBooleanAdapter.toJson(writer, value_.isActive)
    writer.name("sticky")
    nullableBooleanAdapter.toJson(writer, value_.isSticky)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.name("use_link")
    nullableBooleanAdapter.toJson(writer, value_.shouldUseLink)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("LiveEventCustomLogo")
            .append(')')
  }
}
