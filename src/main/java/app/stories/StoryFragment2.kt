/*
 * Shows one story of a stories viewer. The fragment inflates a full-screen layout, binds the
 * current story item's title, text, badge and action button, loads its background image through
 * Glide, and runs a segmented progress view. Navigation goes through the parent fragment's
 * StoryViewModel: a tap on the right or left half asks for the next or previous item, a downward
 * fling or the close button marks the viewer finished, and a finished progress segment asks for
 * the next item. The fragment rebinds by observing the parent's storyItem, and only when the
 * parent's current story equals its own. setStory and setWebView must be called before the view is
 * created, and the story is saved to and restored from the instance state as JSON.
 */
package app.stories

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import ru.dortavo.mtsliveapp.R.layout as DialogStyles
import ru.dortavo.mtsliveapp.R.drawable as Drawables
import ru.dortavo.mtsliveapp.R.id as Ids
import app.analytics3.CashbackEvent
import app.dialog.WebViewDialogFragment
import app.viewmodels.FragmentClassViewModel
import app.viewmodels.StoryViewModel
import app.cashback.core.WebEventBus
import app.webbridge.parseColorOrDefault
import app.webbridge.setVisibleIf
import progress.ProgressFinishListener
import ru.telvolin.cashback_sdk.data.model.webViewEvents.BaseStory
import ru.telvolin.cashback_sdk.data.model.webViewEvents.BaseStoryItem
import ru.telvolin.cashback_sdk.data.model.webViewEvents.Meta
import ru.telvolin.cashback_sdk.ui.CashbackStoriesProgressView
import kotlin.math.abs

class StoryFragment2 : Fragment() {

    /**
     * Compared with parentViewModel.story.value to decide whether item changes apply here. When
     * null, the progress gets 0 segments and a default BaseStoryItem is shown.
     */
    private var story: BaseStory? = null
    private lateinit var progressView: CashbackStoriesProgressView

    private lateinit var loading: ProgressBar
    private lateinit var storyContainer: ConstraintLayout
    private lateinit var backgroundImage: RoundedImageView
    /**
     * Set from indexOf on each item change, so an item missing from story.items gives -1. A null
     * story gives 0.
     */
    private var currentIndex = 0
    /**
     * Passed along with button-click analytics events. It may stay null when neither setWebView
     * nor the dialog lookup supplies one.
     */
    private var webView: WebView? = null
    private var savedStatusBarColor: Int? = null // Сохраняем цвет статусбара

