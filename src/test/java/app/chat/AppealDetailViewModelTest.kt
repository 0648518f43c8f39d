package app.chat

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.chat.debug.ChatResourceProvider
import app.identity.Guid
import app.model3.SupportSdk
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.supportchat.SupportChatServer

/** An appeal's page: the stored appeal shows, and closing it resolves it on the server and in the list. */
@RunWith(RobolectricTestRunner::class)
class AppealDetailViewModelTest {
    private val server = SupportChatServer.start()
    private val store = ViewModelStore()

    @After
    fun stop() {
        store.clear()
        SupportSdk.shutdown()
        server.stop()
    }

    private fun <T : Any> await(block: suspend () -> T?): T = runBlocking {
        withTimeout(10_000) {
            var result: T? = null
            while (result == null) {
                ShadowLooper.idleMainLooper()
                result = block()
                if (result == null) delay(50)
            }
            result
        }
    }

    @Test
    fun closingTheAppealResolvesItOnTheServerAndInTheStoredList() {
        server.operator("user-1").appeal("Возврат билета")
        SupportSdk.SupportSdkBuilder(ApplicationProvider.getApplicationContext(), Guid("user-1"), { Result.success("user-1") }, "live")
            .setErrorHandler(ChatResourceProvider.STAGE)
            .apply { tlsCertificateProvider = server.trust }
            .build()
        val locator = ChatDefaults.serviceLocator
        val list = ViewModelProvider(store, locator.resolve(AppealsViewModelFactory::class))[AppealsViewModel::class.java]
        val stored = await { list.pagingEventsFlow.first().singleOrNull() }

        val details = ViewModelProvider(store, locator.resolve(DetailViewModelFactory::class))[AppealDetailViewModel::class.java]
        details.loadAppeal(stored.id)
        assertEquals("Возврат билета", await { details.appealDetailFlow.value }.theme)

        details.closeAppeal()
        await { details.closeAppealFlow.value.takeIf { it == ShowInfoSnackbarAction } }
        assertEquals(AppealStatus.RESOLVED, details.appealDetailFlow.value!!.status)
        assertEquals("RESOLVED", server.appeals("user-1").single()["status"].asString)
        await { list.pagingEventsFlow.first().single().takeIf { it.status == AppealStatus.RESOLVED } }
    }
}
