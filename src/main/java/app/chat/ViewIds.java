package app.chat;

/** The app's view ids under the name that the chat's message row bindings use. */
public final class ViewIds extends ru.dortavo.mtsliveapp.R.id {
    private ViewIds() {
    }
}
