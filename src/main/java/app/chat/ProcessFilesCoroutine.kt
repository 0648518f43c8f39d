/*
 * Groups picked content URIs by the validation result for each one, reports the incompressible and
 * unsupported groups as separate events, and uploads only the valid ones. All of this runs against
 * the view model's members through with(owner).
 */
package app.chat

import analytics.EventParams

class ProcessFilesCoroutine(
    private val items: List<ContentUri>,
    private val owner: ChatFragmentViewModel
) {
    suspend fun run() {
        with(owner) {
            // Each URI is resolved exactly once, and a result that matches none of the three
            // checked types falls into no group.
            val contentUriToFile = items.associateWith { validateGalleryImageUseCase.resolveFile(ImageUri(it.content)) }
            val valid = contentUriToFile.filterValues { it is ValidAttachment }.keys
            val incompressible = contentUriToFile.filterValues { it is IncompressibleFile }.keys
            val unsupported = contentUriToFile.filterValues { it is UnsupportedFileType }.keys

            // The failure events are only built, not sent.
            for (file in incompressible) {
                EventParams.SendFromGalleryFailure(getFileName(file.content), "Wrong size")
            }
            for (file in unsupported) {
                EventParams.SendFromGalleryFailure(getFileName(file.content), "Wrong format")
            }

            // An empty group emits nothing, and records that loadFileRecord returns as null are
            // left out of the event.
            incompressible.takeIf { it.isNotEmpty() }?.let {
                deliveredRequests.emit(IncompressibleMultipleImages(it.mapNotNull { chatFileUtils.loadFileRecord(it.content) }))
            }
            unsupported.takeIf { it.isNotEmpty() }?.let {
                deliveredRequests.emit(MultipleUnsupportedTypeError(it.mapNotNull { chatFileUtils.loadFileRecord(it.content) }))
            }

            // For example, with one valid URI, one too large and one of the wrong format, this
            // sends one upload after two error events.
            uploadGalleryImages(valid.toList())
        }
    }
}
