package app.viewmodel

import factory.ParametersViewModelFactory
import scope.Scope
import androidx.lifecycle.i0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Only picks a factory; no ViewModel is created here.
 */
fun <T : ViewModel> Scope.resolveViewModel(viewModelParameters: ViewModelParameters<T>): ViewModelProvider.Factory {
    // A saved-state factory is only usable when both a registry owner and a state provider are given
    return if(viewModelParameters.registryOwner != null && viewModelParameters.state != null) {
        i0_2(this, viewModelParameters)
    } else {
        // Used whenever registryOwner or state is null, even if the other is set.
        ParametersViewModelFactory(this, viewModelParameters)
    }
}
