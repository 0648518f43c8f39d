package app.chat

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the support screens: binds the view that the screen inflates in onCreateView, and drops
 * the binding with the view. A screen gives its binder as [bindingFactory] or
 * [createBindingInflater].
 */
abstract class BindingFragment<B : ViewBinding> : Fragment() {

    private var currentBinding: B? = null

    open val bindingFactory: (View) -> B
        get() = createBindingInflater()

    open fun createBindingInflater(): (View) -> B =
        throw IllegalStateException("${javaClass.simpleName} names no binding")

    val binding: B
        get() = requireBinding()

    fun requireBinding(): B =
        checkNotNull(currentBinding) { "The view of ${javaClass.simpleName} is not created" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        currentBinding = bindingFactory(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
