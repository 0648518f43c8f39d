/*
 * Draws a tap-to-open search bar rather than an editable field. It is a row that sends taps to
 * onClick and holds a rounded field with a search icon and one line of text. Blank text is
 * replaced by a hint string in the hint colour; otherwise the text shows in the primary colour.
 * SearchField and AppSearchField pass through to it, and SearchField always passes empty text.
 */
package app.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import ru.dortavo.mtsliveapp.R.dimen as Dimens
import ru.dortavo.mtsliveapp.R.drawable as Drawables
import ru.dortavo.mtsliveapp.R.string as Strings
import modifier.noRippleClickable

@Composable
fun MineZoSearch(
    modifier: Modifier = Modifier,
    text: String = "",
    onClick: () -> Unit = {}
) {
    val searchIcon = painterResource(id = Drawables.searchIcon)
    // The click modifier sits on the outer row, so the whole row reacts to taps, not only the
    // inner rounded field.
    Row(
        modifier = modifier
            .height(dimensionResource(id = Dimens.searchHeight))
            .noRippleClickable(onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .height(dimensionResource(id = Dimens.searchFieldHeight))
                .background(color = GranatTheme.colors.fieldBackground, shape = RoundedCornerShape(12.dp)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon is passed enabled = false, while the row's own click modifier already calls
            // the same onClick.
            ActionButton(
                modifier = Modifier.padding(start = dimensionResource(id = Dimens.searchIconPadding)),
                enabled = false,
                painter = searchIcon,
                onClick = onClick
            )
            // ifBlank also catches whitespace-only text, so "  " shows the hint. The colour test
            // uses isBlank, so the shown text and its colour always agree.
            Text(
                text = text.ifBlank { stringResource(id = Strings.searchHint) },
                color = if (text.isBlank()) GranatTheme.colors.textHint else GranatTheme.colors.textPrimary,
                fontWeight = FontWeight.Light,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = GranatTheme.typography.body.regular
            )
        }
    }
}

/** The feed toolbar's search field: it opens the search on a tap. */
@Composable
fun SearchField(modifier: Modifier = Modifier, onClick: () -> Unit = {}) = MineZoSearch(modifier, onClick = onClick)

/** The search toolbar's field: it shows the query and opens the search on a tap. */
@Composable
fun AppSearchField(modifier: Modifier = Modifier, value: String = "", clicked: () -> Unit = {}) =
    MineZoSearch(modifier, text = value, onClick = clicked)
