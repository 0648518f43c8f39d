/*
 * Bottom sheet of chat attachment actions whose items come from ChatModalActionsProvider. A tap is
 * matched by its localized title and sent as a fragment result on the activity's fragment manager,
 * under the key from ChatModalResultKeyProvider. Listeners tell which action was chosen by which
 * bundle key is present.
 */
package app.chat

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import menu.LeftCellContentData
import app.menu.ModalActionItem
import app.ui.modal.ModalActionFragment
import ru.dortavo.mtsliveapp.R.string as AppStrings
internal class ChatActionBottomSheet : ModalActionFragment() {

    private val attachmentItems by lazy(ChatModalActionsProvider(this))

    private val fragmentResultKey: String by lazy(ChatModalResultKeyProvider(this))

    override fun onItemClick(item: ModalActionItem) {
        // Matching is by title text, so a title that matches no string sends nothing. If the
        // fragment is detached, activity is null and no result is sent either.
        when (item.title) {
            getString(AppStrings.openCamera) -> activity?.supportFragmentManager?.setFragmentResult(
                fragmentResultKey, bundleOf("ChatModalActionFragment:open_camera" to "open_camera")
            )
            getString(AppStrings.openGallery) -> activity?.supportFragmentManager?.setFragmentResult(
                fragmentResultKey, bundleOf("ChatModalActionFragment:open_gallery" to "open_gallery")
            )
            getString(AppStrings.openFiles) -> activity?.supportFragmentManager?.setFragmentResult(
                fragmentResultKey, bundleOf("ChatModalActionFragment:open_files" to "open_files")
            )
            // Retry and delete also carry the message id and image flag of the first attachment
            // item with that title; if none matches, both values go into the bundle as null.
            getString(AppStrings.retrySendFile) -> activity?.supportFragmentManager?.setFragmentResult(
                fragmentResultKey,
                bundleOf("ChatModalActionFragment:retry_send_file" to "retry_send",
                    "ChatModalActionFragment:message_id" to attachmentItems.firstOrNull { it.title == getString(AppStrings.retrySendFile) }?.messageId,
                    "ChatModalActionFragment:is_image" to attachmentItems.firstOrNull { it.title == getString(AppStrings.retrySendFile) }?.isImage))
            getString(AppStrings.deleteFile) -> activity?.supportFragmentManager?.setFragmentResult(
                fragmentResultKey,
                bundleOf("ChatModalActionFragment:delete_file" to "delete",
                    "ChatModalActionFragment:message_id" to attachmentItems.firstOrNull { it.title == getString(AppStrings.deleteFile) }?.messageId,
                    "ChatModalActionFragment:is_image" to attachmentItems.firstOrNull { it.title == getString(AppStrings.deleteFile) }?.isImage))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SelectOsRunnable(view, viewLifecycleOwner, null)

        // Only the title and left icon data are copied into the shown items; message id and image
        // flag stay in attachmentItems for onItemClick to look up.
        setItems(attachmentItems.map { item ->
            ModalActionItem(title = item.title,
                leftCellContentData = item.leftCellContent?.let { leftCell ->
                    LeftCellContentData(leftCell.leftContentType,
                        leftDrawable = leftCell.leftDrawable)
                })
        })

        view.setMargins(bottom = 24)

        // Runs after the view is set up and applies the status bar colour to the host activity's
        // window.
        activity?.window?.applyStatusBarColor(this)
    }
}
