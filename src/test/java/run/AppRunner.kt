package run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration
import stubs.signin.SignInServer

/**
 * The run command's phone (see the README, "Run"): starts the stand-in servers, launches the app's
 * launcher activity from the manifest (with the URL as the intent's data, as a tapped link would),
 * then does the steps in the file that `run.steps` names (`tap TEXT`, `touch X,Y`, `scroll`,
 * `type TEXT`, `back`, `open URL`, `wait N`). After the start and after each step it prints the
 * visible texts and writes a PNG into `run.out`. Not a test: its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppRunner {
    private val out = File(System.getProperty("run.out") ?: "target/run")
    private lateinit var controller: ActivityController<out Activity>

    @Test
    fun run() {
        try {
            // The phone as the app finds it when it starts (it is created lazily, after this): online
            // (Robolectric's starts without a network), and the app's default process named after its
            // package, as a phone's package manager names it when the manifest names none (Robolectric
            // leaves it null from SDK 28); WorkManager runs work only in that process.
            ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback { app, stage ->
                if (stage == ApplicationStage.PRE_ON_CREATE) {
                    testing.goOnline(app)
                    app.applicationInfo.processName = app.packageName
                }
            }
            // Frames come as the phone's time passes, one each vsync, rather than each moving the clock on:
            // an endless animation (a loading indicator) would otherwise run the clock away inside one step.
            ShadowChoreographer.setPaused(true)
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            val launch = checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) { "no launcher activity" }
            System.getProperty("run.url")?.takeIf { it.isNotEmpty() }?.let {
                launch.action = Intent.ACTION_VIEW
                launch.data = Uri.parse(it)
            }
            @Suppress("UNCHECKED_CAST")
            val activity = Class.forName(launch.component!!.className) as Class<Activity>
            controller = Robolectric.buildActivity(activity, launch).setup()
            report(0, "start ${launch.data ?: ""}".trim())
            System.getProperty("run.steps")?.let(::File)?.takeIf { it.exists() }?.readLines()
                ?.filter { it.isNotBlank() }
                ?.forEachIndexed { i, step ->
                    act(step)
                    report(i + 1, step)
                }
            controller.pause().stop().destroy()
            settle()
        } finally {
            stopKoin()
            servers.forEach { runCatching { it.javaClass.getMethod("stop").invoke(it) } }
        }
    }

    companion object {
        private var servers: List<Any> = emptyList()

        /**
         * Starts every stand-in in stubs/server before the app starts: each class named ...Server
         * with a static `start()`. Its url goes into the system property `stubs.<package>.url` too.
         */
        @BeforeClass
        @JvmStatic
        fun startServers() {
            val dir = AppRunner::class.java.classLoader!!.getResource("stubs")?.let { File(it.toURI()) } ?: return
            servers = dir.walk().filter { it.name.endsWith("Server.class") }.mapNotNull { file ->
                val name = "stubs." + file.relativeTo(dir).path.removeSuffix(".class").replace(File.separatorChar, '.')
                runCatching { Class.forName(name).getMethod("start").invoke(null) }.getOrNull()?.also { server ->
                    val url = runCatching { server.javaClass.getMethod("getUrl").invoke(server) as String }.getOrNull()
                    url?.let { System.setProperty(name.substringBeforeLast('.') + ".url", it) }
                    println("server $name: $url")
                }
            }.toList()
        }
    }

    private fun act(step: String) {
        val (verb, arg) = step.trim().split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "tap" -> tap(arg)
            "touch" -> arg.split(',').map { it.trim().toFloat() }.let { (x, y) -> finger(x, y, x, y) }
            "scroll" -> roots().last().let { finger(it.width / 2f, it.height * 0.75f, it.width / 2f, it.height * 0.25f) }
            "type" -> type(arg)
            "back" -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach {
                roots().last().dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK))
            }
            "open" -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(arg)))
            "wait" -> repeat(arg.toInt() * 10) { pass(100) }
            else -> error("unknown step: $step")
        }
    }

    private fun tap(text: String) {
        for (root in roots().reversed()) {
            views(root).firstOrNull { shows(it.contentDescription, text) || it is TextView && shows(it.text, text) }?.let { view ->
                generateSequence<View>(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick()
                    ?: view.performClick()
                return
            }
            nodes(root).firstOrNull { node ->
                (texts(node) + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).any { shows(it, text) }
            }?.let { node ->
                generateSequence(node) { it.parent }.mapNotNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }
                    .firstOrNull()?.invoke() ?: error("\"$text\" can't be tapped")
                return
            }
        }
        error("no \"$text\" on the screen")
    }

    /**
     * A finger on the screen (the PNG's pixels) from (x0, y0) to (x1, y1): raw touch events to the top
     * window there, down, moves and up; a swipe holds still before it lifts, so it scrolls without a fling.
     */
    private fun finger(x0: Float, y0: Float, x1: Float, y1: Float) {
        val (root, at) = roots().map { it to IntArray(2).also(it::getLocationOnScreen) }
            .lastOrNull { (root, at) -> x0 >= at[0] && y0 >= at[1] && x0 < at[0] + root.width && y0 < at[1] + root.height }
            ?: error("no window at $x0,$y0")
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, y: Float) {
            val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x - at[0], y - at[1], 0)
            event.source = InputDevice.SOURCE_TOUCHSCREEN
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, x0, y0)
        pass(50)
        if (x1 != x0 || y1 != y0) {
            (1..10).forEach {
                send(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * it / 10, y0 + (y1 - y0) * it / 10)
                pass(20)
            }
            pass(200)
            send(MotionEvent.ACTION_MOVE, x1, y1)
        }
        send(MotionEvent.ACTION_UP, x1, y1)
    }

    /**
     * Lets [millis] pass on the phone's clock (the main looper's timers and what coroutines post to it
     * run) and in real time, which the app's other threads and its wall clock (WorkManager's too) go by.
     */
    private fun pass(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Thread.sleep(millis)
    }

    /** [text] is a line of what a view or node shows (its text, or its content description). */
    private fun shows(shown: CharSequence?, text: String) = shown?.lines()?.any { it.trim() == text } == true

    private fun type(text: String) {
        roots().flatMap { views(it, hidden = true) }.filterIsInstance<WebView>()
            .lastOrNull { shadowOf(it).lastLoadedUrl.orEmpty().contains("/oauth2/authorize?") }?.let { return signIn(it, text) }
        for (root in roots().reversed()) {
            views(root).filterIsInstance<EditText>().sortedByDescending { it.isFocused }.firstOrNull()?.let {
                it.requestFocus()
                it.setText(text)
                return
            }
            nodes(root).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }?.let {
                it.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
                return
            }
        }
        error("no text field on the screen")
    }

    /**
     * What the SSO login page's form does (Robolectric's WebView shows nothing): posts the page's
     * query parameters and `msisdn` to the page's URL, and hands the redirect to the WebView's client.
     */
    private fun signIn(page: WebView, number: String) {
        val url = Uri.parse(shadowOf(page).lastLoadedUrl)
        val form = "${url.encodedQuery}&msisdn=$number".toRequestBody("application/x-www-form-urlencoded".toMediaType())
        val request = Request.Builder().url(url.buildUpon().clearQuery().build().toString()).post(form).build()
        val redirect = checkNotNull(SignInServer.running).client().newCall(request).execute().use { it.header("Location") }
        page.webViewClient.shouldOverrideUrlLoading(page, checkNotNull(redirect) { "the login page answered no redirect" })
    }

    /** Runs the main looper (and what coroutines post to it) until the screen has settled. */
    private fun settle() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun report(index: Int, step: String) {
        settle()
        println("== $index: $step")
        roots().forEach { root ->
            views(root).filterIsInstance<TextView>().mapNotNull { it.text?.toString()?.trim() }.filter { it.isNotEmpty() }.forEach { println(it) }
            nodes(root).flatMap(::texts).forEach { println(it) }
            // A web page (Robolectric draws none): its address.
            views(root).filterIsInstance<WebView>().mapNotNull { shadowOf(it).lastLoadedUrl }.forEach { println("page: $it") }
        }
        out.mkdirs()
        val png = File(out, "step-$index.png")
        png.outputStream().use { screenshot().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("-> ${png.path}")
    }

    private fun screenshot(): Bitmap {
        val decor = roots().first()
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        roots().forEach { root ->
            val at = IntArray(2).also(root::getLocationOnScreen)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    /** The windows on the screen, bottom first: the activity, then dialogs and sheets over it. */
    private fun roots(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }
    }

    private fun views(view: View, hidden: Boolean = false): Sequence<View> = sequence {
        if (!hidden && !view.isShown) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i), hidden))
    }

    /** The Compose nodes of a window, each once. */
    private fun nodes(root: View): List<SemanticsNode> = views(root).filterIsInstance<ViewRootForTest>()
        .flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }.toList()

    private fun tree(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(tree(it)) }
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText))).map { it.text }.filter { it.isNotBlank() }
}
