package ru.telvolin.sso.usecases

import android.content.Context
import ru.telvolin.sso.account.manager.AccountDataStore
import ru.telvolin.sso.data.deviceid.DeviceIdFactory

internal class DeviceIdUseCase(
	private val context: Context,
	private val am: AccountDataStore
) {
	private var cachedDeviceId: String? = null

    /*
    В аккаунте deviceId хранится в кодированном виде в двух вариантах: старом ("deviceId") и новом ("deviceIdNew").
    1. Если новый вариант декодируется, используется он.
    2. Иначе новый вариант создаётся на основе старого (или заново, если старого нет) и сохраняется в аккаунт.
    Результат кэшируется в поле cachedDeviceId.
     */
	fun getDeviceId(): String {
		// `it` is a snapshot of the cache. The account store is read only when the cache is null
		// or blank.
		return cachedDeviceId.let {
			if (it.isNullOrBlank()) {
				val newDeviceIdVersion = am.getData("deviceIdNew")
				newDeviceIdVersion?.let { value -> DeviceIdFactory.decodeDeviceId(value) }?.also {
					cachedDeviceId = it.encode()
				} ?: run {
					val oldCreatedVersion = am.getData("deviceId")
					// A decodable "deviceIdNew" was already returned above. Reaching here means
					// that value is missing or undecodable.
					if (!oldCreatedVersion.isNullOrEmpty()) {
						val oldDeviceId = DeviceIdFactory.decodeDeviceId(oldCreatedVersion) ?: DeviceIdFactory.create(context)

						if (newDeviceIdVersion.isNullOrEmpty()) {
							val newDeviceId = DeviceIdFactory.withCurrentVersion(oldDeviceId).encode()
							am.setData("deviceIdNew", newDeviceId)
							cachedDeviceId = newDeviceId
						} else {
							val oldDeviceIdUuid = oldDeviceId.uuid
							val currentDeviceId = DeviceIdFactory.decodeDeviceId(newDeviceIdVersion)
								?: DeviceIdFactory.withCurrentVersion(oldDeviceId).run {
									am.setData("deviceIdNew", encode())
									this
								}

							// The stored new id is kept only if its uuid matches the old id's and
							// its version is "5.10.0". Otherwise it is rebuilt from the old id and
							// overwritten.
							if (oldDeviceIdUuid == currentDeviceId.uuid && currentDeviceId.version == "5.10.0") {
								cachedDeviceId = currentDeviceId.encode()
							} else {
								// Идентификатор устарел - создаём новую версию.
								val newDeviceId = DeviceIdFactory.withCurrentVersion(oldDeviceId).encode()
								am.setData("deviceIdNew", newDeviceId)
								cachedDeviceId = newDeviceId
							}
						}
					} else {
						// With no old value, any undecodable "deviceIdNew" is replaced by a
						// freshly created id.
						val newDeviceId = DeviceIdFactory.create(context).encode()
						am.setData("deviceIdNew", newDeviceId)
						cachedDeviceId = newDeviceId
					}
				}
			}
			// Throws IllegalStateException if no branch filled the cache.
			cachedDeviceId ?: error("deviceId is null, check account created, accountManager might be not initialized")
		}
	}
}
