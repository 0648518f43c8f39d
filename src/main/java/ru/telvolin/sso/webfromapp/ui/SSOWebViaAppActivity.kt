/*
 * Reads a challenge id from the incoming link and builds ChallengeViewModel from ServiceLocator
 * services. It then lets the posted destinations pick the screen. With no challenge id, or after a
 * failed check, the activity ends and its task is removed. A valid challenge shows
 * MainAuthFragment, and a failed account selection shows WebAuthFormFragment. As WebViaAppHost it
 * also supplies a lazily built token repository, settings and router to the fragments it hosts.
 */
package ru.telvolin.sso.webfromapp.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import java.util.UUID
import ru.telvolin.sso.R
import ru.telvolin.sso.account.AccountRepositoryImpl
import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.account.SSOAccountConfig
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.data.FormTheme
import ru.telvolin.sso.data.SSOSettings
import ru.telvolin.sso.metrica.EventPublisher
import ru.telvolin.sso.metrica.SDKEventListener
import ru.telvolin.sso.usecases.AddAccountUseCase
import ru.telvolin.sso.view.DialogMarker
import ru.telvolin.sso.view.SsoDependencies
import ru.telvolin.sso.webfromapp.usecases.AccountValidationStub
import ru.telvolin.sso.webfromapp.usecases.ChallengeIdValidator
import ru.telvolin.sso.webfromapp.usecases.ChallengeVerifier
import ru.telvolin.sso.webfromapp.usecases.IdTokenUseCaseStub
import ru.telvolin.sso.webfromapp.usecases.LocalAccountStore
import ru.telvolin.sso.webfromapp.usecases.TokenMigrationStub

/**
 * Активность входа в аккаунт. Находится в своей задачи в списке задач.
 * Запускается по Android->App link, а не является SDKактивностью
 */
class SSOWebViaAppActivity : AppCompatActivity(), DismissibleUi, DialogMarker, WebViaAppHost {
    /**
     * This is set only in startChallenge. When the link has no challenge it is never assigned, and
     * reading it then throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: ChallengeViewModel
    internal lateinit var progressBar: ProgressBar
    /**
     * This instance is handed to AddAccountUseCase when the repository is built.
     */
    val accountConfig = SSOAccountConfig()

    /**
     * Built with this activity. AccountDialogCallbacks2 reaches it by casting the host, then uses
     * its activity to show fragments or finish.
     */
    internal val flowController: AccountDialogCallbacks = AccountDialogCallbacks(this)

    /**
     * Created eagerly, and the same instance is passed into the account repository, so repository
     * events go through this publisher.
     */
    internal val eventPublisher = EventPublisher(
        localUserUseCase = LocalAccountStore(),
        mtsEventListener = SDKEventListener(
            logMessageFactory = ServiceLocator.logMessageFactory.value,
            logService = ServiceLocator.ioLogService.value
        )
    )

    override val identityTokenRepository: Lazy<IdentityTokenRepository> = lazy {
        createAccountRepository(activity = this)
    }

    /**
     * Built once on first access. The random state and the theme chosen at that moment stay fixed
     * for the life of this activity instance.
     */
    override val settings: Lazy<SSOSettings> = lazy {
        createSettings(activity = this)
    }

    private val dependencies: SsoDependencies by lazy {
        createRouter(activity = this)
    }

