/*
 * Exposes the SDK's public entry points as a singleton that writes settings into ServiceLocator
 * and builds repositories, SDK objects and SMS listeners from the shared instances held there.
 * initialize must run first: it stores the application context, account config, version name and
 * TLS provider, then registers the local account and schedules background workers. Later calls
 * read these shared fields. The Fragment and launcher SMS factories rely on the stored context and
 * throw until initialize has set it. A TLS provider chosen through getTLSProvider before
 * initialize stays in effect, because initialize only fills a provider that is still null.
 */
package ru.telvolin.sso.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep

import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.SSOSettings
import ru.telvolin.sso.data.worker.AvatarSyncScheduler
import ru.telvolin.sso.data.worker.SSOAvatarUpdateWorker
import ru.telvolin.sso.data.worker.SignSyncScheduler
import ru.telvolin.sso.logger.SSOLogger
import ru.telvolin.sso.logger.worker.LogUploadScheduler
import ru.telvolin.sso.metrica.SSOEventListener
import ru.telvolin.sso.network.AuthFormListener
import ru.telvolin.sso.network.AuthLogRequests
import ru.telvolin.sso.network.FinishAuthorizationRequest
import ru.telvolin.sso.network.tls.DefaultTLSProvider
import ru.telvolin.sso.network.tls.TLSCertificateProvider
import ru.telvolin.sso.network.tls.TLSProvider
import ru.telvolin.sso.sms.IncomingSmsListener
import ru.telvolin.sso.sms.SmsCodeListener
import ru.telvolin.sso.sms.SmsConsentListener
import ru.telvolin.sso.ssobox.SDKSSO
import ru.telvolin.sso.ssobox.SDKSSOImpl
import ru.telvolin.sso.usecases.SeamlessLoginExecutor
import ru.telvolin.sso.usecases.seamless.getDisabledAccounts

/**
 * Главный класс SDK
 */
@SuppressLint("StaticFieldLeak")
public object SDKSSOProvider {

    fun setEventListener(listener: SSOEventListener) {
        // Hands the listener to the shared event dispatcher; removeEventListener clears it by
        // passing null instead.
        ServiceLocator.sdkEventListener.value.setListener(listener)
    }

    fun removeEventListener() {
        ServiceLocator.sdkEventListener.value.setListener(null)
    }

    fun setLogger(logger: SSOLogger) {
        ServiceLocator.logger = logger
    }

    /**
     * Метод для установки внутренних хостов
     *
     * @param hosts - набор хостов
     */
    fun setInternalHosts(hosts: Set<String>) {
        // Replaces the whole stored set rather than adding to it.
        ServiceLocator.trustedHosts = hosts
    }

    internal fun addSmsListener(listener: SmsCodeListener) {
        // Assigns the shared listener's single callback, so a later call replaces the earlier
        // listener.
        ServiceLocator.smsListener.value.callback = listener
    }

    /**
     * Schedules log upload, sign sync and avatar sync in that order; initialize calls it with the
     * application context.
     */
    private fun installWorkers(context: Context) {
        LogUploadScheduler.enqueueUpload(context)
        SignSyncScheduler.scheduleSignSync(context)
        val unit = SSOAvatarUpdateWorker.repeatTimeUnit
        AvatarSyncScheduler.scheduleAvatarSync(context)
    }

    /**
     * Метод для настройки TLS(стандартно: DefaultTLSProvider, опционально: TLSCertificateProvider)
     *
     * @param context
     * @param certificatesRaw is tls certificate in resources
     */
    fun getTLSProvider(context: Context, certificatesRaw: Array<Int>): TLSProvider {
        // Any non-empty array of raw resource ids selects the certificate-based provider; an empty
        // array selects the default provider.
        val concretTls: TLSProvider =
            if (certificatesRaw.isNotEmpty()) TLSCertificateProvider(context, certificatesRaw) else DefaultTLSProvider()
        // Overwrites any provider already stored, unlike initialize, which keeps an existing one;
        // calling this before initialize therefore makes its choice win.
        ServiceLocator.tlsProvider = concretTls
        return concretTls
    }

