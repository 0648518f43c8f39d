/*
 * Implements a bottom media control bar for a video player, with a seek bar, elapsed and remaining
 * time labels, and play/pause, mute and full-screen buttons that drive an external PlayerControl.
 * A WidgetAnimator drives the bar through slide callbacks and show/hide progress setters, and the
 * bar tracks its state in the showing and animating flags. Each position or alpha change is passed
 * to an optional AnchorListener so a linked view can follow the bar. Child views are inflated from
 * a portrait or landscape layout and replaced whenever showNow or a slide-in rebuilds them, so
 * saveState and restoreState carry the labels, progress and play/pause icon across a rebuild.
 * While the bar is showing, two runnables that re-post themselves keep the progress and mute icon
 * current, and a seek-bar drag suspends the progress refresh.
 */
package ru.telvolin.push.player.widgets

import android.animation.FloatEvaluator
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Formatter
import java.util.Locale
import ru.dortavo.mtsliveapp.R.dimen as Dimens
import ru.dortavo.mtsliveapp.R.drawable as Drawables
import ru.dortavo.mtsliveapp.R.id as IdRes
import ru.dortavo.mtsliveapp.R.layout as LayoutRes
import media.frame.WidgetAnimator

class SdkMediaController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), WidgetAnimator.Listener {

    /**
     * These lateinit view references are rebound by every initViews call, so they always point at
     * the most recently inflated layout.
     */
    private lateinit var seekBar: SeekBar
    private lateinit var textTimeElapsed: TextView
    private lateinit var textTimeRemain: TextView
    private lateinit var buttonPause: ImageButton
    private lateinit var buttonScreenSize: ImageButton
    private lateinit var buttonMute: ImageButton

    private val timeBuilder = StringBuilder()
    /**
     * The formatter writes into timeBuilder, so formatTime must clear the builder before each use
     * or the text from earlier calls would pile up.
     */
    private val timeFormatter = Formatter(timeBuilder, Locale.getDefault())

    private val progressUpdater = ProgressUpdater()
    private val muteIconUpdater = MuteIconUpdater()
    private val seekListener = SeekBarListener()

    private var playerControl: PlayerControl? = null
    private var anchorListener: AnchorListener? = null

    private var savedState: Bundle? = null

    private var showing: Boolean = false
    private var animating: Boolean = false
    private var userSeeking: Boolean = false

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val w = resources.getDimensionPixelSize(Dimens.sm_controller_btn_width)
        val h = resources.getDimensionPixelSize(Dimens.sm_controller_btn_height)

        setBackgroundResource(Drawables.sm_controller_bt)
        // The button width is used as horizontal padding and the button height as vertical
        // padding.
        setPadding(w, h, w, h)

