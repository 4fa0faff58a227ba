/*
 * Converts network response objects into database entities and domain models, and stored entities
 * back into domain models. Catalogue data goes from network object to entity for storage, and
 * later from entity to model. Auth, VOD info, series info and EPG responses can go straight to
 * models. Every nullable network field gets a default: empty string, 0, false or an empty
 * collection. Flags sent as strings become booleans only for the exact value "1".
 */
package com.lanrilia.player.core.data.mapper

import com.lanrilia.player.core.database.entity.CategoryEntity
import com.lanrilia.player.core.database.entity.EpgEntryEntity
import com.lanrilia.player.core.database.entity.LiveStreamEntity
import com.lanrilia.player.core.database.entity.SeriesEntity
import com.lanrilia.player.core.database.entity.VodStreamEntity
import com.lanrilia.player.core.model.AuthSession
import com.lanrilia.player.core.model.Category
import com.lanrilia.player.core.model.CategoryType
import com.lanrilia.player.core.model.EpgEntry
import com.lanrilia.player.core.model.Episode
import com.lanrilia.player.core.model.LiveStream
import com.lanrilia.player.core.model.Season
import com.lanrilia.player.core.model.Series
import com.lanrilia.player.core.model.SeriesDetails
import com.lanrilia.player.core.model.SeriesInfo
import com.lanrilia.player.core.model.ServerInfo
import com.lanrilia.player.core.model.TmdbInfo
import com.lanrilia.player.core.model.UserInfo
import com.lanrilia.player.core.model.VodInfo
import com.lanrilia.player.core.model.VodStream
import com.lanrilia.player.core.network.model.NetworkAuthResponse
import com.lanrilia.player.core.network.model.NetworkCategory
import com.lanrilia.player.core.network.model.NetworkEpgEntry
import com.lanrilia.player.core.network.model.NetworkEpisode
import com.lanrilia.player.core.network.model.NetworkLiveStream
import com.lanrilia.player.core.network.model.NetworkSeason
import com.lanrilia.player.core.network.model.NetworkSeries
import com.lanrilia.player.core.network.model.NetworkSeriesDetails
import com.lanrilia.player.core.network.model.NetworkSeriesInfo
import com.lanrilia.player.core.network.model.NetworkServerInfo
import com.lanrilia.player.core.network.model.NetworkTmdbInfo
import com.lanrilia.player.core.network.model.NetworkUserInfo
import com.lanrilia.player.core.network.model.NetworkVodInfo
import com.lanrilia.player.core.network.model.NetworkVodStream

/**
 * The credentials and server URL come from the caller, not the response. When userInfo or
 * serverInfo is missing, a placeholder with empty strings, zero counts, a false trial flag and no
 * output formats is used, so the session never holds null for either.
 */
fun NetworkAuthResponse.toSession(username: String, password: String, mac: String, serverUrl: String) = AuthSession(
    username = username,
    password = password,
    mac = mac,
    serverUrl = serverUrl,
    userInfo = userInfo?.toModel() ?: UserInfo(
        username = "",
        password = "",
        status = "",
        expDate = "",
        isTrial = false,
        maxConnections = 0,
        activeConnections = 0,
        createdAt = "",
        allowedOutputFormats = emptyList()
    ),
    serverInfo = serverInfo?.toModel() ?: ServerInfo(
        url = "",
        port = "",
        httpsPort = "",
        protocol = "",
        rtmpPort = "",
        timezone = "",
        timestampNow = 0L,
        timeNow = ""
    )
)

/**
 * The type is stored as the enum's name string. The icon is the first non-null of categoryImage,
 * categoryIcon and icon. The count prefers streamCount, then parses num: streamCount null with num
 * "12" gives 12, while num "abc" gives 0.
 */
fun NetworkCategory.toEntity(type: CategoryType) = CategoryEntity(
    id = categoryId ?: "",
    name = categoryName ?: "",
    parentId = parentId ?: 0,
    type = type.name,
    icon = categoryImage ?: categoryIcon ?: icon ?: "",
    num = streamCount ?: num?.toIntOrNull() ?: 0
)

/**
 * This call is positional, so its argument order must match Category's parameter order; the stored
 * type is not carried over.
 */
fun CategoryEntity.toModel() = Category(id, name, parentId, icon, num)

/**
 * isAdult is true only for the exact string "1"; "0", "true" or null all give false. A missing
 * stream id becomes 0.
 */
fun NetworkLiveStream.toEntity() = LiveStreamEntity(
    id = streamId ?: 0,
    name = name ?: "",
    streamIcon = streamIcon ?: "",
    epgChannelId = epgChannelId ?: "",
    categoryId = categoryId ?: "",
    isAdult = isAdult == "1"
)

/**
 * This call is positional, so the argument order must match LiveStream's constructor.
 */
fun LiveStreamEntity.toModel() = LiveStream(id, name, streamIcon, epgChannelId, categoryId, isAdult)

fun NetworkVodStream.toEntity() = VodStreamEntity(
    id = streamId ?: 0,
    name = name ?: "",
    streamIcon = streamIcon ?: "",
    categoryId = categoryId ?: "",
    rating = rating ?: "",
    added = added ?: "",
    containerExtension = containerExtension ?: ""
)

fun VodStreamEntity.toModel() = VodStream(id, name, streamIcon, categoryId, rating, added, containerExtension)

/**
 * The id and extension come only from movieData, and the name prefers info over movieData. The
 * cover falls back from movieImage to coverBig, cover and then movieData.streamIcon. tmdbInfo
 * stays null when info is absent.
 */
