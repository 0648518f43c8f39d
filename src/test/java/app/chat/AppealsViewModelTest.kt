package app.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.chat.debug.ChatResourceProvider
import app.identity.Guid
import app.model3.SupportSdk
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.supportchat.SupportChatServer

/** The appeals list as its view model loads it from the support server, through the SDK's registrations. */
@RunWith(RobolectricTestRunner::class)
class AppealsViewModelTest {
    private val server = SupportChatServer.start()
    private val store = ViewModelStore()

    @After
    fun stop() {
        store.clear()
        SupportSdk.shutdown()
        server.stop()
    }

    private fun viewModel(): AppealsViewModel {
        SupportSdk.SupportSdkBuilder(ApplicationProvider.getApplicationContext(), Guid("user-1"), { Result.success("user-1") }, "live")
            .setErrorHandler(ChatResourceProvider.STAGE)
            .apply { tlsCertificateProvider = server.trust }
            .build()
        val factory = ChatDefaults.serviceLocator.resolve(AppealsViewModelFactory::class)
        return ViewModelProvider(store, factory)[AppealsViewModel::class.java]
    }

    private fun <T> await(block: suspend () -> T): T = runBlocking {
        withTimeout(10_000) {
            var result: T
            while (true) {
                ShadowLooper.idleMainLooper()
                result = block()
                if (result != null && result != false) break
                kotlinx.coroutines.delay(50)
            }
            result
        }
    }

    @Test
    fun theUsersAppealsLoadIntoTheList() {
        server.operator("user-1").appeal("Возврат билета")
        server.operator("user-1").appeal("Перенос концерта")
        val viewModel = viewModel()

        await { viewModel.appeals.value is SuccessResult }
        val items = await { viewModel.pagingEventsFlow.first().takeIf { it.size == 2 } }!!
        assertEquals(setOf("Возврат билета", "Перенос концерта"), items.map { it.theme }.toSet())
        assertTrue(items.all { it.status == AppealStatus.IN_PROGRESS || it.status == AppealStatus.NEED_CHECK })
    }

    @Test
    fun noAppealsGiveTheEmptyState() {
        val viewModel = viewModel()
        await { viewModel.appeals.value is EmptyState2 }
    }
}
