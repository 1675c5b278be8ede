/*
 * Converts LiveEvent objects to and from JSON objects with Moshi, mapping 35 snake_case keys to
 * LiveEvent's properties and handing each value to a nested adapter fetched once from the Moshi
 * instance. Reading matches each key against a prebuilt options table, stores the value in a
 * local, and clears one bit in one of two masks to record which keys were seen. If every key
 * appeared, LiveEvent's constructor is called directly. Otherwise the Kotlin default-argument
 * constructor is looked up by reflection, cached, and given the masks so absent properties take
 * their declared defaults. Writing emits all 35 names in options order.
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

/**
 * The Moshi instance is a plain constructor parameter, usable only by the initializers below. It
 * must supply an adapter for every listed type, including Date, or Moshi's lookup throws and this
 * adapter cannot be built.
 */
internal class LiveEventJsonAdapter(
        moshi: Moshi
) : JsonAdapter<LiveEvent>() {

    /**
     * A name's position here is the index selectName returns and the case number in fromJson's
     * when. Inserting, removing or reordering a name means renumbering those cases and shifting
     * their mask bits to match. Some keys differ from their property: head_clip feeds
     * firstVideoInPlaylist and unlimited_auto_cc feeds shouldIgnoreAutoCCTimeLimit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("auto_cc_keywords",
            "auto_cc_language", "auto_cc_remaining", "content_rating", "created_time", "dash_link",
            "embed", "head_clip", "auto_cc_enabled", "chat_enabled", "from_showcase", "from_webinar",
            "low_latency", "unlimited_duration", "link", "live_clips", "metadata",
            "next_occurrence_time", "parent_folder", "pictures", "playlist_sort", "rtmp_link",
            "rtmps_link", "automatically_title_stream", "unlimited_auto_cc", "stream_description",
            "stream_key", "stream_password", "stream_privacy", "stream_title", "streamable_clip",
            "time_zone", "title", "uri", "user")

    /**
     * Shared by every String property, such as links, stream fields, time zone, title and uri. The
     * last argument only describes this lookup in Moshi's error messages and does not tie the
     * adapter to one field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "autoCCKeywords")

    /**
     * Requested with the boxed Double class, so a JSON null decodes to null instead of failing the
     * way a primitive double read would.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "autoCCRemaining")

    /**
     * Built from a parameterized List<String> type, so Moshi returns a collection adapter that
     * decodes each element as a String.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "contentRating")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
            emptySet(), "createdTime")

    private val nullableLiveEventEmbedAdapter: JsonAdapter<LiveEventEmbed?> = moshi.adapter(LiveEventEmbed::class.java,
            emptySet(), "embed")

    /**
     * Serves both head_clip (firstVideoInPlaylist) and streamable_clip (streamableVideo).
     */
    private val nullableVideoAdapter: JsonAdapter<Video?> = moshi.adapter(Video::class.java,
            emptySet(), "firstVideoInPlaylist")

    /**
     * Boxed like the Double adapter, so each of the eight Boolean properties can hold null when
     * its JSON value is null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isAutoCCEnabled")

    private val nullableListOfVideoAdapter: JsonAdapter<List<Video>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Video::class.java), emptySet(), "liveClips")

    /**
     * Looked up with Metadata's two type arguments, so connections and interactions decode as
     * LiveEventConnections and LiveEventInteractions.
     */
    private val nullableMetadataOfLiveEventConnectionsLiveEventInteractionsAdapter: JsonAdapter<Metadata<LiveEventConnections, LiveEventInteractions>?> = moshi.adapter(Types.newParameterizedType(Metadata::class.java, LiveEventConnections::class.java, LiveEventInteractions::class.java),
            emptySet(), "metadata")

    private val nullableFolderAdapter: JsonAdapter<Folder?> = moshi.adapter(Folder::class.java,
            emptySet(), "parentFolder")

    private val nullablePictureCollectionAdapter: JsonAdapter<PictureCollection?> = moshi.adapter(PictureCollection::class.java,
            emptySet(), "pictures")

    private val nullableStreamPrivacyAdapter: JsonAdapter<StreamPrivacy?> = moshi.adapter(StreamPrivacy::class.java,
            emptySet(), "streamPrivacy")

    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java,
            emptySet(), "user")

    /**
     * Filled on the first read that lacks at least one key, then reused. Volatile makes the stored
     * constructor visible to other threads. If two threads race, each may look it up, and the
     * later write replaces an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<LiveEvent>? = null

    /**
     * Reads one JSON object into a LiveEvent and never returns null itself. A top-level JSON null
     * or a non-object makes beginObject throw, so callers needing null support wrap this adapter
     * with nullSafe.
     */
    override fun fromJson(reader: JsonReader): LiveEvent? {
        // All 32 bits start set. Bit n is cleared when the key at options index n is read, so a
        // bit still set at the end marks a property absent from the JSON.
        var mask0 = 0.inv()
        // Same scheme for indices 32 to 34, held in bits 0 to 2. Bits 3 to 31 never change and
        // stay set.
        var mask1 = 0.inv()
        // Each local starts as null, but null here does not mean absent. The masks, not these
        // values, decide whether a property gets its default.
        var autoCCKeywords: String? = null
        var autoCCLanguage: String? = null
        var autoCCRemaining: Double? = null
        var contentRating: List<String>? = null
        var createdTime: Date? = null
        var dashLink: String? = null
        var embed: LiveEventEmbed? = null
        var firstVideoInPlaylist: Video? = null
        var isAutoCCEnabled: Boolean? = null
        var isChatEnabled: Boolean? = null
        var isFromShowcase: Boolean? = null
        var isFromWebinar: Boolean? = null
        var isLowLatencyEnabled: Boolean? = null
        var isUnlimitedStreamingEnabled: Boolean? = null
        var link: String? = null
        var liveClips: List<Video>? = null
        var metadata: Metadata<LiveEventConnections, LiveEventInteractions>? = null
        var nextOccurrenceTime: Date? = null
        var parentFolder: Folder? = null
        var pictures: PictureCollection? = null
        var playlistSort: String? = null
        var rtmpLink: String? = null
        var rtmpsLink: String? = null
        var shouldAutomaticallyTitleStream: Boolean? = null
        var shouldIgnoreAutoCCTimeLimit: Boolean? = null
        var streamDescription: String? = null
        var streamKey: String? = null
        var streamPassword: String? = null
        var streamPrivacy: StreamPrivacy? = null
        var streamTitle: String? = null
        var streamableVideo: Video? = null
        var timeZone: String? = null
        var title: String? = null
        var uri: String? = null
        var user: User? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching options entry, or -1 for an
            // unrecognized key without consuming that name.
            when (reader.selectName(options)) {
                0 -> {
                    autoCCKeywords = nullableStringAdapter.fromJson(reader)
                    // Clearing a bit twice has no extra effect, so a duplicate key just overwrites
                    // the earlier value. An explicit JSON null still clears the bit, so the
                    // property becomes null rather than its default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    autoCCLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    autoCCRemaining = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    contentRating = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    createdTime = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    dashLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    embed = nullableLiveEventEmbedAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    firstVideoInPlaylist = nullableVideoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    isAutoCCEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    isChatEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    isFromShowcase = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    isFromWebinar = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    isLowLatencyEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    isUnlimitedStreamingEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    liveClips = nullableListOfVideoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    metadata = nullableMetadataOfLiveEventConnectionsLiveEventInteractionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    nextOccurrenceTime = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    parentFolder = nullableFolderAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    pictures = nullablePictureCollectionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    playlistSort = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    rtmpLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    rtmpsLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    shouldAutomaticallyTitleStream = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    shouldIgnoreAutoCCTimeLimit = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    streamDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> {
                    streamKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000000.inv()
                }
                27 -> {
                    streamPassword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000000.inv()
                }
                28 -> {
                    streamPrivacy = nullableStreamPrivacyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    streamTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> {
                    streamableVideo = nullableVideoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    timeZone = nullableStringAdapter.fromJson(reader)
                    // 0x80000000 exceeds Int.MAX_VALUE, so the literal is a Long. toInt turns it
                    // into the Int sign bit, and index 31 clears the top bit of mask0.
                    mask0 = mask0 and 0x80000000.toInt().inv()
                }
                // Index 32 moves on to mask1, starting again at bit 0.
                32 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x1.inv()
                }
                33 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x2.inv()
                }
                34 -> {
                    user = nullableUserAdapter.fromJson(reader)
                    mask1 = mask1 and 0x4.inv()
                }
                -1 -> {
                    // Unknown keys are dropped. skipName consumes the name that selectName left in
                    // place, then skipValue discards its value, including any nested object or
                    // array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when all 35 keys appeared: mask0 has every bit cleared and mask1 has only bits
        // 0 to 2 cleared, leaving 0xfffffff8. For example, JSON holding only "title" leaves mask0
        // = -1 and mask1 = 0xfffffffe, so the default-argument path runs.
        if (mask0 == 0 && mask1 == 0xfffffff8.toInt()) {
            // Every property came from the JSON, so the primary constructor is called with named
            // arguments and no reflection.
            return LiveEvent(
                    autoCCKeywords = autoCCKeywords,
                    autoCCLanguage = autoCCLanguage,
                    autoCCRemaining = autoCCRemaining,
                    contentRating = contentRating,
                    createdTime = createdTime,
                    dashLink = dashLink,
                    embed = embed,
                    firstVideoInPlaylist = firstVideoInPlaylist,
                    isAutoCCEnabled = isAutoCCEnabled,
                    isChatEnabled = isChatEnabled,
                    isFromShowcase = isFromShowcase,
                    isFromWebinar = isFromWebinar,
                    isLowLatencyEnabled = isLowLatencyEnabled,
                    isUnlimitedStreamingEnabled = isUnlimitedStreamingEnabled,
                    link = link,
                    liveClips = liveClips,
                    metadata = metadata,
                    nextOccurrenceTime = nextOccurrenceTime,
                    parentFolder = parentFolder,
                    pictures = pictures,
                    playlistSort = playlistSort,
                    rtmpLink = rtmpLink,
                    rtmpsLink = rtmpsLink,
                    shouldAutomaticallyTitleStream = shouldAutomaticallyTitleStream,
                    shouldIgnoreAutoCCTimeLimit = shouldIgnoreAutoCCTimeLimit,
                    streamDescription = streamDescription,
                    streamKey = streamKey,
                    streamPassword = streamPassword,
                    streamPrivacy = streamPrivacy,
                    streamTitle = streamTitle,
                    streamableVideo = streamableVideo,
                    timeZone = timeZone,
                    title = title,
                    uri = uri,
                    user = user
            )
        } else {
            // Finds the constructor Kotlin emits for default arguments: the 35 property types in
            // declaration order, then one Int bitmask per 32 parameters (two here), then the
            // marker class. Generic types appear erased as List and Metadata. This list must track
            // LiveEvent's parameters exactly, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<LiveEvent> = this.constructorRef
                    ?: LiveEvent::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Double::class.javaObjectType, List::class.java, Date::class.java, String::class.java,
                    LiveEventEmbed::class.java, Video::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, String::class.java, List::class.java,
                    Metadata::class.java, Date::class.java, Folder::class.java,
                    PictureCollection::class.java, String::class.java, String::class.java,
                    String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    String::class.java, String::class.java, String::class.java,
                    StreamPrivacy::class.java, String::class.java, Video::class.java,
                    String::class.java, String::class.java, String::class.java,
                    User::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A set bit in mask0 or mask1 makes that constructor ignore the passed value and use
            // the parameter's declared default. Absent keys therefore get defaults while present
            // ones keep their decoded values. The trailing null fills the marker parameter.
            return localConstructor.newInstance(autoCCKeywords, autoCCLanguage, autoCCRemaining,
                    contentRating, createdTime, dashLink, embed, firstVideoInPlaylist, isAutoCCEnabled,
                    isChatEnabled, isFromShowcase, isFromWebinar, isLowLatencyEnabled,
                    isUnlimitedStreamingEnabled, link, liveClips, metadata, nextOccurrenceTime,
                    parentFolder, pictures, playlistSort, rtmpLink, rtmpsLink,
                    shouldAutomaticallyTitleStream, shouldIgnoreAutoCCTimeLimit, streamDescription,
                    streamKey, streamPassword, streamPrivacy, streamTitle, streamableVideo,
                    timeZone, title, uri, user, mask0, mask1, null)
        }
    }

    /**
     * Writes every property under the same name fromJson reads for it, so output fed back into
     * fromJson maps each value to the same property.
     */
    override fun toJson(
            writer: JsonWriter,
            value_: LiveEvent?
    ) {
        // Unlike reading, writing rejects a null LiveEvent outright instead of emitting a JSON
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nested adapters write null for null properties. Whether those name-and-null pairs appear
        // depends on the JsonWriter's serializeNulls setting. Dropped pairs count as absent on the
        // next read, so those properties get their defaults rather than null.
        writer.beginObject()
        writer.name("auto_cc_keywords")
        nullableStringAdapter.toJson(writer, value_.autoCCKeywords)
        writer.name("auto_cc_language")
        nullableStringAdapter.toJson(writer, value_.autoCCLanguage)
        writer.name("auto_cc_remaining")
        nullableDoubleAdapter.toJson(writer, value_.autoCCRemaining)
        writer.name("content_rating")
        nullableListOfStringAdapter.toJson(writer, value_.contentRating)
        writer.name("created_time")
        nullableDateAdapter.toJson(writer, value_.createdTime)
        writer.name("dash_link")
        nullableStringAdapter.toJson(writer, value_.dashLink)
        writer.name("embed")
        nullableLiveEventEmbedAdapter.toJson(writer, value_.embed)
        // The JSON name differs from the property name here. Keep it identical to options index 7.
        writer.name("head_clip")
        nullableVideoAdapter.toJson(writer, value_.firstVideoInPlaylist)
        writer.name("auto_cc_enabled")
        nullableBooleanAdapter.toJson(writer, value_.isAutoCCEnabled)
        writer.name("chat_enabled")
        nullableBooleanAdapter.toJson(writer, value_.isChatEnabled)
        writer.name("from_showcase")
        nullableBooleanAdapter.toJson(writer, value_.isFromShowcase)
        writer.name("from_webinar")
        nullableBooleanAdapter.toJson(writer, value_.isFromWebinar)
        writer.name("low_latency")
        nullableBooleanAdapter.toJson(writer, value_.isLowLatencyEnabled)
        // unlimited_duration carries isUnlimitedStreamingEnabled, while unlimited_auto_cc below
        // carries shouldIgnoreAutoCCTimeLimit. Each pairing must stay the same as in the options
        // table.
        writer.name("unlimited_duration")
        nullableBooleanAdapter.toJson(writer, value_.isUnlimitedStreamingEnabled)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("live_clips")
        nullableListOfVideoAdapter.toJson(writer, value_.liveClips)
        writer.name("metadata")
        nullableMetadataOfLiveEventConnectionsLiveEventInteractionsAdapter.toJson(writer, value_.metadata)
        writer.name("next_occurrence_time")
        nullableDateAdapter.toJson(writer, value_.nextOccurrenceTime)
        writer.name("parent_folder")
        nullableFolderAdapter.toJson(writer, value_.parentFolder)
        writer.name("pictures")
        nullablePictureCollectionAdapter.toJson(writer, value_.pictures)
        writer.name("playlist_sort")
        nullableStringAdapter.toJson(writer, value_.playlistSort)
        writer.name("rtmp_link")
        nullableStringAdapter.toJson(writer, value_.rtmpLink)
        writer.name("rtmps_link")
        nullableStringAdapter.toJson(writer, value_.rtmpsLink)
        writer.name("automatically_title_stream")
        nullableBooleanAdapter.toJson(writer, value_.shouldAutomaticallyTitleStream)
        writer.name("unlimited_auto_cc")
        nullableBooleanAdapter.toJson(writer, value_.shouldIgnoreAutoCCTimeLimit)
        writer.name("stream_description")
        nullableStringAdapter.toJson(writer, value_.streamDescription)
        writer.name("stream_key")
        nullableStringAdapter.toJson(writer, value_.streamKey)
        writer.name("stream_password")
        nullableStringAdapter.toJson(writer, value_.streamPassword)
        writer.name("stream_privacy")
        nullableStreamPrivacyAdapter.toJson(writer, value_.streamPrivacy)
        writer.name("stream_title")
        nullableStringAdapter.toJson(writer, value_.streamTitle)
        writer.name("streamable_clip")
        nullableVideoAdapter.toJson(writer, value_.streamableVideo)
        writer.name("time_zone")
        nullableStringAdapter.toJson(writer, value_.timeZone)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.name("user")
        nullableUserAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    /**
     * Names the adapter by the type it handles. The capacity of 31 is the exact length of the
     * result: 21 characters of prefix, 9 of type name and 1 closing parenthesis.
     */
    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("LiveEvent").append(')')
        }
    }
}
