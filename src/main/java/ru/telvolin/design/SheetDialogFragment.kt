/*
 * Builds a bottom-sheet dialog that hosts a child fragment below its own nav bar, which holds a
 * title/subtitle block or a header/subheader block, plus close and back icons and an optional
 * handle. onCreateDialog creates the saved-state holder, handles the back key and, for
 * single-state sheets, keeps the sheet expanded or dismisses it past a drag threshold.
 * onCreateView binds the views, and onViewCreated sizes the sheet, restores texts and visibility,
 * adds the child fragment to the child back stack and wires the buttons. onSaveInstanceState
 * copies the current header state into the holder; on restore, holder values win and constructor
 * arguments are used only where a holder value is null. A child-fragment lifecycle callback then
 * switches between the two text blocks and shows the back icon as the child back stack grows past
 * one entry.
 */
package ru.telvolin.design

import android.app.Dialog
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import blur.applyBlur
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.telvolin.design.databinding.SheetDialogBinding as ContainerBinding
import ru.dortavo.mtsliveapp.R.id as FragmentContainerIds
import app.res.ids3.ResourceIdsAlt
import app.res.ids3.ResourceIdsMain
import app.ui.util.setOnSingleClickListener

/**
 * "Шторка" на основе BottomSheet со своим блоком заголовков, кнопками закрытия и "назад"
 * и контейнером для дочерних фрагментов.
 *
 * @property titleText - Заголовок.
 * @property subtitleText - Подзаголовок.
 * @property showCloseIcon - Флаг, показывающий отрисовку иконки закрытия.
 * @property forceTitle - Всегда показывать блок заголовков вместо блока хедеров, независимо от глубины стека
 * дочерних фрагментов.
 * @property cancelable - Флаг, показывающий возможность закрытия шторки через свайп или нажатие вне её области.
 * @property isMultiState - Будет ли у шторки промежуточный стейт на половину высоты экрана.
 * @property keepHeightStable - Фиксирует высоту контейнера контента: высота экрана за вычетом навбара.
 * @property heightRatio - Доля высоты экрана для свернутого положения шторки.
 * @property isHandleVisible - Флаг, показывающий отображение хэндла.
 * @property isBlurButtonsAvailable - Флаг, задающий возможность отображения блюра в кнопках.
 * @property backgroundColor - Ресурс цвета фона шторки.
 * @property fragment - Задает фрагмент для отображения внутри шторки.
 * @property backgroundState - Тип фона под шторкой.
 * @property needStatusBarAnimation - Нужна ли анимация статус-бара.
 */
