package collectionfilter.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R

/** The binding of layout_search: the picker's search field ([search], id search_edit). */
class LayoutSearchBinding private constructor(
    private val rootView: View,
    val search: AppCompatEditText,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutSearchBinding {
            val root = inflater.inflate(R.layout.layout_search, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LayoutSearchBinding = LayoutSearchBinding(root, root.findViewById(R.id.search_edit))
    }
}
