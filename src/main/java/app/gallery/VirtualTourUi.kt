/*
 * Shows a screen with a gallery card and a map card: one fills the parent and the other sits as a
 * small raised card at the bottom-end corner, and they swap whenever the state's mode changes.
 * render attaches the child uis to the current scope and stores the root layout. It then binds the
 * back button, both cards and the near-me button to state and clicks, and subscribes to events
 * that open a snackbar, an options dialog or a chapter dialog. Clicks, dialog buttons and
 * lifecycle callbacks all become Actions posted through postInteraction. The dialog field holds
 * only the latest dialog shown, and stopping the lifecycle dismisses it. rootConstraintLayout is
 * set in render, so layout and snackbar code must not run before the first render.
 */
package app.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.main.MainScreenBinding
import app.eventbus.EventBus
import app.eventbus.EventChannel
import app.media.AppScreen
import ru.dortavo.mtsliveapp.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mvi.MviUi
import ru.telvolin.design.ModalDialog
import ru.telvolin.design.Snackbars
import reactivecircus.flowbinding.android.view.clicks

@SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
class VirtualTourUi(
    private val mapUi: MapUi,
    private val galleryUi: GalleryUi,
    private val chaptersUi: ChaptersFragment,
    private val playerUi: PlayerUi,
    private val fragmentManager: FragmentManager
) : MviUi<VirtualTourUi.Action, VirtualTourUi.UiState, MainScreenBinding>(VirtualTourUi.UiState()), DefaultLifecycleObserver, EventBus<VirtualTourUi.Event> {
    /** MviUi's click-to-action binding under the form this ui calls it by. */
    @JvmName("collectThisAction")
    private fun <T : Any> Flow<T>.collectAction(action: suspend (T) -> Action) = postInteraction(action)

    /**
     * Actions this ui posts, coming from view clicks, dialog buttons and lifecycle callbacks.
     */
    sealed interface Action {
        /**
         * Действие при выборе главы
         */
        class ChapterSelected(val index: Int) : Action

        /**
         * Открытие карты
         */
        object MapOpened : Action

        /**
         * Открытие галереи
         */
        object GalleryOpened : Action

        /**
         * Клик по карте
         */
        object MapClicked : Action

        /**
         * Клик по кнопке назад
         */
        object BackClicked : Action

        /**
         * Клик на "рядом со мной"
         */
        object NearMeClicked : Action

        /**
         * Возобновление экрана
         */
        object ResumedAction : Action

        /**
         * Старт экрана
         */
        object StartedAction : Action

        /**
         * Остановка
         */
        object StoppedAction : Action
    }

    /**
     * Events pushed through send into eventChannel and handled by the subscription made in render.
     */
    sealed interface Event {
        /**
         * Показ выбора глав
         */
        class ShowChapter(val chapterIndex: Int) : Event

        /**
         * Показ диалога выбора между галереей и картой
         * */
        object ShowOptions : Event

        /**
         * Показывает снекбар
         * */
        object ShowSnackbar : Event
    }

    /**
     * mode chooses which card fills the screen; mode together with isLocationAvailable decides
     * whether the near-me button shows.
     */
    data class UiState(
        val mode: AppScreen = AppScreen.Gallery,
        val currentPart: Int = 0,
        val isLocationAvailable: Boolean = false,
    )

    /**
     * The remembered views let each set method return early when render passes the same view
     * again, so clicks and state are not bound twice.
     */
    private var backButton: View? = null

    private var galleryCardView: CardView? = null

    private var mapCardView: CardView? = null

    /**
     * Reading this before render has run throws UninitializedPropertyAccessException.
     */
    private lateinit var rootConstraintLayout: ConstraintLayout

    private var dialog: DialogFragment? = null

    private var nearMeButton: View? = null

    private val eventChannel = EventChannel<Event>()

    /**
     * Pins the view to the parent's top and start; the end and bottom constraints left by the
     * bottom-end layout are cleared first so they do not keep pulling the view.
     */
    private fun ConstraintSet.clearHorizontalTopStart(id: Int) {
        clear(id, END)
        clear(id, BOTTOM)
        connect(id, TOP, PARENT_ID, TOP)
        connect(id, START, PARENT_ID, START)
    }

    /**
     * Mirror of clearHorizontalTopStart: drops start and top, then pins bottom and end to the
     * parent.
     */
    private fun ConstraintSet.clearHorizontalBottomEnd(id: Int) {
        clear(id, START)
        clear(id, TOP)
        connect(id, BOTTOM, PARENT_ID, BOTTOM)
        connect(id, END, PARENT_ID, END)
    }

    /**
     * Clones this layout's current constraints, lets the lambda change only the given view's id,
     * and applies the set back, so the other children keep their constraints.
     */
    private fun ConstraintLayout.constrainView(view: View, constrainer: ConstraintSet.(viewId: Int) -> Unit) {
        ConstraintSet().let {
            it.clone(this)
            it.constrainer(view.id)
            it.applyTo(this)
        }
    }

    /**
     * The equality check stops a repeat render from adding a second click collector that would
     * post BackClicked twice.
     */
    private fun setBackButton(view: View) {
        if (backButton == view) return
        backButton = view
        view.clicks().collectAction { _ ->
            Action.BackClicked
        }
    }

    /**
     * The gallery card fills the screen in Gallery mode and becomes the corner card in Map mode;
     * distinctUntilChanged reapplies the layout only when mode changes, not on other state changes
     * such as isLocationAvailable.
     */
    private fun setGalleryCardView(view: CardView) {
        if (galleryCardView == view) return
        galleryCardView = view
        stateFlow.map {
            it.mode
        }.distinctUntilChanged().subscribeUi {
            when (it) {
                AppScreen.Gallery -> applyCollapsedLayout(view)
                AppScreen.Map -> applyExpandedLayout(view)
            }
        }
    }

    /**
     * Inverse of the gallery card: flat and fullscreen in Map mode, corner card in Gallery mode.
     * Only this card posts a click Action.
     */
    private fun setMapCardView(view: CardView) {
        if (mapCardView == view) return
        mapCardView = view
        view.clicks().collectAction {
            Action.MapClicked
        }
        stateFlow.map {
            it.mode
        }.distinctUntilChanged().subscribeUi {
            when (it) {
                AppScreen.Map -> applyCollapsedLayout(view)
                AppScreen.Gallery -> applyExpandedLayout(view)
            }
        }
    }

    /**
     * Visible only in Map mode while location is unavailable; for example, Map with
     * isLocationAvailable false gives VISIBLE, while Gallery gives GONE whatever the location flag
     * is.
     */
    private fun setNearMeButton(view: View) {
        if (nearMeButton == view) return
        nearMeButton = view
        stateFlow.map {
            it.mode == AppScreen.Map && !it.isLocationAvailable
        }.distinctUntilChanged().subscribeUi {
            view.visibility = if (it) View.VISIBLE else View.GONE
        }
        view.clicks().collectAction {
            Action.NearMeClicked
        }
    }

    /**
     * dismissAllowingStateLoss does not throw when the fragment manager has already saved its
     * state, as can happen in onStop. Nulling the field makes later calls do nothing.
     */
    private fun dismissDialog() {
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }

    /**
     * The primary button posts GalleryOpened and the secondary posts MapOpened, each before
     * dismissing; cancel only dismisses. Storing the new dialog replaces the field without closing
     * a dialog that is already shown.
     */
    private fun buildOptionsDialog(context: Context) {
        val builder = ModalDialog.ConfirmBuilder()
        builder.setTitle(context.getString(R.string.virtual_tour_options_title))
        builder.setPrimaryButtonText(context.getString(R.string.virtual_tour_options_primary_button))
        builder.setMessage(context.getString(R.string.virtual_tour_options_message))
        builder.setPrimaryButtonClickListener {
            postInteraction(Action.GalleryOpened)
            dismissDialog()
        }
        builder.withSecondaryButtonText(context.getString(R.string.virtual_tour_options_secondary_button))
        builder.withSecondaryButtonClickListener {
            postInteraction(Action.MapOpened)
            dismissDialog()
        }
        builder.setCancelAction {
            dismissDialog()
        }
        val dialog = builder.build()
        this.dialog = dialog
        dialog.show(fragmentManager, ModalDialog.TAG)
    }

    /**
     * The snackbar is anchored to the root layout, so this depends on render having set it.
     */
    private fun showSnackbar() {
        val builder = Snackbars.InfoBuilder(rootConstraintLayout)
        builder.withMessage(rootConstraintLayout.context.getString(R.string.virtual_tour_snackbar_message)).build().show()
    }

    /**
     * The title shows chapterIndex + 1, so a zero-based index of 0 reads as chapter 1, while
     * ChapterSelected carries the original zero-based index. The secondary button and cancel only
     * close the dialog.
     */
    private fun showChapterDialog(context: Context, event: Event.ShowChapter) {
        val builder = ModalDialog.ConfirmBuilder()
        builder.setTitle(
            context.getString(
                R.string.virtual_tour_chapter_title,
                event.chapterIndex + 1,
            ),
        )
        builder.setMessage(context.getString(R.string.virtual_tour_chapter_message))
        builder.setPrimaryButtonClickListener {
            postInteraction(Action.ChapterSelected(event.chapterIndex))
            dismissDialog()
        }
        builder.withSecondaryButtonText(context.getString(R.string.virtual_tour_chapter_secondary_button))
        builder.withSecondaryButtonClickListener {
            dismissDialog()
        }
        builder.setCancelAction {
            dismissDialog()
        }
        val dialog = builder.build()
        this.dialog = dialog
        dialog.show(fragmentManager, ModalDialog.TAG)
    }

    /**
     * Corner card: elevation and radius come from dimens, the view is pinned bottom-end, and it
     * gets a fixed size with end and bottom margins. The cast expects the card's parent to be a
     * ConstraintLayout; any other parent throws ClassCastException.
     */
    private fun applyExpandedLayout(view: CardView) {
        view.apply {
            this.elevation = context.resources.getDimensionPixelOffset(R.dimen.virtual_tour_card_elevation).toFloat()
            this.radius = context.resources.getDimensionPixelOffset(R.dimen.virtual_tour_card_radius).toFloat()
            rootConstraintLayout.constrainView(this) {
                clearHorizontalBottomEnd(it)
            }
        }
        view.layoutParams.let {
            val layoutParams = it as ConstraintLayout.LayoutParams
            layoutParams.width = view.context.resources.getDimensionPixelOffset(R.dimen.virtual_tour_card_width)
            layoutParams.height = view.context.resources.getDimensionPixelOffset(R.dimen.virtual_tour_card_height)
            layoutParams.setMargins(
                0,
                0,
                view.context.resources.getDimensionPixelOffset(R.dimen.virtual_tour_card_margin_end),
                view.context.resources.getDimensionPixelOffset(R.dimen.virtual_tour_card_margin_bottom)
            )
            // Reassigning layoutParams requests a new layout so the size and margin changes take
            // effect.
            view.layoutParams = layoutParams
        }
    }

    /**
     * Fullscreen card: flat with square corners, pinned top-start, MATCH_PARENT in both
     * directions, with only a bottom margin.
     */
    private fun applyCollapsedLayout(view: CardView) {
        view.apply {
            this.elevation = 0f
            this.radius = 0f
            rootConstraintLayout.constrainView(this) {
                clearHorizontalTopStart(it)
            }
        }
        view.layoutParams.let {
            val layoutParams = it as ConstraintLayout.LayoutParams
            layoutParams.width = MATCH_PARENT
            layoutParams.height = MATCH_PARENT
            layoutParams.setMargins(
                0,
                0,
                0,
                view.context.resources.getDimensionPixelOffset(R.dimen.virtual_tour_fullscreen_margin_bottom)
            )
            view.layoutParams = layoutParams
        }
    }

    /**
     * Each render rebinds all the pieces to the given binding; the set methods skip views they
     * already hold.
     */
    override fun render(view: MainScreenBinding) {
        // When getScope returns null, the child uis are not attached, but the rest of render still
        // runs.
        getScope()?.let {
            mapUi.attach(it, view)
            galleryUi.attach(it, view)
            chaptersUi.attach(it, view)
            playerUi.attach(it, view.playerView)
        }
        // Must be assigned before the card setters, because their state subscriptions call the
        // layout methods, which read this field.
        rootConstraintLayout = view.root
        setBackButton(view.secondButton)
        setGalleryCardView(view.firstCard)
        setMapCardView(view.secondCard)
        setNearMeButton(view.firstButton)
        // The root's context is captured once and used to build both dialogs.
        val context = view.root.context
        events.subscribeUi { event ->
            when (event) {
                is Event.ShowSnackbar -> showSnackbar()
                is Event.ShowOptions -> buildOptionsDialog(context)
                is Event.ShowChapter -> showChapterDialog(context, event)
            }
        }
    }

    /**
     * Feeds eventChannel, whose events flow is the one render subscribes to.
     */
    override suspend fun send(event: Event) {
        eventChannel.send(event)
    }

    override val events: Flow<Event>
        get() = eventChannel.events

    /**
     * Lifecycle callbacks are passed on as Actions so that state handling can react to resume,
     * start and stop.
     */
    override fun onResume(owner: LifecycleOwner) {
        postInteraction(Action.ResumedAction)
    }

    override fun onStart(owner: LifecycleOwner) {
        postInteraction(Action.StartedAction)
    }

    /**
     * Stopping also closes the tracked dialog, so it is not left on screen with click handlers
     * that still post Actions.
     */
    override fun onStop(owner: LifecycleOwner) {
        postInteraction(Action.StoppedAction)
        dismissDialog()
    }
}