    private fun initAccountManager() {
        try {
            ServiceLocator.accountManagerRegistrar.value.addLocalAccount()
        } catch (e: SecurityException) {
            ServiceLocator.debugMode = false
        }
    }

    /**
     * Метод проверяет наличие аккаунта в репозитории
     *
     * @param tokenRepo is repository
     * @param includeLocal is flag
     *
     * @return boolean
     */
    fun hasAccount(tokenRepo: IdentityTokenRepository, includeLocal: Boolean): Boolean {
        // && binds tighter than ||, so a stub counts as having an account exactly when
        // includeLocal is true. An AccountRepositoryImpl asks its local account use case, and any
        // other repository type yields false.
        return tokenRepo is IdentityTokenRepositoryStub && includeLocal ||
            (tokenRepo is AccountRepositoryImpl && tokenRepo.localUserAccountUseCase.hasAccount(includeLocal))
    }

    /**
     * Метод для инициализации SDK.
     *
     * @param context - контекст
     * @param certificatesRaw - список сертификатов
     * @param config - конфигурация для разных типов аккаунтов.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun initialize(
        context: Context,
        certificatesRaw: Array<Int>,
        config: SSOAccountConfig = SSOAccountConfig()
    ) {
        // Only the application context is stored, so the singleton does not keep an Activity
        // alive; this is why the StaticFieldLeak warning is suppressed.
        val applicationContext = context.applicationContext
        ServiceLocator.context = applicationContext
        ServiceLocator.accountConfig = config
        // The app's versionName becomes appKey, and a null versionName gives "1.0.0". A missing
        // package throws NameNotFoundException, declared on initialize, before the TLS provider or
        // workers are set up.
        ServiceLocator.appKey = applicationContext
            .packageManager
            .getPackageInfo(applicationContext.packageName, 0)
            ?.versionName ?: "1.0.0"
        // A provider set earlier through getTLSProvider is kept, and the certificates passed here
        // are then ignored.
        if (ServiceLocator.tlsProvider == null) {
            ServiceLocator.tlsProvider =
                if (certificatesRaw.isNotEmpty()) {
                    TLSCertificateProvider(applicationContext.applicationContext, certificatesRaw)
                } else {
                    DefaultTLSProvider()
                }
        }
        // Runs only after appContext, accountConfig, appKey and tlsProvider are stored, so any
        // ServiceLocator reads see this call's values.
        initAccountManager()
        installWorkers(context.applicationContext)
    }

    /**
     * Returns null when Google Play services is unavailable, so callers must handle a missing
     * listener.
     */
    fun createIncomingSmsListener(activity: ComponentActivity): IncomingSmsListener? =
        if (isSMSListenerSupported(activity)) {
            ServiceLocator.smsListener.value.registerForActivity(activity)
        } else {
            null
        }

    fun createIncomingSmsListener(fragment: Fragment): IncomingSmsListener? =
        if (isSMSListenerSupported(requireContext())) {
            ServiceLocator.smsListener.value.registerForFragment(fragment)
        } else {
            null
        }

    fun removeIncomingSmsListener(activity: Activity) {
        // Unregisters only when Play services is available, the same condition under which a
        // listener could have been created.
        if (isSMSListenerSupported(activity)) {
            ServiceLocator.smsListener.value.unregisterSmsReceiver(activity)
        }
    }

    fun removeIncomingSmsListener(fragment: Fragment) {
        if (isSMSListenerSupported(requireContext())) {
            ServiceLocator.smsListener.value.unregisterSmsReceiverFromFragment(fragment)
        }
    }

    fun onHandleSmsActivityResult(activity: Activity, activityResult: ActivityResult) {
        // Forwards the result code and data to the shared SMS listener; the result is dropped when
        // Play services is missing.
        if (isSMSListenerSupported(activity)) {
            ServiceLocator.smsListener.value.handleActivityResult(
                activity,
                activityResult.resultCode,
                activityResult.data
            )
        }
    }

    fun createIncomingSmsListenerBy(launcher: ActivityResultLauncher<Intent>): IncomingSmsListener? =
        if (isSMSListenerSupported(requireContext())) {
            SmsConsentListener(launcher)
        } else {
            null
        }

