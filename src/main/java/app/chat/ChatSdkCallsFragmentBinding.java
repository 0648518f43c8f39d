/*
 * Holds the calls screen's three views and returns the root LinearLayout as the binding root that
 * ViewBinding requires.
 */
package app.chat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.telvolin.design.NavBar;

/** View binding of res/layout/chat_sdk_calls_fragment.xml, as CallsFragmentBinder builds it. */
public final class ChatSdkCallsFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final NavBar navBar;
    public final RecyclerView recyclerView;

    /**
     * Stores the given views as they are; no view is looked up or checked here.
     */
    public ChatSdkCallsFragmentBinding(LinearLayout rootView, NavBar navBar, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.navBar = navBar;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
