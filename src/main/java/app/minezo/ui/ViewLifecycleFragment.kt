/*
 * Creates one visibility-aware owner for the fragment at construction and one for each view, built
 * from viewLifecycleOwner in onCreateView. onHiddenChanged passes visibility to both owners. The
 * view owner is cleared in onDestroyView, after which its accessor throws.
 */
package app.minezo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/**
 * Base fragment that exposes a view-aware LifecycleOwner.
 * The owner follows Fragment lifecycle but is paused when the fragment view is not visible.
 */
abstract class ViewLifecycleFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId) {

    private var viewOwner: FragmentViewLifecycleOwner? = null
    /**
     * Created with the fragment, so it observes the fragment's lifecycle from the start.
     */
    private val fragmentOwner = FragmentViewLifecycleOwner(this)

    val fragmentLifecycleOwner: LifecycleOwner
        get() = fragmentOwner

    val viewLifecycleOwnerAware: LifecycleOwner
        get() = viewOwner ?: throw IllegalStateException(
            "Can't access the Fragment View's visibility aware LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()"
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new owner wraps each view's lifecycle, so an owner never outlives its view.
        val owner = viewLifecycleOwner
        viewOwner = FragmentViewLifecycleOwner(owner)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Cleared before super, so viewLifecycleOwnerAware throws from here on.
        viewOwner = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        val isVisible = !hidden
        fragmentOwner.setVisible(isVisible)
        // The view owner may be null when there is no view; only the fragment owner is then
        // updated.
        viewOwner?.setVisible(isVisible)
    }
}
