package ru.telvolin.design

import androidx.fragment.app.Fragment

/**
 * Dismisses the modal found by [findParentModal], allowing state loss.
 */
internal fun Fragment.dismissParentModal() {
    // Does nothing when neither fragment manager holds a fragment under ModalDialog.tag.
    findParentModal<BaseModalCardFragment>()?.dismissAllowingStateLoss()
}

/**
 * Looks the modal up by its tag in the parent fragment manager, then in the child one.
 */
internal fun <T : BaseModalCardFragment> Fragment.findParentModal() =
    (parentFragmentManager.findFragmentByTag(ModalDialog.tag) ?: childFragmentManager.findFragmentByTag(ModalDialog.tag)) as T?

/** Dismisses the modal shown under [ModalDialog.tag] in the parent fragment manager, if any. */
fun Fragment.dismissModal() {
    (parentFragmentManager.findFragmentByTag(ModalDialog.tag) as? BaseModalDialog)?.dismiss()
}

/** The chat screens' call form: the modal above [fragment]. */
@JvmName("findParentModalOf")
fun findParentModal(fragment: Fragment): BaseModalCardFragment? = fragment.findParentModal<BaseModalCardFragment>()
