package app.chat;

/** The app's view ids under the name that the chat's Java bindings use. */
public final class R_ids extends ru.dortavo.mtsliveapp.R.id {
    private R_ids() {
    }
}
