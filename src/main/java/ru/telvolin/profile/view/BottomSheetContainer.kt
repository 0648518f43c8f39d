/*
 * Hosts one content fragment inside a full-height bottom sheet dialog with an optional title bar.
 * newInstance puts the title in the arguments and keeps the content in a field. onViewCreated
 * sizes and expands the sheet, shows the title and close icon only when a title exists, and
 * commits the content under CONTENT_FRAGMENT_TAG. The private dialog dismisses on a deep downward
 * swipe and sends back presses to that tagged fragment first when it can navigate back.
 */
package ru.telvolin.profile.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.dortavo.mtsliveapp.R.id as IdRes
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.databinding.BottomSheetContainerBinding
import ru.telvolin.profile.ui.common.WebBackNavigable
import ru.telvolin.profile.utils.cloneInflater
import ru.telvolin.profile.utils.getDisplayHeight

class BottomSheetContainer : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "BottomSheetContainer"
        const val ARG_TITLE = "arg_title"
        const val CONTENT_FRAGMENT_TAG = "content_tag"
        /**
         * Fraction of the collapsed-to-hidden range, where slideOffset runs from 0 down to -1: an
         * offset of -0.5 passes it and dismisses, while -0.3 does not.
         */
        const val SWIPE_THRESHOLD = 0.4

        /**
         * A sheet titled [title] that shows [fragment].
         */
        fun newInstance(fragment: Fragment, title: String?): BottomSheetContainer =
            BottomSheetContainer().apply {
                // The arguments hold only the title; the content fragment is assigned to a plain
                // field, so it is not part of the Bundle.
                arguments = Bundle().apply { putString(ARG_TITLE, title) }
                setFragment(fragment)
            }
    }

    /**
     * Read lazily on first use in bindViews and then cached, so the arguments must be set before
     * the view is bound.
     */
    private val titleLazy = lazy { arguments?.getString(ARG_TITLE) }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: BottomSheetContainerBinding? = null

    /**
     * Set through setFragment before the view exists; bindViews commits it on each onViewCreated.
     */
    private var contentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateDialog, which passes the resulting theme to the dialog.
        setStyle(
            STYLE_NORMAL,
            R.style.AppBottomSheetDialogTheme
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passes this fragment so the dialog's back handling can look up the tagged content
        // fragment.
        return ProfileBottomSheetDialog(this, requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val innerInflater = requireContext().cloneInflater(inflater)
        val binding = BottomSheetContainerBinding.inflate(innerInflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            bindViews(this)
        }
    }

    private fun bindViews(b: BottomSheetContainerBinding) {
        // Null when the fragment is not shown as a dialog; then only the title and content are set
        // up.
        val dialog = dialog
        if (dialog != null) {
            // Stretch the sheet to the display height and open it expanded
            val bottomSheet: View = dialog.findViewById(IdRes.design_bottom_sheet)
            bottomSheet.layoutParams.let { layoutParams ->
                layoutParams.height = requireContext().getDisplayHeight().value
                bottomSheet.layoutParams = layoutParams
            }
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
            bottomSheetBehavior.addBottomSheetCallback(BottomSheetHideCallback(bottomSheetBehavior))
        }
        // A null title hides both the title text and the close icon, so an untitled sheet closes
        // only by swipe or back.
        val hasTitle = titleLazy.value != null
        b.tvPageTitle.isVisible = hasTitle
        b.icClose.isVisible = hasTitle
        b.tvPageTitle.text = titleLazy.value

        b.icClose.setOnClickListener { onCloseClick(it) }

        // The tag lets findFragment reach this fragment later for back handling; with no fragment
        // set, the container stays empty.
        contentFragment?.let { fragment ->
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, CONTENT_FRAGMENT_TAG)
                .commit()
        }
    }

    private fun onCloseClick(view: View?) {
        // Dismisses without waiting for state to be saved, so a tap after onSaveInstanceState does
        // not throw.
        dismissAllowingStateLoss()
    }

    private fun findFragment(): Fragment? {
        return childFragmentManager.findFragmentByTag(CONTENT_FRAGMENT_TAG)
    }

    fun setFragment(fragment: Fragment) {
        contentFragment = fragment
    }

    /**
     * Holds the owning container so back handling can reach its content fragment through
     * findFragment.
     */
    private class ProfileBottomSheetDialog(
        val fragment: BottomSheetContainer,
        context: Context,
        theme: Int
    ) : BottomSheetDialog(context, theme) {

        private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Negative offsets mean the sheet is below its collapsed position; past -0.4 the
                // dialog dismisses at once instead of settling.
                if (slideOffset < -SWIPE_THRESHOLD) {
                    dismiss()
                }
            }
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // findViewById with !! throws if the dialog has no view with IdRes.design_bottom_sheet.
            // Removing the callback on detach keeps it from outliving the window.
            BottomSheetBehavior.from(findViewById<View>(IdRes.design_bottom_sheet)!!).addBottomSheetCallback(bottomSheetCallback)
        }

        override fun onDetachedFromWindow() {
            BottomSheetBehavior.from(findViewById<View>(IdRes.design_bottom_sheet)!!).removeBottomSheetCallback(bottomSheetCallback)
            super.onDetachedFromWindow()
        }

        /**
         * Web-style content gets the first chance to consume back: if it can go back, it does, and
         * the sheet stays open; otherwise the sheet closes.
         */
        @Deprecated("The dialog's back handling, as BottomSheetDialog declares it")
        override fun onBackPressed() {
            // A null fragment fails the is-check, so back then dismisses.
            val content = fragment.findFragment()
            if (content is WebBackNavigable) {
                if (content.canGoBack()) {
                    content.goBack()
                    return
                }
            }
            dismiss()
        }
    }
}
