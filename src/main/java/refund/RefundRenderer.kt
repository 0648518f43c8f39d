/*
 * Shows the refund flow in a ComposeView and turns user actions into Events passed to react. The
 * current Render from stateFlow, starting at Render.Loading, selects one screen. The renderer
 * provides itself as RefundActions through RefundActionsHolder so screens can call back. A
 * separate RetryStep event bus opens the confirmation dialog and sets the retrying and refunding
 * flags passed to screens, and several render functions reset those flags when a result screen
 * appears. The init block does all the wiring: it starts the lifecycle loop, sets the content and
 * begins collecting RetryStep events.
 */
package refund

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.eventbus.EventBus
import app.eventbus.EventChannel
import app.refund.screens.LoadingScreen
import app.refund.screens.RefundConditionChangedScreen
import app.refund.screens.RefundErrorScreen
import app.refund.screens.RefundTermsScreen
import app.refund.screens.SomethingWentWrongScreen
import app.refund.screens.RefundStatusErrorScreen
import platform.Renderer
import app.badge2.DesignSystemTheme as AppTheme
import kotlinx.coroutines.launch
import ru.telvolin.design.ModalDialog
import ru.telvolin.design.dismissParentModal
import refund.components.Refunding
import refund.RefundRenderer.Event
import refund.RefundRenderer.Render
import refund.RefundRenderer.RetryStep
import app.refund.screens.RefundCreatedScreen as CreateRefundScreen
import app.refund.screens.OrganizerScreen
import app.refund.screens.RefundUnavailableScreen
import java.time.ZonedDateTime

/**
 * Рендерер для компонента возврата билетов
 */
internal class RefundRenderer(
    lifecycleOwner: LifecycleOwner,
    view: ComposeView,
    fragmentManager: FragmentManager,
) : Renderer<Event, Render>(lifecycleOwner, Render.Loading),
    EventBus<RetryStep> by EventChannel(),
    RefundActions {

    data class Deps(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView,
        val fragmentManager: FragmentManager,
    )

    /**
     * Set true by RetryStep.Retrying and reset to false whenever the terms-error screen composes.
     */
    private val retrying = mutableStateOf(false)
    /**
     * Set true by RetryStep.Refunding. It is reset by the condition-changed, created, error and
     * status-error screens, but not by the terms screen, so the Refunding component there keeps
     * seeing true until one of those screens renders.
     */
    private val refunding = mutableStateOf(false)

    init {
        lifecycleOwner.lifecycleScope.launch {
            // The block runs each time the lifecycle reaches STARTED, so Event.Started is sent
            // again after every return from the background.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                react(Event.Started)
            }
        }
        with(view) {
            setContent {
                AppTheme {
                    // Every screen below reads this renderer as its RefundActions, which is how
                    // the callbacks at the end reach react.
                    CompositionLocalProvider(RefundActionsHolder.actions provides this@RefundRenderer) {
                        // collectAsState recomposes on each new Render, and the exhaustive when
                        // needs a branch for every Render subtype.
                        when (val state = stateFlow.collectAsState().value) {
                            Render.Loading -> LoadingScreen()
                            is Render.RefundTerms -> renderRefundTerms(state = state)
                            is Render.RefundUnavailable -> renderRefundUnavailable(state = state)
                            is Render.ErrorGettingTerms -> renderErrorGettingTerms(state = state)
                            is Render.Organizer -> renderOrganizer(state = state)
                            is Render.RefundCreated -> renderRefundCreated(state = state)
                            is Render.RefundError -> renderRefundError()
                            is Render.RefundStatusError -> renderRefundStatusError(state = state)
                            is Render.RefundConditionChanged -> renderRefundConditionChanged()
                        }
                    }
                }
            }
        }
        /**
         * Starts collecting RetryStep events only after the content is set.
         */
        setupEvents(fragmentManager = fragmentManager)
    }

    sealed interface Event {
        class PhoneChanged(val phone: String) : Event
        class EmailChanged(val email: String) : Event
        class ReasonSelected(val reason: RefundErrorType) : Event
        data object UserAgreementClicked : Event
        data object BackClicked : Event
        data object GetRefundTermsClicked : Event
        data object Started : Event
        data object RefundSupportClicked : Event
        data object ReturnToTicketsClicked : Event
        data object SupportContactUsClicked : Event
        data object RefundConditionsClicked : Event
        data object CreateRefundClicked : Event
        data object CreatingRefundConfirmed : Event
        data object CreatingRefundCancelled : Event
    }

    /**
     * View models for each screen, each passed down through a RefundRendererProviders holder where
     * one is used.
     */
    sealed interface Render {
        data object Loading : Render
        class Organizer(
            val orderNumber: String,
            val eventTitle: String,
            val eventDateTime: ZonedDateTime,
            val venue: String,
            val organizerTitle: String,
            val organizerInn: String,
            val organizerAddress: String,
            val organizerPhones: List<String>,
            val organizerEmails: List<String>
        ) : Render
        class RefundTerms(
            val orderNumber: String,
            val eventTitle: String,
            val eventDateTime: ZonedDateTime,
            val venue: String,
            val refundPolicyA: Int,
            val refundPolicyB: Int,
            val refundPolicyC: Int,
            val refundPolicyD: Int,
            val refundPolicyE: Int,
            val refundPolicyF: Int

        ) : Render
        class RefundUnavailable(
            val orderNumber: String,
            val eventTitle: String,
            val eventDateTime: ZonedDateTime,
            val venue: String,
        ) : Render

        /**
         * A plain class, so two instances are never equal; every new one is a distinct state.
         */
        class ErrorGettingTerms : Render
        data object RefundConditionChanged : Render
        class RefundCreated(val message: String?) : Render
        data object RefundError : Render
        class RefundStatusError(val orderNumber: String) : Render
    }

    /**
     * Signals on the event bus, handled in setupEvents rather than through Render.
     */
    enum class RetryStep {
        ConfirmRefund,
        Refunding,
        Retrying,
    }

