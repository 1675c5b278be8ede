/*
 * Converts PlayProgress to and from JSON with Moshi. fromJson decodes a known seconds value, skips
 * any other name, and uses a bit mask to record which defaulted parameters appeared. That mask
 * decides between the plain constructor and a reflective defaults constructor cached in
 * constructorRef.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class PlayProgressJsonAdapter(moshi: Moshi) : JsonAdapter<PlayProgress>() {
  private val options: JsonReader.Options = JsonReader.Options.of("seconds")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "seconds")

  /**
   * Volatile so that a constructor cached by one thread is visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<PlayProgress>? = null

  override fun fromJson(reader: JsonReader): PlayProgress {
    var seconds: Int? = null
    // Clearing bit 0 records that seconds was read: if it is present the mask becomes -2
    // (0xfffffffe), and if it is absent the mask stays -1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          seconds = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value keeps the reader positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PlayProgress(
          seconds 
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?: PlayProgress::class.java.getDeclaredConstructor(
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which arguments to replace with their declared
      // defaults, and the trailing null fills its marker parameter.
      localConstructor.newInstance(
          seconds,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PlayProgress?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("seconds")
    nullableIntAdapter.toJson(writer, value_.seconds)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PlayProgress").append(')')
  }
}
