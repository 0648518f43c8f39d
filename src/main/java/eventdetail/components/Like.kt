/*
 * Renders a like control: a 44 dp rounded button whose icon and tint follow the liked flag, next
 * to a caption. Taps go straight to onLikeClick. The component keeps no liked state of its own, so
 * the view changes only when the caller recomposes it with new liked and count values.
 */
package eventdetail.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import ru.dortavo.mtsliveapp.R
import app.badge2.DesignSystemTheme as AppTheme

@Composable
fun Like(
    liked: Boolean,
    count: Int,
    onLikeClick: () -> Unit,
) {
    Row {
        // The remember inside composed gives each use site its own MutableInteractionSource.
        // Passing null as the indication is what removes the ripple, and the whole 44 dp box is
        // the tap target.
        Box(
            modifier =
                Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(AppTheme.colors.buttonBackground)
                    .composed {
                        // click without ripple
                        clickable(
                            remember { MutableInteractionSource() },
                            null,
                            onClick = onLikeClick,
                        )
                    },
        ) {
            // The icon's content description is null, so the caption is the only text that conveys
            // the like state.
            Image(
                painter =
                    painterResource(
                        if (liked) {
                            R.drawable.ic_like_on
                        } else {
                            R.drawable.ic_like_off
                        },
                    ),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(24.dp)
                        .align(Alignment.Center),
                colorFilter =
                    ColorFilter.tint(
                        if (liked) {
                            AppTheme.colors.accent
                        } else {
                            AppTheme.colors.iconSecondary
                        },
                    ),
            )
        }
        Spacer(Modifier.width(8.dp))
        // The liked state takes priority over the count: a liked item always shows the fixed
        // "added" phrase and never the number. An unliked item with a count of zero shows an
        // invitation phrase. Otherwise, for a count of 3 for example, it shows "3 " followed by
        // the plural form the resources select for 3.
        Text(
            text =
                if (liked) {
                    "Добавлено\nв избранное"
                } else if (count == 0) {
                    "Добавьте\nв избранное"
                } else {
                    "$count " + pluralStringResource(R.plurals.likes_count, count)
                },
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.caption.regular,
        )
    }
}
