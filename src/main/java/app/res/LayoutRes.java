package app.res;

/**
 * The app's layouts under the name the push SDK's view bindings use.
 */
public final class LayoutRes extends ru.dortavo.mtsliveapp.R.layout {
}
