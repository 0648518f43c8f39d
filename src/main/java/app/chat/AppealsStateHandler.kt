/*
 * Renders each AppealsScreenState into the fragment's contentView, and every branch calls
 * removeExtraViews on it. Loading inflates an overlay on top of the content, and failure hides
 * child 0 and shows either a retry view or an error view. Success and empty make child 0 visible
 * again and switch between the recycler and the empty view.
 */
package app.chat

import ru.dortavo.mtsliveapp.R
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings

internal class AppealsStateHandler(private val fragment: ChatFragment2) : Function1<AppealsScreenState, Unit> {
    override fun invoke(state: AppealsScreenState) {
        when (state) {
            is LoadingState -> {
                val binding = fragment.requireBinding()
                with(binding.contentView) {
                    removeExtraViews()
                    val view = LayoutInflater.from(this.context).inflate(R.layout.appeals_loading, this, false)
                    addView(view)
                    // The loading layout must contain its progress bar
                    val progressId = R.id.appeals_progress
                    // The check runs after addView, so the loading view is already attached when
                    // the exception is thrown.
                    if (ViewBindings.findChildViewById<ProgressBar>(view, progressId) == null) {
                        val resourceName = view.resources.getResourceName(progressId)
                        throw NullPointerException("Missing required view with ID: ".concat(resourceName))
                    }
                    view as FrameLayout
                }
            }
            is FailedResult -> {
                val binding = fragment.requireBinding()
                val error = state.exception
                // Error actions are offered only when the state reports chat as available and the
                // fragment's isFeatureEnabled value is true.
                val featuresEnabled = state.isChatAvailable && fragment.isFeatureEnabled.value
                with(binding.contentView) {
                    removeExtraViews()
                    // Hiding child 0 lets the error overlay replace the list; the success and
                    // empty branches make it visible again.
                    getChildAt(0)?.makeGone()
                    // A DefaultPlaceholder exception gets the retry view; any other exception gets
                    // the error view, which receives featuresEnabled.
                    if (error is DefaultPlaceholder) {
                        showRetry()
                    } else {
                        showError(featuresEnabled)
                    }
                }
                UiUtils.hideKeyboard(fragment.activity)
            }
            is SuccessResult -> {
                val binding = fragment.requireBinding()
                // Success and empty are mirror images: each shows one of appealsEmpty and
                // appealsRecycler and hides the other.
                binding.appealsEmpty.makeGone()
                binding.appealsRecycler.makeVisible()
                binding.contentView.also {
                    it.removeExtraViews()
                    it.getChildAt(0)?.makeVisible()
                }
            }
            is EmptyState2 -> {
                val binding = fragment.requireBinding()
                binding.appealsEmpty.makeVisible()
                binding.appealsRecycler.makeGone()
                binding.contentView.also {
                    it.removeExtraViews()
                    it.getChildAt(0)?.makeVisible()
                }
            }
        }
    }
}
