/*
 * Hides the soft keyboard when a touch ends without movement. ACTION_MOVE sets scrolled; ACTION_UP
 * or ACTION_CANCEL hides the keyboard only if no move was seen and then clears the flag, as long
 * as the fragment has an activity. Every path returns false, so the listener never consumes the
 * touch.
 */
package app.chat;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    public final ChatFragment fragment;
    public boolean scrolled;


    public TouchListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_MOVE) {
                scrolled = true;
                return false;
            }
            if (action != MotionEvent.ACTION_CANCEL) {
                return false;
            }
        }
        if (this.fragment.getActivity() != null) {
            androidx.fragment.app.Fragment fragment = this.fragment;
            if (!scrolled) {
                UiUtils.hideKeyboard(fragment.getActivity());
            }
            scrolled = false;
        }
        return false;
    }
}
