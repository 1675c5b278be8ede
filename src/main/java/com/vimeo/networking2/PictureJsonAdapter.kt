/*
 * Converts Picture objects to and from JSON objects with five optional keys, reading and writing
 * each value through one of two nullable adapters (Int or String) taken from the given Moshi
 * instance. fromJson tracks in a bitmask which keys it has seen and uses this to choose between
 * the plain constructor and one found by reflection that applies Picture's defaults. The
 * reflective constructor is looked up once and then cached for later reads. toJson writes all five
 * keys in a fixed order.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PictureJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Picture>() {
  /**
   * selectName returns the index of a matching key in this list, or -1 for any other key; the
   * numbered branches and mask bits in fromJson follow this order, so reordering keys means
   * renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("height", "link",
      "link_with_play_button", "resourceKey", "width")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "link")

  @Volatile
  private var constructorRef: Constructor<Picture>? = null

  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Picture").append(')')
  }

  override fun fromJson(reader: JsonReader): Picture {
    var height: Int? = null
    var link: String? = null
    var linkWithPlayButton: String? = null
    var resourceKey: String? = null
    var width: Int? = null
    // Every bit starts set and each key read clears its own bit, from height 0x1 up to width 0x10;
    // a repeated key only overwrites the value, and its bit is already clear.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the input
          // don't fail the read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          height = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          link = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          linkWithPlayButton = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          resourceKey = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
      }
    }
    reader.endObject()
    // Matches only when all five low bits are cleared, meaning every key was present, even if its
    // value was null.
    if (mask == 0xffffffe0.toInt()) {
      return Picture(
          height = height,
          link = link,
          linkWithPlayButton = linkWithPlayButton,
          resourceKey = resourceKey,
          width = width
      )
    } else {
      // Some key was missing: this constructor takes the mask and a marker as extra arguments and
      // uses Picture's default for each parameter whose bit is still set; e.g. only height and
      // width present gives 0xffffffee, so the three string fields get defaults.
      val localConstructor: Constructor<Picture> = this.constructorRef ?:
          Picture::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          height,
          link,
          linkWithPlayButton,
          resourceKey,
          width,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Picture?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.name("link_with_play_button")
    nullableStringAdapter.toJson(writer, value_.linkWithPlayButton)
    writer.name("resourceKey")
    nullableStringAdapter.toJson(writer, value_.resourceKey)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.endObject()
  }
}