fun NetworkVodInfo.toModel() = VodInfo(
    streamId = movieData?.streamId ?: 0,
    name = info?.name ?: movieData?.name ?: "",
    containerExtension = movieData?.containerExtension ?: "",
    coverUrl = info?.movieImage ?: info?.coverBig ?: info?.cover ?: movieData?.streamIcon ?: "",
    tmdbInfo = info?.toModel()
)

fun NetworkSeries.toEntity() = SeriesEntity(
    id = seriesId ?: 0,
    name = name ?: "",
    cover = cover ?: "",
    categoryId = categoryId ?: "",
    rating = rating ?: "",
    lastModified = lastModified ?: ""
)

/**
 * This call is positional, so the argument order must match Series' constructor.
 */
fun SeriesEntity.toModel() = Series(id, name, cover, categoryId, rating, lastModified)

fun NetworkEpgEntry.toEntity() = EpgEntryEntity(
    id = id ?: "",
    epgId = epgId ?: "",
    title = title ?: "",
    lang = lang ?: "",
    start = start ?: "",
    end = end ?: "",
    description = description ?: "",
    channelId = channelId ?: ""
)

fun EpgEntryEntity.toModel() = EpgEntry(id, epgId, title, lang, start, end, description, channelId)

/**
 * This mapping applies the same defaults as toEntity but skips the entity, so EPG entries can go
 * straight to a model.
 */
fun NetworkEpgEntry.toModel() = EpgEntry(
    id = id ?: "",
    epgId = epgId ?: "",
    title = title ?: "",
    lang = lang ?: "",
    start = start ?: "",
    end = end ?: "",
    description = description ?: "",
    channelId = channelId ?: ""
)

fun NetworkServerInfo.toModel() = ServerInfo(
    url = url ?: "",
    port = port ?: "",
    httpsPort = httpsPort ?: "",
    protocol = protocol ?: "",
    rtmpPort = rtmpPort ?: "",
    timezone = timezone ?: "",
    timestampNow = timestampNow ?: 0L,
    timeNow = timeNow ?: ""
)

/**
 * Connection counts arrive as strings and are parsed: "2" gives 2, while null or non-numeric text
 * gives 0.
 */
fun NetworkUserInfo.toModel() = UserInfo(
    username = username ?: "",
    password = password ?: "",
    status = status ?: "",
    expDate = expDate ?: "",
    isTrial = isTrial == "1",
    maxConnections = maxConnections?.toIntOrNull() ?: 0,
    activeConnections = activeConnections?.toIntOrNull() ?: 0,
    createdAt = createdAt ?: "",
    allowedOutputFormats = allowedOutputFormats ?: emptyList()
)

/**
 * backdrop can be a single string or a list. A list yields its first element's text, or "" when it
 * is empty, and any other type gives "".
 */
fun NetworkSeriesDetails.toModel() = SeriesDetails(
    name = name ?: "",
    cover = cover ?: "",
    plot = plot ?: "",
    cast = cast ?: "",
    director = director ?: "",
    genre = genre ?: "",
    releaseDate = releaseDate ?: "",
    rating = rating ?: "",
    backdrop = when (val b = backdrop) {
        is String -> b
        is List<*> -> b.firstOrNull()?.toString() ?: ""
        else -> ""
    }
)

fun NetworkSeason.toModel() = Season(
    number = seasonNumber ?: 0,
    name = name ?: "",
    airDate = airDate ?: "",
    episodeCount = episodeCount ?: 0,
    cover = cover ?: ""
)

/**
 * duration prefers info's value over the top-level one, while plot, release date and thumbnail
 * come only from info.
 */
fun NetworkEpisode.toModel() = Episode(
    id = id ?: 0,
    episodeNum = episodeNum ?: 0,
    title = title ?: "",
    containerExtension = containerExtension ?: "",
    duration = info?.duration ?: duration ?: "",
    seasonNumber = season ?: 0,
    plot = info?.plot ?: "",
    releaseDate = info?.releaseDate ?: "",
    thumbnail = info?.movieImage ?: ""
)

/**
 * A missing info gives a SeriesDetails of nine empty strings. The episodes map keeps its keys and
 * maps each list element by element.
 */
fun NetworkSeriesInfo.toModel() = SeriesInfo(
    details = info?.toModel() ?: SeriesDetails("", "", "", "", "", "", "", "", ""),
    seasons = seasons?.map { it.toModel() } ?: emptyList(),
    episodes = episodes?.mapValues { (_, eps) -> eps.map { it.toModel() } } ?: emptyMap()
)

/**
 * The backdrop is resolved from a string or the first list element and then normalized below; any
 * other type gives "". plot falls back to description only when it is null or blank, and
 * description itself is not checked for blankness.
 */
fun NetworkTmdbInfo.toModel() = TmdbInfo(
    backdrop = (backdrop?.let { when(it) {
        is String -> it
        is List<*> -> it.firstOrNull()?.toString()
        else -> null
    } }?.let { path ->
        when {
            // Values already starting with "http", which includes "https", are kept unchanged.
            path.startsWith("http") -> path
            // A relative path such as "/abc.jpg" gets the fixed image-host prefix put in front of
            // it.
            path.startsWith("/") -> "https://image.tmdb.org/t/p/w780$path"
            // Reached only when the value starts with neither "http" nor "/", so an empty or
            // all-space value becomes "".
            path.isBlank() -> ""
            else -> path
        }
    } ?: ""),
    coverImage = movieImage ?: coverBig ?: cover ?: "",
    cast = cast ?: "",
    director = director ?: "",
    genre = genre ?: "",
    plot = plot?.takeIf { it.isNotBlank() } ?: description ?: "",
    duration = duration ?: "",
    releaseDate = releaseDate ?: releaseDateAlt ?: "",
    rating = rating ?: "",
    youtubeTrailer = youtubeTrailer ?: ""
)