        // This runs in init so the view fields are bound before any public method or callback can
        // touch them.
        initViews()
    }

    ///////////////////////////////////////////
    ///////////////// Actions /////////////////
    fun clearAnchor() {
        anchorListener = null
    }

    fun restoreState() {
        // When nothing was saved, only the screen-size icon is refreshed. The saved bundle is
        // dropped afterwards so it is restored at most once.
        savedState?.apply {
            textTimeElapsed.text = getString("time_elapsed")
            textTimeRemain.text = getString("time_remain")
            seekBar.progress = getInt("progress")
            seekBar.secondaryProgress = getInt("progress_secondary")
            buttonPause.setImageResource(getInt("play_pause"))
        }
        updateScreenSizeIcon()
        savedState = null
    }

    fun saveState() {
        savedState = Bundle().also {
            it.putString("time_elapsed", textTimeElapsed.text.toString())
            it.putString("time_remain", textTimeRemain.text.toString())
            it.putInt("progress", seekBar.progress)
            it.putInt("progress_secondary", seekBar.secondaryProgress)
            // The value stored is the drawable id itself, chosen by the same rule as
            // updatePlayPauseIcon, so restoreState can apply it directly.
            it.putInt("play_pause", if (playerControl?.isPlaying == true) Drawables.sm_controller_play_to_pause else Drawables.sm_controller_pause_to_play)
        }
    }

    fun show() {
        updatePlayPauseIcon()
        updateMuteIcon()
        updateScreenSizeIcon()
        updateProgress()

        // start periodic progress and mute icon refreshes
        post(progressUpdater)
        post(muteIconUpdater)
    }

    private fun toggleFullScreen() {
        playerControl?.also {
            // The choice follows the current device orientation rather than a stored flag:
            // portrait enters full screen and landscape exits it.
            if (isPortrait()) {
                it.enterFullScreen()
            } else {
                it.exitFullScreen()
            }
            updateScreenSizeIcon()
        }
    }

    private fun toggleMute() {
        playerControl?.also {
            if (it.isMuted) {
                it.unmute()
            } else {
                it.mute()
            }
        }
        updateMuteIcon()
    }

    private fun togglePlayPause() {
        playerControl?.also {
            if (it.isPlaying) {
                it.pause()
            } else {
                it.start()
            }
        }
        updatePlayPauseIcon()
    }

    private fun initListeners() {
        seekBar.setOnSeekBarChangeListener(seekListener)
        // The seek bar works in thousandths of the duration. The max is set again here because
        // each inflate creates a new SeekBar.
        seekBar.max = 1000

        buttonPause.requestFocus()
        buttonPause.setOnClickListener { togglePlayPause() }

        buttonMute.setOnClickListener { toggleMute() }

        buttonScreenSize.setOnClickListener {
            // The toggle is deferred by 150 ms rather than run inside the click handler.
            postDelayed({ toggleFullScreen() }, 150)
        }

        isFocusable = true
    }
    ///////////////// Actions /////////////////
    ///////////////////////////////////////////


    ///////////////////////////////////////////
    //////////////// Callbacks ////////////////
    override fun setEnabled(enabled: Boolean) {
        // Each child is disabled explicitly because disabling the layout does not disable its
        // children.
        buttonScreenSize.isEnabled = enabled
        buttonPause.isEnabled = enabled
        buttonMute.isEnabled = enabled
        seekBar.isEnabled = enabled
        super.setEnabled(enabled)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // rebuild the controller for the new orientation while the player is playing or seekable
        if (playerControl?.isPlaying == true || playerControl?.canSeek() == true) {
            hideImmediately()
        }
    }

    override fun setHideProgress(value: Float) {
        // A value of 0 leaves the bar in place and 1 moves it down by its full height. For
        // example, value 0.25 with a height of 200 gives translationY 50 and alpha 0.75.
        val translationY = FloatEvaluator().evaluate(value, 0.toFloat(), height.toFloat()) as Float
        val alpha = 1 - value
        setTranslationY(translationY)
        setAlpha(alpha)
        // The anchor is always told alpha 1 and translation 0, along with the bar's current y.
        anchorListener?.onAnchorUpdate(this, 1f, y, 0f)
    }

    override fun setShowProgress(value: Float) {
        // This mirrors setHideProgress: value 0.25 with a height of 200 gives translationY 150 and
        // alpha 0.25.
        val translationY = FloatEvaluator().evaluate(value, height.toFloat(), 0.toFloat()) as Float
        val alpha = value
        setTranslationY(translationY)
        setAlpha(alpha)
        anchorListener?.onAnchorUpdate(this, 1f, y, 0f)
    }

    override fun showNow(animated: Boolean) {
        // Direct show and hide requests are ignored between onSlideStart and onSlideEnd or
        // onSlideCancel, so an instant snap cannot fight a running slide.
        if (isAnimating) {
            return
        }
        setShowing(true)
        isEnabled = true
        // snap to final values
        translationY = 0f
        alpha = 1f

        // The views are re-inflated for the current orientation before show() reads the player
        // state into them.
        initViews()
        show()

        // The anchor update is posted, so it runs after this call returns rather than using the y
        // of the views that were just inflated.
        post {
            anchorListener?.onAnchorUpdate(this@SdkMediaController, 1f, y, 0f)
        }
    }

    override fun hideNow(animated: Boolean) {
        if (isAnimating) {
            return
        }
        setShowing(false)
        isEnabled = false
        // snap to final values
        translationY = height.toFloat()
        alpha = 0f
        // The anchor is told the bar is fully transparent and shifted down by its whole height.
        anchorListener?.onAnchorUpdate(this, 0f, y, height.toFloat())
    }

    override fun onSlideStart(dir: WidgetAnimator.SlideDirection) {
        setAnimating(true)
        setShowing(
            when (dir) {
                WidgetAnimator.SlideDirection.SlideIn -> true
                WidgetAnimator.SlideDirection.SlideOut -> false
            }
        )
        // Only a slide-in sets showing to true here, so only then are the views rebuilt and the
        // updaters started. A slide-out lets both runnables stop at their next run.
        if (isVisible()) {
            initViews()
            show()
        }
    }

    override fun onSlideEnd() {
        setAnimating(false)
    }

    override fun onSlideCancel() {
        setAnimating(false)
    }

    /**
     * This reports the showing flag rather than the View's own visibility. Both updaters use it to
     * decide whether to keep running.
     */
    override fun isVisible(): Boolean {
        return showing
    }
    //////////////// Callbacks ////////////////
    ///////////////////////////////////////////


    ///////////////////////////////////////////
    ///////////////// Helpers /////////////////
    private fun initViews() {
        // Clearing the old children first stops the portrait and landscape layouts from stacking
        // up inside this container.
        removeAllViews()
        val layout = if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) LayoutRes.sm_widget_controller else LayoutRes.sm_widget_controller_land
        inflate(context, layout, this)

        seekBar = findViewById(IdRes.video_progress)
        textTimeRemain = findViewById(IdRes.time_remain)
        textTimeElapsed = findViewById(IdRes.time_elapsed)
        buttonMute = findViewById(IdRes.button_mute)
        buttonPause = findViewById(IdRes.button_pause)
        buttonScreenSize = findViewById(IdRes.button_full_small)

        initListeners()
    }

    private fun hideImmediately() {
        showNow(false)
    }

    /**
     * Returns the playback position in milliseconds, or 0 when no player is set or the user is
     * dragging. For example, position 61500 and duration 3725000 give progress 16, elapsed "01:01"
     * and remaining "-1:01:03". If the position has reached the duration, delta stays 0, the
     * progress is left as it was, and the remaining label shows "-00:00".
     */
    private fun updateProgress(): Int {
        var delta = 0
        val control = playerControl
        if (control != null && !userSeeking) {
            val position = control.currentPosition
            val duration = control.duration
            if (duration > position) {
                delta = duration - position
            }
            if (delta > 0) {
                // The multiplication is done in Long so that long durations times 1000 do not
                // overflow Int.
                seekBar.progress = (1000L * position / duration).toInt()
            }
            // The buffer percentage is multiplied by 10 to map 0..100 onto the seek bar's 0..1000
            // range.
            seekBar.secondaryProgress = control.bufferPercentage * 10
            val elapsed = "-" + formatTime(delta)
            textTimeElapsed.text = formatTime(position)
            textTimeRemain.text = elapsed
            return position
        }
        return 0
    }

    /**
     * Truncates to whole seconds and adds an hours field only when there is at least one hour. For
     * example, 59999 ms gives "00:59" and 3663000 ms gives "1:01:03".
     */
    private fun formatTime(ms: Int): String {
        val totalSeconds = ms / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        timeBuilder.setLength(0)
        return if (hours > 0) timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() else timeFormatter.format("%02d:%02d", minutes, seconds).toString()
    }

    private fun isPortrait(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    private fun updateScreenSizeIcon() {
        buttonScreenSize.setImageResource(if (isPortrait()) Drawables.sm_controller_screen_size_on else Drawables.sm_controller_screen_size_off)
    }

    private fun updateMuteIcon() {
        playerControl?.also { buttonMute.setImageResource(if (it.isMuted) Drawables.sm_controller_unmute else Drawables.sm_controller_mute) }
    }

    private fun updatePlayPauseIcon() {
        playerControl?.also { buttonPause.setImageResource(if (it.isPlaying) Drawables.sm_controller_play_to_pause else Drawables.sm_controller_pause_to_play) }
    }
    ///////////////// Helpers /////////////////
    ///////////////////////////////////////////


    ////////////////////////////////////////////
    ////////////////// Updater /////////////////
    private inner class ProgressUpdater : Runnable {
        override fun run() {
            // A drag or a hidden bar ends the loop. onStopTrackingTouch and show() post the
            // runnable again.
            if (userSeeking || !isVisible()) {
                return
            }
            playerControl?.also {
                if (it.isPlaying) {
                    val pos = updateProgress()
                    // The delay lines up the next tick with the next whole second of playback. For
                    // example, at position 61500 the delay is 500 ms. When playback is paused
                    // nothing is re-posted.
                    postDelayed(this, (1000 - pos % 1000).toLong())
                }
            }
        }
    }

    private inner class MuteIconUpdater : Runnable {
        override fun run() {
            updateMuteIcon()
            // keep refreshing while the controller is showing
            if (isVisible()) {
                postDelayed(this, 500)
            }
        }
    }
    ////////////////// Updater /////////////////
    ////////////////////////////////////////////


    //////////////////////////////////////////////
    ////////////////// Listeners /////////////////
    private inner class SeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(bar: SeekBar?) {
            userSeeking = true

            // stop progress updates while the user drags
            removeCallbacks(progressUpdater)
        }

        override fun onProgressChanged(bar: SeekBar?, progress: Int, fromuser: Boolean) {
            // Programmatic updates from updateProgress also fire this callback, so they are
            // filtered out to avoid seeking the player to where it already is.
            if (!fromuser) {
                return
            }

            playerControl?.also {
                val duration = it.duration
                // This converts thousandths to milliseconds in Long. For example, duration 3725000
                // and progress 500 give 1862500.
                val newposition = duration.toLong() * progress / 1000L
                val position = newposition.toInt()
                it.seekTo(position)
                textTimeElapsed.text = formatTime(position)
            }
        }

        override fun onStopTrackingTouch(bar: SeekBar?) {
            userSeeking = false
            updateProgress()
            updatePlayPauseIcon()
            // The flag is cleared before the refresh because updateProgress and ProgressUpdater
            // both do nothing while userSeeking is true.
            post(progressUpdater)
        }
    }
    ////////////////// Listeners /////////////////
    //////////////////////////////////////////////


    /////////////////////////////////////////////
    ///////////////// Settings //////////////////
    fun setAnchoredView(widget: AnchorListener) {
        anchorListener = widget
    }

    fun setPlayerControl(playerControl: PlayerControl) {
        this.playerControl = playerControl
    }

    fun setAnimating(value: Boolean) {
        animating = value
    }

    fun setShowing(value: Boolean) {
        showing = value
    }

    val isAnimating: Boolean
        get() = animating
    ///////////////// Settings //////////////////
    /////////////////////////////////////////////


    interface AnchorListener {

        /**
         * Called when the controller changes its position or alpha.
         *
         * @param view            The View associated with this location update
         * @param newAlpha        The calculated alpha value for the view being anchored
         * @param newY            The new top location
         * @param newTranslationY The new vertical translation
         */
        fun onAnchorUpdate(view: View, newAlpha: Float, newY: Float, newTranslationY: Float)
    }

    /**
     * The controller treats duration, currentPosition and seekTo positions as milliseconds, and
     * scales bufferPercentage by 10 onto the 0..1000 seek bar range.
     */
    interface PlayerControl {
        fun start()

        fun pause()

        val duration: Int

        val currentPosition: Int

        fun seekTo(pos: Int)

        val isPlaying: Boolean

        val bufferPercentage: Int

        fun canSeek(): Boolean

        val isMuted: Boolean

        fun mute()

        fun unmute()

        fun enterFullScreen()

        fun exitFullScreen()
    }

    /**
     * These four functions are aliases that forward directly to show, clearAnchor, saveState and
     * restoreState.
     */
    fun showControls() = show()

    fun resetState() = clearAnchor()

    fun prepareForHiding() = saveState()

    fun finishTransitions() = restoreState()

    companion object
}
