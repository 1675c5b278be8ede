/*
 * Converts LiveEventInteractions to and from a JSON object with the keys activate, delete and
 * edit, all read and written through one shared adapter for nullable BasicInteraction. While
 * reading, it records in a bit mask which keys appeared. It then uses either the plain constructor
 * or a reflective defaults constructor, which is looked up once and cached.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LiveEventInteractionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LiveEventInteractions>() {
  /**
   * selectName returns a key's position in this list, so cases 0, 1 and 2 in fromJson map to
   * activate, delete and edit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activate", "delete", "edit")

  private val nullableBasicInteractionAdapter: JsonAdapter<BasicInteraction?> =
      moshi.adapter(BasicInteraction::class.java, emptySet(), "activate")

  /**
   * Filled on the first read that lacks a key; volatile so other threads see the cached
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<LiveEventInteractions>? = null

  override fun fromJson(reader: JsonReader): LiveEventInteractions {
    reader.beginObject()
    // Starts with every bit set; each key found clears its bit (activate bit 0, delete bit 1, edit
    // bit 2), and bits left set mark parameters that take their declared defaults.
    var mask0 = -1
    var activate: BasicInteraction? = null
    var delete: BasicInteraction? = null
    var edit: BasicInteraction? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          activate = nullableBasicInteractionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          delete = nullableBasicInteractionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          edit = nullableBasicInteractionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with only edit present the mask is 0xfffffffb, not 0xfffffff8, so the reflective
    // path fills activate and delete from their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LiveEventInteractions(
          activate = activate,
          delete = delete,
          edit = edit
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LiveEventInteractions> = this.constructorRef ?:
          LiveEventInteractions::class.java.getDeclaredConstructor(
          BasicInteraction::class.java, BasicInteraction::class.java,
          BasicInteraction::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      return localConstructor.newInstance(
          activate,
          delete,
          edit,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: LiveEventInteractions?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activate")
    nullableBasicInteractionAdapter.toJson(writer, value.activate)
    writer.name("delete")
    nullableBasicInteractionAdapter.toJson(writer, value.delete)
    writer.name("edit")
    nullableBasicInteractionAdapter.toJson(writer, value.edit)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("LiveEventInteractions").append(')') }
}