    /**
     * Scoped to the activity, so its fragmentClass events are shared with other fragments of the
     * same activity.
     */
    private val storyViewModel by lazy {
        ViewModelProvider(requireActivity(), FragmentClassViewModel.Factory())
            .get(FragmentClassViewModel::class.java)
    }
    /**
     * Scoped to the parent fragment, so every story fragment under that parent shares the same
     * navigation state and actions.
     */
    private val parentViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(StoryViewModel::class.java)
    }



    private lateinit var gestureDetector: GestureDetectorCompat
    private lateinit var gestureListener: GestureDetector.SimpleOnGestureListener

    /**
     * Assigned in onViewCreated before any binding and replaced on each accepted storyItem change.
     * Reading it earlier throws.
     */
    private lateinit var currentStoryItem: BaseStoryItem

    private lateinit var titleView: TextView
    private lateinit var mainTextView: TextView
    private lateinit var bannerStoryTextView: TextView
    private lateinit var onboardingTitleView: TextView
    private lateinit var onboardingTextView: TextView
    private lateinit var enterButton: TextView

    private lateinit var closeButton: AppCompatImageView


    /**
     * Resumes progress only when the emitted class is WebViewDialogFragment. Any other class, or
     * null, is ignored.
     */
    private fun handleStoryClassEvent(c: Class<*>?) {
        if (c == WebViewDialogFragment::class.java) {
            progressView.resumeProgress()
        }
    }

    private fun bindEnterButton() {
        // The listener reads the button text and currentStoryItem at click time, so it reports the
        // item shown at that moment.
        enterButton.setOnClickListener {
            WebEventBus.sendEvent(
                CashbackEvent.StoryButtonClicked(
                    text = enterButton.text.toString(),
                    classNumber = 2,
                    cardName = currentStoryItem.title
                ),webView
            )

            // Pausing before posting the action keeps the segment from finishing and jumping ahead
            // while the action is handled. Progress restarts through handleStoryClassEvent,
            // onResume or a touch release.
            progressView.pauseProgress()
            parentViewModel.postAction(currentStoryItem.action)
        }
    }

    private fun setupProgressListener() {
        // Runs on every showStory, so each item gets a fresh segment and a single listener. A
        // finished segment asks the parent for the next item, which comes back through
        // onStoryItemChanged.
        progressView.clearCurrentSegment()
        progressView.progressFinishListener = (object : ProgressFinishListener {
            override fun onProgressFinished() {
                parentViewModel.showNext()
            }
        })
    }

    private fun showStory(index: Int) {
        setupProgressListener()
        resumeProgress(index)

        bindStoryContent()
        bindEnterButton()
        updateBadge()
    }

    private fun resumeProgress(index: Int) {
        // Starts timing only if this fragment's item is the parent's current one. For example, a
        // fragment created while the parent shows another story binds its texts, but its progress
        // stays idle.
        if (currentStoryItem == parentViewModel.storyItem.value) {
            progressView.setCurrentIndex(index)
            progressView.startProgress(10000L)
        }
    }

    private fun setLoading(loading: Boolean) {
        // Black covers the screen while the image loads. Both Glide callbacks switch it back to
        // transparent.
        view?.setBackgroundColor(if (loading) Color.BLACK else Color.TRANSPARENT)
        this.loading.setVisibleIf { loading }
    }

    private fun updateBadge() {
        val badge = currentStoryItem.badge
        BannerStoryBinder.bindBadge(bannerStoryTextView, badge)
    }

    private fun bindStoryContent() {
        val storyType = story?.meta?.storyType
        val title = currentStoryItem.title
        val text = currentStoryItem.description
        // storyType is a string compared with the enum's name. Only one pair of text views is set;
        // the other pair keeps whatever text it had.
        if (storyType == Meta.StoryType.ONBOARDING.name) {
            onboardingTitleView.text = title
            onboardingTextView.text = text
        } else {
            titleView.text = title
            mainTextView.text = text
        }
        val buttonStyle = currentStoryItem.action.data.appearance?.color
        val buttonTextStyle = currentStoryItem.action.data.appearance?.textColor
        val styleType = currentStoryItem.action.data.appearance?.kindType()
        // Visible only for the exact kind "BUTTON", though the text is set in every case.
        enterButton.setVisibleIf { currentStoryItem.action.kind == "BUTTON" }
        enterButton.text = currentStoryItem.action.data.name
        // Colors and background change only when appearance yields a kind type; otherwise the
        // button keeps its previous styling. The style's color is passed as the default for
        // textColor.
        if (styleType != null) {
            val color = StoryStyles.getStoryColor(styleType)
            enterButton.setTextColor(requireContext().parseColorOrDefault(buttonTextStyle, color))
            enterButton.background = StoryStyles.createBackground(requireContext(), styleType, buttonStyle)
        }
    }

    fun setStory(story: BaseStory?) {
        this.story = story
    }

    fun setWebView(webView: WebView?) {
        this.webView = webView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(DialogStyles.stories, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        progressView.pauseProgress()
    }

    override fun onResume() {
        super.onResume()
        // loading serves as a sign that onViewCreated has bound the views. This reloads the
        // background of currentStoryItem.
        if (this::loading.isInitialized) {
            progressView.resumeProgress()
            loadBackgroundImage(currentIndex)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val gson = Gson()
        // Only the story is saved. The WebView reference is found again after recreation through
        // the dialog tag.
        outState.putString("story", gson.toJson(story))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only on recreation. If the JSON is missing or fails to parse, story is left as it
        // is.
        savedInstanceState?.let { bundle ->

            val storyJson = bundle.getString("story")
            
            val restoredStory = storyJson?.let {
                try {
                    val gson = Gson()
                    gson.fromJson(it, BaseStory::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            
            restoredStory?.let {
                setStory(it)
            }

            // Looks up the dialog by tag in the activity's fragment manager and takes its WebView.
            // If the dialog, its view or the WebView is absent, webView is unchanged.
            val dialogFragment: Fragment? =
                requireActivity().supportFragmentManager.findFragmentByTag("Base_dialog_tag")
            dialogFragment?.view?.let {
                val dialogWebView = it.findViewById<WebView>(
                    Ids.webView)
                dialogWebView?.let {
                    setWebView(it)
                }
            }
        }

        // Starts on the first item; a null or empty item list falls back to a default
        // BaseStoryItem.
        currentStoryItem = story?.items?.firstOrNull() ?: BaseStoryItem()
        
        currentStoryItem = story?.items?.firstOrNull() ?: BaseStoryItem()

        currentStoryItem = story?.items?.firstOrNull() ?: BaseStoryItem()

        // Изменяем цвет статусбара, сохранив прежний
        savedStatusBarColor = requireActivity().window.statusBarColor
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), android.R.color.black)
        
        closeButton = view.findViewById<AppCompatImageView>(Ids.closeButton)
        progressView = view.findViewById<CashbackStoriesProgressView>(Ids.progressView)
        loading = view.findViewById<ProgressBar>(Ids.loading)
        storyContainer = view.findViewById<ConstraintLayout>(Ids.storyContainer)
        backgroundImage = view.findViewById<RoundedImageView>(Ids.backgroundImage)

        titleView = view.findViewById<TextView>(Ids.title)
        mainTextView = view.findViewById<TextView>(Ids.mainText)
        bannerStoryTextView = view.findViewById<TextView>(Ids.bannerStoryText)
        onboardingTitleView = view.findViewById<TextView>(Ids.onboardingTitle)
        onboardingTextView = view.findViewById<TextView>(Ids.onboardingText)
        enterButton = view.findViewById<TextView>(Ids.enterButton)

        setupGestures(view)
        closeButton.setOnClickListener(::onCloseClicked)

        // One segment per item; 0 when there is no story.
        progressView.itemCount = story?.items?.count() ?: 0
        // The fragment's root view, not the container, is passed on as the target for
        // performClick.
        storyContainer.setOnTouchListener { touchedView, event -> onStoryTouch(view, touchedView, event) }
        // Insets the content by the system bar heights, each of which is 0 if the platform dimen
        // is missing.
        storyContainer.setPadding(0, getStatusBarHeight(), 0, getNavigationBarHeight())
        // The observers get the current value only once the view lifecycle starts, after
        // showStory(0) has already bound the first item.
        observeViewModels()
        showStory(0)
        loadBackgroundImage(0)
    }

    @SuppressLint("InternalInsetResource")
    private fun getNavigationBarHeight(): Int {
        val resources = context?.resources ?: return 0
        // getIdentifier returns 0 when the platform has no such dimen, and that gives a height of
        // 0.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    @SuppressLint("InternalInsetResource")
    private fun getStatusBarHeight(): Int {
        val resources = context?.resources ?: return 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    private fun getMatchParentHeight(): Int {
        // Yields the MATCH_PARENT constant itself, not a measured height.
        val fillParent = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        return fillParent.height
    }

    /**
     * Uses the width of the whole display from system resources, not this view's width.
     */
    private fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    // Gestures
    private fun setupGestures(view: View) {
        gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            // Returning true here lets the detector track the rest of the gesture. Without it, the
            // fling and tap callbacks would not fire.
            override fun onDown(e: MotionEvent?): Boolean {
                return true
            }

            // Acts only when vertical speed beats horizontal and velocityY is positive, meaning
            // downward on screen. For example, velocityX 200 with velocityY 1500 finishes the
            // viewer, while velocityY -1500 is ignored. It always returns false.
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

                // Если жест Swipe Down
                if (abs(velocityY) > abs(velocityX)) {
                    if (velocityY > 0) {
                        parentViewModel.markFinished()
                    }
                }
                return false
            }

            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                e?.let {
                    // Splits at half the view's width. With width 1080, a tap at x=700 goes to the
                    // next item, and taps at x=540 or less go to the previous one.
                    if (e.x > view.width/2) {
                        progressView.pauseProgress()
                        parentViewModel.showNext()
                    } else {
                        progressView.pauseProgress()
                        parentViewModel.showPrevious()
                    }
                }
                return true
            }


        }
        gestureDetector = GestureDetectorCompat(view.context, gestureListener)
    }

    private fun loadBackgroundImage(index: Int) {
        setLoading(true)
        // Loads currentStoryItem's image, not one looked up by index. Both listener methods return
        // false, so Glide still puts the image or the error drawable into the view.
        Glide.with(requireContext())
            .load(currentStoryItem.imageUrl)
            .error(Drawables.imageError)
            .override(getScreenWidth(), getMatchParentHeight())
            .centerCrop()
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    setLoading(false)
                    return false
                }
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    setLoading(false)
                    return false
                }
            })
            .into(backgroundImage)
    }

    /**
     * Has the same effect as a downward fling.
     */
    private fun onCloseClicked(view: View) {
        parentViewModel.markFinished()
    }

    /**
     * Every event goes to the gesture detector, whose result is returned. For a tap, DOWN pauses
     * and UP resumes; onSingleTapConfirmed fires only after the double-tap timeout, then pauses
     * again and moves to another item.
     */
    private fun onStoryTouch(view: View, touchedView: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                progressView.pauseProgress()
            }
            MotionEvent.ACTION_MOVE -> {
                progressView.pauseProgress()
            }
            MotionEvent.ACTION_UP -> {
                progressView.resumeProgress()
            }
            MotionEvent.ACTION_CANCEL -> {
                progressView.resumeProgress()
                // This clicks the fragment's root view, not the touched container.
                view.performClick() // Вызов performClick
            }
        }
        return gestureDetector.onTouchEvent(event)
    }

    private fun observeViewModels() {
        // If the view is gone, no observers are added. Removing observers first keeps repeated
        // calls from stacking duplicates for the same owner.
        val delegateLifecycle = view?.findViewTreeLifecycleOwner()

        delegateLifecycle?.let {
            parentViewModel.storyItem.removeObservers(it)
            parentViewModel.storyItem.observe(delegateLifecycle, ::onStoryItemChanged)

            storyViewModel.fragmentClass.removeObservers(it)
            storyViewModel.fragmentClass.observe(delegateLifecycle, ::handleStoryClassEvent)
        }
    }

    private fun onStoryItemChanged(item: BaseStoryItem) {
        // Sibling fragments share the parent's storyItem. Only the one whose story is current
        // rebinds; the others pause their progress.
        if (parentViewModel.story.value == story) {
            // For items [A, B, C] and item B this gives 1, which becomes the progress index in
            // showStory.
            currentIndex = story?.items?.indexOf(item) ?: 0
            currentStoryItem = item
            showStory(currentIndex)
            loadBackgroundImage(currentIndex)
        } else {
            progressView.pauseProgress()
        }
    }
}
