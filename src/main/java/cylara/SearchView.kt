package cylara

import ru.dortavo.mtsliveapp.R
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import cylara.databinding.LayoutSearchBinding

@Composable
fun SearchView(
    modifier: Modifier = Modifier,
    onQueryChanged: (query: String) -> Unit,
) {
    // The update block can run again on recomposition, so binding the search view must be safe to
    // repeat.
    AndroidViewBinding(LayoutSearchBinding::inflate, modifier = modifier) {
        bindSearchView(onQueryChanged, this)
    }
}


private fun bindSearchView(
    onQueryChanged: (query: String) -> Unit,
    binding: LayoutSearchBinding,
) {
    with(binding.search) {
        findViewById<AppCompatEditText>(R.id.search_edit)
            .onFocusChangeListener = View.OnFocusChangeListener { _, _ -> }

        // The callback receives the full current text on every change, not just the edited part.
        d { s, _, _, _ ->
            onQueryChanged(s.toString())
        }
    }
}
