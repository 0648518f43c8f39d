/*
 * Shows a full-screen dialog with a translucent background over the SDK's fragments while work is
 * in progress. The companion's show adds a new instance under a fixed tag. Its hide finds a dialog
 * by that same tag and dismisses it, so both calls must use the same FragmentManager.
 */
package ru.telvolin.sso.ssobox

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.telvolin.sso.R
import androidx.core.graphics.ColorUtils

/**
 * Центральный фрагмент-лоадер, отображается поверх всех фрагментов SDK.
 * Показ/скрытие осуществляется через [show] и [hide].
 */
internal class LoaderFragment : DialogFragment() {

    /**
     * The dialog theme is chosen here rather than passed to setStyle, so every instance uses it.
     */
    override fun getTheme(): Int {
        return R.style.SDKSSOCustomDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sdk_sso_loader_fragment, container, false)
    }

    /**
     * The dialog window exists only from onStart, so its size and dimming are set here rather than
     * in onCreateView.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Dimming is turned off because the darkening comes from the translucent background
            // set in onViewCreated.
            setDimAmount(0.0f)
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val backgroundColor = ContextCompat.getColor(
            requireContext(),
            R.color.sso_ds_background_modal
        )
        // setAlphaComponent replaces the colour's alpha byte, so 80 out of 255 gives about 31%
        // opacity whatever alpha the resource had.
        val backgroundColorWithTransparency =
            ColorUtils.setAlphaComponent(backgroundColor, BACKGROUND_ALPHA_VALUE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(backgroundColorWithTransparency))
    }

    companion object {

        /**
         * The same tag is used to add the dialog and to find it again in hide.
         */
        private const val TAG = "LoaderFragment"
        private const val BACKGROUND_ALPHA_VALUE = 80

        fun newInstance(): LoaderFragment {
            return LoaderFragment()
        }

        fun show(fm: FragmentManager) {
            newInstance().show(fm, TAG)
        }

        /**
         * The safe cast yields null when nothing holds the tag, so hide without a prior show does
         * nothing; dismissAllowingStateLoss does not throw when the host state is already saved.
         */
        fun hide(fm: FragmentManager) {
            (fm.findFragmentByTag(TAG) as? DialogFragment)?.dismissAllowingStateLoss()
        }
    }
}
