package app.res.ids3;

/**
 * The app's view ids under the name the sheet container's binding (app.ui.binding5) uses.
 */
public final class FragmentContainerIds extends ru.dortavo.mtsliveapp.R.id {
}
