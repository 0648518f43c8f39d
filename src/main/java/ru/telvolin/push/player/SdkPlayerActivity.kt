/*
 * Plays a notification's video full screen and drives its overlays (toolbar, media controller,
 * progress bar, error view and banner) from a PlaybackState stream. onCreate reads the intent
 * through parseInTermsData, builds the view model and observes it, and playbackStateObserver sends
 * each state to one render method. The MediaPlayer listeners registered by setupPlayback report
 * back to the view model, so control loops between the player, the view model and the render
 * methods. On pause, overlay visibilities, a frame snapshot and the position are saved, and resume
 * or Playing puts them back until the seek completes. A new intent with a different video URI
 * drops the banner and saved position and calls setIdle.
 */
package ru.telvolin.push.player

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.TransitionManager
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import androidx.core.app.NotificationManagerCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import media.frame.WidgetAnimator

import coroutines.coroutineExceptionHandler

import app.ui.binding3.PlayerBinding

import app.di8.SdkInjector

import push.helpers.getPushType
import push.helpers.isInternetAvailable
import push.helpers.isNetworkConnected
import push.helpers.processWithContext
import push.helpers.roundCorners
import push.helpers.setGone
import push.helpers.setInvisible
import push.helpers.setVisible

import image.BitmapSource

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.push.intent.PushIntentFactory

import player.PlayerViewModel

import ru.dortavo.mtsliveapp.R
import ru.telvolin.push.player.widgets.SdkBanner
import ru.telvolin.push.player.widgets.SdkVideoView
import ru.telvolin.push.presentation.ui.Contract
import ru.telvolin.push.presentation.ui.SdkBaseActivity
import ru.telvolin.push.utils.Logging

import listeners.LayoutChangeAdapter
import controller.ToolBarController
import controller.isVisible

/**
 * The fields below are state shared by the listeners and render methods. Views are only touched on
 * the main thread: loadPicture and watchInternetConnection switch back to Main before calling into
 * them.
 */
@Suppress("LongParameterList", "ComplexMethod")
class SdkPlayerActivity : SdkBaseActivity() {

    /**
     * Runs the button reactions 60 ms after a click, on the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Captured by makeVideoSnapshot on pause, shown by showSnapshot and cleared by
     * resetPlaybackState.
     */
    private var snapshot: Bitmap? = null
    /**
     * Null until renderPlaying or renderCurrentState creates it. Each error render and a changed
     * video remove it from the root and null it, so the next Playing state builds a new one.
     */
    private var banner: SdkBanner? = null
    /**
     * Position saved on pause. A value of 0 means there is nothing to restore, and showSnapshot
     * returns at once.
     */
    private var lastPosition = 0

    /**
     * Set by SdkInjector once sdkReady emits, which can happen after onCreate has returned.
     */
    lateinit var presenter: Contract.Presenter

    /**
     * Injected asynchronously as well, which is why onNewIntent checks isInitialized before
     * calling resolveIntentTarget.
     */
    lateinit var pushIntentHandler: PushIntentFactory

    lateinit var imageLoader: BitmapSource

    /**
     * Reassigned by createVideoView, so a copy taken before a video view swap still points at the
     * removed view.
     */
    private lateinit var viewBinding: PlayerBinding

    /**
     * The connectivity poll started by renderNetworkFailed. onNewIntent cancels it so a late
     * callback cannot set up playback.
     */
    private var watchJob: Job? = null
    private lateinit var viewModel: PlayerViewModel

    /**
     * Width over height of the video view's last non-empty layout, for example 1920x1080 gives
     * about 1.778 and an inverse of 0.5625. Both stay 0 until a layout happens and are reset to 0
     * on a changed video.
     */
    private var aspectRatio = 0f
    private var inverseAspectRatio = 0f
    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * True between the BUFFERING_START and BUFFERING_END info events.
     */
    private var isBuffering = false
    /**
     * Set by showSnapshot when it restores a position and cleared when the seek completes or an
     * error occurs. While it is set, preparedListener leaves the progress bar showing.
     */
    private var isPrepared = false
    /**
     * Makes showSnapshot run once per pause. pauseRendering clears it.
     */
    private var snapshotVisible = false
    /**
     * Whether the latest intent's URI differs from lastVideoUri, compared without regard to case.
     */
    private var videoChanged = false
    private var lastVideoUri = ""