//    ---------------------------------- DIALOG ----------------------------------

    private fun dismissDialog(fragmentManager: FragmentManager) {
        // Does nothing if no fragment carries ModalDialog.tag.
        fragmentManager.findFragmentByTag(ModalDialog.tag)?.dismissParentModal()
    }

    private fun showConfirmDialog(fragmentManager: FragmentManager) {
        // Any existing dialog with the same tag is dismissed first, so repeated ConfirmRefund
        // steps do not stack dialogs.
        dismissDialog(fragmentManager)
        val primaryButtonClickListener = View.OnClickListener {
            onConfirmClicked(fragmentManager, it)
        }
        val cancelButtonClickListener = View.OnClickListener {
            onCancelClicked(fragmentManager, it)
        }
        val dialogFragment = ModalDialog.ConfirmBuilder(
            title = "Оформить возврат?",
            message = "После отправки заявки посещение мероприятия по этим билетам станет недоступно",
            primaryButtonText = "Оформить",
            cancelButtonText = "Отменить",
            primaryButtonClickListener = primaryButtonClickListener,
            cancelButtonClickListener = cancelButtonClickListener
        ).build()

        // Shown under ModalDialog.tag, the tag that dismissDialog looks up.
        dialogFragment.show(fragmentManager, ModalDialog.tag)
    }

    private fun onCancelClicked(fragmentManager: FragmentManager, view: View) =
        dismissDialog(fragmentManager)

    private fun onConfirmClicked(fragmentManager: FragmentManager, view: View) {
        // The confirm event is sent before the dialog closes; cancelling only closes it.
        confirmCreatingRefund()
        dismissDialog(fragmentManager)
    }

    /**
     * Public, so a confirmation can also be sent without going through the dialog.
     */
    fun confirmCreatingRefund() = react(Event.CreatingRefundConfirmed)

//    ---------------------------------- VIEW ----------------------------------

    @Composable
    private fun renderErrorGettingTerms(state: Render.ErrorGettingTerms) {
        // Written during composition, so each time this screen composes it clears the retrying
        // flag set by a previous retry.
        retrying.value = false
        CompositionLocalProvider(RefundRendererProviders.headerScreenHolder provides state) {
            SomethingWentWrongScreen(retrying)
        }
    }

    @Composable
    private fun renderOrganizer(state: Render.Organizer) {
        CompositionLocalProvider(RefundRendererProviders.footerScreenHolder provides state) {
            OrganizerScreen()
        }
    }

    @Composable
    private fun renderRefundConditionChanged() {
        refunding.value = false
        RefundConditionChangedScreen(isRefunding = refunding)
    }

    @Composable
    private fun renderRefundTerms(state: Render.RefundTerms) {
        CompositionLocalProvider(RefundRendererProviders.termsScreenHolder provides state) {
            RefundTermsScreen()
            // Drawn after RefundTermsScreen within the same provider and driven by the refunding
            // flag.
            Refunding(
                isRefunding = refunding
            )
        }
    }

    @Composable
    private fun renderRefundUnavailable(state: Render.RefundUnavailable) {
        CompositionLocalProvider(RefundRendererProviders.statusScreenHolder provides state) {
            RefundUnavailableScreen()
        }
    }

    @Composable
    private fun renderRefundCreated(state: Render.RefundCreated) {
        refunding.value = false
        CompositionLocalProvider(RefundRendererProviders.errorScreenHolder provides state) {
            CreateRefundScreen()
        }
    }

    @Composable
    private fun renderRefundError() {
        refunding.value = false
        RefundErrorScreen(isRefunding = refunding)
    }

    @Composable
    private fun renderRefundStatusError(state: Render.RefundStatusError) {
        refunding.value = false
        RefundStatusErrorScreen(orderNumber = state.orderNumber)
    }

//    ---------------------------------- ACTIONS ----------------------------------

    private fun setupEvents(fragmentManager: FragmentManager) {
        // Each RetryStep maps to one UI side effect: the dialog or one of the two flags.
        launchCollect(events) { action ->
            when (action) {
                RetryStep.ConfirmRefund -> showConfirmDialog(fragmentManager = fragmentManager)
                RetryStep.Refunding -> refunding.value = true
                RetryStep.Retrying -> retrying.value = true
            }
        }
    }

    /**
     * Each RefundActions callback only forwards one Event, and the pairing follows this table
     * rather than the names. For example, onBack sends GetRefundTermsClicked and onSubmit sends
     * BackClicked.
     */
    override fun onBack() = react(Event.GetRefundTermsClicked)
    override fun onClose() = react(Event.RefundSupportClicked)
    override fun onConfirm() = react(Event.SupportContactUsClicked)
    override fun onInfo() = react(Event.ReturnToTicketsClicked)
    override fun onRefresh() = react(Event.RefundConditionsClicked)
    /**
     * The argument is passed on unchanged as the phone of PhoneChanged, and onCopyText does the
     * same for EmailChanged.
     */
    override fun onOpenUrl(phone: String) = react(Event.PhoneChanged(phone))
    override fun onCopyText(email: String) = react(Event.EmailChanged(email))
    override fun onSubmit() = react(Event.BackClicked)
    override fun onStart() = react(Event.CreateRefundClicked)
    override fun onError(reason: RefundErrorType) = react(Event.ReasonSelected(reason))
    override fun onDismiss() = react(Event.UserAgreementClicked)
}
