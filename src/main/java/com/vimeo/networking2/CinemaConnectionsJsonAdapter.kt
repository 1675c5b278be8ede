/*
 * Converts CinemaConnections to and from a JSON object whose only known key is contents, decoded
 * by a delegate adapter from Moshi. A bit cleared in mask0 records whether the key appeared. That
 * choice picks the primary constructor or a cached, reflectively found default-arguments
 * constructor.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
public class CinemaConnectionsJsonAdapter(moshi: Moshi) : JsonAdapter<CinemaConnections>() {
  @Volatile
  private var constructorRef: Constructor<CinemaConnections>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("contents")

  private val nullableBasicConnectionAdapter: JsonAdapter<BasicConnection?> =
      moshi.adapter(BasicConnection::class.java, emptySet(), "contents")

  public override fun toString(): String = "GeneratedJsonAdapter(CinemaConnections)"

  public override fun fromJson(reader: JsonReader): CinemaConnections {
    var contents: BasicConnection? = null
    // A cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          contents = nullableBasicConnectionAdapter.fromJson(reader)
          // Bit 0 is the only bit, so it is set directly: -1 with bit 0 cleared is -2.
          mask0 = -2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds even when contents is JSON null, so an explicit null overrides the default.
    if (mask0 == -2) {
      return CinemaConnections(
          contents = contents
      )
    } else {
      // Missing properties take their default values through the synthetic constructor.
      val localConstructor: Constructor<CinemaConnections> = this.constructorRef
          ?: CinemaConnections::class.java.getDeclaredConstructor(BasicConnection::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 is still -1 here, so bit 0 tells the constructor to use the default for contents.
      return localConstructor.newInstance(contents, mask0, /* DefaultConstructorMarker */ null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: CinemaConnections?) {
    if (value == null) {
      // Use nullSafe() when a null CinemaConnections must be written.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contents")
    nullableBasicConnectionAdapter.toJson(writer, value.contents)
    writer.endObject()
  }
}
