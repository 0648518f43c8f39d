/*
 * Registers, for each PdfFragment scope, the feature as a view model plus one PdfView, one
 * navigator and one presenter. Building the presenter resolves PdfFeature from the owner's view
 * model store, with the feature deps as its parameter. It then joins the feature with the
 * lifecycle owner and a NavEvent dependency.
 */
package pdf

import org.koin.androidx.viewmodel.resolveViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

val pdfModule = module {
    scope<PdfFragment> {
        // The parameter is the PdfFeatureDeps that createPdfPresenter passes through parametersOf.
        viewModel { (dependencies: PdfFeatureDeps) -> createFeature(dependencies) }
        scoped { PdfView() }
        scoped<Navigator>(named<PdfFragment>()) { createScopedNavigator() }
        // Takes the PdfBindingsDeps that the fragment passes at injection.
        scoped<MviBinder<PdfView>>(named<PdfView>()) { (dependencies: PdfBindingsDeps) ->
            createPdfPresenter(dependencies)
        }
    }
}

private fun Scope.createFeature(dependencies: PdfFeatureDeps): PdfFeature {
    return PdfFeature(
        pdfUrl = dependencies.pdfUrl,
        title = dependencies.title,
        pdfRepo = get(),
        analyticsService = get(),
    )
}

/**
 * The navigator routes through the router registered under NavLevel.Root.
 */
private fun Scope.createScopedNavigator(): Navigator =
    PdfNavigator(
        rootRouter = get(named(NavLevel.Root)),
    )

@OptIn(KoinInternalApi::class)
private fun Scope.createPdfPresenter(dependencies: PdfBindingsDeps): MviBinder<PdfView> {
    val lifecycleOwner = dependencies.lifecycleOwner
    val viewModelStoreOwner = dependencies.viewModelStoreOwner
    // The feature lives in the owner's view model store, so it survives configuration changes.
    val pdfFeature = resolveViewModel(
        vmClass = PdfFeature::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        parameters = { parametersOf(dependencies.featureDeps) },
        extras = CreationExtras.Empty,
        scope = this,
    )
    // The third argument is the instance registered under the NavEvent qualifier.
    return PdfPresenter(lifecycleOwner, pdfFeature, get(named<NavEvent>()))
}
