/*
 * Supplies reusable composable lambdas: empty slot contents for box and column scopes, and three
 * banner samples that call GranatBanner with fixed texts. Each value is created once with the
 * object, so callers share the same lambda instances.
 */
package app.badge2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import design.enums.BannerStatus
import design.enums.BannerStyle
import design.enums.DialogButtons

object BannerComposables {

    /**
     * Empty box-scope content; invoking any of the three box values draws nothing.
     */
    val emptyBoxContentFirst: @Composable BoxScope.() -> Unit = {}

    val emptyBoxContentSecond: @Composable BoxScope.() -> Unit = {}

    val emptyBoxContentThird: @Composable BoxScope.() -> Unit = {}

    /**
     * Empty content for slots typed as ColumnScope.
     */
    val emptyColumnContent: @Composable ColumnScope.() -> Unit = {}

    /**
     * ACTION_AND_CANCEL is paired with both button labels; the no-op cancel handler shows the
     * cancel icon.
     */
    val bannerWithButtons: @Composable () -> Unit = {
        GranatBanner(
            message = "Какое-то сообщение. Рекомендуемый размер две-три строки.",
            title = "Заголовок",
            bannerStyle = BannerStyle.PRIMARY,
            dialogButtons = DialogButtons.ACTION_AND_CANCEL,
            actionButtonText = "Да",
            cancelButtonText = "Нет",
            onCancelButtonClick = {},
            buttonVariant = ButtonVariant.WHITE
        )
    }

    /**
     * Secondary banner with a title link whose click handler does nothing; dialogButtons is left
     * unset.
     */
    val bannerWithTitleAction: @Composable () -> Unit = {
        GranatBanner(
            message = "Какое-то сообщение. Рекомендуемый размер две-три строки.",
            title = "Заголовок",
            titleAction = "Подробнее",
            bannerStyle = BannerStyle.SECONDARY,
            onTitleActionClick = {},
            iconBanner = BannerStatus.INFO,
            buttonVariant = ButtonVariant.INVERTED
        )
    }

    /**
     * Tertiary banner with only a message and an info icon, and no title.
     */
    val bannerTertiary: @Composable () -> Unit = {
        GranatBanner(
            message = "Какоемый размер две-три строки.",
            bannerStyle = BannerStyle.TERTIARY,
            iconBanner = BannerStatus.INFO,
            buttonVariant = ButtonVariant.INVERTED
        )
    }
}
