/*
 * Turns an attachment error payload into a dialog on the chat fragment, and shows nothing for any
 * other payload. Single-file errors show a title and a message built from the file name.
 * Multi-file errors join all names into one string and pick plural or singular texts by list size.
 * Unsupported-type errors open the fragment's permission dialogs instead of an error dialog.
 */
package app.chat

import ru.dortavo.mtsliveapp.R.string as AppStrings

internal class ChatStateRenderer(private val fragment: ChatFragment) :
    (ChatPayload) -> Unit {
        override fun invoke(state: ChatPayload) {
            if (state is IncompressibleFile) {
                var fileNameLocal = state.fileName
                val i = ChatFragment.DEFAULT_VALUE
                fragment.showErrorDialog(
                    fragment.getString(AppStrings.file_error_title),
                    fragment.getString(AppStrings.file_not_compressible, *arrayOf(fileNameLocal))
                )
            } else {
                if (state is IncompressibleMultipleImages) {
                    // For a list, toString gives "[a.jpg, b.png]", and cutting the first and last
                    // characters leaves "a.jpg, b.png"; an empty list gives an empty string.
                    var listLocal = state.fileNames
                    val i = ChatFragment.DEFAULT_VALUE
                    fragment.javaClass
                    // убирает квадратные скобки из строкового представления списка
                    val srtinLocal = listLocal.toString().substring(1, listLocal.toString().lastIndex)
                    // More than one name selects the plural title and text; a single name uses the
                    // singular strings with the same joined string.
                    fragment.showErrorDialog(
                        fragment.getString(if (listLocal.size > 1) AppStrings.files_error_title else AppStrings.file_error_title),
                        if (listLocal.size > 1) fragment.getString(AppStrings.files_not_compressible, *arrayOf(srtinLocal))
                        else fragment.getString(AppStrings.file_not_compressible, *arrayOf(srtinLocal))
                    )
                }
                else if (state !is UnsupportedFileType2) {
                    if (state is MultipleUnsupportedType) {
                        // Both multi-file unsupported-type payloads pass their whole name list to
                        // the permission dialog.
                        fragment.showPermissionDialog(state.fileNames)
                    } else if (state is TooBigSizeError) {
                        fragment.showErrorDialog(
                            fragment.getString(AppStrings.file_error_title),
                            fragment.getString(AppStrings.file_too_big, *arrayOf(state.fileName))
                        )
                    } else if (state is MultipleTooBigSize) {
                        // Uses the same joining and singular or plural choice as for
                        // incompressible images, but with the too-big strings.
                        var fileNamesLocal = state.fileNames
                        val i = ChatFragment.DEFAULT_VALUE
                        fragment.javaClass
                        val stringInLocal =
                            fileNamesLocal.toString().substring(1, fileNamesLocal.toString().lastIndex)
                        fragment.showErrorDialog(
                            fragment.getString(if (fileNamesLocal.size > 1) AppStrings.files_error_title else AppStrings.file_error_title),
                            if (fileNamesLocal.size > 1) fragment.getString( AppStrings.files_too_big, *arrayOf(stringInLocal) )
                            else fragment.getString( AppStrings.file_too_big, *arrayOf(stringInLocal) )
                        )
                    } else if (state is UnsupportedFileType) {
                        fragment.showCameraPermissionDialog(state.fileName)
                    } else if (state is MultipleUnsupportedTypeError) {
                        fragment.showPermissionDialog(state.fileNames)
                    }
                } else {
                    // Reached only for UnsupportedFileType2, which, like UnsupportedFileType,
                    // opens the camera permission dialog with its file name.
                    fragment.showCameraPermissionDialog(state.fileName)
                }
            }
        }
    }
