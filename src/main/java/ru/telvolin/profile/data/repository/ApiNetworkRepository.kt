package ru.telvolin.profile.data.repository

import ru.telvolin.profile.core.net.NetworkChecker
import ru.telvolin.profile.data.api.AccountApiHolder

/**
 * Has no body and only keeps the API holder and network checker.
 */
internal class ApiNetworkRepository(
    private val api: AccountApiHolder,
    private val networkChecker: NetworkChecker
)
