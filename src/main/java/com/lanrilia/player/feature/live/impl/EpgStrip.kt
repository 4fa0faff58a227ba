/*
 * Draws a one-row info bar for a live channel. The channel's logo or badge, number and name sit on
 * the left. When the EPG yields a current programme, the bar also shows that programme's time
 * range, title and progress, and a short up-next list. EpgStrip updates a clock state every second
 * and turns each raw EpgEntry into a ParsedEpg through parsed. That step uses parseTime for epoch
 * seconds, epoch milliseconds or UTC date strings, and decodeTitle for titles that may be Base64.
 * It then picks the current and following programmes and passes them to the private cell
 * composables, which format times with formatHm in the device's default locale and time zone.
 */
package com.lanrilia.player.feature.live.impl

import android.util.Base64
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.AccentGoldDeep
import com.lanrilia.player.core.designsystem.theme.AccentGoldLight
import com.lanrilia.player.core.designsystem.theme.AccentRed
import com.lanrilia.player.core.designsystem.theme.OutfitFont
import com.lanrilia.player.core.model.EpgEntry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.delay

/**
 * Bottom "now playing" info bar, three cells:
 *   [ channel logo + name | NOW (red LIVE + time + title + progress) | UP NEXT ]
 * Fed live EPG (EpgEntry strings: ms, seconds, or "yyyy-MM-dd HH:mm:ss" UTC timestamps).
 * The NOW and UP NEXT cells are left out when no current programme is found.
 */
@Composable
fun EpgStrip(
    entries: List<EpgEntry>,
    channelName: String,
    channelNumber: String,
    channelLogo: String,
    modifier: Modifier = Modifier,
) {
    // Holds the wall-clock time that drives recomposition. The effect keyed on Unit starts once
    // per composition, refreshes the value every 1000 ms, and is cancelled when the strip leaves
    // composition.
    var nowMs by remember { mutableStateOf(System.currentTimeMillis()) }
    LaunchedEffect(Unit) {
        while (true) {
            nowMs = System.currentTimeMillis()
            delay(1_000)
        }
    }

    // Parsing re-runs only when the entries key changes. Entries with unparseable times, or whose
    // end is not after their start, are dropped here.
    val parsed = remember(entries) { entries.mapNotNull(::parsed) }
    // The first entry whose inclusive range contains now wins. Failing that, the first entry that
    // ends after now wins, which can be a programme that has not started yet. Both searches follow
    // input order without sorting, so with now at 12:30 and a single entry from 13:00 to 14:00,
    // that entry becomes current.
    val current = parsed.firstOrNull { nowMs in it.startMs..it.endMs } ?: parsed.firstOrNull { it.endMs > nowMs }
    // Keeps at most two entries that start at or after the current programme's end, in list order,
    // so overlapping entries are skipped.
    val upcoming = if (current != null) parsed.filter { it.startMs >= current.endMs }.take(2) else emptyList()
    // Elapsed fraction of the current programme. For example, start 10:00, end 11:00 and now 10:15
    // gives 15/60 = 0.25. A not-yet-started programme clamps to 0, and a zero-length span yields
    // 0.
    val progress = current?.let {
        val span = (it.endMs - it.startMs).takeIf { s -> s > 0 } ?: return@let 0f
        ((nowMs - it.startMs).toFloat() / span).coerceIn(0f, 1f)
    } ?: 0f

    // The padding before clip acts as an outer margin, while the padding after the border insets
    // the content inside the rounded frame.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 18.dp, vertical = 14.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(Brush.verticalGradient(listOf(Color(0xCC140F08), Color(0xE6080504))))
            .border(1.dp, AccentGold.copy(alpha = .25f), RoundedCornerShape(14.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The channel cell always shows. The dividers, now-playing and up-next cells appear only
        // when a current programme was found.
        ChannelCell(channelName, channelNumber, channelLogo, modifier = Modifier.width(190.dp))
        if (current != null) {
            VerticalDivider()
            // The weight gives this cell whatever width remains after the fixed 190 dp and 240 dp
            // cells.
            NowPlayingCell(current, progress, modifier = Modifier.weight(1f))
            VerticalDivider()
            UpNextCell(upcoming, modifier = Modifier.width(240.dp))
        }
    }
}

@Composable
private fun ChannelCell(name: String, number: String, logo: String, modifier: Modifier = Modifier) {
    val initial = Brush.linearGradient(listOf(AccentGold, AccentGoldDeep))
    // Fallback text is the first three characters of the name in upper case, so "news" becomes
    // "NEW". A name shorter than three characters is used whole.
    val badge = name.take(3).uppercase()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Channel logo when one is set, otherwise the name's first letters on the gradient badge.
        Box(
            modifier = Modifier.size(44.dp).clip(RoundedCornerShape(10.dp)).background(initial),
            contentAlignment = Alignment.Center,
        ) {
            // A non-blank logo string is handed to Coil as the image model, drawn inset on the
            // gradient tile. A blank logo shows the badge text instead.
            if (logo.isNotBlank()) {
                AsyncImage(
                    model = logo,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp).clip(RoundedCornerShape(6.dp)),
                )
            } else {
                Text(badge, color = Color(0xFF1A1208), fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = OutfitFont)
            }
        }
        Column {
            // The number line is omitted entirely when blank, so the name then sits alone.
            if (number.isNotBlank()) {
                Text(number, color = AccentGold.copy(alpha = .65f), fontSize = 9.sp, fontWeight = FontWeight.Medium, fontFamily = OutfitFont, letterSpacing = 2.sp)
            }
            Text(name, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = OutfitFont, maxLines = 1)
        }
    }
}

