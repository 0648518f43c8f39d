/*
 * Builds the support home screen's list of action cells from the loaded support config. Each
 * service in the config becomes one cell with a title, a subtitle, an icon and an action bound to
 * this same view model. Cells keep the order in which the services arrive, and services with a
 * null name are skipped. The finished list is published to uiState as ChatCellsSuccess. A result
 * other than SuccessResult2 leaves uiState unchanged.
 */
package app.chat

import ru.dortavo.mtsliveapp.R.string as AppStrings
import ru.dortavo.mtsliveapp.R.drawable as DrawableRes
import text.descriptor
import text.stringDescriptor

internal suspend fun SupportViewModel.loadActionList() {
    val result = loadSupportConfigUseCase.loadSupportConfig()
    if (result is SuccessResult2) {
        val list = ArrayList<Cell2>()
        result.data.services.forEach {
            with(it) {
                when (this.serviceName) {
                    ServiceName.CALLS -> list.add(
                        Cell2(
                            AppStrings.support_home_calls.stringDescriptor(),
                            if (supportPhoneNumbers.size == 1) {
                                supportPhoneNumbers.first().phone
                                    .descriptor()
                            } else {
                                AppStrings.support_home_calls_several.stringDescriptor()
                            },
                            DrawableRes.support_home_calls,
                            ChatInitAction(this@loadActionList)
                        )
                    )

                    ServiceName.APPEALS -> list.add(
                        Cell2(
                            AppStrings.appealsTitle.stringDescriptor(),
                            AppStrings.support_home_appeals_subtitle.stringDescriptor(),
                            DrawableRes.support_home_appeals,
                            AppealsLoader(this@loadActionList)
                        )
                    )

                    ServiceName.SUPPORT -> list.add(
                        Cell2(
                            AppStrings.support_home_faq.stringDescriptor(),
                            AppStrings.support_home_faq_subtitle.stringDescriptor(),
                            DrawableRes.support_home_faq,
                            SupportInitAction(this@loadActionList)
                        )
                    )

                    ServiceName.CHAT -> list.add(
                        Cell2(
                            AppStrings.support_home_chat.stringDescriptor(),
                            AppStrings.support_home_chat_subtitle.stringDescriptor(),
                            DrawableRes.support_home_chat,
                            RefreshAction(this@loadActionList)
                        )
                    )

                    null -> {}
                }
            }
        }
        // The whole list is assigned once after the loop, so observers never see a partly built
        // list; a service listed twice would yield two identical cells.
        uiState.value = ChatCellsSuccess(list)
    }
}
