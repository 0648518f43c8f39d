/*
 * Stores the device's push UID and token and calls the messaging API to get a token, fetch
 * messages and acknowledge them. The UID is resolved once per instance: first from
 * SharedPreferences, then from AccountManager user data, and otherwise from a new random UUID. It
 * is then copied to whichever store lacked it. The token is kept as JSON in SharedPreferences and
 * requested only when none is stored. Acknowledgements are handed to WorkManager as one-time work
 * that carries the ids and token.
 */
package mps.repository

import android.accounts.Account
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import push.helpers.getPreferenceValue
import push.helpers.putPreferenceValue
import java.util.UUID
import ru.telvolin.push.mps.data.network.api.MpsApi
import ru.telvolin.push.mps.data.network.entities.GetMpsTokenRequest
import ru.telvolin.push.mps.data.network.entities.GetMpsTokenResponse
import ru.telvolin.push.mps.data.network.entities.MessageFetchRequest
import ru.telvolin.push.mps.data.network.entities.MessageFetchResponse
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeAckMessagesWorker
import ru.telvolin.push.mps.domain.model.MpsFetchedMessage
import ru.telvolin.push.mps.domain.model.MpsToken
import ru.telvolin.push.mps.domain.model.MpsUid
import ru.telvolin.push.mps.domain.repository.MpsRepository
import ru.telvolin.push.utils.Logging

/**
 * Класс, который соединяет в себе логику работы ядра с получением токена, ackMessages, fetchMessages и uid.
 */
