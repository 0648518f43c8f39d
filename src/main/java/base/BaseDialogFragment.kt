package base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The screens' base for a dialog shown as a bottom sheet. */
abstract class BaseDialogFragment : BottomSheetDialogFragment()
