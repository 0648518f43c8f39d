package app.res;

/**
 * The app's view ids under the name the push SDK's view bindings use.
 */
public final class IdRes extends ru.dortavo.mtsliveapp.R.id {
}
