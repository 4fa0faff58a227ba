/*
 * Draws one row of the category visibility list, where each row has an optional icon, an optional
 * item count, the name and a switch. One CategoryItem holds the shared list, hidden-id set, view
 * model and selected tab, and invoke is called once per index. A row is shown as enabled when its
 * id is not in the hidden set. Clicking the row or moving its switch goes through the same
 * toggleCategory call, with the tab read when the click happens.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.lanrilia.player.core.designsystem.theme.AccentGold
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.model.Category

/**
 * items must be the same list that CategoryList sizes the lazy list from, or the indices passed to
 * invoke will not line up with it.
 */
class CategoryItem(
    private val items: List<Category>,
    private val hiddenSet: Set<String>,
    private val viewModel: SettingsViewModel,
    private val selectedTab: MutableState<String>
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // The index comes from the lazy list's range 0 until items.size, so it always falls inside
        // this list.
        val category = this.items[index]
        // An empty hiddenSet leaves every category enabled; for example, the id "12" in hiddenSet
        // turns off the switch and dims the row.
        val isEnabled = !this.hiddenSet.contains(category.id)
        // remember keeps one interaction source for this row across recompositions. Both clickable
        // and focusable share it, so a focus change made through either of them shows up in
        // isFocused.
        val interactionSource = remember { MutableInteractionSource() }
        // Collected as State so a change in focus recomposes this row with a new tint and border.
        val isFocused = interactionSource.collectIsFocusedAsState()
        // Modifier order matters here. clip comes first so the tint is drawn with rounded corners.
        // The border uses the same 8-unit shape as the clip. Passing null as the indication to
        // clickable means no ripple, so focus is shown only by the tint and the gold border.
        // padding comes last, so it sits inside the area that is clickable and tinted. Focus wins
        // over visibility: a focused hidden row gets the 0.1 white tint, not gray.
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
                // Background tint follows focus first, then whether the category is visible
                .background(
                    if (CategoryList.isFocused(isFocused)) Color.White.copy(alpha = 0.1f)
                    else if (isEnabled) Color.White.copy(alpha = 0.04f)
                    else Color.Gray.copy(alpha = 0.05f),
                    RectangleShape
                )
                .then(
                    if (CategoryList.isFocused(isFocused)) Modifier.border(1.dp, AccentGold, RoundedCornerShape(8.dp))
                    else Modifier
                )
                .clickable(interactionSource, null, onClick = ToggleCategory(this.viewModel, category, this.selectedTab))
                .focusable(interactionSource = interactionSource)
                .padding(horizontal = 10.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Row content: optional icon, optional item count, name and visibility switch
            // A null or blank icon skips both the 20-unit image and the 8-unit spacer after it, so
            // the name moves to the start.
            if (!category.icon.isNullOrBlank()) {
                // Crop fills the 20-unit square even when the image has a different aspect ratio,
                // cutting off the overflow.
                AsyncImage(category.icon, category.name, Modifier.size(20.dp).clip(RoundedCornerShape(4.dp)), contentScale = ContentScale.Crop)
                Spacer(Modifier.width(8.dp))
            }
            // A count of zero or less is not drawn at all.
            if (category.num > 0) {
                // The fixed 32-unit width lines up the names of all rows that show a count,
                // whatever the number of digits.
                Text(
                    category.num.toString(), Modifier.width(32.dp), Color.White.copy(alpha = 0.3f), 9.sp,
                    fontWeight = FontWeight.SemiBold, fontFamily = LocalAppFont.current
                )
            }
            // Hidden categories show their name at 30% alpha instead of full light.
            // Weight 1 makes the name take the leftover width, which pushes the switch to the
            // row's end.
            Text(
                category.name, Modifier.weight(1.0f), if (isEnabled) Color.White else Color.White.copy(alpha = 0.3f), 12.sp,
                fontWeight = FontWeight.Normal, fontFamily = LocalAppFont.current,
                overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1
            )
            // The switch shows isEnabled, so it is on for visible categories. It has its own
            // default interaction source, so focusing it does not light up the row.
            Switch(
                isEnabled,
                ToggleCategoryChecked(viewModel, category, selectedTab),
                Modifier.height(24.dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = AccentGold,
                    uncheckedThumbColor = Color.White.copy(alpha = 0.5f),
                    uncheckedTrackColor = Color.White.copy(alpha = 0.1f)
                )
            )
        }
    }
}
