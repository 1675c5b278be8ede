package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * The adapter of a model with no properties, [name]: every name read is skipped, and it is written
 * as an empty object. Moshi finds each such model's adapter by its name, XxxJsonAdapter, below.
 */
abstract class EmptyModelJsonAdapter<T : Any>(private val name: String, private val create: () -> T) : JsonAdapter<T>() {
    override fun fromJson(reader: JsonReader): T {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return create()
    }

    override fun toJson(writer: JsonWriter, value_: T?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter($name)"
}

@Suppress("UNUSED_PARAMETER")
class ApiConfigurationJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<ApiConfiguration>("ApiConfiguration", { ApiConfiguration() })

@Suppress("UNUSED_PARAMETER")
class BasicInteractionJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<BasicInteraction>("BasicInteraction", { BasicInteraction() })

@Suppress("UNUSED_PARAMETER")
class BillingJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<Billing>("Billing", { Billing() })

@Suppress("UNUSED_PARAMETER")
class ChannelJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<Channel>("Channel", { Channel() })

@Suppress("UNUSED_PARAMETER")
class EmbedButtonsJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<EmbedButtons>("EmbedButtons", { EmbedButtons() })

@Suppress("UNUSED_PARAMETER")
class EmbedTitleJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<EmbedTitle>("EmbedTitle", { EmbedTitle() })

@Suppress("UNUSED_PARAMETER")
class FacebookConfigurationJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<FacebookConfiguration>("FacebookConfiguration", { FacebookConfiguration() })

@Suppress("UNUSED_PARAMETER")
class FeaturesConfigurationJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<FeaturesConfiguration>("FeaturesConfiguration", { FeaturesConfiguration() })

@Suppress("UNUSED_PARAMETER")
class FolderJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<Folder>("Folder", { Folder() })

@Suppress("UNUSED_PARAMETER")
class InvalidParameterJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<InvalidParameter>("InvalidParameter", { InvalidParameter() })

@Suppress("UNUSED_PARAMETER")
class LifetimeJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<Lifetime>("Lifetime", { Lifetime() })

@Suppress("UNUSED_PARAMETER")
class LiveConfigurationJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<LiveConfiguration>("LiveConfiguration", { LiveConfiguration() })

@Suppress("UNUSED_PARAMETER")
class LiveEventConnectionsJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<LiveEventConnections>("LiveEventConnections", { LiveEventConnections() })

@Suppress("UNUSED_PARAMETER")
class LiveEventEmbedJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<LiveEventEmbed>("LiveEventEmbed", { LiveEventEmbed() })

@Suppress("UNUSED_PARAMETER")
class LiveJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<Live>("Live", { Live() })

@Suppress("UNUSED_PARAMETER")
class MetadataConnectionsJsonAdapter<Connections_T>(moshi: Moshi, types: Array<Type>) : EmptyModelJsonAdapter<MetadataConnections<Connections_T>>("MetadataConnections", { MetadataConnections() })

@Suppress("UNUSED_PARAMETER")
class MetadataInteractionsJsonAdapter<Interactions_T>(moshi: Moshi, types: Array<Type>) : EmptyModelJsonAdapter<MetadataInteractions<Interactions_T>>("MetadataInteractions", { MetadataInteractions() })

@Suppress("UNUSED_PARAMETER")
class MetadataJsonAdapter<Connections_T, Interactions_T>(moshi: Moshi, types: Array<Type>) : EmptyModelJsonAdapter<Metadata<Connections_T, Interactions_T>>("Metadata", { Metadata() })

@Suppress("UNUSED_PARAMETER")
class PagingJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<Paging>("Paging", { Paging() })

@Suppress("UNUSED_PARAMETER")
class PeriodicJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<Periodic>("Periodic", { Periodic() })

@Suppress("UNUSED_PARAMETER")
class PermissionPolicyJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<PermissionPolicy>("PermissionPolicy", { PermissionPolicy() })

@Suppress("UNUSED_PARAMETER")
class PictureCollectionJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<PictureCollection>("PictureCollection", { PictureCollection() })

@Suppress("UNUSED_PARAMETER")
class ProgrammedCinemaItemJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<ProgrammedCinemaItem>("ProgrammedCinemaItem", { ProgrammedCinemaItem() })

@Suppress("UNUSED_PARAMETER")
class PublishJobDestinationsJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<PublishJobDestinations>("PublishJobDestinations", { PublishJobDestinations() })

@Suppress("UNUSED_PARAMETER")
class QuotaJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<Quota>("Quota", { Quota() })

@Suppress("UNUSED_PARAMETER")
class SearchFacetJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<SearchFacet>("SearchFacet", { SearchFacet() })

@Suppress("UNUSED_PARAMETER")
class SpaceJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<Space>("Space", { Space() })

@Suppress("UNUSED_PARAMETER")
class SsoConnectionInteractionsJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<SsoConnectionInteractions>("SsoConnectionInteractions", { SsoConnectionInteractions() })

@Suppress("UNUSED_PARAMETER")
class SubscriptionRenewalJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<SubscriptionRenewal>("SubscriptionRenewal", { SubscriptionRenewal() })

@Suppress("UNUSED_PARAMETER")
class SubscriptionTrialJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<SubscriptionTrial>("SubscriptionTrial", { SubscriptionTrial() })

@Suppress("UNUSED_PARAMETER")
class TeamGroupJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<TeamGroup>("TeamGroup", { TeamGroup() })

@Suppress("UNUSED_PARAMETER")
class TeamMembershipJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<TeamMembership>("TeamMembership", { TeamMembership() })

@Suppress("UNUSED_PARAMETER")
class TeamPermissionCurrentPermissionsJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<TeamPermissionCurrentPermissions>("TeamPermissionCurrentPermissions", { TeamPermissionCurrentPermissions() })

@Suppress("UNUSED_PARAMETER")
class TeamPermissionInteractionJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<TeamPermissionInteraction>("TeamPermissionInteraction", { TeamPermissionInteraction() })

@Suppress("UNUSED_PARAMETER")
class TvodItemJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<TvodItem>("TvodItem", { TvodItem() })

@Suppress("UNUSED_PARAMETER")
class UserJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<User>("User", { User() })

@Suppress("UNUSED_PARAMETER")
class VideosPreferenceJsonAdapter(moshi: Moshi) : EmptyModelJsonAdapter<VideosPreference>("VideosPreference", { VideosPreference() })
