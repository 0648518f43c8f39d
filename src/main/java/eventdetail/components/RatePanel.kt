/*
 * Draws a tappable rating card for an event as one ConstraintLayout with four children: a large
 * star, the average score, a vote-count label and a small accent star. The theme object is brought
 * into scope so its colors and typography are read without a prefix. Each child gets a reference,
 * and every one of them is linked to both side edges of the parent, so all four are centered
 * horizontally. The click handler is attached once to the whole card, so a tap anywhere on it
 * calls onClick.
 */
package eventdetail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import app.content.RatingInfo
import palette.ColorMaterialFilter
import ru.dortavo.mtsliveapp.R.plurals as LabelStrings
import ru.dortavo.mtsliveapp.R.drawable as RatingIcons
import app.badge2.DesignSystemTheme as GranatTheme

/**
 * Panel at least 64dp high that grows to fit its content. The star and score hang from the top edge,
 * and the vote label and small star stack up from the bottom edge, with the label kept below the score.
 */
@Composable
fun RatePanel(
    rating: RatingInfo,
    onClick: () -> Unit,
) {
    // Inside this scope, colors and typography resolve to the theme's members, not to local
    // values.
    with(GranatTheme) {
        ConstraintLayout(
            modifier = Modifier
                .heightIn(min = 64.dp)
                .fillMaxWidth()
                .background(colors.cardBackground, RoundedCornerShape(20.dp))
                // click without ripple indication
                .composed {
                    // Building clickable inside composed lets remember run, so each element that
                    // uses this modifier keeps one interaction source across recompositions.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClick,
                    )
                },
        ) {
            // createRefs is destructured into four names, in the same order the children below use
            // them in constrainAs.
            val (rating24, ratingScore, ratingName, ratingBlue) = createRefs()
            Icon(
                painter = painterResource(id = RatingIcons.ic_rating_star),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .constrainAs(rating24) {
                        // Linking both start and end to the parent centers the star horizontally,
                        // as every other child does.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top, margin = 20.dp)
                        end.linkTo(parent.end)
                    },
                tint = ColorMaterialFilter.ratingStar(),
            )
            // A null general average is shown as 0.0, and a Float prints with at least one
            // decimal, so 4F becomes "4.0" and 4.5F becomes "4.5".
            Text(
                text = (rating.average.general ?: 0F).toString(),
                modifier = Modifier.constrainAs(ratingScore) {
                    start.linkTo(parent.start)
                    top.linkTo(rating24.bottom, margin = 8.dp)
                    end.linkTo(parent.end)
                },
                style = typography.headline.bold,
                color = colors.textPrimary,
            )
            // rating.total is both the printed number and the quantity that picks the plural form,
            // so the word can differ between totals like 1 and 5. uppercase changes only the
            // letters.
            Text(
                text = "${rating.total} ${pluralStringResource(LabelStrings.votes, rating.total)}".uppercase(),
                modifier = Modifier.constrainAs(ratingName) {
                    start.linkTo(parent.start)
                    // With top tied to the score and bottom tied 4dp above the small star, the
                    // label sits in the gap between them. Because the small star is pinned to the
                    // bottom edge, the panel grows until that gap fits the label.
                    top.linkTo(ratingScore.bottom)
                    bottom.linkTo(ratingBlue.top, margin = 4.dp)
                    end.linkTo(parent.end)
                },
                style = typography.caption.regular,
                color = colors.textSecondary,
            )
            Icon(
                painter = painterResource(id = RatingIcons.ic_rating_star_small),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .constrainAs(ratingBlue) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The small star is placed only from the bottom edge, 20dp above it, so it
                        // stays there however tall the panel becomes.
                        bottom.linkTo(parent.bottom, margin = 20.dp)
                    },
                tint = colors.iconAccent,
            )
        }
    }
}
