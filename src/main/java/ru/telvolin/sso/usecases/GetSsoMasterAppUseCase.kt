package ru.telvolin.sso.usecases

import ru.telvolin.sso.data.SSOAppsProvider
import ru.telvolin.sso.data.Storage
import ru.telvolin.sso.data.filters.AppFilter

/** What finding the master app needs: the remembered choice, the installed SDK apps, the filters. */
internal class GetSsoMasterAppUseCase(
    val preferences: Storage,
    val provider: SSOAppsProvider,
    val repository: AppFilter,
)
