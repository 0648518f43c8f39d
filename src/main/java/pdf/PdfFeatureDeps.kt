/*
 * Holds a PDF URL and an optional display title as one value.
 */
package pdf

data class PdfFeatureDeps(
    val pdfUrl: String,
    val title: String?
)
