/*
 * Converts between JSON objects and DownloadableVideoFile with Moshi, reading each of eleven JSON
 * names through a delegate adapter that is shared by all properties of the same type. fromJson
 * records in a bit mask which names appeared. When every name was present it uses the ordinary
 * constructor; otherwise it uses the reflective defaults constructor, so missing properties keep
 * their declared defaults. toJson writes the properties back under the same JSON names, and the
 * reflective constructor is looked up once and cached in constructorRef.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

internal class DownloadableVideoFileJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DownloadableVideoFile>() {
  /**
   * Order matters here: selectName returns positions in this list, and both the when branches in
   * fromJson and the mask bits follow it, so "quality" is 7, "expires" is 8 and "type" is 10.
   */
  private val options = JsonReader.Options.of(
    "public_name", "size", "size_short", "md5", "link", "width", "height", "quality", "expires", "fps", "type")

  /**
   * One adapter per value type serves every property of that type; the string adapter alone
   * handles six of them.
   */
  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "publicName")

  private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "size")

  private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "width")

  private val nullableDateAdapter = moshi.adapter<Date?>(Date::class.java, emptySet(), "linkExpirationTime")

  private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "fps")

  /**
   * Filled lazily on the first read that lacks some name; concurrent first reads may each look it
   * up before one write becomes visible.
   */
  @Volatile
  private var constructorRef: Constructor<DownloadableVideoFile>? = null

  override fun fromJson(reader: JsonReader): DownloadableVideoFile? {
    var publicName: String? = null
    var size: Long? = null
    var sizeShort: String? = null
    var md5: String? = null
    var link: String? = null
    var width: Int? = null
    var height: Int? = null
    var videoQuality: String? = null
    var linkExpirationTime: Date? = null
    var fps: Double? = null
    var rawType: String? = null
    // All bits start set; reading the name at index i clears bit i, so any bit still set marks a
    // property the JSON never named.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so the null replaces the default rather
          // than falling back to it.
          publicName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          size = nullableLongAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          sizeShort = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          md5 = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          link = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x00000020.inv()
        }
        6 -> {
          height = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x00000040.inv()
        }
        7 -> {
          videoQuality = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000080.inv()
        }
        8 -> {
          linkExpirationTime = nullableDateAdapter.fromJson(reader)
          mask = mask and 0x00000100.inv()
        }
        9 -> {
          fps = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0x00000200.inv()
        }
        10 -> {
          rawType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has exactly the low eleven bits clear, meaning every name appeared and no
    // parameter needs its default.
    if (mask == 0xfffff800.toInt()) {
      // All parameters have defaults, no need for MagicConstructor
      return DownloadableVideoFile(
          publicName = publicName,
          size = size,
          sizeShort = sizeShort,
          md5 = md5,
          link = link,
          width = width,
          height = height,
          videoQuality = videoQuality,
          linkExpirationTime = linkExpirationTime,
          fps = fps,
          rawType = rawType
      )
    } else {
      // The defaults constructor takes the eleven values, then the mask, then a marker slot passed
      // as null; a set bit makes that parameter use its default. For example, JSON holding only
      // "link" and "width" leaves mask -1 with only 0x10 and 0x20 cleared, so the other nine take
      // defaults.
      val localConstructor = this.constructorRef ?:
          DownloadableVideoFile::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType,
              String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
              Int::class.javaObjectType, String::class.java, Date::class.java, Double::class.javaObjectType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          publicName, /* 0 */
          size, /* 1 */
          sizeShort, /* 2 */
          md5, /* 3 */
          link, /* 4 */
          width, /* 5 */
          height, /* 6 */
          videoQuality, /* 7 */
          linkExpirationTime, /* 8 */
          fps, /* 9 */
          rawType, /* 10 */
          mask, /* 11 */
          null /* 12 */
      )
    }
  }

  /**
   * A null top-level value is rejected; callers that need null output must wrap this adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: DownloadableVideoFile?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Properties are written in options order under the same names, so fromJson can read this
    // output back.
    writer.beginObject()
    writer.name("public_name")
    nullableStringAdapter.toJson(writer, value.publicName)
    writer.name("size")
    nullableLongAdapter.toJson(writer, value.size)
    writer.name("size_short")
    nullableStringAdapter.toJson(writer, value.sizeShort)
    writer.name("md5")
    nullableStringAdapter.toJson(writer, value.md5)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value.link)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.name("quality")
    nullableStringAdapter.toJson(writer, value.videoQuality)
    writer.name("expires")
    nullableDateAdapter.toJson(writer, value.linkExpirationTime)
    writer.name("fps")
    nullableDoubleAdapter.toJson(writer, value.fps)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.rawType)
    writer.endObject()
  }

  override fun toString(): String {
    // The capacity 43 is the exact length of "GeneratedJsonAdapter(DownloadableVideoFile)": 21 +
    // 21 + 1 characters.
    return buildString(43) {
      append("GeneratedJsonAdapter(").append("DownloadableVideoFile").append(')')
    }
  }
}
