/*
 * Shows a bottom sheet that the user cannot dismiss, which starts a DLC download as soon as the
 * fragment is created. newInstance stores the manifest, wrapped in EntityEnvelope, and the
 * starting progress in delegated properties. The feature view model is resolved lazily from Koin
 * with those two values as parameters, so they must be set before onCreate first touches it. In
 * onViewCreated the ui is bound to the view binding first. Then the LifecycleBinder, built from
 * Deps holding this fragment, the feature and the ui, is initialised.
 */
package app.dlc

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.lifecycle.LifecycleOwner
import app.content.DlcManifest
import app.dlc.DownloadDlcFeature.DownloadEffect
import app.dlc.DownloadDlcFeature.Intention as DownloadIntention
import app.dlc.DownloadDlcFeature.DownloadResult
import app.dlc.DownloadDlcFeature.DownloadState
import app.dto.EntityEnvelope
import app.platform.viewBindingAutoCleared
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.dortavo.mtsliveapp.R
import dlc2.databinding.DlcDownloadBinding
import flower.LifecycleBinder
import flower.MviViewModel
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

class DlcDownloadDialog : BottomSheetDialogFragment(R.layout.dialog_dlc_download), AndroidScopeComponent {

    override val scope: Scope by fragmentScope()

    private var dlcManifest by viewBindingAutoCleared<EntityEnvelope>()
    private var downloadProgress by viewBindingAutoCleared<Int>()

    private val ui: DownloadDlcUi by inject()

    /**
     * Resolved lazily on first access, which is in onCreate; the parameters lambda reads
     * dlcManifest and downloadProgress only at that moment, so both must already be set, as
     * newInstance does.
     */
    private val feature by viewModel<MviViewModel<DownloadIntention, DownloadEffect, DownloadState, DownloadResult>>(
        qualifier = TypeQualifier(DownloadDlcFeature::class),
        parameters = { parametersOf(dlcManifest, downloadProgress) }
    )

    /**
     * Looked up by this dialog's type. Building Deps reads feature, so the view model exists
     * before the binder gets it.
     */
    private val featureWrapper: LifecycleBinder by inject(TypeQualifier(DlcDownloadDialog::class)) {
        parametersOf(Deps(this, feature, ui))
    }

    private var binding: DlcDownloadBinding? = null

    companion object Factory {

        /**
         * Both values are assigned inside apply, before the fragment is attached, so they are in
         * place when onCreate creates the feature.
         */
        fun newInstance(dlcManifest: DlcManifest, downloadProgress: Int): DlcDownloadDialog {
            return DlcDownloadDialog().apply {
                this.dlcManifest = EntityEnvelope(dlcManifest)
                this.downloadProgress = downloadProgress
            }
        }

        /** The factory under the name the audio guide's card calls it by. */
        val factory: Factory get() = this

        /**
         * Gives the same result as newInstance.
         */
        fun create(dlcManifest: DlcManifest, downloadProgress: Int): DlcDownloadDialog =
            newInstance(dlcManifest, downloadProgress)
    }

    override fun getTheme(): Int = R.style.DlcDownloadDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation of the fragment, so StartDownloading is
        // sent again each time the fragment is created.
        feature.onChanged(DownloadIntention.StartDownloading)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding reference stored at the end of onViewCreated.
        binding = null
    }

    /**
     * Stretches the dialog window to full width and pins it to the bottom
     */
    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back press and taps outside do not close the sheet.
        isCancelable = false
        val newBinding = DlcDownloadBinding.bind(view)
        // The ui must hold its binding before init, which is the first access of featureWrapper
        // and so builds Deps around the already bound ui.
        ui.bind(viewLifecycleOwner, newBinding)
        featureWrapper.init()
        binding = newBinding
    }

    /**
     * Groups what the LifecycleBinder needs so it can be passed as a single Koin parameter.
     */
    data class Deps(
        val lifecycleOwner: LifecycleOwner,
        val feature: MviViewModel<DownloadIntention, DownloadEffect, DownloadState, DownloadResult>,
        val ui: DownloadDlcUi
    )
}
