/*
 * Turns each ChatSchemaCallback event into an action on the given ChatFragment, choosing the
 * branch by event type in a single when. The branches cover clipboard copy and snackbars, hiding
 * the keyboard, opening the image viewer through a fragment result plus a navigation command, a
 * message action sheet, file and image pickers, camera permission, the app settings page, an SDK
 * and host info snackbar, and feature toggles. Most branches read the fragment's providers,
 * launchers, binding or view model directly. Calls such as requireContext and getString need the
 * fragment to be attached. Event types without a branch do nothing.
 */
package app.chat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.webkit.MimeTypeMap
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.flow.FlowEmitter
import ru.dortavo.mtsliveapp.R.string as AppStrings
import app.resources.DrawableRes
import app.ui.icons.IconType
import com.google.android.material.snackbar.Snackbar
import ru.telvolin.design.Snackbars
import ru.telvolin.design.dismissBottomSheet

internal class ChatEventHandler3(
    private val fragment: ChatFragment,
) : (ChatSchemaCallback) -> Unit {
    override fun invoke(event: ChatSchemaCallback) {
        when (event) {

            is TextItem -> {
                val text = event.text
                val activity = fragment.activity
                // The copy needs an activity, so a detached fragment skips it. The popupProvider
                // snackbar is still shown in that case, and the cast fails if that provider's
                // value is not a Snackbar.
                if (activity != null) {
                    UiUtils.copyToClipboard(text, activity)
                }
                val providerValue = fragment.popupProvider
                val snackbar = providerValue.value
                (snackbar as Snackbar).show()
            }

            is ComponentHolder -> {
                UiUtils.hideKeyboard(fragment.activity)
            }

            is NoOpCallbacks -> {
                fragment.showAttachmentMenu()
            }

            is FileUriInfo -> {
                val fileUri: String = event.uri
                val fileName: String = event.fileName
                // The result is set before the push. The fragment result API keeps the latest
                // bundle for this key until a listener registers, so a listener added after
                // navigation still receives the URL and file name.
                fragment.setFragmentResult(
                    "chat_sdk_show_image_request",
                    bundleOf(
                        "chat_sdk_show_image_url" to fileUri,
                        "chat_sdk_show_image_filename" to fileName,
                    ),
                )
                val holder = fragment.mediaSettingsProvider
                // The navigation channel is the messageFlow of the mediaSettingsProvider value,
                // which must be a ChatMarker2 or the cast throws.
                val navigationChannel = (holder.value as ChatMarker2).messageFlow
                // Push the image viewer screen onto the navigation stack.
                val command = NavigationCommand(
                    action = NavigationAction.PUSH,
                    destination = FragmentScreen(
                        clsName = "SHOW_IMAGE",
                        fragmentFactory = ServiceFactory4,
                    ),
                    null,
                )
                FlowEmitter.emit(navigationChannel, command)
            }

            is MessageRef -> {
                val messageId = event.messageId
                val messageText = event.flag
                fragment.requireBinding().messageInput.clearFocus()
                val title = fragment.getString(AppStrings.messageActionsTitle)
                // The action labels use the context held by stateProvider, which must be a
                // ContextHolder. The title uses the fragment's own resources.
                val ctx = (fragment.stateProvider.value as ContextHolder).context
                val menuText = ctx.getString(AppStrings.messageActionPrimary)
                val leftContent = ChatLeftCellContentData(
                    objectType = IconType.ICON,
                    iconResId = DrawableRes.messageActionPrimaryIcon,
                )
                // Both actions carry the same messageId and the text taken from event.flag. They
                // differ only in label and icon.
                val action1 = ChatModalActionItem(
                    text = menuText,
                    leftCellContentData = leftContent,
                    messageId = messageId,
                    messageText = messageText,
                )
                val ctx2 = (fragment.stateProvider.value as ContextHolder).context
                val menuText2 = ctx2.getString(AppStrings.messageActionSecondary)
                val leftContent2 = ChatLeftCellContentData(
                    objectType = IconType.ICON,
                    iconResId = DrawableRes.messageActionSecondaryIcon,
                )
                val action2 = ChatModalActionItem(
                    text = menuText2,
                    leftCellContentData = leftContent2,
                    messageId = messageId,
                    messageText = messageText,
                )
                fragment.showModalActions(
                    title = title,
                    actions = listOf(action1, action2),
                )
            }

            is SharingFileHolder -> {
                val info = event.sharingFileInfo
                val intent: Intent = Intent(Intent.ACTION_VIEW)
                // setDataAndType is used because setData and setType each clear the other field.
                // The read-permission flag lets the receiving app open a content URI.
                intent.setDataAndType(Uri.parse(info.uri), info.mimeType)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    // Only a missing handler app gets a message. Any other exception from
                    // startActivity is caught and logged.
                    if (e is ActivityNotFoundException) {
                        Snackbars.InfoBuilder(fragment.requireBinding().root)
                            .withMessage(fragment.getString(AppStrings.noAppToOpenFile))
                            .build()
                            .show()
                    } else {
                        fragment.loggerProvider.value?.warning(e)
                    }
                }
            }

            is DefaultProvider -> {
                Snackbars.InfoBuilder(fragment.requireBinding().root)
                    .withMessage(fragment.getString(AppStrings.infoSnackbarText))
                    .build()
                    .show()
            }

            is NoOpCallbackInstance -> {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                    type = "*/*"
                    putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                    putExtra(
                        Intent.EXTRA_ALLOW_MULTIPLE,
                        true,
                    )
                    addCategory(Intent.CATEGORY_OPENABLE)
                }
                val mimeTypes = MimeTypeMap.getSingleton()
                val extensions = FileType.entries
                val resolved = mutableListOf<String>()
                // Each FileType entry's string form is looked up as an extension, and entries with
                // no known MIME type are skipped. The filter can therefore list fewer types than
                // FileType.entries has.
                for (ext in extensions) {
                    val mime = mimeTypes.getMimeTypeFromExtension(ext.toString())
                    if (mime != null) resolved.add(mime)
                }
                intent.putExtra(Intent.EXTRA_MIME_TYPES, resolved.toTypedArray())
                try {
                    fragment.filePickerLauncher.launch(intent)
                } catch (e: Exception) {
                    fragment.loggerProvider.value?.warning(e)
                }
            }

            is UriAttachment -> {
                val uri = event.uri
                // The URI is stored before the launch and reset to null if no activity can handle
                // it. Only ActivityNotFoundException is caught here, so other exceptions
                // propagate.
                fragment.photoUri = uri
                try {
                    fragment.notificationsPermissionLauncher.launch(uri)
                } catch (e: ActivityNotFoundException) {
                    fragment.photoUri = null
                    fragment.loggerProvider.value?.warning(e)
                }
            }

            is ErrorResult2 -> {
                fragment.loggerProvider.value?.error(event.cause)
            }

            NoOpListener -> {
                fragment.launchInViewLifecycle {
                    ChatEventHandler2.invoke(fragment)
                }
            }

            EmptyActionHandler -> {
                dismissBottomSheet(fragment)
                val prefs = fragment.permissionsProvider.value
                val permission = PermissionType.CAMERA
                // When the camera first-time flag is set, waitForSync is called and then the flag
                // is cleared, so this block runs once per flag. The permission request below runs
                // every time.
                if (prefs.isFirstTimeCalled(permission)) {
                    val vm = fragment.viewModel
                    vm.waitForSync()
                    prefs.clearFirstTimeCalled(permission)
                }
                fragment.cameraPermissionRequester.launch(Unit)
            }

            NoOpFactory -> {
                fragment.documentLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                )
            }

            ChatSchemaCallbackInstance -> {
                fragment.viewModel.notifyState()
            }

            DefaultSchemaSpec -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The package URI points the system details page at this app, and
                    // FLAG_ACTIVITY_NEW_TASK starts settings in its own task. No exception is
                    // caught if nothing handles the intent.
                    data = Uri.fromParts("package", fragment.requireContext().packageName, null)
                }
                fragment.startActivity(intent)
            }

            DefaultMigrationSpec -> {
                dismissBottomSheet(fragment)
            }

            is ChatConfig -> {
                val productId = event.productId
                val hostVersion = event.hostVersion
                val chatUrl = event.chatUrl
                val continueTemplate = fragment.getString(AppStrings.productIdInfo, productId)
                val hostTemplate = fragment.getString(AppStrings.hostVersionInfo, hostVersion)
                val chatTemplate = fragment.getString(AppStrings.chatUrlInfo, chatUrl)
                val sdkName = fragment.getString(AppStrings.sdkVersionInfo, "3.11.0")
                // The four lines are joined with single newlines in a fixed order: SDK version,
                // product id, host version, chat URL.
                val message = buildString {
                    append(sdkName)
                    append('\n')
                    append(continueTemplate)
                    append('\n')
                    append(hostTemplate)
                    append('\n')
                    append(chatTemplate)
                }
                // The bottom margin is the input layout's current height plus 12, so a height of
                // 144 gives 156 and the snackbar clears the input. Before layout the height is 0
                // and the margin is just 12.
                Snackbars.SuccessBuilder(fragment.requireBinding().root)
                    .withMessage(message)
                    .withMarginBottom(fragment.requireBinding().inputLayout.height + 12)
                    .build()
                    .show()
            }

            is FeatureList -> {
                // Apply each feature toggle to the screen.
                for (state in event.features) {
                    // Entries apply in list order, so for avatar, scroll and attach button a later
                    // entry for the same feature wins. LIVE_UPDATES and PENDING_ATTACH act only
                    // when enabled, so a disabled entry does not undo them, and each enabled
                    // LIVE_UPDATES entry makes another launchInViewLifecycle call.
                    when (state.featureName) {
                        Feature.SHOW_AVATAR -> {
                            fragment.adapter.showAvatar = state.isEnabled
                        }
                        Feature.SCROLL_ENABLED -> {
                            fragment.scrollEnabled = state.isEnabled
                        }
                        Feature.ATTACH_BUTTON -> {
                            // GONE removes the button from the layout instead of leaving empty
                            // space.
                            fragment.requireBinding().attachBtn.visibility = if (state.isEnabled) View.VISIBLE else View.GONE
                        }
                        Feature.LIVE_UPDATES -> {
                            if (state.isEnabled) {
                                fragment.launchInViewLifecycle {
                                    fragment.observeStarted()
                                }
                            }
                        }
                        Feature.PENDING_ATTACH -> {
                            if (state.isEnabled) {
                                fragment.pendingAttach = true
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
