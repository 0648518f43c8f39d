package app.res.ids2;

/**
 * The app's view ids under the name the input field's binding (app.ui.input) uses.
 */
public final class IdRes extends ru.dortavo.mtsliveapp.R.id {
}