    private fun isSMSListenerSupported(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    private fun requireContext(): Context =
        ServiceLocator.context
            ?: throw IllegalStateException("You should set context before, use setContext(context)")

    fun getRepository(): IdentityTokenRepository {
        // Fills in the all-false default config when none was stored, then builds the repository.
        if (ServiceLocator.accountConfig == null) {
            ServiceLocator.accountConfig = SSOAccountConfig()
        }
        return getRepositoryInternal()
    }

    private fun getRepositoryInternal(): IdentityTokenRepository {
        // Builds a new AccountRepositoryImpl from the shared use-case bundle on every call and
        // stores it as the current repository, replacing any earlier one.
        val accountUseCases = ServiceLocator.mainUseCase.value
        val repository = AccountRepositoryImpl(
            accountUseCases.userAccountUseCase,
            accountUseCases.deviceIdUseCase,
            accountUseCases.accountValidationUseCase,
            accountUseCases.migrationRepo,
            accountUseCases.localUserAccountUseCase,
            accountUseCases.idTokenUseCase,
            accountUseCases.eventPublisher,
            accountUseCases.logger
        )
        ServiceLocator.identityTokenRepository = repository
        return repository
    }

    @Keep
    fun getIdTokenRepository(): IdTokenRepository {
        // Creates a new wrapper on each call that shares the ID token and device id use cases held
        // by ServiceLocator.
        return IdTokenRepositoryImpl(
            ServiceLocator.idTokenUseCase.value,
            ServiceLocator.deviceIdUseCase.value
        )
    }

    @Suppress("LongParameterList")
    fun getSdk(
        r: Int,
        repo: IdentityTokenRepository,
        listener: AuthFormListener,
        ssoSettings: SSOSettings,
    ): SDKSSO {
        // Combines the caller's repository, settings and listener with the shared local account
        // store.
        return SDKSSOImpl(
            r,
            repo,
            ServiceLocator.localAccountStore.value,
            ssoSettings,
            listener
        )
    }

    fun getSeamlessLoginRepository(
        ssoSettings: SSOSettings,
        repo: IdentityTokenRepository
    ): SeamlessLoginRepository {
        // A new executor is created on each call around the shared redirect client.
        val seamlessLoginExecutor = SeamlessLoginExecutor(ServiceLocator.authRedirectClient.value)
        return SeamlessLoginRepositoryImpl(
            seamlessLoginExecutor,
            ssoSettings,
            repo,
            ServiceLocator.localAccountStore.value
        )
    }

    /**
     * Установить кастомный url авторизации
     * @param authority - хост авторизации
     * */
    fun setCustomAuthUrl(authority: String, vararg path: String) {
        // The host is always replaced, but account types change only when at least one path
        // segment is given; setCustomAuthUrl(host) alone keeps the current types.
        ServiceLocator.authHost = authority
        if (path.isNotEmpty()) ServiceLocator.accountTypes = arrayOf(*path)
    }

    fun disableSeamlessLogin(account: SSOAccount, clientId: String) {
        ServiceLocator.seamlessUseCase.value.applyAccountState(account, clientId)
    }

    fun enableSeamlessLogin(account: SSOAccount, clientId: String) {
        ServiceLocator.seamlessLogin.value.applyAccountState(account, clientId)
    }

    /** Статус авто-авторизации */
    fun isSeamlessLoginEnabled(account: SSOAccount, clientId: String): Boolean =
        ServiceLocator.seamlessAccountUseCase.value.accountState
            .getDisabledAccounts()[clientId]
            ?.contains(account.msisdn) != true

    /** Отправка лога о завершении авторизации */
    fun finishAuthorizationLog(clientId: String, state: String) {
        // A new log handler is built on each call over the shared API client and synchronous
        // executor service.
        val logger = AuthLogRequests.createLogHandler(
            ServiceLocator.authApiClient.value,
            ServiceLocator.syncExecutorService.value
        )
        // Sends the fixed action name finishAuthorize together with the caller's client id and
        // state.
        logger.invoke(FinishAuthorizationRequest(clientId, state, "finishAuthorize"))
    }
}