    override fun getRouter(): SsoDependencies = dependencies

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sdk_sso_activity_seamless)
        progressBar = findViewById(R.id.progress)

        // For a link ending in ?challenge=abc the id is "abc". A link without the parameter, or
        // with ?challenge= left blank, ends the flow at once.
        val data = intent.data
        val challengeId = data?.getQueryParameter("challenge")
        if (challengeId.isNullOrBlank()) {
            finishFlow()
        } else {
            // This is set before startChallenge reads any ServiceLocator value.
            ServiceLocator.context = applicationContext
            startChallenge(challengeId)

            // A saved state means the activity is being recreated. The retained ViewModel already
            // ran or is running validation, so it is not requested twice.
            if (savedInstanceState == null) {
                progressBar.visibility = View.VISIBLE
                viewModel.validateChallenge()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }


    override fun finishFlow() {
        // Besides finishing, this drops the activity's task from the recent-tasks list.
        finishAndRemoveTask()
    }

    override fun showFragment(fragment: Fragment) {
        // Each call replaces whatever occupies the container, so only one flow screen is attached
        // at a time.
        supportFragmentManager.beginTransaction()
            .replace(R.id.ssoСontainer, fragment)
            .setReorderingAllowed(true)
            .commit()
    }

    private fun startChallenge(challengeId: String) {

        // The verifier and the validator share the same webFromApp API value.
        val selectAccountUseCase = ChallengeVerifier(
            challengeApi = ServiceLocator.webFromApp.value,
            deviceIdUseCase = ServiceLocator.deviceIdUseCase.value,
        )
        val validateChallengeIdUseCase = ChallengeIdValidator(
            challengeApi = ServiceLocator.webFromApp.value,
        )
        val factory =
            ChallengeViewModelFactory(
                selectAccountUseCase = selectAccountUseCase,
                validateChallengeIdUseCase = validateChallengeIdUseCase,
                executor = ServiceLocator.executorService.value,
                challengeId = challengeId,
            )

        // On recreation the provider returns the existing model and skips the factory.
        viewModel = ViewModelProvider(this@SSOWebViaAppActivity, factory)
            .get(ChallengeViewModel::class.java)
        // The observer is tied to this activity's lifecycle, so destinations posted while it is
        // stopped are delivered when it starts again. A value that is not a UiDestination makes
        // the cast throw.
        viewModel.viewState.observe(this@SSOWebViaAppActivity, Observer { handleViewState(activity = this@SSOWebViaAppActivity, destination = it as UiDestination) })
    }

    companion object {
        /**
         * This is sent as the scopes of SSOSettings.
         */
        private val requiredFields = arrayOf("phone")

        private fun createRouter(activity: SSOWebViaAppActivity): SeamlessFormDependencies {
            return SeamlessFormDependencies(activity)
        }

        private fun createAccountRepository(activity: SSOWebViaAppActivity): IdentityTokenRepository {
            return AccountRepositoryImpl(
                AddAccountUseCase(
                    ServiceLocator.accountStorage.value,
                    activity.accountConfig,
                    ServiceLocator.accountRepository.value,
                ),
                ServiceLocator.deviceIdUseCase.value,
                AccountValidationStub(),
                TokenMigrationStub(),
                LocalAccountStore(),
                IdTokenUseCaseStub(),
                activity.eventPublisher,
                ServiceLocator.logger,
            )
        }

        /**
         * For example, a night-mode configuration gives uiMode & UI_MODE_NIGHT_MASK ==
         * UI_MODE_NIGHT_YES, so the theme is DARK. Every other value, including "undefined", gives
         * LIGHT.
         */
        private fun createSettings(activity: SSOWebViaAppActivity): SSOSettings {
            return SSOSettings(
                clientId = "YOUR_CLIENT_ID",
                redirectUrl = "https://auth-test.example/callback",
                scopes = requiredFields,
                state = UUID.randomUUID().toString(),
                theme = if (activity.applicationContext.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
                    FormTheme.DARK
                else
                    FormTheme.LIGHT
                ,
            )
        }

        private fun handleViewState(activity: SSOWebViaAppActivity, destination: UiDestination) {
            when (destination) {
                is StartDestination -> {
                    val webAuthFormFragment = WebAuthFormFragment()
                    // A null msisdn opens the form empty, whereas onAddAccount may pass a number.
                    webAuthFormFragment.arguments = Bundle().apply { putString("arg_msisdn", null) }
                    activity.showFragment(webAuthFormFragment)
                }
                is SettingsDestination -> {
                    // SettingsDestination is posted both after a failed validation and after a
                    // successful account selection, and either way the task closes.
                    activity.finishFlow()
                }
                is CloseDestination -> {
                    // The progress bar shown in onCreate is hidden only on this branch. The other
                    // two branches replace the screen or finish while it stays visible.
                    activity.progressBar.visibility = View.GONE
                    val mainAuthFragment = MainAuthFragment()
                    // MainAuthFragment always opens here with arg_is_back_pressed set to false.
                    mainAuthFragment.arguments = Bundle().apply { putBoolean("arg_is_back_pressed", false) }
                    activity.showFragment(mainAuthFragment)
                }
            }
        }
    }

}
