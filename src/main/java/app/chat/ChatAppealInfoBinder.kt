/*
 * Turns an inflated appeal-info layout into a ChatSdkAppealInfoBinding by looking up each required
 * child view by id and failing fast when one is absent. The lookups run in order, and the first
 * missing view throws a NullPointerException naming its resource, so later views are never
 * checked. The root itself must be a ConstraintLayout, and the private helper only builds the
 * error.
 */
package app.chat

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ru.dortavo.mtsliveapp.R.id as R_ids
import ru.telvolin.design.Button
import ru.telvolin.design.IconButton
import ru.telvolin.design.NavBar

/**
 * As a (View) -> binding function, the object can be passed wherever a binder lambda is expected,
 * and it keeps no state between calls.
 */
internal object ChatAppealInfoBinder : (View) -> ChatSdkAppealInfoBinding {
    override fun invoke(rootView: View): ChatSdkAppealInfoBinding {
        // findChildViewById searches only the views below rootView, so an id set on the root
        // itself is not found; the elvis turns a null result into an immediate throw instead of a
        // nullable field.
        val btnClose = ViewBindings.findChildViewById<Button>(rootView, R_ids.btnClose)
            ?: throw missingView(rootView, R_ids.btnClose)
        val btnBack = ViewBindings.findChildViewById<Button>(rootView, R_ids.btnBack)
            ?: throw missingView(rootView, R_ids.btnBack)
        val cardAppealAcceptedInfo = ViewBindings.findChildViewById<TextView>(rootView, R_ids.cardAppealAcceptedInfo)
            ?: throw missingView(rootView, R_ids.cardAppealAcceptedInfo)
        val clAppeal = ViewBindings.findChildViewById<LinearLayout>(rootView, R_ids.clAppeal)
            ?: throw missingView(rootView, R_ids.clAppeal)
        val dragView = ViewBindings.findChildViewById<TextView>(rootView, R_ids.dragView)
            ?: throw missingView(rootView, R_ids.dragView)
        val ibClose = ViewBindings.findChildViewById<IconButton>(rootView, R_ids.ibClose)
            ?: throw missingView(rootView, R_ids.ibClose)
        val inputNumber = ViewBindings.findChildViewById<TextView>(rootView, R_ids.inputNumber)
            ?: throw missingView(rootView, R_ids.inputNumber)
        val inputNumberTitle = ViewBindings.findChildViewById<TextView>(rootView, R_ids.inputNumberTitle)
            ?: throw missingView(rootView, R_ids.inputNumberTitle)
        val navBar = ViewBindings.findChildViewById<NavBar>(rootView, R_ids.navBar)
            ?: throw missingView(rootView, R_ids.navBar)
        val tvAppealAcceptedInfo = ViewBindings.findChildViewById<TextView>(rootView, R_ids.tvAppealAcceptedInfo)
            ?: throw missingView(rootView, R_ids.tvAppealAcceptedInfo)
        val tvAppealSentInfo = ViewBindings.findChildViewById<TextView>(rootView, R_ids.tvAppealSentInfo)
            ?: throw missingView(rootView, R_ids.tvAppealSentInfo)
        val tvApprovedAppealInfo = ViewBindings.findChildViewById<TextView>(rootView, R_ids.tvApprovedAppealInfo)
            ?: throw missingView(rootView, R_ids.tvApprovedAppealInfo)
        val clWithAppeal = ViewBindings.findChildViewById<LinearLayout>(rootView, R_ids.clWithAppeal)
            ?: throw missingView(rootView, R_ids.clWithAppeal)
        val tvWithAppealNumber = ViewBindings.findChildViewById<TextView>(rootView, R_ids.tvWithAppealNumber)
            ?: throw missingView(rootView, R_ids.tvWithAppealNumber)
        val tvWithAppealNumberTitle = ViewBindings.findChildViewById<TextView>(rootView, R_ids.tvWithAppealNumberTitle)
            ?: throw missingView(rootView, R_ids.tvWithAppealNumberTitle)
        val tvWithAppealTitle = ViewBindings.findChildViewById<TextView>(rootView, R_ids.tvWithAppealTitle)
            ?: throw missingView(rootView, R_ids.tvWithAppealTitle)
        val apDrCardsContainer = ViewBindings.findChildViewById<TextView>(rootView, R_ids.apDrCardsContainer)
            ?: throw missingView(rootView, R_ids.apDrCardsContainer)
        val baseSendAgainInfo = ViewBindings.findChildViewById<LinearLayout>(rootView, R_ids.baseSendAgainInfo)
            ?: throw missingView(rootView, R_ids.baseSendAgainInfo)
        val cardLogoImage = ViewBindings.findChildViewById<TextView>(rootView, R_ids.cardLogoImage)
            ?: throw missingView(rootView, R_ids.cardLogoImage)
        val claimDateTitle = ViewBindings.findChildViewById<TextView>(rootView, R_ids.claimDateTitle)
            ?: throw missingView(rootView, R_ids.claimDateTitle)
        val claimAcceptedTitle = ViewBindings.findChildViewById<TextView>(rootView, R_ids.claimAcceptedTitle)
            ?: throw missingView(rootView, R_ids.claimAcceptedTitle)
        // Construction is reached only after every lookup above has succeeded, so removing any of
        // those ids from the layout makes this method throw.
        return ChatSdkAppealInfoBinding(
            root = rootView as ConstraintLayout,
            btnClose = btnClose,
            btnBack = btnBack,
            cardAppealAcceptedInfo = cardAppealAcceptedInfo,
            clAppeal = clAppeal,
            ibClose = ibClose,
            inputNumber = inputNumber,
            navBar = navBar,
            tvAppealAcceptedInfo = tvAppealAcceptedInfo,
            tvApprovedAppealInfo = tvApprovedAppealInfo,
            clWithAppeal = clWithAppeal,
            tvWithAppealNumberTitle = tvWithAppealNumberTitle,
            apDrCardsContainer = apDrCardsContainer,
            baseSendAgainInfo = baseSendAgainInfo,
            claimDateTitle = claimDateTitle
        )
    }

    /** Builds the error for a required child view that is absent from the layout. */
    private fun missingView(rootView: View, id: Int): NullPointerException {
        // getResourceName returns the full package:type/entry name and throws
        // Resources.NotFoundException for an id these resources do not know, which would replace
        // the intended error.
        val resourceName = rootView.resources.getResourceName(id)
        // For a missing btnClose the message ends in its full resource name, of the form
        // package:id/btnClose.
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

}
