/*
 * Carries the options ImageCaptureContract reads to build its camera and gallery intents.
 */
package ru.telvolin.profile.ui.common

class ChooserInput(
    val allowCamera: Boolean,
    val allowGallery: Boolean,
    val mimeTypes: List<String>,
    val fileName: String?
)
