/*
 * Extension helpers for the chat screens: dp conversion, file size by seeking a descriptor to its
 * end, merging fragment arguments, a two-stage list scroll, and bar coloring. The functions share
 * no state. The bar-coloring functions capture the previous window values in a lifecycle observer
 * that restores them on destroy. fileSize depends on seek to turn errno failures into IOException.
 */
package app.chat

import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import kotlinx.coroutines.delay
import okhttp3.Request as ChatUser
import ru.dortavo.mtsliveapp.R.color as ColorRes
import androidx.core.view.WindowCompat
import java.io.FileDescriptor
import java.io.IOException

/**
 * Truncates toward zero: 10 dp at density 2.625 gives 26.25, returned as 26.
 */
public fun Resources.dpToPx(`dp`: Int): Int = (dp * displayMetrics.density).toInt()

public fun ContentResolver.fileSize(`uri`: Uri): Long {
  // A null descriptor becomes an IOException, and use closes the descriptor even when the seek
  // throws.
  val descriptor = openFileDescriptor(uri, "r") ?: throw IOException("Failed to open file descriptor")
  // The offset of the end of the file is its size
  return descriptor.use { it.fileDescriptor.seek(SeekOrigin.END, 0L) }
}

@Throws(IOException::class)
public fun FileDescriptor.seek(`whence`: SeekOrigin,
    offset: Long = 0): Long {
  // Os.lseek fails with ErrnoException, for example on a descriptor that cannot seek; rewrapping
  // keeps the declared IOException for callers.
  return try {
    Os.lseek(this, offset, whence.value);
  } catch (errnoException: ErrnoException) {
    throw IOException(errnoException);
  }
}

public inline fun <F : Fragment> F.withArguments(vararg pairs: Pair<String, Any?>): F {
  val bundle = bundleOf(*pairs)
  return also {
    // Existing arguments are merged, with new pairs overwriting equal keys; only a fragment
    // without arguments gets the new bundle.
    it.arguments?.putAll(bundle) ?: run { it.arguments = bundle }
  }
}

/** The same as [withArguments], under the name the screen factories call. */
public inline fun <F : Fragment> F.withArgs(vararg pairs: Pair<String, Any?>): F = withArguments(*pairs)

/** The pause after a jump scroll, so the list lays out before the smooth scroll starts. */
private const val SCROLL_SETTLE_MILLIS = 100L

public suspend fun RecyclerView.scrollAndSmoothTo(position: Int, speed: Float) {
  // Any other layout manager fails with IllegalStateException.
  val layoutManager = checkNotNull(this.layoutManager as? LinearLayoutManager) {
      "Must be used with a LinearLayoutManager"
  }
  // A running smooth scroll is left alone, not restarted.
  if (layoutManager.isSmoothScrolling) return

  val linearSmoothScroller = ScaledSmoothScroller(speed, this.context)

  val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
  when {
    // Already near the top: jump there without smooth scrolling
    firstVisiblePosition <= 1 -> {
      // An empty list also lands here, since its first visible position is NO_POSITION (-1); the
      // target position is ignored in this branch.
      layoutManager.scrollToPositionWithOffset(0,0)
      delay(SCROLL_SETTLE_MILLIS)
      return
    }
    // For example, first visible 30 and target 10 jumps to 10, waits, then smooth scrolls; a first
    // visible from 2 up to the target smooth scrolls directly.
    firstVisiblePosition > position -> layoutManager.scrollToPositionWithOffset(position, 0).also { delay(SCROLL_SETTLE_MILLIS) }
  }
  layoutManager.startSmoothScroll(linearSmoothScroller)
}

public val Context.appName: String
    get() = applicationInfo.loadLabel(packageManager).toString()

public val ChatUser.debugText: String
    get() = "Request: $method $url"

public fun Window.applyNavigationBarColor(lifecycleOwner: LifecycleOwner?): Unit {
  // Below API 27 nothing changes and nothing is restored.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
    // isAtLeast(INITIALIZED) fails only for DESTROYED, so only a destroyed owner is skipped; a
    // null owner gets the change but no restore.
    if (lifecycleOwner == null || lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
      val colorResource = ColorRes.systemBar
      val windowInsetsController = WindowCompat.getInsetsController(this, this.decorView)
      // The old status-bar appearance and navigation color are captured before the change, so
      // onDestroy can put both back.
      val lightStatusBar = windowInsetsController.isAppearanceLightStatusBars
      val navBarColor = this.navigationBarColor
      windowInsetsController.isAppearanceLightStatusBars = !context.isNightMode
      this.navigationBarColor = ContextCompat.getColor(context, colorResource)
      lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
          override fun onDestroy(owner: LifecycleOwner): Unit {
            windowInsetsController.isAppearanceLightStatusBars = lightStatusBar
            this@applyNavigationBarColor.navigationBarColor = navBarColor
          }
      })
    }
  }
}

public fun Window.applyStatusBarColor(lifecycleOwner: LifecycleOwner?): Unit {
  if (lifecycleOwner == null || lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
    // Captured before the change, so the observer can restore it on destroy.
    val originalStatusBarColor = statusBarColor
    statusBarColor = ContextCompat.getColor(this@applyStatusBarColor.context, ColorRes.systemBar)
    lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
          this@applyStatusBarColor.statusBarColor = originalStatusBarColor
        }
    })
  }
}

public val Context.isNightMode: Boolean
    get() =
    ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)

public inline val Context.isTablet: Boolean
    get() = resources.configuration.smallestScreenWidthDp >= 600

/** [fileSize] under the name the file-size lookups call. */
public fun ContentResolver.getFileSize(`uri`: Uri): Long = fileSize(uri)

/** [isTablet] for callers that call it. */
@JvmName("isTabletNow")
public fun Context.isTablet(): Boolean = isTablet
