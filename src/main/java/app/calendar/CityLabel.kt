/*
 * Draws a tappable city label: a tinted icon followed by the city name on one line. The theme's
 * content color tints both the icon and the text. Dimension resources set the row height, the side
 * padding and the gap between icon and text. MineZoCity passes its arguments unchanged to
 * CityLabel.
 */
package app.calendar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.badge2.DesignSystemTheme as GranatTheme
import ru.dortavo.mtsliveapp.R.drawable as ButtonType
import ru.dortavo.mtsliveapp.R.dimen as CollectionPageInfo

@Composable
fun CityLabel(
  modifier: Modifier = Modifier,
  text: String,
  onClick: () -> Unit = {},
) {

  // Read once so the icon tint and the text color always match.
  val textCol = GranatTheme.colors.contentColor
  val newErrorStyle = GranatTheme.typography.body.textStyle
  Row(
    modifier = modifier
      // clickable without a ripple indication
      .composed {
        // remember keeps the same interaction source across recompositions, and composed gives
        // each place that uses the modifier its own source.
        val interactionSource = remember { MutableInteractionSource() }
        // A null indication removes the ripple, but taps still call onClick.
        clickable(interactionSource = interactionSource, indication = null) { onClick() }
      }
      .height(dimensionResource(CollectionPageInfo.cityHeight))
      .padding(horizontal = dimensionResource(CollectionPageInfo.citySpacing)),
    horizontalArrangement = Arrangement.spacedBy(dimensionResource(CollectionPageInfo.citySpacing)),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // With a null contentDescription, screen readers skip the icon and read only the text.
    Image(
      painter = painterResource(ButtonType.cityIcon),
      contentDescription = null,
      colorFilter = ColorFilter.tint(textCol),
    )
    // Setting maxLines to 1 with Ellipsis cuts a long name to one line that ends in an ellipsis.
    Text(
      modifier = Modifier.padding(end = dimensionResource(CollectionPageInfo.cityTextEndPadding)),
      text = text,
      color = textCol,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = newErrorStyle
    )
  }
}

/** The feed toolbar's city: its name, and a tap opens the city choice. */
@Composable
fun MineZoCity(modifier: Modifier = Modifier, text: String, onClick: () -> Unit = {}) = CityLabel(modifier, text, onClick)
