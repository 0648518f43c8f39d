/*
 * Moves a modal page's display options between a Bundle and nullable properties: init reads every
 * key from the given Bundle and saveState writes them back. A null Bundle leaves every property
 * null.
 */
package ru.telvolin.design

import android.os.Bundle

class ModalPageArgs(data: Bundle?) : DialogViewModel() {

    var subtitle2: String? = null
    var titleVisible: Boolean? = null
    var header: String? = null
    var subHeader: String? = null
    var closeIconVisible: Boolean? = null
    var pageBackgroundKey: Int? = null
    var backgroundState: BackgroundEffect? = null
    var forceTitle: Boolean? = null
    var handleVisible: Boolean? = null
    var keepHeightStable: Boolean? = null
    var subHeader2: Boolean? = null
    var blurButtonsAvailable: Boolean? = null

    init {
        // getInt returns 0 for a missing key, so 0 means unset; since saveState skips a null key,
        // null survives a round trip as null.
        pageBackgroundKey = data?.getInt(pageBackgroundKey_)?.let { if (it != 0) it else null }
        // valueOf throws IllegalArgumentException for a stored name that is not a BackgroundEffect
        // constant.
        backgroundState = data?.getString(backgroundState_)?.let { BackgroundEffect.valueOf(it) }
        // subtitle2 is stored under the subtitle_ key.
        subtitle2 = data?.getString(subtitle_)
        // With a non-null Bundle, getBoolean returns false for a missing key, so a flag that was
        // null when saved comes back as false rather than null.
        titleVisible = data?.getBoolean(titleVisible_)
        header = data?.getString(header_)
        subHeader = data?.getString(subHeader_)
        closeIconVisible = data?.getBoolean(closeIconVisible_)
        subHeader2 = data?.getBoolean(subHeaderFlag_)
        forceTitle = data?.getBoolean(forceTitle_)
        handleVisible = data?.getBoolean(handleVisible_)
        keepHeightStable = data?.getBoolean(keepHeightStable_)
        blurButtonsAvailable = data?.getBoolean(blurButtonsAvailable_)
    }

    fun saveState(outState: Bundle) {
        // Strings and the background name are written even when null, while nullable Booleans and
        // the background key are written only when set.
        outState.putString(subtitle_, subtitle2)
        titleVisible?.let { outState.putBoolean(titleVisible_, it) }
        outState.putString(header_, header)
        outState.putString(subHeader_, subHeader)
        subHeader2?.let { outState.putBoolean(subHeaderFlag_, it) }
        closeIconVisible?.let { outState.putBoolean(closeIconVisible_, it) }
        pageBackgroundKey?.let { outState.putInt(pageBackgroundKey_, it) }
        outState.putString(backgroundState_, backgroundState?.name)
        forceTitle?.let { outState.putBoolean(forceTitle_, it) }
        handleVisible?.let { outState.putBoolean(handleVisible_, it) }
        keepHeightStable?.let { outState.putBoolean(keepHeightStable_, it) }
        blurButtonsAvailable?.let { outState.putBoolean(blurButtonsAvailable_, it) }
    }

    companion object {
        private const val subtitle_ = "MTSModalPageSubtitle"
        private const val titleVisible_ = "MTSModalPageTitleVisible"
        private const val header_ = "MTSModalPageHeader"
        private const val subHeader_ = "MTSModalPageSubHeader"

        // Separate key from subHeader_
        private const val subHeaderFlag_ = "MTSModalPageSubHeaderFlag"
        private const val closeIconVisible_ = "MTSModalPageCloseIconVisible"
        private const val pageBackgroundKey_ = "MTSModalPagePageBackgroundKey"
        private const val backgroundState_ = "MTSModalPageBackgroundState"
        private const val forceTitle_ = "MTSModalPageForceTitle"
        private const val handleVisible_ = "MTSModalPageHandleVisible"
        private const val keepHeightStable_ = "MTSModalPageKeepHeightStable"
        private const val blurButtonsAvailable_ = "MTSModalPageBlurButtonsAvailable"
    }
}