class MpsRepositoryImpl(
    private val appName: String,
    private val mpsApi: MpsApi,
    private val sharedPreferences: SharedPreferences,
    private val accountManager: AccountManager,
    private val workManager: WorkManager,
) : MpsRepository {

    /**
     * Runs on the first read of mpsUid. Kotlin's default lazy is synchronized, so concurrent first
     * reads compute it once. A value found in preferences wins over the account value.
     */
    private val uidLazy = lazy {
        val uidFromPreference = readUidFromPreferences()
        when {
            uidFromPreference != null -> {
                // Если нашли в настройках - обновим данные в аккаунт менеджере.
                saveUidToAccount(uidFromPreference)
                uidFromPreference
            }

            else -> {
                val uidFromAccount = readUidFromAccount()
                if (uidFromAccount != null) {
                    uidFromAccount
                } else {
                    MpsUid(
                        uid = UUID.randomUUID().toString(),
                        uidDate = System.currentTimeMillis(),
                    )
                }.also { saveUidToPreferences(it) }
            }
        }
    }

    private fun readUidFromPreferences(): MpsUid? {
        val mpsUidAsJson: String =
            sharedPreferences.getPreferenceValue(SHARED_PREF_MPS_UID, String::class) ?: return null
        return try {
            Gson().fromJson(mpsUidAsJson, MpsUid::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /**
     * Errors from AccountManager or Gson become null. The inner return null exits the whole
     * function because runCatching is inline.
     */
    private fun readUidFromAccount(): MpsUid? {
        return kotlin.runCatching {
            val result = accountManager.getUserData(getSsoAccount(), appName) ?: return null
            Gson().fromJson(result, MpsUid::class.java)
        }.getOrNull()
    }

    @SuppressLint("MissingPermission")
    private fun getSsoAccount(): Account {
        // Chooses one of two fixed accounts by whether appName contains a fixed substring,
        // ignoring case. UID reads and writes rely on the same choice.
        return if (appName.contains("pushums.app", ignoreCase = true)) {
            Account("MTC_PUSH_SDK", "ru.telvolin.push.sdk.account.type")
        } else {
            Account("MTC", "ru.telvolin.app")
        }
    }

    private fun saveToken(value: MpsToken) {
        sharedPreferences.putPreferenceValue(SHARED_PREF_MPS_TOKEN, Gson().toJson(value, MpsToken::class.java))
    }

    private fun saveUidToPreferences(value: MpsUid) {
        sharedPreferences.putPreferenceValue(SHARED_PREF_MPS_UID, Gson().toJson(value, MpsUid::class.java))
    }

    /**
     * The returned Result is ignored by callers here, so a failed account write never stops UID
     * resolution.
     */
    private fun saveUidToAccount(value: MpsUid) = kotlin.runCatching {
        accountManager.setUserData(getSsoAccount(), appName, Gson().toJson(value, MpsUid::class.java))
    }

    /**
     * Sends the stored token, or null when none is stored, together with the UID. Every exception
     * below ends up as a failed Result.
     */
    override suspend fun requestOrUpdateMpsToken(): Result<String> = kotlin.runCatching {
        Logging.d("started")

        val oldMpsToken = mpsToken
        val currentMpsToken: String? = oldMpsToken?.token
        val request = GetMpsTokenRequest(
            appName = appName,
            uuid = mpsUid.uid,
            token = currentMpsToken,
        )
        val response = mpsApi.requestOrUpdateMpsToken(request)
        if (!response.isSuccessful) {
            val code = response.code()
            // HTTP codes missing from the map get a generic text, for example "Unknown error
            // occurred with code 418".
            val errorMessage = GetMpsTokenResponse.errorMessagesByCode()[code] ?: "Unknown error occurred"
            throw RuntimeException("$errorMessage with code $code")
        }
        val body = response.body()

        val newMpsToken = body?.mpsToken ?: throw Exception("Illegal response body")

        // Saves only when the token differs, so an unchanged token keeps its original tokenDate.
        if (newMpsToken != currentMpsToken) {
            saveToken(MpsToken(token = newMpsToken, tokenDate = System.currentTimeMillis()))
        }
        newMpsToken
    }

    override suspend fun fetchMessages(): Result<List<MpsFetchedMessage>> = kotlin.runCatching {
        // Any stored token is used as is. Only when nothing is stored is a token requested, and a
        // failed request becomes the "Has no valid mpsToken" error.
        val token: String = mpsToken?.token ?: requestOrUpdateMpsToken().getOrNull()
        ?: error("Has no valid mpsToken.")

        val request = MessageFetchRequest(token)
        val response = mpsApi.fetchMessages(request)
        if (!response.isSuccessful) {
            val code = response.code()
            val errorMessage = MessageFetchResponse.errorMessagesByCode()[code] ?: "Unknown error occurred"
            throw RuntimeException("$errorMessage with code $code")
        }
        val body = response.body()
        // A successful response without a body or list counts as zero messages.
        val messages = body?.messages ?: listOf()

        messages
    }

    override suspend fun ackMessages(ids: List<String>): Result<Unit> = kotlin.runCatching {
        val token: String = mpsToken?.token ?: requestOrUpdateMpsToken().getOrNull()
        ?: error("Has no valid mpsToken.")

        // Отправку переносим в очередь отложенных задач.
        val worker = OneTimeWorkRequest.Builder(OneTimeAckMessagesWorker::class.java)
            .setConstraints(OneTimeAckMessagesWorker.createConstraints())
            .setInputData(
                Data.Builder()
                    .putStringArray(INPUT_IDS, ids.toTypedArray())
                    .putString(INPUT_TOKEN, token)
                    .build()
            )
            .build()
        // Under KEEP, if unfinished work with this unique name exists, this request is dropped.
        // The returned future is not awaited, so success means the work was only handed over.
        workManager.enqueueUniqueWork(
            OneTimeAckMessagesWorker.createUniqueName(),
            ExistingWorkPolicy.KEEP,
            worker,
        ).result
    }

    /**
     * Read and parsed on every access, so a freshly saved token is seen at once. Unparseable JSON
     * reads as no token.
     */
    override val mpsToken: MpsToken?
        get() {
        val mpsTokenAsJson: String =
            sharedPreferences.getPreferenceValue(SHARED_PREF_MPS_TOKEN, String::class) ?: return null
        return try {
            Gson().fromJson(mpsTokenAsJson, MpsToken::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    override val mpsUid: MpsUid
        get() = uidLazy.value

    /**
     * Stays true until a parseable token is stored.
     */
    override val isFirstStart: Boolean
        get() = mpsToken == null

    override fun onStoreCreated() {
        saveUidToAccount(mpsUid)
    }

    companion object {
        private const val SHARED_PREF_MPS_UID = "mps_uid"
        private const val SHARED_PREF_MPS_TOKEN = "mps_token"
        private const val INPUT_IDS = "ids"
        private const val INPUT_TOKEN = "token"
    }
}
