package collectionfilter

import ru.dortavo.mtsliveapp.R
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import android.view.LayoutInflater
import androidx.core.widget.doOnTextChanged
import collectionfilter.databinding.LayoutSearchBinding

@Composable
fun SearchView(
    modifier: Modifier = Modifier,
    onQueryChanged: (query: String) -> Unit,
) {
    // The update block can run again on recomposition, so binding the search view must be safe to
    // repeat.
    AndroidView(factory = { LayoutSearchBinding.inflate(LayoutInflater.from(it), null, false).root }, modifier = modifier) {
        bindSearchView(onQueryChanged, LayoutSearchBinding.bind(it))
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
        // An earlier bind's watcher (kept in the tag) goes first, so only the latest callback fires.
        (tag as? TextWatcher)?.let { removeTextChangedListener(it) }
        tag = doOnTextChanged { s, _, _, _ ->
            onQueryChanged(s.toString())
        }
    }
}
