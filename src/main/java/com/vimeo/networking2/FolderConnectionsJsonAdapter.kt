/*
 * Converts FolderConnections to and from a JSON object with seven optional keys, each read and
 * written through a Moshi adapter for its nested type. fromJson fills local variables and records
 * in a bitmask which keys appeared. It then calls the plain constructor when all seven appeared,
 * and otherwise a reflected defaults constructor so that missing keys take their Kotlin default
 * values. toJson always writes the seven names in one fixed order.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class FolderConnectionsJsonAdapter(moshi: Moshi) : JsonAdapter<FolderConnections>() {
  /**
   * The index of each name here is the value selectName returns, so it picks the branch in
   * fromJson and the mask bit that branch clears; reordering this list would mismatch fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "ancestor_path", "folders", "items", "team_members", "parent_folder", "videos", "team_permissions")

  private val nullableListOfFolderAncestorConnectionAdapter:
      JsonAdapter<List<FolderAncestorConnection>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FolderAncestorConnection::class.java),
      emptySet(), "ancestorPath")

  /**
   * One adapter instance serves all five BasicConnection properties.
   */
  private val nullableBasicConnectionAdapter: JsonAdapter<BasicConnection?> =
      moshi.adapter(BasicConnection::class.java, emptySet(), "folders")

  private val nullableDefaultConnectionAdapter: JsonAdapter<DefaultConnection?> =
      moshi.adapter(DefaultConnection::class.java, emptySet(), "parentFolder")

  @Volatile
  private var constructorRef: Constructor<FolderConnections>? = null

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): FolderConnections {
    var ancestorPath: List<FolderAncestorConnection>? = null
    var folders: BasicConnection? = null
    var items: BasicConnection? = null
    var teamMembers: BasicConnection? = null
    var parentFolder: DefaultConnection? = null
    var videos: BasicConnection? = null
    var teamPermissions: BasicConnection? = null
    // Starts with every bit set, and each key read clears its own bit (bits 0 to 6). A key present
    // with an explicit JSON null still clears its bit, so null is passed rather than the default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ancestorPath = nullableListOfFolderAncestorConnectionAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          folders = nullableBasicConnectionAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          items = nullableBasicConnectionAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          teamMembers = nullableBasicConnectionAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          parentFolder = nullableDefaultConnectionAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          videos = nullableBasicConnectionAdapter.fromJson(reader)
          mask = mask and 0x00000020.inv()
        }
        6 -> {
          teamPermissions = nullableBasicConnectionAdapter.fromJson(reader)
          mask = mask and 0x00000040.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all seven keys present, only bits 0 to 6 are cleared, leaving 0xffffff80.
    return if (mask == 0xffffff80.toInt()) {
      FolderConnections(
        ancestorPath = ancestorPath,
        folders = folders,
        items = items,
        teamMembers = teamMembers,
        parentFolder = parentFolder,
        videos = videos,
        teamPermissions = teamPermissions
      )
    } else {
      // Kotlin's defaults constructor treats each bit still set in mask as "use the default for
      // this parameter". For example, if only "folders" was read, mask is -1 and ~2, which is
      // 0xfffffffd, so every parameter except folders gets its default.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FolderConnections> =
          this.constructorRef ?: FolderConnections::class.java.getDeclaredConstructor(List::class.java,
          BasicConnection::class.java, BasicConnection::class.java, BasicConnection::class.java,
          DefaultConnection::class.java, BasicConnection::class.java, BasicConnection::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          ancestorPath,
          folders,
          items,
          teamMembers,
          parentFolder,
          videos,
          teamPermissions,
          mask,
          null
      )
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: FolderConnections?): Unit {
    // A null top-level value is rejected; nullSafe() is the way to accept it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Each name is written before its value is delegated, even when the property is null.
    writer.beginObject()
    writer.name("ancestor_path")
    nullableListOfFolderAncestorConnectionAdapter.toJson(writer, value.ancestorPath)
    writer.name("folders")
    nullableBasicConnectionAdapter.toJson(writer, value.folders)
    writer.name("items")
    nullableBasicConnectionAdapter.toJson(writer, value.items)
    writer.name("team_members")
    nullableBasicConnectionAdapter.toJson(writer, value.teamMembers)
    writer.name("parent_folder")
    nullableDefaultConnectionAdapter.toJson(writer, value.parentFolder)
    writer.name("videos")
    nullableBasicConnectionAdapter.toJson(writer, value.videos)
    writer.name("team_permissions")
    nullableBasicConnectionAdapter.toJson(writer, value.teamPermissions)
    writer.endObject()
  }

  /**
   * 39 is the exact length of the built string: 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString (39) {
      append("GeneratedJsonAdapter(").append("FolderConnections").append(')')
    }
}
