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

import annotations.Keep

import activityresult.LauncherResult
import activityresult.PermissionLauncher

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
import ru.telvolin.sso.ssobox.SDKSSO
import ru.telvolin.sso.ssobox.SDKSSOImpl
import ru.telvolin.sso.usecases.SeamlessLoginExecutor
import ru.telvolin.sso.usecases.seamless.SeamlessAccountsStore

/**
 * Главный класс SDK
 */
@SuppressLint("StaticFieldLeak")
public object SDKSSOProvider {

    fun setEventListener(listener: SSOEventListener) {
        SSOComponents.loginLazy.value.setListener(listener)
    }

    fun removeEventListener() {
        SSOComponents.loginLazy.value.setListener(null)
    }

    fun setLogger(logger: SSOLogger) {
        SSOComponents.ssoLogger = logger
    }

    /**
     * Метод для установки внутренних хостов
     *
     * @param hosts - набор хостов
     */
    fun setInternalHosts(hosts: Set<String>) {
        SSOComponents.trustedHosts = hosts
    }

    internal fun addSmsListener(listener: SmsCodeListener) {
        SSOComponents.accountManagerLazy.value.pendingCallback = listener
    }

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
        // An empty array selects DefaultTLSProvider. The result is stored, so initialize then
        // keeps it.
        val concretTls: TLSProvider =
            if (certificatesRaw.isNotEmpty()) TLSCertificateProvider(context, certificatesRaw) else DefaultTLSProvider()
        SSOComponents.tlsProvider = concretTls
        return concretTls
    }

    private fun initAccountManager() {
        try {
            SSOComponents.cipherLazy.value.addLocalAccount()
        } catch (e: SecurityException) {
            // A SecurityException while adding the local account turns debugMode off instead of
            // failing initialization.
            SSOComponents.debugMode = false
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
        // A stub repository counts as having an account only when includeLocal is true. Any
        // repository that is neither type gives false.
        return tokenRepo is IdentityTokenRepositoryStub && includeLocal ||
            (tokenRepo is AccountRepositoryImpl && tokenRepo.accountDataSource.hasAccount(includeLocal))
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
        val applicationContext = context.applicationContext
        SSOComponents.appContext = applicationContext
        SSOComponents.accountConfig = config
        // The host app's versionName becomes appKey; when the package reports no versionName,
        // "1.0.0" is used. A missing package info throws NameNotFoundException, as declared.
        SSOComponents.appKey = applicationContext
            .packageManager
            .getPackageInfo(applicationContext.packageName, 0)
            ?.versionName ?: "1.0.0"
        // A provider already stored by getTLSProvider is kept, and then certificatesRaw is ignored
        // here.
        if (SSOComponents.tlsProvider == null) {
            SSOComponents.tlsProvider =
                if (certificatesRaw.isNotEmpty()) {
                    TLSCertificateProvider(applicationContext.applicationContext, certificatesRaw)
                } else {
                    DefaultTLSProvider()
                }
        }
        // Runs only after appContext, accountConfig, appKey and tlsProvider are stored, so any
        // SSOComponents reads see this call's values.
        initAccountManager()
        installWorkers(context.applicationContext)
    }

    fun createIncomingSmsListener(activity: ComponentActivity): IncomingSmsListener? =
        if (isSMSListenerSupported(activity)) {
            SSOComponents.accountManagerLazy.value.registerForActivity(activity)
        } else {
            null
        }

    /**
     * The check uses the stored appContext rather than the fragment, so initialize must run first
     * or this throws IllegalStateException.
     */
    fun createIncomingSmsListener(fragment: Fragment): IncomingSmsListener? =
        if (isSMSListenerSupported(requireContext())) {
            SSOComponents.accountManagerLazy.value.registerForFragment(fragment)
        } else {
            null
        }

    fun removeIncomingSmsListener(activity: Activity) {
        if (isSMSListenerSupported(activity)) {
            SSOComponents.accountManagerLazy.value.unregisterFromActivity(activity)
        }
    }

    fun removeIncomingSmsListener(fragment: Fragment) {
        if (isSMSListenerSupported(requireContext())) {
            SSOComponents.accountManagerLazy.value.unregisterFromFragment(fragment)
        }
    }

    fun onHandleSmsActivityResult(activity: Activity, activityResult: LauncherResult) {
        if (isSMSListenerSupported(activity)) {
            SSOComponents.accountManagerLazy.value.handleActivityResult(
                activity,
                activityResult.resultCode(),
                activityResult.data()
            )
        }
    }

    fun createIncomingSmsListenerBy(launcher: PermissionLauncher<Intent>): IncomingSmsListener? =
        if (isSMSListenerSupported(requireContext())) {
            SSOComponents.accountManagerLazy.value.createListener(launcher)
        } else {
            null
        }

    /**
     * SMS features need Google Play Services to report SUCCESS. Otherwise the create methods
     * return null and the remove and result calls do nothing.
     */
    private fun isSMSListenerSupported(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    private fun requireContext(): Context =
        SSOComponents.appContext
            ?: throw IllegalStateException("You should set context before, use setContext(context)")

    fun getRepository(): IdentityTokenRepository {
        // Without initialize, an all-false default config is stored before the repository is
        // built.
        if (SSOComponents.accountConfig == null) {
            SSOComponents.accountConfig = SSOAccountConfig()
        }
        return getRepositoryInternal()
    }

    /**
     * Every call builds a new repository and replaces the stored identityTokenRepository. Earlier
     * instances stay usable but are no longer the stored one.
     */
    private fun getRepositoryInternal(): IdentityTokenRepository {
        val accountUseCases = SSOComponents.accountUseCasesLazy.value
        val repository = AccountRepositoryImpl(
            accountUseCases.userAccountUseCase,
            accountUseCases.deviceIdUseCase,
            accountUseCases.accountValidationUseCase,
            accountUseCases.migrationRepo,
            accountUseCases.accountDataSource,
            accountUseCases.idTokenUseCase,
            accountUseCases.eventPublisher,
            accountUseCases.logger
        )
        SSOComponents.identityTokenRepository = repository
        return repository
    }

    @Keep
    fun getIdTokenRepository(): IdTokenRepository {
        // A new instance is built on each call from the shared lazy use cases.
        return IdTokenRepositoryImpl(
            SSOComponents.useCaseLazy.value,
            SSOComponents.syncUseCaseLazy.value
        )
    }

    @Suppress("LongParameterList")
    fun getSdk(
        r: Int,
        repo: IdentityTokenRepository,
        listener: AuthFormListener,
        ssoSettings: SSOSettings,
    ): SDKSSO {
        return SDKSSOImpl(
            r,
            repo,
            SSOComponents.syncLazy.value,
            ssoSettings,
            listener
        )
    }

    fun getSeamlessLoginRepository(
        ssoSettings: SSOSettings,
        repo: IdentityTokenRepository
    ): SeamlessLoginRepository {
        val seamlessLoginExecutor = SeamlessLoginExecutor(SSOComponents.eventPublisherLazy.value)
        return SeamlessLoginRepositoryImpl(
            seamlessLoginExecutor,
            ssoSettings,
            repo,
            SSOComponents.syncLazy.value
        )
    }

    /**
     * Установить кастомный url авторизации
     * @param authority - хост авторизации
     * */
    fun setCustomAuthUrl(authority: String, vararg path: String) {
        SSOComponents.authHost = authority
        // The host is always replaced. accountTypes changes only when at least one path is given.
        if (path.isNotEmpty()) SSOComponents.accountTypes = arrayOf(*path)
    }

    fun disableSeamlessLogin(account: SSOAccount, clientId: String) {
        SSOComponents.collectorsLazy.value.execute(account, clientId)
    }

    fun enableSeamlessLogin(account: SSOAccount, clientId: String) {
        SSOComponents.filtersLazy.value.execute(account, clientId)
    }

    /** Статус авто-авторизации */
    fun isSeamlessLoginEnabled(account: SSOAccount, clientId: String): Boolean =
        SSOComponents.detectorsLazy.value.accountState
            .let { SeamlessAccountsStore.getDisabledAccounts(it)[clientId] }
            ?.contains(account.msisdn) != true

    /** Отправка лога о завершении авторизации */
    fun finishAuthorizationLog(clientId: String, state: String) {
        val logger = AuthLogRequests.createLogHandler(
            SSOComponents.tlsLazy.value,
            SSOComponents.ioExecutorLazy.value
        )
        // "finishAuthorize" is the fixed request label. The handler is built on each call with the
        // shared TLS and IO executor.
        logger.invoke(FinishAuthorizationRequest(clientId, state, "finishAuthorize"))
    }
}
