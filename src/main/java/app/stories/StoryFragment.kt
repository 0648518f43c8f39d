/*
 * Placeholder page 0 of the stories pager, inflating storiesFirstPage with attachToRoot false
 * because ViewPager2 adds the returned view itself. Scrolling back onto it closes StoriesDialog.
 */
package app.stories

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.dortavo.mtsliveapp.R.layout as DialogStyles
@SuppressLint("ClickableViewAccessibility")
class StoryFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(DialogStyles.storiesFirstPage, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
