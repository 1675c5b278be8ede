/*
 * Reads and writes AppConfiguration as a JSON object with Moshi, handing each nested configuration
 * to its own adapter from the shared Moshi instance. fromJson skips unknown keys and records in a
 * bitmask which known keys were present. It uses the primary constructor when all four appeared,
 * and otherwise a cached reflective constructor that fills absent properties with their null
 * defaults. toJson writes the four keys in the same order every time.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<AppConfiguration>() {
  /**
   * This order fixes the indices selectName returns: api 0, facebook 1, features 2, live 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("api", "facebook", "features",
      "live")

  private val nullableApiConfigurationAdapter: JsonAdapter<ApiConfiguration?> =
      moshi.adapter(ApiConfiguration::class.java, emptySet(), "api")

  private val nullableFacebookConfigurationAdapter: JsonAdapter<FacebookConfiguration?> =
      moshi.adapter(FacebookConfiguration::class.java, emptySet(), "facebook")

  private val nullableFeaturesConfigurationAdapter: JsonAdapter<FeaturesConfiguration?> =
      moshi.adapter(FeaturesConfiguration::class.java, emptySet(), "features")

  private val nullableLiveConfigurationAdapter: JsonAdapter<LiveConfiguration?> =
      moshi.adapter(LiveConfiguration::class.java, emptySet(), "live")

  @Volatile
  private var constructorRef: Constructor<AppConfiguration>? = null

  override fun fromJson(reader: JsonReader): AppConfiguration {
    var api: ApiConfiguration? = null
    var facebook: FacebookConfiguration? = null
    var features: FeaturesConfiguration? = null
    var live: LiveConfiguration? = null
    // All bits start set, and each recognized key clears one; if only api and live arrive, bits
    // 0x1 and 0x8 are cleared, leaving the inverse of 0x9.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          api = nullableApiConfigurationAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          facebook = nullableFacebookConfigurationAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          features = nullableFeaturesConfigurationAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          live = nullableLiveConfigurationAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Together with skipName, this drops the unknown key and its entire value, nested
          // objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // In the api-and-live example, bits 0x2 and 0x4 stay set, so this fails and facebook and
    // features get their defaults.
    if (mask0 == 0x0000000f.inv()) {
      return AppConfiguration(api, facebook, features, live)
    } else {
      val localConstructor: Constructor<AppConfiguration>? = constructorRef
      val constructor: Constructor<AppConfiguration>
      if (localConstructor == null) {
        // The constructor is looked up once and stored in the volatile field; the trailing Int and
        // marker parameters belong to Kotlin's default-argument constructor.
        constructor =
            AppConfiguration::class.java.getDeclaredConstructor(ApiConfiguration::class.java,
            FacebookConfiguration::class.java, FeaturesConfiguration::class.java,
            LiveConfiguration::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
      } else {
        constructor = localConstructor
      }
      // The final null fills the marker parameter.
      return constructor.newInstance(api, facebook, features, live, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("api")
    nullableApiConfigurationAdapter.toJson(writer, value_.api)
    writer.name("facebook")
    nullableFacebookConfigurationAdapter.toJson(writer, value_.facebook)
    writer.name("features")
    nullableFeaturesConfigurationAdapter.toJson(writer, value_.features)
    writer.name("live")
    nullableLiveConfigurationAdapter.toJson(writer, value_.live)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AppConfiguration").append(')')
  }
}
