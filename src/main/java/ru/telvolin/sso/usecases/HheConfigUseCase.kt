/*
 * Groups the remote config API, HHE token endpoint and ipToms holder.
 */
package ru.telvolin.sso.usecases

import ru.telvolin.sso.data.api.SignsApi
import ru.telvolin.sso.data.api.UuidEndpoint

internal class HheConfigUseCase(
	val remoteConfigApi: SignsApi,
	val hheTokenApi: UuidEndpoint,
	val ipTomsUseCase: IpTomsApiHolder
)
