/*
 * Shows a PDF screen whose URL and title are set on a new instance by create. Koin resolves the
 * presenter lazily and passes those values inside PdfBindingsDeps, so they must be set before the
 * presenter is first read in onCreate. onCreate registers pdfView as a lifecycle observer, renders
 * it through the presenter and sets up navigation. onViewCreated binds the layout and attaches
 * pdfView to it. onDestroy clears the binding and removes the observer.
 */
package pdf

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.platform.viewBindingAutoCleared
import app.platform.viewBindingLazy
import base.BaseFragment
import ru.dortavo.mtsliveapp.R
import databinding.PdfViewBinding
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class PdfFragment : BaseFragment(R.layout.pdf_view), NavigationHost {

    companion object Factory {

        fun create(
            pdfUrl: String,
            title: String?,
        ): PdfFragment =
            PdfFragment().apply {
                // Both values are stored through delegates and are read only when the presenter is
                // first resolved.
                this.pdfUrl = pdfUrl
                this.title = title
            }
    }

    private var binding: PdfViewBinding? = null

    private var pdfUrl: String by viewBindingAutoCleared<String>()
    private var title: String? by viewBindingLazy<String?>()

    private val pdfView: PdfView by inject()

    // The presenter gets the fragment as lifecycle and view model store owner.
    private val presenter: MviBinder<PdfView> by inject(named<PdfView>()) {
        parametersOf(
            PdfBindingsDeps(
                lifecycleOwner = this,
                viewModelStoreOwner = this,
                featureDeps = PdfFeatureDeps(
                    pdfUrl = pdfUrl,
                    title = title,
                ),
            )
        )
    }
    private val navigator: Navigator by inject(named<PdfFragment>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(pdfView)
        presenter.render(pdfView)
        setupNavigation(navigator)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        lifecycle.removeObserver(pdfView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = PdfViewBinding.bind(view)

        // Uses the view lifecycle scope, so coroutines started in it end when the view is
        // destroyed.
        pdfView.attach(viewLifecycleOwner.lifecycleScope, binding)

        this.binding = binding
    }

}
