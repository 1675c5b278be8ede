/*
 * Converts between JSON and Drm, reading only the "widevine" name through a nested DashVideoFile
 * adapter and skipping every other name. A single mask bit records whether "widevine" appeared. If
 * it did, the plain constructor is used; otherwise the cached reflective defaults constructor lets
 * widevine keep its default of null.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DrmJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Drm>() {
  private val options = JsonReader.Options.of("widevine")

  private val nullableDashVideoFileAdapter =
      moshi.adapter<DashVideoFile?>(DashVideoFile::class.java, emptySet(), "widevine")

  @Volatile
  private var constructorRef: Constructor<Drm>? = null

  override fun fromJson(reader: JsonReader): Drm? {
    var widevine: DashVideoFile? = null
    // -1 sets all bits; reading "widevine" clears bit 0, which gives 0xfffffffe.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          widevine = nullableDashVideoFileAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The mask equals 0xfffffffe only when "widevine" was present, even if its value was JSON
    // null.
    return if (mask == 0xfffffffe.toInt()) {
      // All parameters have defaults, no need for MagicConstructor
      Drm(widevine)
    } else {
      // The arguments are the value, the mask with bit 0 still set, and a null marker slot; that
      // set bit tells the constructor to apply the default.
      val localConstructor: Constructor<Drm> = this.constructorRef ?: Drm::class.java.getDeclaredConstructor(
          DashVideoFile::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      localConstructor.newInstance(
          widevine, /* 0 */
          mask, /* 1 */
          null /* 2 */
      )
    }
  }

  /**
   * Throws for a null Drm instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: Drm?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("widevine")
    nullableDashVideoFileAdapter.toJson(writer, value.widevine)
    writer.endObject()
  }

  /**
   * The capacity 25 is the length of "GeneratedJsonAdapter(Drm)": 21 + 3 + 1 characters.
   */
  override fun toString(): String = buildString(25) {
    append("GeneratedJsonAdapter(").append("Drm").append(')')
  }
}