    /**
     * Returns true only for the two buffering codes it handles. Any other info code returns false.
     */
    private val infoListener = MediaPlayer.OnInfoListener { _, what, _ ->
        when (what) {
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                isBuffering = true
                viewBinding.progressBar.setVisible()
            }
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                isBuffering = false
                viewBinding.progressBar.setGone()
            }
            else -> return@OnInfoListener false
        }
        return@OnInfoListener true
    }

    /**
     * Ends a snapshot restore: it clears isPrepared, brings the controls back and enables the
     * video view.
     */
    private val seekCompleteListener = MediaPlayer.OnSeekCompleteListener {
        isPrepared = false
        viewBinding.progressBar.setGone()

        if (viewBinding.mediaController.isVisible) {
            viewBinding.mediaController.showControls()
        } else {
            WidgetAnimator.fadeIn(listOf(viewBinding.mediaController))
        }
        viewBinding.videoView.isEnabled = true

        // The snapshot frame fades out over 300 ms. Alpha goes back to 1 after hiding, so the next
        // showSnapshot shows it opaque.
        with(viewBinding.contentFrame) {
            if (visibility == View.VISIBLE) {
                animate().alpha(0f)
                    .setDuration(300)
                    .withEndAction {
                        setInvisible()
                        alpha = 1f
                    }
            }
        }
    }

    /**
     * Releases the player and clears all restore flags. A NOT_VALID_FOR_PROGRESSIVE_PLAYBACK error
     * also drops the saved position and snapshot and returns false, which reports the error as
     * unhandled. Other errors return true after asking the view model to pause when a network is
     * connected, or to buffer when none is.
     */
    private val errorListener = MediaPlayer.OnErrorListener { _, what, _ ->
        viewBinding.videoView.release()
        isPrepared = false
        isBuffering = false
        snapshotVisible = false
        if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
            resetPlaybackState()
            false
        } else {
            if (this@SdkPlayerActivity.isNetworkConnected()) {
                viewModel.pausePlayback()
            } else {
                viewModel.setBuffering()
            }
            true
        }
    }

    /**
     * When the video ends, the app's launch target opens and this task finishes.
     */
    private val completionListener = MediaPlayer.OnCompletionListener {
        openTargetIntent()
    }

    /**
     * Starts playback on every prepare. The progress bar is hidden only when the player is neither
     * buffering nor seeking to a restored position.
     */
    private val preparedListener = MediaPlayer.OnPreparedListener {
        if (!isBuffering && !isPrepared) viewBinding.progressBar.setGone()
        viewBinding.videoView.start()
        viewModel.setPrepared()
    }

    /**
     * Zero-width or zero-height layouts are skipped so the ratios stay finite.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, left, top, right, bottom,
        _, _, _, _ ->
        if (bottom > top && right > left) {
            val width = right - left
            val height = bottom - top
            aspectRatio = width.toFloat() / height
            inverseAspectRatio = height.toFloat() / width
            videoWidth = width
            videoHeight = height
        }
    }

    /**
     * The dismiss and close listeners both finish the task, and the open listener launches the
     * target. All three wait 60 ms first.
     */
    private val dismissClickListener = View.OnClickListener {
        mainHandler.postDelayed({
            finishTask()
        }, 60)
    }

    private val openClickListener = View.OnClickListener {
        mainHandler.postDelayed({
            openTargetIntent()
        }, 60)
    }

    private val closeClickListener = View.OnClickListener {
        mainHandler.postDelayed({
            finishTask()
        }, 60)
    }

    /**
     * Built by resolveIntentTarget from the push type in the extras and started by the banner
     * button. It stays null when the intent has no extras or push type.
     */
    private var pendingIntent: Intent? = null

    /**
     * Maps each state to its render method. Any state not listed is ignored.
     */
    private val playbackStateObserver = Observer<PlaybackState> { playbackState ->
        when (playbackState) {
            PlaybackState.Initial -> renderInitial()
            PlaybackState.Loading -> renderLoading()
            PlaybackState.Playing -> renderPlaying()
            PlaybackState.Paused -> renderPaused()
            PlaybackState.Resumed -> renderResumed()
            PlaybackState.Updating -> renderUpdating()
            PlaybackState.Error.NetworkFailed -> renderNetworkFailed()
            PlaybackState.Error.ServiceFailed -> renderServiceFailed()
            PlaybackState.Error.IntentError -> renderIntentError()
            else -> Unit
        }
    }

    /**
     * Collects sdkReady in lifecycleScope, so it stops when the activity is destroyed. Every
     * emission injects again, resolves the target, and sends the opened callback and the tap
     * analytics.
     */
    override fun injectDependencies() {
        lifecycleScope.launch {
            SdkInjector.sdkReady.collect {
                SdkInjector.injectSdkPlayerActivity(this@SdkPlayerActivity)
                resolveIntentTarget()
                presenter.sendCallbackOpened(intent)
                presenter.sendAnalyticsPushTap(intent)
            }
        }
    }

    /**
     * setupWindow must come before setContentView, because Window.requestFeature fails once
     * content is set. The intent is parsed before notificationVideoUri is read, and the view model
     * is created last so the first render sees the binding and the parsed data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        viewBinding = PlayerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        injectDependencies()
        intent.parseInTermsData()
        lastVideoUri = notificationVideoUri
        cancelNotification()
        initializeViewModel()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.parseInTermsData()
        cancelNotification()
        watchJob?.cancel()
        videoChanged = !lastVideoUri.equals(notificationVideoUri, ignoreCase = true)
        if (notificationVideoUri.isNotEmpty() && videoChanged) {
            lastVideoUri = notificationVideoUri
            banner?.let {
                viewBinding.root.removeView(it)
                viewBinding.mediaController.resetState()
            }
            banner = null
            // setIntent has to run before resolveIntentTarget, which reads the activity's intent.
            setIntent(intent)
            pendingIntent = null
            if (::pushIntentHandler.isInitialized) resolveIntentTarget()
            resetPlaybackState()
            aspectRatio = 0f
            inverseAspectRatio = 0f
            viewModel.setIdle()
        }
    }

    /**
     * Landscape hides the system bars and portrait shows them. Any other orientation leaves them
     * as they are.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> hideSystemBars()
            Configuration.ORIENTATION_PORTRAIT -> showSystemBars()
        }
    }

    /**
     * The snapshot and visibilities are saved before viewModel.stopPlayback is called.
     */
    override fun onPause() {
        super.onPause()
        pauseRendering()
        viewModel.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        viewModel.setError()
    }

    /**
     * ViewModelProvider keys the view model to this activity, and the observer is bound to this
     * activity's lifecycle.
     */
    private fun initializeViewModel() {
        viewModel = ViewModelProvider(this)[PlayerViewModel::class.java]
        viewModel.setIdle()
        viewModel.playbackState.observe(this, playbackStateObserver)
    }

    /**
     * Removes the notification whose id came from the parsed intent data.
     */
    private fun cancelNotification() = NotificationManagerCompat.from(this)
        .cancel(notificationId)

    /**
     * Returns without changing pendingIntent when there are no extras or no push type.
     */
    private fun resolveIntentTarget() {
        val extras = intent.extras ?: return
        val pushType = extras.getPushType() ?: return
        pendingIntent = pushIntentHandler.createIntent(this, pushType.uriType, intent.extras)
    }

    /**
     * Starts from a clean screen. Every child except SurfaceViews is hidden, with the toolbar
     * hidden without animation. With no video URI it asks the view model to start playback.
     * Otherwise it builds a fresh video view and wires it up. The all-hidden layout is then saved
     * as the state to restore.
     */
    private fun renderInitial() {
        val binding = viewBinding

        // Hide every overlay, the video surface is left as is
        binding.root.children.forEach { view ->
            when {
                view is ToolBarController -> view.hide(false)
                view !is SurfaceView -> view.setGone()
            }
        }

        if (notificationVideoUri.isEmpty()) {
            viewModel.startPlayback()
        } else {
            createVideoView()
            viewBinding.videoView.setupPlayback()
            binding.mediaController.addOnLayoutChangeListener(
                LayoutChangeAdapter {
                    hide(false)
                }
            )
            binding.toolBar.enableTransition()
            viewModel.setCompleted()
        }
        saveVisibilities()
    }

    /**
     * The retry button asks the view model to start playback again, and the error view is shown
     * only if it is not already visible.
     */
    private fun renderIntentError() {
        Logging.d(LOG_TAG + "renderIntentError")
        resetPlaybackState()
        val viewBinding = viewBinding

        banner?.let {
            viewBinding.root.removeView(it)
            viewBinding.mediaController.resetState()
        }
        banner = null
        viewBinding.mediaController.hide(false)
        viewBinding.toolBar.enableError(notificationTitle, null, closeClickListener)
        viewBinding.progressBar.setGone()
        viewBinding.videoView.isEnabled = false
        with(viewBinding.errorView) {
            setButtonClickListener { viewModel.startPlayback() }
            if (!isVisible) show(true)
        }
    }

    /**
     * Drops any saved position, shows the progress bar and disables touch on the video while
     * loading.
     */
    private fun renderLoading() {
        Logging.d(LOG_TAG + "renderLoading")
        resetPlaybackState()
        val viewBinding = viewBinding

        viewBinding.toolBar.enableLoading(notificationTitle, null, dismissClickListener)
        viewBinding.progressBar.setVisible()
        viewBinding.videoView.isEnabled = false
    }

    /**
     * Releases the player and shows a network error. It then polls every NOTIFY_INTERVAL until
     * internet is available, and only then rebuilds the video view and moves the view model to
     * seeking. beginDelayedTransition animates the toolbar change.
     */
    private fun renderNetworkFailed() {
        Logging.d(LOG_TAG + "renderNetworkFailed")
        resetPlaybackState()

        val binding = viewBinding
        TransitionManager.beginDelayedTransition(binding.toolBar)
        val errorMessage = resources.getString(R.string.videoView_error_no_internet)

        banner?.let {
            binding.root.removeView(it)
            binding.mediaController.resetState()
        }
        banner = null
        binding.mediaController.hide(false)
        binding.toolBar.enableNetworkError(errorMessage, closeClickListener)
        binding.progressBar.setVisible()
        binding.videoView.isEnabled = false
        binding.videoView.release()
        watchInternetConnection {
            createVideoView()
            viewBinding.videoView.setupPlayback()
            viewModel.setSeeking()
        }
    }

    /**
     * Unlike renderIntentError, the retry button here rebuilds the video view and seeks rather
     * than calling startPlayback.
     */
    private fun renderServiceFailed() {
        Logging.d(LOG_TAG + "renderServiceFailed")
        resetPlaybackState()
        val binding = viewBinding

        banner?.let {
            binding.root.removeView(it)
            binding.mediaController.resetState()
        }
        banner = null
        binding.mediaController.hide(false)
        binding.toolBar.enableError(notificationTitle, null, closeClickListener)
        binding.progressBar.setGone()
        binding.videoView.isEnabled = false
        with(binding.errorView) {
            setButtonClickListener {
                createVideoView()
                viewBinding.videoView.setupPlayback()
                viewModel.setSeeking()
            }
            show(true)
        }
    }

    /**
     * Creates the banner once and fades the controls in. It shows the snapshot when a restore or
     * buffering is in progress, and otherwise enables the video. The progress listener reveals the
     * hidden banner once progress reaches VIDEO_PROGRESS_NOTCH.
     */
    private fun renderPlaying() {
        Logging.d(LOG_TAG + "renderPlaying")

        viewBinding.toolBar.enablePlaying(notificationTitle, null, openClickListener)
        if (banner == null) {
            val newBanner = createBanner()
            viewBinding.mediaController.setAnchoredView(newBanner)
            banner = newBanner
        }
        WidgetAnimator.fadeIn(listOf(viewBinding.mediaController))
        if (isPrepared || isBuffering) {
            snapshot.showSnapshot()
        } else {
            viewBinding.progressBar.setGone()
            viewBinding.videoView.isEnabled = true
        }

        viewBinding.videoView.setOnProgressListener(object : SdkVideoView.ProgressListener {
            override fun onProgressChanged(progress: Int) {
                if (progress >= VIDEO_PROGRESS_NOTCH && banner?.isVisible == false) {
                    banner?.show(true)
                }
            }
        })
    }

    /**
     * Detaching the progress listener keeps the banner from appearing while paused.
     */
    private fun renderPaused() {
        Logging.d(LOG_TAG + "renderPaused")
        viewBinding.videoView.setOnProgressListener(null)
    }

    private fun renderResumed() {
        Logging.d(LOG_TAG + "renderResumed")
        renderCurrentState()
    }

    /**
     * Hides the error view and blocks touch on the video until the update finishes.
     */
    private fun renderUpdating() {
        Logging.d(LOG_TAG + "renderUpdating")
        viewBinding.toolBar.enableUpdating(notificationTitle, null, dismissClickListener)
        viewBinding.errorView.hide(true)
        viewBinding.progressBar.setVisible()
        viewBinding.videoView.isEnabled = false
    }

    /**
     * Clears snapshotVisible so that the next resume shows the newly captured frame.
     */
    private fun pauseRendering() {
        snapshotVisible = false
        saveVisibilities()
        viewBinding.mediaController.prepareForHiding()
        makeVideoSnapshot()
    }

    /**
     * Finishes the task even when createLaunchIntent returns null.
     */
    private fun openTargetIntent() {
        pushIntentHandler.createLaunchIntent(this)?.let {
            startActivity(it)
        }
        finishTask()
    }

    /**
     * Finishes the task even when no pending intent was resolved.
     */
    private fun openPendingIntent() {
        pendingIntent?.let { startActivity(it) }
        finishTask()
    }

    /**
     * Marks the intent as excluded from recents, then removes the whole task.
     */
    private fun finishTask() {
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        finishAndRemoveTask()
    }

    /**
     * Does nothing without a saved player state. Otherwise it reapplies the saved visibilities,
     * and when the saved state was Playing it also makes sure a banner exists and shows the
     * snapshot.
     */
    private fun renderCurrentState() {
        val playerState = viewModel.playerState ?: return

        applyVisibilities(playerState.visibilities)

        if (playerState.playbackState == PlaybackState.Playing) {
            if (banner == null) {
                val newBanner = createBanner()
                viewBinding.mediaController.setAnchoredView(newBanner)
                banner = newBanner
            }
            snapshot.showSnapshot()
            viewBinding.mediaController.finishTransitions()
        }
    }

    /**
     * Keys are child indexes recorded by saveVisibilities, so the root's children must keep their
     * order. This only turns views on and never hides them.
     */
    private fun applyVisibilities(visibilities: Map<Int, Boolean>) {
        visibilities.forEach { (index, wasVisible) ->
            val view = viewBinding.root.getChildAt(index)
            when {
                view is ToolBarController -> {
                    if (wasVisible) view.show(false)
                }
                view !is SurfaceView -> if (wasVisible) view.setVisible()
            }
        }
    }

    /**
     * Records each root child's visibility by index, for example {0=false, 1=true}, and stores it
     * in the view model.
     */
    private fun saveVisibilities() {
        val visibilities = viewBinding.root.children
            .mapIndexed { index, view -> Pair(index, view.isVisibleOnPause()) }
            .toMap()
        viewModel.updatePlayerState(visibilities)
    }

    /**
     * Builds a full-width banner of player_banner_height at the bottom centre, with
     * default_spacing on each side. It is added to the root hidden and gets its icon later through
     * loadPicture.
     */
    private fun createBanner(): SdkBanner {
        val bannerHeight = resources.getDimensionPixelSize(R.dimen.player_banner_height)
        val bannerMargin = resources.getDimensionPixelSize(R.dimen.default_spacing)
        val bannerParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            bannerHeight,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        ).also {
            it.setMargins(bannerMargin, 0, bannerMargin, 0)
        }

        return (layoutInflater.inflate(R.layout.include_banner, viewBinding.root, false) as SdkBanner)
            .apply {
                id = R.id.sdk_id_banner
                layoutParams = bannerParams

                loadPicture(this, notificationIconUri)
                setText(notificationText)
                viewBinding.root.addView(this)
                setButtonClickListener {
                    openPendingIntent()
                }
                hide(false)
            }
    }

    /**
     * Puts the new view at the old view's index and gives it the old id. That way the rebinding
     * finds it as videoView, and the saved child indexes still line up.
     */
    private fun createVideoView() {
        SdkVideoView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
            val index = viewBinding.root.indexOfChild(viewBinding.videoView)
            id = viewBinding.videoView.id
            viewBinding.root.removeView(viewBinding.videoView)
            viewBinding.root.addView(this, index)
        }
        // The binding still points at the removed video view, so bind the root again
        viewBinding = PlayerBinding.bind(viewBinding.root)
    }

    /**
     * Listeners are registered before setVideoUri so they are in place for callbacks that follow
     * setting the URI.
     */
    private fun SdkVideoView.setupPlayback() {
        setMediaController(viewBinding.mediaController)
        setTitleBar(viewBinding.toolBar)
        setOnPreparedListener(preparedListener)
        setOnInfoListener(infoListener)
        setOnSeekCompleteListener(seekCompleteListener)
        setOnErrorListener(errorListener)
        setOnCompletionListener(completionListener)
        addOnLayoutChangeListener(layoutChangeListener)
        setVideoUri(Uri.parse(notificationVideoUri))
    }

    /**
     * Captures a frame only when suspendable is Playing. It keeps the larger of the two positions,
     * so 12000 against 0 saves 12000. The bitmap arrives in a callback and falls back to
     * lastKnownScreenshot when null.
     */
    private fun makeVideoSnapshot() {
        Logging.d(LOG_TAG + "makeVideoSnapshot")
        if (viewModel.suspendable == PlaybackState.Playing) {
            val playerVideoView = viewBinding.videoView
            lastPosition = maxOf(playerVideoView.lastKnownPosition, playerVideoView.currentPosition)
            playerVideoView.getBitmapSnapshot { bitmap ->
                snapshot = bitmap ?: playerVideoView.lastKnownScreenshot
            }
        }
    }

    /**
     * Called on the stored snapshot. It returns when there is no position or a snapshot is already
     * shown, and it restores the position even without a bitmap. With a bitmap, the content frame
     * is sized by computeVideoSize and takes the processed frame as its background until the seek
     * completes.
     */
    private fun Bitmap?.showSnapshot() {
        val localSnapshot = this
        if (lastPosition == 0 || snapshotVisible) return
        viewBinding.progressBar.setVisible()
        viewBinding.videoView.restorePosition(lastPosition)
        isPrepared = true
        if (localSnapshot != null) {
            val frameSize = computeVideoSize()
            with(viewBinding.contentFrame) {
                layoutParams = layoutParams.apply {
                    width = frameSize.width
                    height = frameSize.height
                }
                background = BitmapDrawable(resources, localSnapshot.processWithContext(this@SdkPlayerActivity))
                setVisible()
            }
        }
        snapshotVisible = true
    }

    private fun resetPlaybackState() {
        lastPosition = 0
        snapshot = null
    }

    /**
     * The icon's corners are rounded to player_banner_corner_radius, and load errors go to
     * coroutineExceptionHandler.
     */
    private fun loadPicture(view: SdkBanner, url: String) {
        val bitmapRadius = view.resources.getDimensionPixelSize(R.dimen.player_banner_corner_radius)
            .toFloat()
        // Runs in lifecycleScope, so it ends with the activity. When the loader returns null the
        // icon is left as it is.
        lifecycleScope.launch(Dispatchers.IO + coroutineExceptionHandler()) {
            imageLoader.loadBitmap(url)?.let { bitmap ->
                withContext(Dispatchers.Main) {
                    view.setIcon(BitmapDrawable(view.resources, bitmap.roundCorners(bitmapRadius)))
                }
            }
        }
    }

    /**
     * Checks connectivity on IO once per NOTIFY_INTERVAL. isActive is checked again after the loop
     * so a cancelled job never runs the callback, and the callback runs on Main.
     */
    private fun watchInternetConnection(callback: () -> Unit) {
        watchJob = lifecycleScope.launch(Dispatchers.IO + coroutineExceptionHandler()) {
            while (isActive && !isInternetAvailable()) delay(NOTIFY_INTERVAL)
            if (isActive) withContext(Dispatchers.Main) { callback() }
        }
    }

    /**
     * Fits the video view's ratio inside the visible display frame. In portrait with 1080x2220,
     * the limits are 1080 and 2220, with a ratio of about 0.486. For a 1.778 video, only the
     * height scales, by 0.5625/2.056, which gives 1080x608. In landscape with 2220x1080, the ratio
     * of about 2.056 exceeds 1.778, so the width becomes 1920 and the height stays 1080. Equal
     * ratios pass both branches with a factor of 1.
     */
    private fun computeVideoSize(): FrameSize {
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val (widthSpace, heightSpace) = rect.width().toFloat() to rect.height().toFloat()
        val orientation = resources.configuration.orientation
        val widthLimit = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            max(widthSpace, heightSpace)
        } else {
            min(widthSpace, heightSpace)
        }
        val heightLimit = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            max(widthSpace, heightSpace)
        } else {
            min(widthSpace, heightSpace)
        }
        val aspectRatio = widthLimit / heightLimit
        val inverseAspect = heightLimit / widthLimit
        var resultWidth = widthLimit
        var resultHeight = heightLimit

        if (!(aspectRatio < this@SdkPlayerActivity.aspectRatio)) {
            resultWidth *= (this@SdkPlayerActivity.aspectRatio / aspectRatio)
        }
        if (!(aspectRatio > this@SdkPlayerActivity.aspectRatio)) {
            resultHeight *= (inverseAspectRatio / inverseAspect)
        }
        return FrameSize(resultWidth.roundToInt(), resultHeight.roundToInt())
    }

    /**
     * The toolbar reports its own isVisible, and other views count as visible only when VISIBLE.
     */
    private fun View.isVisibleOnPause() = if (this is ToolBarController) isVisible else visibility == View.VISIBLE

    /**
     * Sets a black window with no title and transparent bars with light text. The bars are hidden
     * when starting in landscape.
     */
    private fun setupWindow() {
        with(window) {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }
        forceTransparentSystemBars()
        forceSystemBarTextColorLight()
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemBars()
        }
    }

    /**
     * Pixel size computed by computeVideoSize for the snapshot frame.
     */
    class FrameSize(val width: Int, val height: Int)

    companion object {
        private const val LOG_TAG = "WOWOW Activity::"
        /**
         * Threshold compared with the progress that SdkVideoView reports before the banner shows.
         */
        private const val VIDEO_PROGRESS_NOTCH = 20
        /**
         * Milliseconds between connectivity checks.
         */
        private const val NOTIFY_INTERVAL = 1000L
    }
}
