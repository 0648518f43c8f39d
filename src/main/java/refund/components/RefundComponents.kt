/*
 * Builds the small Compose pieces of the refund screens. They take no data parameters and read
 * everything from composition locals: the terms come from
 * RefundRendererProviders.termsScreenHolder and the click handlers from
 * RefundActionsHolder.actions. Because of this, they only work inside the providers that
 * RefundRenderer sets up. Each tap goes back through a RefundActions callback, which the renderer
 * turns into an Event for react.
 */
package refund.components

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.*
import androidx.compose.ui.unit.dp
import app.badge2.BannerScaffold
import app.badge2.Button
import app.badge2.ButtonVariant
import app.badge2.Cell as TitledCell
import app.badge2.DesignSystemTheme as GranatTheme
import design.enums.*
import refund.RefundActionsHolder
import refund.RefundRendererProviders
import ru.dortavo.mtsliveapp.R.string as RefundStrings
import ui.cell.defaultPadding

// refund/components/*.java (decompiled Compose, out of the build) as Kotlin.

@Composable
fun ToRefund() {
    // The terms come from the nearest termsScreenHolder provider, which RefundRenderer fills with
    // its Render.RefundTerms state.
    val terms = RefundRendererProviders.termsScreenHolder.current
    Text(stringResource(RefundStrings.toRefundTitle), color = GranatTheme.colors.text, style = GranatTheme.typography.title.textStyle)
    // The banner and the refund and fee cells show only for a value above zero, so zero or a
    // negative value hides them; the sum and total cells always show.
    if (terms.refundPolicyA > 0) {
        Spacer(Modifier.height(16.dp))
        CashbackWarningBanner()
    }
    Spacer(Modifier.height(16.dp))
    // Cells in this block get 0 dp horizontal and 8 dp vertical padding through defaultPadding.
    CompositionLocalProvider(defaultPadding provides PaddingValues(0.dp, 8.dp)) {
        OrderSumCell()
        if (terms.refundPolicyC > 0) RefundAmountCell()
        if (terms.refundPolicyF > 0) ServiceFeeCell()
        RefundTotalAmountCell()
    }
}

@Composable
fun CashbackWarningBanner() =
    BannerScaffold(text = CashbackWarningBannerSingletons.bannerContent, style = BannerStyle.TERTIARY, variant = ButtonVariant.GREY)

@Composable
fun Refund() {
    val actions = RefundActionsHolder.actions.current
    // In RefundRenderer, onStart sends Event.CreateRefundClicked.
    Button(stringResource(RefundStrings.refundButtonText), { actions.onStart() }, ButtonSize.MEDIUM, type = ButtonTypeState.PRIMARY, modifier = Modifier.fillMaxWidth())
    Spacer(Modifier.height(12.dp))
    val policyText = stringResource(RefundStrings.refundPolicyText)
    val linkText = stringResource(RefundStrings.refundPolicyLinkText)
    // The link colour covers the first place where linkText appears inside policyText.
    val start = policyText.indexOf(linkText)
    val text = buildAnnotatedString {
        append(AnnotatedString(policyText, SpanStyle(color = GranatTheme.colors.secondary)))
        addStyle(SpanStyle(color = GranatTheme.colors.link), start, start + linkText.length)
    }
    // The handler ignores the tapped offset, so a tap anywhere in the paragraph calls onDismiss,
    // which RefundRenderer maps to Event.UserAgreementClicked.
    @Suppress("DEPRECATION")
    ClickableText(text, style = GranatTheme.typography.links.textStyle) { actions.onDismiss() }
}

@Composable
fun RefundSupportLink() {
    val actions = RefundActionsHolder.actions.current
    // In RefundRenderer, onRefresh sends Event.RefundConditionsClicked.
    LinkText(stringResource(RefundStrings.supportLinkText)) { actions.onRefresh() }
}

@Composable
fun UserAgreementLink() {
    val actions = RefundActionsHolder.actions.current
    LinkText(stringResource(RefundStrings.userAgreementText)) { actions.onDismiss() }
}

@Composable
private fun LinkText(text: String, onClick: () -> Unit) {
    // The whole text takes the link colour, and a tap at any offset runs onClick.
    @Suppress("DEPRECATION")
    ClickableText(AnnotatedString(text, SpanStyle(color = GranatTheme.colors.link)), style = GranatTheme.typography.body.textStyle) { onClick() }
}

@Composable
fun RefundUnavailableInfo() {
    RefundUnavailableBanner()
    Spacer(Modifier.height(16.dp))
    Text(stringResource(RefundStrings.unavailableInfoText), color = GranatTheme.colors.text, style = GranatTheme.typography.body.textStyle)
}

@Composable
fun RefundUnavailableBanner() =
    BannerScaffold(text = RefundUnavailableBannerSingletons.bannerContent, style = BannerStyle.TERTIARY, variant = ButtonVariant.GREY)

@Composable
fun Support() {
    Text(stringResource(RefundStrings.supportTitle), color = GranatTheme.colors.text, style = GranatTheme.typography.title.textStyle)
    // Zero padding removes the cell's default inset under the title.
    CompositionLocalProvider(defaultPadding provides PaddingValues(0.dp)) { SupportContactUs() }
}

@Composable
fun SupportContactUs() {
    // In RefundRenderer, onConfirm sends Event.SupportContactUsClicked.
    val actions = RefundActionsHolder.actions.current
    // The built Cell takes no taps unless enabled.
    TitledCell(title = "Связаться с нами", onClick = { actions.onConfirm() }, enabled = true, startContent = SupportContactUsSingletons.cellContent)
}
