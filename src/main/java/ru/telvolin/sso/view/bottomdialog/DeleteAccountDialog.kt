/*
 * A confirmation dialog for removing an account, shown at the bottom of the screen over a blur of
 * the AccountsBottomDialog's window. onCreateDialog attaches a hidden blur view to that fragment's
 * root. onCreateView shows the blur, makes the window transparent, untitled and bottom-aligned,
 * and fixes its width on tablets or in landscape, then inflates the layout and puts the msisdn
 * argument into the header. Delete runs onDeleteAction only, while cancel runs onCancelAction and
 * then dismisses; onDestroyView hides the blur and clears both actions.
 */
package ru.telvolin.sso.view.bottomdialog

import android.app.Dialog
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import ru.telvolin.sso.R
import ru.telvolin.sso.utils.BlurViewUtils
import ru.telvolin.sso.utils.MiscUtils
import ru.telvolin.sso.view.blur.SSOBlurView

class DeleteAccountDialog : DialogFragment() {
    private var deleteButton: View? = null
    private var cancelButton: View? = null

    /**
     * The delete button does not dismiss this dialog, so closing it after deletion is left to this
     * action.
     */
    var onDeleteAction: (() -> Unit)? = null

    var onCancelAction: (() -> Unit)? = null
    private var blurView: SSOBlurView? = null

    private fun onDeleteClicked(view: View) {
        onDeleteAction?.invoke()
    }

    private fun onCancelClicked(view: View) {
        onCancelAction?.invoke()
        dismissAllowingStateLoss()
    }

    /**
     * Finds the fragment tagged "AccountsBottomDialog" and blurs its window root. Returns null
     * when that fragment, its view or its root is absent, and the dialog then shows without blur.
     */
    private fun attachBlur(): SSOBlurView? {
        val parentDialog =
            activity?.supportFragmentManager?.findFragmentByTag("AccountsBottomDialog")
        val rootView =
            (parentDialog?.view as? ViewGroup)?.rootView as? ViewGroup
        return rootView?.let {
            SSOBlurView(it.context).also { view ->
                val overlayColor = ContextCompat.getColor(view.context, R.color.sso_background_overlay)
                view.overlayColor = overlayColor
                view.blurController.setOverlayColor(overlayColor)
                view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.sso_ds_transparent))
                it.addView(view)
                val decorFrame = it.background

                // The radius is fixed at 15 in every theme, and the blur stays hidden until
                // onCreateView makes it visible.
                view.setupWith(it)
                    .setFrameClearDrawable(decorFrame)
                    .setBlurRadius(15f)
                    .setVisible(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the standard dialog frame while keeping the current theme.
        setStyle(STYLE_NO_FRAME, theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        blurView = attachBlur()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Touches outside the window don't close the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.let {
            blurView?.blurController?.setVisible(true)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestFeature has to run before the window receives content, which is why it comes
            // before this fragment's view is inflated and attached.
            it.requestFeature(Window.FEATURE_NO_TITLE)
            val wlp = it.attributes
            wlp?.gravity = Gravity.BOTTOM
            val isOrientationLandscape =
                requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // This uses the same 475dp width rule as BaseBottomDialog; on a phone in portrait the
            // window keeps its default layout.
            if (with(MiscUtils) { requireActivity().isTablet() } || isOrientationLandscape) {
                val dialogWidth = 475 * Resources.getSystem().displayMetrics.density + 0.5f
                it.setLayout(dialogWidth.toInt(), WindowManager.LayoutParams.MATCH_PARENT)
            }
        }
        val root = inflater.inflate(R.layout.sdk_sso_dialog_delete, container)
        // A missing argument becomes an empty string. A string longer than 14 characters, for
        // example 15, gets a leading newline, while one of 14 or fewer stays inline.
        val msisdnArg = arguments?.getString("msisdn")
        // A long number goes on its own line
        val msisdn = msisdnArg.orEmpty()
            .let { str -> if (str.length > 14) "\n$str" else str }
        root.findViewById<AppCompatTextView>(R.id.sdkSsoDialogHeader).text =
            getString(R.string.sdk_sso_remove_account_dialog_message, msisdn)
        val progress = root.findViewById<ProgressBar>(R.id.progress)
        val deleteText = root.findViewById<TextView>(R.id.sdkSSODeleteText)
        val cancelText = root.findViewById<TextView>(R.id.sdkSSOCancelText)
        deleteButton = root.findViewById(R.id.btnSdkSsoDelete)
        cancelButton = root.findViewById(R.id.btnSdkSsoCancel)
        deleteButton?.setOnClickListener { onDeleteClicked(it) }
        cancelButton?.setOnClickListener { onCancelClicked(it) }

        return root
    }

    /**
     * The blur is hidden first, and both actions are cleared after teardown so the fragment no
     * longer holds the caller's lambdas.
     */
    override fun onDestroyView() {
        blurView?.let { with(BlurViewUtils) { it.hideBlur() } }
        super.onDestroyView()
        onDeleteAction = null
        onCancelAction = null
    }

}
