/*
 * Holds the device id use case together with an API client.
 */
package ru.telvolin.sso.usecases

import ru.telvolin.sso.data.api.ApiClient

internal class DeviceIdDependencies(
	val deviceIdUseCase: DeviceIdUseCase,
	val validateIdtTokenApi: ApiClient
)
