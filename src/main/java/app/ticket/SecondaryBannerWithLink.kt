/*
 * Builds a secondary-style banner on the shared BannerScaffold with grey buttons, filling its left
 * slot with a row that holds a status icon and a title, and its central slot with annotated body
 * text. The icon image and its default tint both come from the BannerStatus value. A non-null
 * iconTint overrides only the colour and keeps the image. Theme colours and typography are read
 * from AppTheme when the banner is composed.
 */
package app.ticket

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import design.enums.BannerStatus
import design.enums.BannerStyle
import app.badge2.DesignSystemTheme as AppTheme
import designsystem.BannerScaffold
import app.badge2.ButtonVariant

@Composable
fun SecondaryBannerWithLink(
    modifier: Modifier,
    title: String,
    text: AnnotatedString,
    infoIcon: BannerStatus,
    iconTint: Color? = null,
) {
    // Only the style, the button variant and the two slot lambdas are passed here; BannerScaffold
    // decides where the slots are placed and how the buttons look.
    BannerScaffold(
        modifier = modifier,
        bannerStyle = BannerStyle.SECONDARY,
        buttonVariant = ButtonVariant.GREY,
        leftSlot = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The drawable comes from infoIcon.icon, and the null contentDescription means
                // accessibility services skip the icon, so only the title text is announced.
                Image(
                    painter = painterResource(id = infoIcon.icon),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp),
                    // Without an explicit tint the icon's own tint is used
                    colorFilter = ColorFilter.tint(iconTint ?: infoIcon.iconTint()),
                )
                // weight(1f) gives the title all the row width left after the icon and its 8 dp
                // padding, so a long title wraps instead of pushing the icon out of the row.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .align(
                            Alignment.CenterVertically
                        ),
                    text = title,
                    color = AppTheme.colors.headLine,
                    style = AppTheme.typography.title.medium
                )
            }
            Spacer(Modifier.width(4.dp))
        },
        centralSlot = {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 12.dp),
                text = text,
                color = AppTheme.colors.secondary,
                style = AppTheme.typography.body.small
            )
        }
    )
}
