/*
 * Handles the chat actions delivered as ChatStateListener values for a ChatInviteFragment. A
 * loader action starts the loader on the primary button of the enclosing ModalCardFragment. Each
 * snackbar action first calls dismissParentModal and then shows a five-second warning or info
 * snackbar on the fragment's root view. Any other value, including null, does nothing.
 */
package app.chat

import android.view.ViewGroup
import ru.dortavo.mtsliveapp.R.string as AppStrings
import ru.telvolin.design.ModalCardFragment
import ru.telvolin.design.Snackbars
import ru.telvolin.design.dismissParentModal
import ru.telvolin.design.findParentModal

class ActionEventHandler(private val fragment: ChatInviteFragment) : (ChatStateListener?) -> Unit {
        override fun invoke(action: ChatStateListener?) {
            when (action) {
                // If no parent modal is found, or it has no primary button, the ?. calls skip the
                // loader and nothing happens.
                ShowLoaderAction -> (findParentModal(fragment) as ModalCardFragment?)?.apply {
                    primaryButton?.showLoader()
                }

                ShowWarningSnackbarAction -> {
                    fragment.dismissParentModal()
                    Snackbars.WarningBuilder(fragment.requireBinding().root)
                        .withDuration(5000)
                        .withMessage(fragment.getString(AppStrings.warningMessage))
                        .build()
                        .show()
                }

                ShowInfoSnackbarAction -> {
                    fragment.dismissParentModal()
                    // The bottom margin is the sum of both button heights, both buttons' bottom
                    // margins (0 when their layout params carry no margins) and a fixed 12. For
                    // example, heights 48 and 40 with margins 16 and 8 give 48+16+40+8+12 = 124.
                    Snackbars.InfoBuilder(fragment.requireBinding().root)
                        .withDuration(5000)
                        .withMessage(fragment.getString(AppStrings.infoMessage))
                        .withMarginBottom(
                            fragment.requireBinding().askInChatButton.height +
                                    ((fragment.requireBinding().askInChatButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                                    fragment.requireBinding().closeButton.height +
                                    ((fragment.requireBinding().closeButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) + 12
                        )
                        .build()
                        .show()
                }

                else -> Unit
            }
        }
    }
