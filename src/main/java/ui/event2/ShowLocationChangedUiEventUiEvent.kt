/*
 * Asks, in a confirmation modal titled with the held region's name, whether to change the city in
 * settings. "Yes" passes the region to its callback, "No" runs its callback, and dismissing runs
 * neither. Each path then closes the host.
 */
package ui.event2

import app.content.Region2
import feed2.ScreenHost
import feed2.showModalCard
import ru.telvolin.design.BaseModalCardFragment
import ru.telvolin.design.ModalDialog

data class ShowLocationChangedUiEventUiEvent(private val region: Region2): UiEvent {
    fun showChangeLocation(
        dialogWrapper: ScreenHost,
        onChangeLocationYesClicked: (Region2) -> Unit,
        onChangeLocationNoClicked: () -> Unit
    ) {
        dialogWrapper.showModalCard {
            createChangeLocationDialog(onChangeLocationYesClicked, onChangeLocationNoClicked, this)
        }
    }

    private fun createChangeLocationDialog(
        onChangeLocationYesClicked: (Region2) -> Unit,
        onChangeLocationNoClicked: () -> Unit,
        dialog: ScreenHost,
    ): BaseModalCardFragment {
        return ModalDialog.ConfirmBuilder().apply {
            withTitle("Мы заметили, что вы в\u00A0городе ${region.name}")
            withMessage("Сменить город в настройках?")
            withPrimaryButtonText("Да")
            withPrimaryButtonClickListener { onChangeLocationYesClick(onChangeLocationYesClicked, dialog) }
            withSecondaryButtonText("Нет")
            withSecondaryButtonClickListener { onChangeLocationNoClick(onChangeLocationNoClicked, dialog) }
            withCancelAction { onDismiss(dialog) }
        }
            .build()
    }

    private fun onChangeLocationYesClick(onChangeLocationYesClicked: (Region2) -> Unit, it: ScreenHost) {
        // The region given to the callback is the one this event was built with, not one read from
        // the dialog.
        onChangeLocationYesClicked.invoke(region)
        it.close()
    }

    private fun onChangeLocationNoClick(onChangeLocationNoClicked: () -> Unit, it: ScreenHost) {
        onChangeLocationNoClicked.invoke()
        // close runs after the callback, in the same order as the "Yes" path.
        it.close()
    }

    private fun onDismiss(it: ScreenHost) {
        it.close()
    }
}