open class SheetDialogFragment(
    private val titleText: String = "",
    private val subtitleText: String = "",
    private val showCloseIcon: Boolean = false,
    private val forceTitle: Boolean = false,
    private val cancelable: Boolean = true,
    private val isMultiState: Boolean = false,
    private val keepHeightStable: Boolean = false,
    private val heightRatio: Float = 1f,
    private val isHandleVisible: Boolean = false,
    private val isBlurButtonsAvailable: Boolean = true,
    private val backgroundColor: Int? = null,
    private val fragment: Fragment? = null,
    var backgroundState: BackgroundEffect = BackgroundEffect.DIM,
    var needStatusBarAnimation: Boolean = true
) : BaseModalDialog() {

    /**
     * A getter with no backing field, so reassigning backgroundState, as onCreateDialog does on
     * restore, changes what the base dialog reads from then on.
     */
    override val dimMode get() = backgroundState

    override val isAnimated get() = needStatusBarAnimation

    /**
     * Set in onCreateView; applyTitle, applyContentColor and applyNavBarColor all read it and
     * throw if called before the view exists.
     */
    private lateinit var binding: ContainerBinding
    /**
     * Set in onCreateDialog, which runs before onViewCreated and onSaveInstanceState, both of
     * which read it.
     */
    private lateinit var viewModel: ModalPageArgs

    /**
     * Public view handles assigned in onCreateView; touching them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subtitle: TextView
    lateinit var header: TextView
    lateinit var subHeader: TextView
    lateinit var closeIcon: IconButton
    /** The close icon, as the review sheets' UI events name it. */
    val closeButton: IconButton get() = closeIcon
    lateinit var backIcon: IconButton
    lateinit var navBar: FrameLayout
    lateinit var handle: View
    lateinit var content: View
    lateinit var bottomBar: LinearLayout

    private var contentFragment: Fragment? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Scoped to this fragment, and the factory receives the saved bundle that
        // onSaveInstanceState fills through saveState.
        viewModel = ViewModelProvider(this, BundleViewModelFactory(savedInstanceState)).get(ModalPageArgs::class.java)
        if (savedInstanceState != null) {
            // Only on restore, and before super.onCreateDialog runs, so dimMode already returns
            // the saved effect during it; DIM is the fallback when nothing was saved.
            backgroundState = viewModel.backgroundState ?: BackgroundEffect.DIM
        }
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // On release of the back key, pops the child back stack while it holds more than one entry
        // and consumes the event; at one entry the event is left unhandled and the dialog's own
        // back handling applies. Example: two entries, the first press pops to one and the second
        // press is not consumed.
        bottomSheetDialog.setOnKeyListener { _, keyCode, event ->
            var handled = false
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && childFragmentManager.backStackEntryCount > 1) {
                childFragmentManager.popBackStack()
                handled = true
            }
            handled
        }
        // Only single-state sheets get this listener; lastSlideOffset is shared by both sheet
        // callbacks so the settle decision can use the last drag position.
        if (!isMultiState) {
            var lastSlideOffset = 0f
            bottomSheetDialog.setOnShowListener {
                val bottomSheet =
                    bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Opens straight to the expanded state each time the dialog is shown, then starts
                // the inherited blur animation.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                startBlurAnimationIfNeed()
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        lastSlideOffset = slideOffset
                        if (slideOffset == -0.2f) {
                            behavior.state = BottomSheetBehavior.STATE_HIDDEN
                        }
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // When the user lets go, the sheet never rests collapsed: it either snaps
                        // back to expanded or hides and dismisses.
                        if (newState == BottomSheetBehavior.STATE_SETTLING) {
                            // Example: released at offset -0.35, which is at or below -0.2, so the
                            // dialog dismisses and the state becomes HIDDEN; released at -0.1, it
                            // returns to EXPANDED.
                            behavior.state = if (lastSlideOffset <= -0.2f) {
                                dismissAllowingStateLoss()
                                BottomSheetBehavior.STATE_HIDDEN
                            } else {
                                BottomSheetBehavior.STATE_EXPANDED
                            }
                        }
                    }
                })
            }
        }
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; titleView is inherited from BaseModalDialog, while the other
        // fields are this class's public handles.
        binding = ContainerBinding.inflate(inflater)
        titleView = binding.title
        subtitle = binding.subtitle
        header = binding.header
        subHeader = binding.subHeader
        closeIcon = binding.closeIcon
        backIcon = binding.backIcon
        navBar = binding.navBar
        handle = binding.handle
        bottomBar = binding.footer
        content = binding.content
        return binding.root
    }

    override fun onResume() {
        // Set before super.onResume on every resume, so the keyboard starts hidden each time the
        // sheet returns to the foreground.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Snapshots what is displayed now, including changes made by applyTitle or by the
        // child-fragment callback, so a restore reproduces the current header rather than the
        // constructor arguments.
        viewModel.title = binding.title.text.toString()
        viewModel.subtitle2 = binding.subtitle.text.toString()
        viewModel.titleVisible = binding.titlesBlock.isVisible
        viewModel.header = binding.header.text.toString()
        viewModel.subHeader = binding.subHeader.text.toString()
        // subHeader2 receives the headers block visibility, not a text.
        viewModel.subHeader2 = binding.headersBlock.isVisible
        viewModel.closeIconVisible = binding.closeIcon.isVisible
        // Written only when a colour resource was passed, so no null is ever stored here.
        backgroundColor?.let { viewModel.pageBackgroundKey = it }
        viewModel.backgroundState = backgroundState
        viewModel.forceTitle = forceTitle
        viewModel.handleVisible = isHandleVisible
        viewModel.keepHeightStable = keepHeightStable
        viewModel.blurButtonsAvailable = isBlurButtonsAvailable
        viewModel.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = cancelable
        // A non-cancelable sheet always shows the handle; a cancelable one uses the saved flag,
        // falling back to the constructor flag. The icons' top margins follow the same decision.
        val handleVisible = if (isCancelable) viewModel.handleVisible ?: isHandleVisible else true
        binding.handle.isVisible = handleVisible
        (closeIcon.layoutParams as CoordinatorLayout.LayoutParams).topMargin = resources.getDimensionPixelOffset(
            if (handleVisible) ResourceIdsMain.handleTopMargin else ResourceIdsMain.noHandleTopMargin
        )
        (backIcon.layoutParams as CoordinatorLayout.LayoutParams).topMargin = resources.getDimensionPixelOffset(
            if (handleVisible) ResourceIdsMain.handleTopMargin else ResourceIdsMain.noHandleTopMargin
        )
        // Shadows the property so that a saved value wins.
        val keepHeightStable = viewModel.keepHeightStable ?: keepHeightStable
        if (keepHeightStable) {
            // The listener removes itself first, so it runs on the first layout pass only.
            // Example: screen height 2400 and nav bar height 160 give a fragment container height
            // of 2240.
            navBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    navBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    activity?.let {
                        val screenHeight = it.getScreenHeight()
                        binding.fragmentContainer.layoutParams.height = screenHeight - navBar.height
                    }
                }
            })
        }
        // Safe to cast because onCreateDialog always returns a BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        var peekRatio = 1f
        // Non-cancelable: the sheet is sized to the full display and expanded, then given a zero
        // peek height and collapsed.
        if (!isCancelable) {
            expandSheet(bottomSheetDialog)
            behavior.peekHeight = 0
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            if (heightRatio != 1f) {
                // Example: heightRatio 0.6 on a 2000 px screen gives maxHeight (0.6 + 0.075) ×
                // 2000 = 1350.
                behavior.maxHeight = (requireActivity().getScreenHeight() * (heightRatio + 0.075f)).toInt()
            }
        } else {
            // Multi-state sheets peek at half the screen, for example 1000 px on 2000, and
            // heightRatio is ignored; otherwise a ratio other than 1 sets both the peek height and
            // the max height.
            if (isMultiState) {
                peekRatio = 0.5f
            } else if (heightRatio != 1f) {
                behavior.maxHeight = (requireActivity().getScreenHeight() * (heightRatio + 0.075f)).toInt()
                peekRatio = heightRatio
            }
            // With the default ratio of 1, the peek height equals the full screen height.
            behavior.peekHeight = (requireActivity().getScreenHeight() * peekRatio).toInt()
        }
        // Requests a new layout so the changed margins and container height are applied.
        view.requestLayout()
        // Each text uses the saved value first; header and subHeader fall back to the same
        // constructor title and subtitle.
        binding.title.text = viewModel.title ?: titleText
        binding.subtitle.text = viewModel.subtitle2 ?: subtitleText
        binding.subtitle.isGone = binding.subtitle.text.isEmpty()
        binding.header.text = viewModel.header ?: titleText
        binding.subHeader.text = viewModel.subHeader ?: subtitleText
        binding.subHeader.isGone = binding.subHeader.text.isEmpty()
        // On a fresh start with a non-empty title, the headers block is shown and the titles block
        // is hidden, since titlesBlock defaults to the opposite of headersBlock.
        binding.headersBlock.isVisible = viewModel.subHeader2 ?: titleText.isNotEmpty()
        binding.titlesBlock.isVisible = viewModel.titleVisible ?: !binding.headersBlock.isVisible
        binding.closeIcon.isVisible = viewModel.closeIconVisible ?: showCloseIcon
        // The nav bar is shown only if some visible block has non-empty text.
        binding.navBar.isVisible = hasVisibleTitle()
        fragment?.let {
            // Skipped when the fragment is already present, so a restore does not add it twice.
            if (!childFragmentManager.containsFragment(it) && !it.isAdded) {
                // The container and its descendants are hidden from accessibility services until
                // the delayed post below resets this after 1000 ms.
                binding.fragmentContainer.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                // Added with a back-stack entry, so the first child already counts as one entry;
                // that is why the back checks compare against greater than 1.
                childFragmentManager.beginTransaction()
                    .add(FragmentContainerIds.fragmentContainer, it)
                    .addToBackStack(null)
                    .commit()
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.fragmentContainer.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }, 1000)
            }
        }
        contentFragment = fragment
        binding.closeIcon.setOnSingleClickListener { dismissAllowingStateLoss() }
        // Pops the child stack while deeper children exist; at the first child it hands the press
        // to the activity's back dispatcher.
        binding.backIcon.setOnSingleClickListener {
            if (childFragmentManager.backStackEntryCount > 1) {
                childFragmentManager.popBackStack()
            } else {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        // Must run after the texts are set, because the icon style depends on whether the title
        // and header are empty.
        updateIconButtons()
        // applyContentColor casts this background to GradientDrawable, so the resource must
        // inflate as one or the cast throws.
        binding.content.setBackgroundResource(ResourceIdsAlt.iconId)
        (viewModel.pageBackgroundKey ?: backgroundColor)?.let {
            // The saved colour resource takes precedence over the constructor one, and the same
            // colour is applied to the content, the card and the nav bar.
            val color = ContextCompat.getColor(binding.root.context, it)
            applyContentColor(color)
            applyNavBarColor(color)
        }
        // Registered with recursive true, so resumes of nested fragments also reach the callback.
        childFragmentManager.registerFragmentLifecycleCallbacks(
            FragmentVisibilityCallback(binding, this@SheetDialogFragment), true
        )
        if (forceTitle) {
            // Uses the constructor title, which replaces any restored title text.
            applyTitle(titleText)
        }
        updateNavBarMargin()
    }

    /**
     * Определяет, видим ли хоть один блок заголовка с непустым текстом
     *
     * @return true, если видим хотя бы один такой блок.
     */
    private fun hasVisibleTitle() =
        binding.titlesBlock.isVisible && binding.title.text.isNotEmpty()
            || binding.titlesBlock.isVisible && binding.subtitle.text.isNotEmpty()
            || binding.headersBlock.isVisible && binding.header.text.isNotEmpty()
            || binding.headersBlock.isVisible && binding.subHeader.text.isNotEmpty()

    /**
     * Отрисовывает иконки в блоке заголовка в зависимости от наличия текста. С текстом иконкам нужен
     * solid-фон("secondary" и "ghost"), без текста (если блюр доступен) - мы их расцвечиваем в блюр.
     */
    private fun updateIconButtons() {
        // Runs only once the dialog window's content view exists. When both the title and the
        // header are empty and blur is allowed, each button is clipped to its background outline
        // and blurred against that view; otherwise close gets SECONDARY and back gets GHOST.
        dialog?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.let { contentView ->
            mapOf(
                binding.closeIcon to ButtonType.SECONDARY,
                binding.backIcon to ButtonType.GHOST
            ).forEach { (button, type) ->
                if (binding.title.text.isEmpty() && binding.header.text.isEmpty() && isBlurButtonsAvailable) {
                    button.outlineProvider = ViewOutlineProvider.BACKGROUND
                    button.clipToOutline = true
                    applyBlur(button, contentView, 25f)
                    button.type = ButtonType.BLUR
                } else {
                    button.type = type
                }
            }
        }
    }

    private fun expandSheet(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        // Uses the whole display height from system metrics rather than the window or activity
        // size.
        layoutParams.height = Resources.getSystem().displayMetrics.heightPixels
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Нижний отступ навбара, когда заголовок и хедер пусты
     */
    private fun updateNavBarMargin() {
        with((binding.navBar.layoutParams as LinearLayout.LayoutParams)) {
            // Decides by text, not block visibility: the margin applies only when both the title
            // and the header texts are empty.
            bottomMargin = if (binding.title.text.isEmpty() && binding.header.text.isEmpty()) {
                resources.getDimensionPixelOffset(ResourceIdsMain.navBarBottomMargin)
            } else {
                0
            }
        }
    }

    /**
     * Public; callable only after onCreateView. Example: applyTitle("") while the header text is
     * "X" shows the headers block, hides the titles block and keeps the nav bar visible.
     */
    fun applyTitle(titleText: String) {
        binding.title.text = titleText
        updateIconButtons()
        if (titleText.isNotEmpty()) {
            binding.headersBlock.isVisible = false
            binding.titlesBlock.isVisible = true
        } else {
            binding.headersBlock.isVisible = true
            binding.titlesBlock.isVisible = false
        }
        binding.navBar.isGone = !hasVisibleTitle()
        updateNavBarMargin()
    }

    /**
     * Recolours the existing background drawable in place and reassigns it, then paints the card
     * the same colour.
     */
    fun applyContentColor(color: Int) {
        (binding.content.background as GradientDrawable).apply {
            setColor(ColorStateList.valueOf(color))
            binding.content.background = this
        }
        binding.card.setCardBackgroundColor(color)
    }

    fun applyNavBarColor(color: Int) {
        (binding.navBar.background as GradientDrawable).apply {
            setColor(ColorStateList.valueOf(color))
            binding.navBar.background = this
        }
    }

    /**
     * On each child resume, one entry shows the headers block with no back icon; deeper stacks
     * show the titles block and the back icon. forceTitle keeps the titles block at any depth.
     */
    class FragmentVisibilityCallback(
        private val binding: ContainerBinding,
        private val sheet: SheetDialogFragment
    ) : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            binding.backIcon.isVisible = fm.backStackEntryCount > 1
            binding.titlesBlock.isGone = fm.backStackEntryCount <= 1 && !sheet.forceTitle
            binding.headersBlock.isGone = fm.backStackEntryCount > 1 || sheet.forceTitle
        }
    }
}
