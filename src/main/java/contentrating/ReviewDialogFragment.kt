/*
 * Shows a bottom-sheet dialog for rating either DLC or event content, built by one of the factory
 * methods that sets exactly one of the two content fields. Koin resolves the feature view model
 * and a lifecycle binder lazily from the fragment's scope, and both parameter lambdas pick
 * whichever content is set, failing with an error when neither is. onCreate starts the binder,
 * subscribes the UI to the fragment lifecycle and hooks up navigation. onCreateView inflates the
 * form and hands the sheet behaviour and the binding to the same UI instance the binder received.
 */
package contentrating

import ru.dortavo.mtsliveapp.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.content.ReviewContent
import app.platform.viewBindingLazy
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import flower.LifecycleBinder
import flower.MviViewModel
import navigation.NavigationHost
import navigation.Navigator
import app.ui.form.FormBinding
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class ReviewDialogFragment : BottomSheetDialogFragment(), AndroidScopeComponent, NavigationHost {
    override fun getTheme() = R.style.ReviewTheme

    /**
     * Set in onCreateView and cleared only in onDestroy, so it can outlive a destroyed view until
     * the fragment itself goes.
     */
    private var binding: FormBinding? = null
    private var dlcContent by viewBindingLazy<DlcContentDto?>()
    private var eventContent by viewBindingLazy<EventContentDto?>()

    /**
     * The scoped definitions in reviewModule are resolved through this scope, so the UI, feature,
     * navigator and binder are created per fragment instance.
     */
    override val scope: Scope by fragmentScope()
    private val ui: ContentRatingUi by inject()
    /**
     * The parameters lambda runs only when the view model is first created, so a content field
     * must already be set and the fragment attached, or requireActivity throws.
     */
    private val featureViewModel: MviViewModel<
        ContentRatingFeature.ContentRatingIntention,
        ContentRatingFeature.ContentRatingEffect,
        ContentRatingFeature.State,
        ContentRatingFeature.ContentRatingSideEffect
        > by viewModel(
        qualifier = named<ContentRatingFeature>(),
        parameters = {
            // DLC content wins when both are set
            val content: ReviewContent = dlcContent ?: eventContent ?: error("Invalid review content")
            parametersOf(
                FeatureDeps(
                    reviewContent = content,
                    activity = requireActivity()
                )
            )
        }
    )

    /**
     * Because Deps references featureViewModel and ui, the first access to this property also
     * creates the view model and the UI.
     */
    private val bootstrapper: LifecycleBinder by inject(
        qualifier = named<ReviewDialogFragment>(),
        parameters = {
            val content: ReviewContent = dlcContent ?: eventContent ?: error("Invalid review content")
            parametersOf(
                Deps(
                    reviewContent = content,
                    lifecycleOwner = this,
                    feature = featureViewModel,
                    ui = ui
                )
            )
        }
    )

    private val navigator: Navigator by inject(named<ReviewDialogFragment>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This first access to bootstrapper triggers the whole lazy chain described above, so it
        // must happen after a factory method has set the content.
        bootstrapper.init()
        // Paired with removeObserver in onDestroy so the UI stops following this fragment's
        // lifecycle.
        lifecycle.addObserver(ui)
        setupNavigation(navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FormBinding.inflate(inflater, container, false)
        this.binding = binding

        (dialog as? BottomSheetDialog)?.also {
            // Skipped when the dialog is not a BottomSheetDialog, leaving the UI without a
            // behaviour to control.
            ui.setBottomSheetBehavior(it.behavior)
        }
        // Binds against viewLifecycleOwner, so this binding follows the view's lifecycle rather
        // than the fragment's.
        ui.bind(viewLifecycleOwner, binding)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null

        lifecycle.removeObserver(ui)
    }

    /**
     * Each factory fills exactly one content field and leaves the other null, which is how the
     * injection lambdas tell a DLC review from an event review.
     */
    companion object Factory {
        fun newForDlcContent(dlcContent: ReviewContent.DlcReview): ReviewDialogFragment {
            val fragment = ReviewDialogFragment()
            fragment.dlcContent = DlcContentDto(dlcContent)
            return fragment
        }

        fun newForEventContent(eventContent: ReviewContent.EventReview): ReviewDialogFragment {
            val fragment = ReviewDialogFragment()
            fragment.eventContent = EventContentDto(eventContent)
            return fragment
        }

        /* The same under the names the dialog's screen calls. */
        fun createReviewDialog(dlcContent: ReviewContent.DlcReview) = newForDlcContent(dlcContent)

        fun createEventReviewDialog(eventContent: ReviewContent.EventReview) = newForEventContent(eventContent)
    }

    /**
     * Passed as a single parameter and destructured by the binder definition in reviewModule.
     */
    data class Deps(
        val reviewContent: ReviewContent,
        val lifecycleOwner: LifecycleOwner,
        val feature: MviViewModel<
            ContentRatingFeature.ContentRatingIntention,
            ContentRatingFeature.ContentRatingEffect,
            ContentRatingFeature.State,
            ContentRatingFeature.ContentRatingSideEffect
            >,
        val ui: ContentRatingUi
    )

    data class FeatureDeps(
        val reviewContent: ReviewContent,
        val activity: FragmentActivity
    )
}
