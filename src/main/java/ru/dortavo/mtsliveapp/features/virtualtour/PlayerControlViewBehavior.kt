/*
 * CoordinatorLayout behavior that hides a player control view when its bottom-sheet anchor rises
 * too close to the top and shows it again when the sheet moves back down. The check runs on every
 * layout pass and whenever a dependency with a bottom-sheet behavior changes. hiddenByAnchor
 * records that the hide came from this behavior, so the view is still handled while invisible.
 * Unless its layout params say otherwise, the view also dodges bottom insets.
 */
package ru.dortavo.mtsliveapp.features.virtualtour

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PlayerControlViewBehavior : CoordinatorLayout.Behavior<PlayerControlView> {

	companion object {
		private fun hasBottomSheetBehavior(view: View): Boolean {
			val params = view.getLayoutParams()
			return params is CoordinatorLayout.LayoutParams && params.behavior is BottomSheetBehavior<*>
		}
	}

	private var enabled: Boolean = true

	/**
	 * Set only when this behavior hid the child, so a view hidden elsewhere is not shown again.
	 */
	private var hiddenByAnchor: Boolean = false

	constructor() : super()

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	/**
	 * True only when enabled, anchored to this exact view, and either visible or hidden by this
	 * behavior.
	 */
	private fun isAnchoredVisible(anchor: View, child: PlayerControlView): Boolean {
		val params = child.layoutParams as CoordinatorLayout.LayoutParams
		if (!enabled || params.anchorId != anchor.getId() || (child.getVisibility() != View.VISIBLE && !hiddenByAnchor)) {
			return false
		}
		return true
	}

	private fun syncWithAnchor(anchor: View, child: PlayerControlView): Boolean {
		if (!isAnchoredVisible(anchor, child)) {
			return false
		}
		// Threshold is half the child's height plus its top margin: height 200 and margin 16 give
		// 116, so anchor top 100 hides and 150 shows.
		if (anchor.top < child.getHeight() / 2 + (child.layoutParams as CoordinatorLayout.LayoutParams).topMargin) {
			child.hide()
			hiddenByAnchor = true
		} else {
			child.show()
			hiddenByAnchor = false
		}
		return true
	}

	override fun onDependentViewChanged(parent: CoordinatorLayout, child: PlayerControlView, dependency: View): Boolean {
		if (hasBottomSheetBehavior(dependency)) {
			syncWithAnchor(dependency, child)
		}
		// Returns false because only visibility changes, never the child's size or position.
		return false
	}

	override fun getInsetDodgeRect(
		parent: CoordinatorLayout,
		child: PlayerControlView,
		rect: Rect
	): Boolean {
		return false
	}

	override fun onLayoutChild(parent: CoordinatorLayout, child: PlayerControlView, layoutDirection: Int): Boolean {
		val anchors: MutableList<View> = parent.getDependencies(child)
		val count: Int = anchors.size
		for (i in 0 until count) {
			val anchor: View = anchors.get(i)
			// Stops at the first bottom-sheet anchor that the child is anchored to while the child
			// is visible or was hidden by the anchor.
			if (hasBottomSheetBehavior(anchor) && syncWithAnchor(anchor, child)) break
		}
		// Delegates to the parent's default layout after syncing visibility, and returns true
		// since the child is laid out here.
		parent.onLayoutChild(child, layoutDirection)
		return true
	}

	override fun onAttachedToLayoutParams(lp: CoordinatorLayout.LayoutParams) {
		// Bottom is only a default: edges already set in the layout params are kept.
		if (lp.dodgeInsetEdges == 0) {
			lp.dodgeInsetEdges = Gravity.BOTTOM
		}
	}
}
