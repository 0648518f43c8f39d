/*
 * Shows a venue's events screen in Compose, built from arguments that the companion factory sets
 * on a new instance. create stores the raw arguments, keeping dates as strings and wrapping
 * schedule days as DTOs. onCreate turns them back into typed FeatureDeps and hands them to a
 * feature Binder resolved from Koin, then wires navigation and the SelectAccountUi relay.
 * onCreateView returns an empty ComposeView, which onViewCreated binds to a renderer Binder tied
 * to the view lifecycle. The arguments must be set before onCreate, because the feature Binder
 * reads them when it is first created.
 */
package venueevents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.auth2.SelectAccountUi
import app.callback.sharedEventId
import app.content.Event
import app.core.common.SelectAccountDeps
import app.domain.event.ScheduleDay
import app.domain.event.PosterSection as VenueEventsType
import app.dto.EventDto
import app.dto.ScheduleDayDto
import app.platform.viewBindingAutoCleared
import app.platform.viewBindingLazy
import base.BaseFragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import binder.Binder
import java.time.LocalDate
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier

/**
 * Acts as a NavigationHost, and the two Navigator instances are passed to setupNavigation in
 * onCreate.
 */
class VenueFragment : BaseFragment(), NavigationHost {

    /**
     * Renderer Binder for the current view; it is replaced each time onViewCreated runs and
     * cleared in onDestroy.
     */
    private var binder: Binder? = null
    private var lifecycleObserver: VenueEventsRenderer? = null

    /**
     * Lazy, so BinderDeps and provideFeatureDeps are only evaluated when onCreate reads value, by
     * which time create has stored the arguments these deps read.
     */
    private val binderLazy: Lazy<Binder> = scope.inject(TypeQualifier(VenueEventsFeature::class)) {
        parametersOf(BinderDeps(viewModelStoreOwner = this, featureDeps = provideFeatureDeps(), venueId = venueId))
    }

    /**
     * Resolved from the global Koin context, unlike the scope.inject properties below.
     */
    private val navigationModel: Navigator by inject(TypeQualifier(VenueFragment::class))
    /**
     * Resolved from the fragment scope on first access, with the activity's fragment manager as
     * its parameter; it is first read in onCreate, when the fragment is attached, so
     * requireActivity succeeds.
     */
    private val venueRepository: SelectAccountUi by scope.inject {
        provideFragmentManager()
    }
    /**
     * Its parameters come from provideNavigator, which reuses the VenueEventsRenderer class as the
     * shared event key.
     */
    private val resultRelay: MviBinder<SelectAccountUi> by scope.inject(TypeQualifier(SelectAccountUi::class)) {
        provideNavigator()
    }
    /**
     * Same Navigator type as navigationModel, but qualified by SelectAccountUi, so Koin resolves a
     * separate definition.
     */
    private val sharedNavigationModel: Navigator by inject(TypeQualifier(SelectAccountUi::class))

    /**
     * Типизированные аргументы фрагмента.
     */
    private var venueId: Int by viewBindingAutoCleared()
    private var venueTitle: String by viewBindingAutoCleared()
    private var venueAlias: String by viewBindingAutoCleared()
    private var venueKindAlias: String by viewBindingAutoCleared()
    private var venueEventsType: String by viewBindingAutoCleared()

    /**
     * Optional dates kept as strings; null means no bound and stays null after parsing.
     */
    private var from: String? by viewBindingLazy()
    private var to: String? by viewBindingLazy()

