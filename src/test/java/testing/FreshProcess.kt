package testing

import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.core.content.FileProvider
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import ru.telvolin.sso.account.ServiceLocator

/**
 * Each test starts as on a fresh phone. Robolectric gives each test a new Application but keeps the
 * process's static state, so before each test (META-INF/services names this plugin) the app's
 * process-wide singletons let go of what earlier tests' applications left in them.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        resumeComposeDispatcher()
        LaunchedApp.reset()
        freshSsoLocator()
        // FileProvider keeps each authority's roots, in the first application's folders that Robolectric renews per test.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** The SSO SDK's locator builds each provider once per process: each gets its provider back, built anew on first use in this test's application. */
    private fun freshSsoLocator() {
        val uninitialized = Class.forName("kotlin.UNINITIALIZED_VALUE").getDeclaredField("INSTANCE").get(null)
        ServiceLocator::class.java.declaredFields.filter { Lazy::class.java.isAssignableFrom(it.type) }.forEach { field ->
            // A provider given by reference (lazy(::provideX)) compiles to its own class; the rest build HTTP clients only.
            val provider = runCatching { Class.forName("${ServiceLocator::class.java.name}\$${field.name}\$1") }.getOrNull() ?: return@forEach
            val lazy = field.apply { isAccessible = true }.get(null)
            fun set(name: String, value: Any?) = lazy.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(lazy, value)
            set("initializer", provider.getDeclaredConstructor(Any::class.java).apply { isAccessible = true }.newInstance(ServiceLocator))
            set("_value", uninitialized)
        }
    }

    /**
     * Compose's main dispatcher (one per process) posts its work to the main looper and its Choreographer
     * only when it has nothing posted yet. Robolectric empties their queues between tests (and again as a
     * test starts), so what a test left posted would never run, nor anything dispatched after it (the
     * global snapshot's apply notifications among it): that work runs now, as the test's end would
     * have run it, and the frame it waited for comes with this test's first frame.
     */
    private fun resumeComposeDispatcher() {
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (!main.isInitialized()) return
        val dispatcher = (main.value as CoroutineContext)[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        if (field("scheduledTrampolineDispatch").getBoolean(dispatcher)) {
            AndroidUiDispatcher::class.java.getDeclaredMethod("performTrampolineDispatch").apply { isAccessible = true }.invoke(dispatcher)
        }
        field("scheduledFrameDispatch").setBoolean(dispatcher, false)
    }
}