@Composable
private fun NowPlayingCell(current: ParsedEpg, progress: Float, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(AccentRed)
                    .padding(horizontal = 7.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(modifier = Modifier.size(5.dp).clip(CircleShape).background(Color.White))
                Text("LIVE", color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold, fontFamily = OutfitFont, letterSpacing = 1.sp)
            }
            // Shows the start and end as local clock times, for example "1:05 PM – 2:00 PM".
            Text("${formatHm(current.startMs)} – ${formatHm(current.endMs)}", color = Color.White.copy(alpha = .75f), fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = OutfitFont)
        }
        Text(current.title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = OutfitFont, maxLines = 1)
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The track fills the remaining row width, and the inner box fills the progress
            // fraction of it. A progress of 0.25 covers a quarter of the track.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color.White.copy(alpha = .12f)),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progress)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(2.dp))
                        .background(Brush.horizontalGradient(listOf(AccentGoldDeep, AccentGold, AccentGoldLight))),
                )
            }
            // The conversion truncates rather than rounds, so 0.999 shows as 99%.
            Text("${(progress * 100).toInt()}%", color = AccentGold, fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = OutfitFont)
        }
    }
}

@Composable
private fun UpNextCell(upcoming: List<ParsedEpg>, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(5.dp),
    ) {
        Text("UP NEXT", color = AccentGold, fontSize = 9.sp, fontWeight = FontWeight.SemiBold, fontFamily = OutfitFont, letterSpacing = 2.sp)
        // With no following programmes, a dimmed dash stands in for the list.
        if (upcoming.isEmpty()) {
            Text("—", color = Color.White.copy(alpha = .4f), fontSize = 12.sp, fontFamily = OutfitFont)
        } else {
            upcoming.forEach { e ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The fixed width keeps titles aligned regardless of how long the formatted
                    // time is.
                    Text(formatHm(e.startMs), modifier = Modifier.width(54.dp), color = AccentGold, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = OutfitFont)
                    Text(e.title, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = OutfitFont, maxLines = 1)
                }
            }
        }
    }
}

@Composable
private fun VerticalDivider() {
    Box(modifier = Modifier.width(1.dp).height(54.dp).background(AccentGold.copy(alpha = .18f)))
}

/** Decode base64-wrapped titles to UTF-8; falls back to the raw title when the result is not printable text. */
internal fun decodeTitle(raw: String): String {
    // Blank input is returned unchanged without attempting a decode.
    if (raw.isBlank()) return raw
    return try {
        // Invalid Base64 throws, and the catch returns the raw title. Malformed UTF-8 bytes become
        // U+FFFD, which the check below rejects.
        val decoded = String(Base64.decode(raw, Base64.DEFAULT), Charsets.UTF_8)
        // The decoded text is accepted only if every character is printable ASCII (32–126) or
        // above 160. This keeps plain titles that happen to be valid Base64 but decode to control
        // bytes, so "SGk=" becomes "Hi" while a title decoding to binary stays as given.
        if (decoded.isBlank()) raw else if (decoded.all { it != '\uFFFD' && (it.code in 32..126 || it.code > 160) }) decoded else raw
    } catch (_: Exception) { raw }
}

/**
 * Uses a fresh formatter per call in the default time zone and locale, so 13:05 local renders as
 * "1:05 PM" in an English locale.
 */
private fun formatHm(ms: Long): String =
    SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date(ms))

private fun parseTime(raw: String): Long? {
    if (raw.isBlank()) return null
    // Numbers below 10,000,000,000 are treated as epoch seconds and scaled to milliseconds, so
    // 1700000000 becomes 1700000000000. Larger numbers are taken as milliseconds already.
    raw.toLongOrNull()?.let { return if (it < 10_000_000_000L) it * 1000 else it }
    // Non-numeric values must match this fixed pattern and are read as UTC. Any parse failure
    // gives null, which makes parsed drop the entry.
    val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    return try { fmt.parse(raw)?.time } catch (_: Exception) { null }
}

private data class ParsedEpg(val title: String, val startMs: Long, val endMs: Long)

private fun parsed(e: EpgEntry): ParsedEpg? {
    val s = parseTime(e.start) ?: return null
    val en = parseTime(e.end) ?: return null
    /**
     * Rejecting empty or reversed ranges guarantees endMs > startMs for every ParsedEpg, which the
     * progress and upcoming calculations rely on.
     */
    if (en <= s) return null
    return ParsedEpg(decodeTitle(e.title), s, en)
}
