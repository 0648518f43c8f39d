/*
 * Thin wrapper over KeyStoreCipher. decrypt turns any exception into a logged error and a null
 * result, while encrypt lets its exceptions reach the caller.
 */
package ru.telvolin.sso.data

import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.utils.KeyStoreCipher

class SSOCipherImpl : SSOCipher {

    override fun decrypt(cipherText: String): String? {
        return try {
            KeyStoreCipher.decrypt(cipherText)
        } catch (e: Exception) {
            // The logger may be null, in which case the error is not recorded but null is still
            // returned.
            ServiceLocator.logger?.log(
                SSOLog.Error(
                    message = "[SSOCipher] Error on decrypt cipher text: ${e.message}",
                    category = SSOLogCategory.SYSTEM,
                    e = e
                )
            )
            null
        }
    }

    override fun encrypt(text: String): String {
        return KeyStoreCipher.encrypt(text)
    }
}
