/*
 * Support screen listing the user's appeals. The view model comes from createViewModelLazy with a
 * SessionFactory. The RecyclerView is fed by collecting viewModel.appeals and pagingEventsFlow
 * into handlers that hold this fragment. Item clicks go from the adapter's clickEventsFlow to
 * AppealDetailsNavigator, and footer taps come back through onTitleSelected. System back presses
 * and the nav bar back icon each go to their own callback.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import analytics5.SupportScreen
import ru.dortavo.mtsliveapp.R.layout as AppLayouts
import ru.dortavo.mtsliveapp.R.string as AppStrings
/**
 * Фрагмент на котором отрисовывается основной функционал поддержки с отображением списка обращений
 */
@Suppress("TooManyFunctions")
internal class ChatFragment2 : BindingFragment<AppealsScreenBinding>(), ContentClickListener {

    /**
     * FromHomeArgumentProvider computes this value from the fragment; onCreate reads it to decide
     * whether viewModel.start() is launched there.
     */
    val isFeatureEnabled = lazy(FromHomeArgumentProvider(this))

    private val navigationController by lazy(NavigationControllerProvider)

    /**
     * Создание view model
     */
    val viewModel: AppealsViewModel by createViewModelLazy(
        AppealsViewModel::class,
        ViewModelStoreProvider2(this),
        factoryProducer = SessionFactory(this))

    private val subtitleProvider by lazy(UserDataProvider)

    /**
     * Обработчик кликов на элементы списка
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE, DefaultFactory)


    /**
     *  Переносим callback на inner onBinding
     */
    override fun createBindingInflater(): Function1<View, AppealsScreenBinding> =
        AppealsFragmentBinder

    /**
     * Обработчик кнопки "Повторить"
     */
    override fun onTitleSelected(title: String) {
        // Only the retry title also reports TapRetryLoad. The init coroutine below is launched for
        // every title, retry or not.
        title?.let { title ->
            when (title) {
                getString(AppStrings.retry) ->
                    launchWithLifecycle(viewModel) {
                        viewModel.supportAppMetrica.reportEvent(SupportScreen.TapRetryLoad)
                    }
            }
        }
        launchWithLifecycle(viewModel) { ViewModelInitCoroutine(viewModel).run() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            isFeatureEnabled.value.not() -> {
                // Runs only when isFeatureEnabled's value is false; when it is true, onCreate does
                // not call start().
                launchWithLifecycle(viewModel) { viewModel.start() }
            }
        }
        // The callback is registered with this fragment as lifecycle owner, which ties back
        // handling to the fragment's lifecycle.
        getBackPressedDispatcher().addCallback(this,
            BackPressCallback2(this, HomeNavigatorAdapter2(viewModel)))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Uses the fragment's own layoutInflater rather than the inflater parameter. attachToRoot
        // is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(AppLayouts.appeals_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Установка заголовка
        requireBinding().navBar.setTitle(getString(AppStrings.appealsTitle))
        // setSubtitle is called only when both the provider and its value are non-null.
        subtitleProvider?.value?.let { requireBinding().navBar.setSubtitle(it) }

        // Footer clicks are delivered to this fragment as its ContentClickListener.
        requireBinding().footerView.setClickListener(this)

        //Обработка нажатие на обращение
        collectFlow(
            adapter.clickEventsFlow,
            AppealDetailsNavigator(this)
        )

        // RecyclerView LayoutManager и Adapter
        requireBinding().recyclerView.run {
            // Inside run, plain this and adapter refer to the RecyclerView, so the fragment's
            // context and adapter need the qualified receiver.
            layoutManager = LinearLayoutManager(this@ChatFragment2.requireContext())
            adapter = this@ChatFragment2.adapter
            // Pagination is driven by scroll events, through a listener that holds this fragment.
            addOnScrollListener(ScrollPaginationListener(this@ChatFragment2))
            // Обработчик обращений
            this@ChatFragment2.collectFlow(
                viewModel.appeals,
                AppealsStateHandler(this@ChatFragment2)
            )

            // Both flows are collected with the fragment's collectFlow, not the RecyclerView's,
            // which is why the receiver is qualified.
            this@ChatFragment2.collectFlow(viewModel.pagingEventsFlow, ChatItemsObserver(this@ChatFragment2))
        }

        // Кнопка назад в заголовке
        requireBinding().navBar.setOnBackIconClickListener(ClearSessionAction(this))
    }

    /** The support screens' router, for the list's navigation. */
    val router: ChatMarker2
        get() = navigationController

    /**
     * Returns the same controller as router, under a second name.
     */
    val navigation: ChatMarker2
        get() = navigationController

    /** The list's view model factory, from the SDK's registrations. */
    val placeholderLazy = lazy { ChatDefaults.serviceLocator.resolve(AppealsViewModelFactory::class) }
}
