package app.chat

import ru.dortavo.mtsliveapp.R.string as AppStrings
import ru.dortavo.mtsliveapp.R.drawable as DrawableRes
import text.stringDescriptor
import text.stringResDescriptor

internal suspend fun SupportViewModel.loadActionList() {
    val result = loadSupportConfigUseCase.loadSupportConfig()
    // On any non-success result, uiState is left unchanged.
    if (result is SuccessResult2) {
        val list = ArrayList<Cell2>()
        (result.data as SupportConfig2).services.forEach {
            with(it) {
                when (this.service) {
                    com.example.app.appeal.model.Service.CHAT_BOT -> list.add(
                        Cell2(
                            stringResDescriptor(AppStrings.v),
                            if (supportPhoneNumbers.size == 1) {
                                supportPhoneNumbers.first().number
                                    .stringDescriptor()
                            } else {
                                stringResDescriptor(AppStrings.u)
                            },
                            DrawableRes.o,
                            ChatInitAction(this@loadActionList)
                        )
                    )

                    com.example.app.appeal.model.Service.APPEALS_LIST -> list.add(
                        Cell2(
                            stringResDescriptor(AppStrings.n),
                            stringResDescriptor(AppStrings.F),
                            DrawableRes.n,
                            AppealsLoader(this@loadActionList)
                        )
                    )

                    com.example.app.appeal.model.Service.SPECIALIST_CHAT -> list.add(
                        Cell2(
                            stringResDescriptor(AppStrings.J),
                            stringResDescriptor(AppStrings.I),
                            DrawableRes.q,
                            SupportInitAction(this@loadActionList)
                        )
                    )

                    com.example.app.appeal.model.Service.APPEAL -> list.add(
                        Cell2(
                            stringResDescriptor(AppStrings.H),
                            stringResDescriptor(AppStrings.G),
                            DrawableRes.p,
                            RefreshAction(this@loadActionList)
                        )
                    )

                    // Services with no type produce no cell.
                    null -> {}
                }
            }
        }
        uiState.value = ChatCellsSuccess(list)
    }
}
