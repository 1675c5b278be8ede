/*
 * Converts CommentConnections to and from a JSON object with the single key replies, using a
 * delegate adapter obtained from Moshi. Other keys are skipped. fromJson tracks in mask0 whether
 * replies appeared. If it did, the primary constructor is called. If not, a default-arguments
 * constructor, reflected once and kept in constructorRef, supplies the default.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
public class CommentConnectionsJsonAdapter(moshi: Moshi) : JsonAdapter<CommentConnections>() {
  /**
   * Concurrent first uses may each look up the constructor, and either result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<CommentConnections>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("replies")

  private val nullableBasicConnectionAdapter: JsonAdapter<BasicConnection?> =
      moshi.adapter(BasicConnection::class.java, emptySet(), "replies")

  public override fun toString(): String = "GeneratedJsonAdapter(CommentConnections)"

  public override fun fromJson(reader: JsonReader): CommentConnections {
    var replies: BasicConnection? = null
    // A cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          replies = nullableBasicConnectionAdapter.fromJson(reader)
          // -2 is -1 with bit 0 cleared. A repeated replies key just sets the same value again.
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
    // An explicit JSON null for replies also reaches this branch.
    if (mask0 == -2) {
      return CommentConnections(
          replies = replies
      )
    } else {
      // Missing properties take their default values through the synthetic constructor.
      val localConstructor: Constructor<CommentConnections> = this.constructorRef
          ?: CommentConnections::class.java.getDeclaredConstructor(BasicConnection::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 is -1 here, so bit 0 makes the constructor default replies.
      return localConstructor.newInstance(replies, mask0, /* DefaultConstructorMarker */ null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: CommentConnections?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("replies")
    nullableBasicConnectionAdapter.toJson(writer, value.replies)
    writer.endObject()
  }
}