    private var events: List<Event> by viewBindingAutoCleared()
    /**
     * Schedules are stored as ScheduleDayDto and mapped back to ScheduleDay in provideFeatureDeps,
     * while events are passed on as stored.
     */
    private var schedules: List<ScheduleDayDto> by viewBindingAutoCleared()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading value here creates the feature Binder and runs provideFeatureDeps, so a bad
        // venueEventsType or date string fails in onCreate; the Binder is bound to the fragment
        // itself rather than to viewLifecycleOwner.
        binderLazy.value.bind(this)
        setupNavigation(navigationModel)
        // First access of both venueRepository and resultRelay, which triggers their scoped
        // injection with the parameters built above.
        resultRelay.render(venueRepository)
        setupNavigation(navigationModel, sharedNavigationModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No layout is inflated; onViewCreated relies on this being a ComposeView for its cast.
        return ComposeView(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleObserver?.let {
            lifecycle.removeObserver(it)
        }
        // The renderer Binder reference is only dropped here; a recreated view replaces it in
        // onViewCreated.
        binder = null
    }

    /**
     * Хук, вызываемый после создания представления фрагмента.
     * Используется для привязки Compose-рендерера.
     *
     * @param view Созданное представление.
     * @param savedInstanceState Сохраненное состояние.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view as ComposeView
        // Disposing on the view lifecycle ties the composition to this view, so tearing down the
        // view releases it even while the fragment lives on.
        view.setViewCompositionStrategy(
            strategy = ViewCompositionStrategy.DisposeOnLifecycleDestroyed(lifecycleOwner = viewLifecycleOwner)
        )
        // A new renderer Binder is resolved for each view instance, with deps built from this
        // view, and is bound to viewLifecycleOwner so it follows the view's lifetime.
        binder = get<Binder>(TypeQualifier(VenueEventsRenderer::class)) {
            provideRendererBinderDeps(view)
        }.apply {
            bind(viewLifecycleOwner)
        }

        lifecycleObserver?.let {
            lifecycle.addObserver(it)
        }
        // Uses the view lifecycle's coroutine scope, so coroutines launched in that scope are
        // cancelled when the view is destroyed.
        venueRepository.attach(viewLifecycleOwner.lifecycleScope, view)
    }

    /**
     * Converts the stored arguments into typed values. valueOf throws IllegalArgumentException
     * when venueEventsType is not an exact constant name. LocalDate.parse expects ISO yyyy-MM-dd
     * and throws DateTimeParseException otherwise. Null dates pass through as null through the
     * safe call.
     */
    private fun provideFeatureDeps(): FeatureDeps {
        return FeatureDeps(
            venueId = venueId,
            venueTitle = venueTitle,
            venueAlias = venueAlias,
            venueKindAlias = venueKindAlias,
            venueEventsType = VenueEventsType.valueOf(value = venueEventsType),
            from = from?.let(block = LocalDate::parse),
            to = to?.let(block = LocalDate::parse),
            events = events,
            schedules = schedules.map(transform = ScheduleDayDto::toDomain)
        )
    }

    /**
     * Предоставление зависимостей для рендерера экрана.
     *
     * @param view View с Compose.
     * @return ParametersHolder с зависимостями.
     */
    private fun provideRendererBinderDeps(view: ComposeView): ParametersHolder {
        // Uses the activity's supportFragmentManager, not childFragmentManager; requireActivity
        // throws IllegalStateException if the fragment is not attached, but it is attached in
        // onViewCreated.
        return parametersOf(
            RendererBinderDeps(
                viewModelStoreOwner = this@VenueFragment,
                rendererDeps = RendererDeps(
                    lifecycleOwner = viewLifecycleOwner,
                    view = view,
                    fragmentManager = requireActivity().supportFragmentManager
                ),
                venueId = venueId,
                venueTitle = venueTitle
            )
        )
    }

    /**
     * Wraps the activity fragment manager as the single Koin parameter for venueRepository.
     */
    private fun provideFragmentManager(): ParametersHolder {
        return parametersOf(requireActivity().supportFragmentManager)
    }

    /**
     * The fragment serves as both ViewModelStoreOwner and LifecycleOwner here, so these deps live
     * with the fragment rather than with its view.
     */
    private fun provideNavigator(): ParametersHolder {
        return parametersOf(
            SelectAccountDeps(
                viewModelStoreOwner = this,
                lifecycleOwner = this,
                inEventId = sharedEventId(featureClazz = VenueEventsRenderer::class)
            )
        )
    }

    /**
     * Зависимости для первичной инициализации фичи.
     *
     * @param venueId Идентификатор площадки.
     * @param from Дата начала периода.
     * @param to Дата окончания периода.
     * @param venueEventsType Тип расписания.
     * @param events Список событий.
     * @param schedules Список дней расписания.
     */
    data class FeatureDeps(
        val venueId: Int,
        val venueTitle: String,
        val venueAlias: String,
        val venueKindAlias: String,
        val from: LocalDate?,
        val to: LocalDate?,
        val venueEventsType: VenueEventsType,
        val events: List<Event>,
        val schedules: List<ScheduleDay>
    )

    /**
     * Зависимости для создания рендерера.
     *
     * @property rendererDeps Зависимости рендерера.
     */
    data class RendererBinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val rendererDeps: RendererDeps,
        val venueId: Int,
        val venueTitle: String,
    )

    /**
     * Зависимости рендерера экрана.
     *
     * @property lifecycleOwner Жизненный цикл.
     * @property view Compose View.
     * @property fragmentManager Менеджер фрагментов.
     */
    data class RendererDeps(
        val lifecycleOwner: LifecycleOwner,
        val view: ComposeView,
        val fragmentManager: FragmentManager,
    )

    /**
     * Зависимости для создания Binder фичи.
     *
     * @property featureDeps Зависимости фичи.
     */
    data class BinderDeps(
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps,
        val venueId: Int,
    )

    /**
     * newInstance only forwards to create, passing dateFrom and dateTo as from and to.
     */
    companion object {

        /** [create] under the name and argument names that [VenueEventsScreenItem] calls. */
        fun newInstance(
            venueId: Int,
            venueTitle: String,
            venueAlias: String,
            venueKindAlias: String,
            venueEventsType: String,
            dateFrom: String?,
            dateTo: String?,
            events: List<Event>,
            schedules: List<ScheduleDay>
        ) = create(venueId, venueTitle, venueAlias, venueKindAlias, venueEventsType, dateFrom, dateTo, events, schedules)

        /**
         * Создает экземпляр VenueFragment с переданными параметрами.
         *
         * @param venueId Идентификатор площадки.
         * @param from Дата начала периода.
         * @param to Дата окончания периода.
         * @param venueEventsType Тип расписания.
         * @param events Список событий.
         * @param schedules Список дней расписания.
         * @return Экземпляр VenueFragment.
         */
        fun create(
            venueId: Int,
            venueTitle: String,
            venueAlias: String,
            venueKindAlias: String,
            venueEventsType: String,
            from: String?,
            to: String?,
            events: List<Event>,
            schedules: List<ScheduleDay>
        ): VenueFragment {
            // Arguments are assigned on the new instance before it is attached; they must be in
            // place before onCreate, because the feature Binder reads them then.
            return VenueFragment().apply {
                this.venueId = venueId
                this.venueTitle = venueTitle
                this.venueAlias = venueAlias
                this.venueKindAlias = venueKindAlias
                this.venueEventsType = venueEventsType
                // Dates stay strings here and are parsed only in provideFeatureDeps, so a
                // malformed string fails later, not in create.
                this.from = from
                this.to = to
                this.events = events.map(transform = ::EventDto)
                this.schedules = schedules.map(transform = ::ScheduleDayDto)
            }
        }
    }

}
