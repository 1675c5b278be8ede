/*
 * Reads and writes Comment objects as JSON through Moshi, mapping the keys uri, created_on,
 * metadata, type, resource_key, text and user onto the matching properties with one nested adapter
 * per value type. fromJson walks the object once and records each key it sees by clearing one bit
 * in a mask. If every key was seen, it calls the constructor directly; otherwise it calls the
 * defaults constructor, so absent properties take their declared defaults. toJson writes all seven
 * keys in the same fixed order. The defaults constructor is looked up only when first needed, then
 * cached in constructorRef.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class CommentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Comment>() {
  /**
   * Positions here are the indices selectName returns, so branch 0 is uri and branch 6 is user;
   * reordering names means reordering the when branches and mask bits with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uri", "created_on",
      "metadata", "type", "resource_key", "text", "user")

  /**
   * One String adapter is shared by uri, type, resource_key and text.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "uri")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "createdOn")

  private val nullableMetadataConnectionsOfCommentConnectionsAdapter:
      JsonAdapter<MetadataConnections<CommentConnections>?> =
      moshi.adapter(Types.newParameterizedType(MetadataConnections::class.java,
          CommentConnections::class.java), emptySet(), "metadata")

  private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(),
      "user")

  @Volatile
  private var constructorRef: Constructor<Comment>? = null

  override fun fromJson(reader: JsonReader): Comment {
    // Starts with every bit set, and bit i is cleared when the key at options index i is read,
    // even if its value is null, so an explicit null is kept rather than replaced by a default.
    var mask: Int = -1
    var uri: String? = null
    var createdOn: Date? = null
    var metadata: MetadataConnections<CommentConnections>? = null
    var rawType: String? = null
    var resourceKey: String? = null
    var text: String? = null
    var user: User? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not listed in options are dropped along with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated key overwrites the earlier value; its bit is already clear.
          uri = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          createdOn = nullableDateAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          metadata = nullableMetadataConnectionsOfCommentConnectionsAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          rawType = nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          resourceKey = nullableStringAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }
        5 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask = mask and 32.inv()
        }
        6 -> {
          user = nullableUserAdapter.fromJson(reader)
          mask = mask and 64.inv()
        }
      }
    }
    reader.endObject()

    // 0xffffff80 has only the low seven bits clear, meaning all seven keys appeared. Example: with
    // only uri and text read, mask is 0xffffffde, bits 1, 2, 3, 4 and 6 stay set, and the else
    // branch runs.
    if (mask == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Comment(
          uri = uri,
          createdOn = createdOn,
          metadata = metadata,
          rawType = rawType,
          resourceKey = resourceKey,
          text = text,
          user = user
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Comment> = this.constructorRef ?:
          Comment::class.java.getDeclaredConstructor(String::class.java, Date::class.java,
              MetadataConnections::class.java, String::class.java, String::class.java, String::class.java,
              User::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Two threads may both look up the constructor, and each stores an equivalent one.
        this.constructorRef = it
      }
      // The set bits in mask tell this constructor which parameters to fill from their defaults,
      // and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          uri,
          createdOn,
          metadata,
          rawType,
          resourceKey,
          text,
          user,
          mask,
          null
      )
    }
  }

  /**
   * A null Comment throws instead of writing JSON null; wrapping the adapter with nullSafe covers
   * that case.
   */
  override fun toJson(writer: JsonWriter, value_: Comment?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value_.uri)
    writer.name("created_on")
    nullableDateAdapter.toJson(writer, value_.createdOn)
    writer.name("metadata")
    nullableMetadataConnectionsOfCommentConnectionsAdapter.toJson(writer, value_.metadata)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.rawType)
    writer.name("resource_key")
    nullableStringAdapter.toJson(writer, value_.resourceKey)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("user")
    nullableUserAdapter.toJson(writer, value_.user)
    writer.endObject()
  }

  /**
   * Capacity 29 is the exact length of GeneratedJsonAdapter(Comment).
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Comment").append(')') }
}
