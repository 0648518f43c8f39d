/*
 * Keeps the runtime class of the last fragment passed in as LiveData, so its observers learn which
 * fragment type was reported; Factory builds the ViewModel without arguments.
 */
package app.viewmodels

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FragmentClassViewModel : ViewModel() {
    private val fragmentClassData = MutableLiveData<Class<*>>()
    val fragmentClass: MutableLiveData<Class<*>> = fragmentClassData

    fun postFragmentClass(fragment: Fragment) {
        // postValue delivers later on the main thread, so only the newest of several quick posts
        // may reach observers.
        fragmentClassData.postValue(fragment::class.java)
    }

    class Factory : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FragmentClassViewModel() as T
        }
    }
}
