/*
 * Plays one video on a SurfaceView once both a URI and a surface exist. openVideo is called from
 * setVideoUri and from surfaceCreated, and returns early until both are present. It then builds a
 * fresh MediaPlayer and prepares it asynchronously. The prepared flag gates the player calls:
 * before preparation, position and duration read 0 and seeks are ignored or queued in pendingSeek.
 * Destroying the surface saves the position and releases the player. When the surface returns the
 * video reopens from the start, unless restorePosition is called. A tap shows or hides the
 * controller and title bar together.
 */
package ru.telvolin.push.player.widgets

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import media.frame.PixelCopyUtils
import media.frame.WidgetAnimator
import ru.telvolin.push.utils.Logging

/**
 * The push SDK player's video surface: plays one video with a MediaPlayer, drives the player's
 * controls, reports progress and keeps the last position and frame for a paused screen. A tap
 * shows or hides the controls and the title bar.
 */
class SdkVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback, SdkMediaController.PlayerControl {

    interface ProgressListener {
        /**
         * [progress] is the share of the video played, 0 to 100.
         */
        fun onProgressChanged(progress: Int)
    }

    /**
     * Null before the first open and after release. Every open replaces it with a new instance.
     */
    private var player: MediaPlayer? = null
    private var videoUri: Uri? = null
    /**
     * True between surfaceCreated and surfaceDestroyed. openVideo waits for it.
     */
    private var surfaceReady = false
    /**
     * Set only by the prepared callback, and cleared by release and by player errors.
     */
    private var prepared = false
    /**
     * Seek target in ms, held until preparation. 0 means none, so restoring to position 0 queues
     * nothing.
     */
    private var pendingSeek = 0
    /**
     * Survives player changes, because the prepared callback reapplies it to each new MediaPlayer.
     */
    private var muted = false
    /**
     * Last buffering percentage the player reported. release does not reset it.
     */
    private var buffered = 0
    private var mediaController: SdkMediaController? = null
    private var titleBar: SdkToolBar? = null
    private var progressListener: ProgressListener? = null
    /**
     * Caller listeners are stored here and forwarded from each new MediaPlayer, so they may be set
     * before or after setVideoUri.
     */
    private var preparedListener: MediaPlayer.OnPreparedListener? = null
    private var infoListener: MediaPlayer.OnInfoListener? = null
    private var seekCompleteListener: MediaPlayer.OnSeekCompleteListener? = null
    private var errorListener: MediaPlayer.OnErrorListener? = null
    private var completionListener: MediaPlayer.OnCompletionListener? = null

    /**
     * Updated by restorePosition, by every currentPosition read while prepared, and on
     * surfaceDestroyed. It therefore still holds the last position after release.
     */
    var lastKnownPosition: Int = 0
        private set

    var lastKnownScreenshot: Bitmap? = null
        private set

    /**
     * Reposts itself every PROGRESS_INTERVAL while playing, and stops by itself once playback
     * pauses or ends.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            if (isPlaying) {
                val length = duration
                // Skipped while the duration is 0. Example: 30000 ms into a 120000 ms video gives
                // 30000*100/120000 = 25.
                if (length > 0) progressListener?.onProgressChanged(currentPosition * 100 / length)
                postDelayed(this, PROGRESS_INTERVAL)
            }
        }
    }

    /**
     * The holder callback is what delivers surfaceCreated and surfaceDestroyed. Without it, no
     * video would ever open.
     */
    init {
        holder.addCallback(this)
        setOnClickListener { toggleControls() }
    }

    fun setMediaController(controller: SdkMediaController) {
        mediaController = controller
        // Links back, so the controller drives this view through PlayerControl.
        controller.setPlayerControl(this)
    }

    fun setTitleBar(toolBar: SdkToolBar) {
        titleBar = toolBar
    }

    fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener) {
        preparedListener = listener
    }

    fun setOnInfoListener(listener: MediaPlayer.OnInfoListener) {
        infoListener = listener
    }

    fun setOnSeekCompleteListener(listener: MediaPlayer.OnSeekCompleteListener) {
        seekCompleteListener = listener
    }

    fun setOnErrorListener(listener: MediaPlayer.OnErrorListener) {
        errorListener = listener
    }

    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener) {
        completionListener = listener
    }

    fun setOnProgressListener(listener: ProgressListener?) {
        progressListener = listener
    }

    /**
     * The video opens as soon as the surface exists.
     */
    fun setVideoUri(uri: Uri) {
        videoUri = uri
        // A new URI releases any current player and starts over with a new one.
        openVideo()
    }

    /**
     * Plays on from [position] ms, at once or as soon as the video is prepared.
     */
    fun restorePosition(position: Int) {
        lastKnownPosition = position
        // When not yet prepared, the position waits in pendingSeek until the prepared callback
        // applies it.
        if (prepared) seekTo(position) else pendingSeek = position
    }

    /**
     * Hands the frame on the surface to [callback], or null when it can't be copied; the last frame
     * copied stays as lastKnownScreenshot.
     */
    fun getBitmapSnapshot(callback: (Bitmap?) -> Unit) {
        PixelCopyUtils.catchViewFrame(this) { bitmap ->
            if (bitmap != null) lastKnownScreenshot = bitmap
            callback(bitmap)
        }
    }

    fun release() {
        // Stops the progress loop, frees the player and clears prepared, so the getters return 0
        // until a new open is prepared. openVideo calls this first.
        removeCallbacks(progressUpdater)
        player?.release()
        player = null
        prepared = false
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        openVideo()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
        // Reads the position before release, while the player can still answer.
        if (prepared) lastKnownPosition = currentPosition
        release()
    }

    override fun start() {
        // A start before preparation is dropped, not queued.
        if (!prepared) return
        player?.start()
        // Removing before posting keeps a single progress loop when start is called repeatedly.
        removeCallbacks(progressUpdater)
        post(progressUpdater)
    }

    override fun pause() {
        // Does nothing before preparation or while already paused.
        if (isPlaying) player?.pause()
    }

    override val duration: Int
        get() = if (prepared) player?.duration ?: 0 else 0

    override val currentPosition: Int
        get() = if (prepared) player?.currentPosition?.also { lastKnownPosition = it } ?: 0 else 0

    override fun seekTo(pos: Int) {
        if (prepared) player?.seekTo(pos)
    }

    override val isPlaying: Boolean
        get() = prepared && player?.isPlaying == true

    override val bufferPercentage: Int
        get() = buffered

    override fun canSeek(): Boolean = prepared

    override val isMuted: Boolean
        get() = muted

    override fun mute() {
        muted = true
        // Before a player exists this only sets the flag. The prepared callback then silences the
        // new player.
        player?.setVolume(0f, 0f)
    }

    override fun unmute() {
        muted = false
        player?.setVolume(1f, 1f)
    }

    /**
     * Has an effect only when the view's context is an Activity. The sensor picks between the two
     * landscape sides.
     */
    override fun enterFullScreen() {
        (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun exitFullScreen() {
        (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun openVideo() {
        val uri = videoUri ?: return
        if (!surfaceReady) return
        // Frees any earlier player, so each view holds at most one MediaPlayer.
        release()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setOnPreparedListener {
            prepared = true
            // Volume and the queued seek are applied before the caller's prepared listener runs,
            // so that listener sees the restored state.
            if (muted) it.setVolume(0f, 0f)
            if (pendingSeek > 0) it.seekTo(pendingSeek)
            pendingSeek = 0
            preparedListener?.onPrepared(it)
        }
        // With no info listener set, the event is reported as not handled.
        mediaPlayer.setOnInfoListener { mp, what, extra -> infoListener?.onInfo(mp, what, extra) ?: false }
        mediaPlayer.setOnSeekCompleteListener { seekCompleteListener?.onSeekComplete(it) }
        mediaPlayer.setOnBufferingUpdateListener { _, percent -> buffered = percent }
        mediaPlayer.setOnErrorListener { mp, what, extra ->
            prepared = false
            errorListener?.onError(mp, what, extra) ?: false
        }
        mediaPlayer.setOnCompletionListener { completionListener?.onCompletion(it) }
        // setDisplay comes before prepareAsync so frames reach this surface. A failure in these
        // steps, such as an unreadable URI, reaches the error listener as MEDIA_ERROR_UNKNOWN with
        // extra MEDIA_ERROR_IO.
        try {
            mediaPlayer.setDisplay(holder)
            mediaPlayer.setDataSource(context, uri)
            mediaPlayer.prepareAsync()
        } catch (error: Exception) {
            Logging.e(error)
            errorListener?.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        }
    }

    private fun toggleControls() {
        // Only the widgets that were set are animated. The controller's visibility decides for
        // both, and with no controller set the tap always shows.
        val widgets = listOfNotNull<WidgetAnimator.Listener>(mediaController, titleBar)
        if (mediaController?.isVisible() == true) {
            WidgetAnimator.hideWidgets(widgets)
        } else {
            WidgetAnimator.showWidgets(widgets)
        }
    }

    private companion object {
        /**
         * Progress refresh period in ms.
         */
        const val PROGRESS_INTERVAL = 500L
    }
}
