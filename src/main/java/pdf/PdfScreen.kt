/*
 * Navigation screen keyed "pdf" that creates a PdfFragment with the URL and title it was
 * constructed with.
 */
package pdf

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

class PdfScreen(
    private val pdfUrl: String,
    private val title: String?,
) : HasLifecycle {
    override fun screenKey(): String = "pdf"

    override fun createFragment(factory: FragmentFactory): Fragment =
        PdfFragment.create(
            pdfUrl = pdfUrl,
            title = title,
        )
}
