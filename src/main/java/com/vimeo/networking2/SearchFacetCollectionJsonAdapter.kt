/*
 * Converts JSON objects to and from SearchFacetCollection with Moshi. All six facet keys are
 * handled by one shared nullable SearchFacet adapter. fromJson records which keys appeared in a
 * bit mask. If every key appeared, it calls the primary constructor; otherwise it uses a
 * reflective constructor that fills in defaults. That constructor is looked up once and cached in
 * a volatile field shared by all calls. toJson always writes all six keys in a fixed order.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchFacetCollectionJsonAdapter(moshi: Moshi) : JsonAdapter<SearchFacetCollection>() {
    /**
     * The position of each name is the index selectName returns in fromJson, so reordering these
     * names sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category",
            "duration",
            "license",
            "type",
            "uploaded",
            "user_type")

    /**
     * The same adapter instance reads and writes every facet field.
     */
    private val nullableSearchFacetAdapter: JsonAdapter<SearchFacet?> =
            moshi.adapter(SearchFacet::class.java, emptySet(), "categoryFacet")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; racing first
     * calls only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchFacetCollection>? = null

    @SuppressWarnings("deprecation", "ConstantConditions", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER", "unused")
    override fun fromJson(reader: JsonReader): SearchFacetCollection {
        var categoryFacet: SearchFacet? = null
        var durationFacet: SearchFacet? = null
        var licenseFacet: SearchFacet? = null
        var typeFacet: SearchFacet? = null
        var uploadedFacet: SearchFacet? = null
        var userTypeFacet: SearchFacet? = null
        // Each cleared bit marks a field that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped with their value. A repeated key overwrites
            // the earlier value, and its bit stays cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null yields null but still clears the bit, so an explicit null
                    // replaces the default instead of falling back to it.
                    categoryFacet = nullableSearchFacetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    durationFacet = nullableSearchFacetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    licenseFacet = nullableSearchFacetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    typeFacet = nullableSearchFacetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    uploadedFacet = nullableSearchFacetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    userTypeFacet = nullableSearchFacetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 is the mask with only the low six bits cleared, meaning every key was seen.
        // For example, if only "license" is missing, bit 0x4 stays set, the mask is 0xFFFFFFC4,
        // and the else branch runs.
        if (mask0 == 0xFFFFFFC0.toInt()) {

            return SearchFacetCollection(categoryFacet = categoryFacet,
                    durationFacet = durationFacet,
                    licenseFacet = licenseFacet,
                    typeFacet = typeFacet,
                    uploadedFacet = uploadedFacet,
                    userTypeFacet = userTypeFacet)
        } else {
            // Some fields were missing: use the synthetic constructor that applies default values.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // The parameter list is six facets, then the int mask choosing which defaults to
                // apply, then the marker type.
                constructorRef = SearchFacetCollection::class.java.getDeclaredConstructor(
                        SearchFacet::class.java,
                        SearchFacet::class.java,
                        SearchFacet::class.java,
                        SearchFacet::class.java,
                        SearchFacet::class.java,
                        SearchFacet::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            // The trailing null fills the marker parameter; mask0 passes along which fields were
            // absent.
            return constructorRef.newInstance(categoryFacet, durationFacet, licenseFacet,
                    typeFacet, uploadedFacet, userTypeFacet, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchFacetCollection?) {
        // A null value throws instead of writing JSON null; callers needing null must wrap the
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        nullableSearchFacetAdapter.toJson(writer, value_.categoryFacet)
        writer.name("duration")
        nullableSearchFacetAdapter.toJson(writer, value_.durationFacet)
        writer.name("license")
        nullableSearchFacetAdapter.toJson(writer, value_.licenseFacet)
        writer.name("type")
        nullableSearchFacetAdapter.toJson(writer, value_.typeFacet)
        writer.name("uploaded")
        nullableSearchFacetAdapter.toJson(writer, value_.uploadedFacet)
        writer.name("user_type")
        nullableSearchFacetAdapter.toJson(writer, value_.userTypeFacet)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 is only an initial capacity for the builder.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("SearchFacetCollection")
                    .append(')')
        }
    }
}
