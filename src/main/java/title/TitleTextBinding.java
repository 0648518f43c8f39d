/*
 * Wraps a layout whose root is one TextView, handing out the same view through getRoot() and
 * textView. bind casts the given view directly and throws ClassCastException if it is not a
 * TextView.
 */
package title;

import ru.dortavo.mtsliveapp.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;


public final class TitleTextBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private TitleTextBinding(final TextView rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleTextBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) rootView;

        return new TitleTextBinding(textView, textView);
    }

    @NonNull
    public static TitleTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new view itself. It is added to parent
        // afterwards only when requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.titleText, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
