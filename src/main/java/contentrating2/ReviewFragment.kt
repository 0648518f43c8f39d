/*
 * Shows the review feedback form and wires it to the rating feature through binders resolved from
 * Koin. The companion invoke stores the review and both result keys. onCreate then binds the
 * feature binder to the fragment itself. Each onViewCreated builds a fresh renderer and a view
 * binder for the new view's lifecycle, and onDestroyView detaches and drops them. Because the
 * feature binder's parameters read the stored keys, invoke must set them before onCreate runs.
 */
package contentrating2

import ru.dortavo.mtsliveapp.R
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import app.content.ReviewContent
import app.platform.viewBindingAutoCleared
import app.ui.bindings.FeedbackFormBinding
import base.BaseFragment
import platform.Binder2 as Binder
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class ReviewFragment : BaseFragment(R.layout.feedback_form) {

    /**
     * These hold only the current view's renderer and binder, and both are cleared when that view
     * is destroyed.
     */
    private var renderer: ContentRating2Render? = null
    private var binder: Binder? = null

    /**
     * buildBinderDeps reads these values, so they must be set before featureBinder is first
     * resolved.
     */
    private var requestKey by viewBindingAutoCleared<String>()
    private var bundleKey by viewBindingAutoCleared<String>()
    private var reviewContent by viewBindingAutoCleared<NewEventContentDto>()

    companion object {

        operator fun invoke(
            reviewContent: ReviewContent.Review,
            requestKey: String,
            bundleKey: String,
        ) = ReviewFragment().apply {
            this.reviewContent = NewEventContentDto(reviewContent)
            this.requestKey = requestKey
            this.bundleKey = bundleKey
        }
    }

    data class BinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val reviewContent: ReviewContent.Review,
        val fragmentManager: FragmentManager,
        val requestKey: String,
        val bundleKey: String,
    )

    /**
     * The lazy resolution first runs when onCreate binds, and only then is buildBinderDeps called,
     * so requireActivity is reached while attached.
     */
    private val featureBinder: Binder by inject(
        qualifier = named<ContentRatingFeature>(),
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        parameters = { parametersOf(buildBinderDeps()) },
    )

    /**
     * Both the feature binder and the view binder call this, so each gets its own BinderDeps. The
     * fragment manager comes from the activity, not from this fragment.
     */
    private fun buildBinderDeps(): BinderDeps {
        return BinderDeps(
            viewModelStoreOwner = this,
            reviewContent = reviewContent,
            fragmentManager = requireActivity().supportFragmentManager,
            requestKey = requestKey,
            bundleKey = bundleKey,
        )
    }

    private fun buildRendererModule(binding: FeedbackFormBinding): ParametersHolder {
        val fragmentManager = requireActivity().supportFragmentManager
        return parametersOf(
            ContentRating2Render.Deps(
                lifecycleOwner = this,
                view = binding,
                fragmentManager = fragmentManager,
            )
        )
    }

    internal data class RendererBinderDeps(
        val binderDeps: BinderDeps,
        val renderer: ContentRating2Render,
    )

    /**
     * The view binder receives the renderer together with the same deps the feature binder gets.
     */
    private fun buildBinderModule(renderer: ContentRating2Render): ParametersHolder {
        return parametersOf(
            RendererBinderDeps(
                binderDeps = buildBinderDeps(),
                renderer = renderer,
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This binds to the fragment rather than to viewLifecycleOwner, so the binding does not
        // depend on any single view.
        featureBinder.bind(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the observer first stops the old view's lifecycle from calling this renderer.
        renderer?.let { viewLifecycleOwner.lifecycle.removeObserver(it) }
        renderer = null
        binder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FeedbackFormBinding.bind(view)

        // The renderer is built first because buildBinderModule needs it for the view binder.
        val renderer = get<ContentRating2Render>(
            parameters = { buildRendererModule(binding) }
        )
        viewLifecycleOwner.lifecycle.addObserver(renderer)

        val binder = get<Binder>(
            qualifier = named<ContentRating2Render>(),
            parameters = { buildBinderModule(renderer) }
        )
        binder.bind(viewLifecycleOwner)

        this.binder = binder
        this.renderer = renderer
    }
}
