/*
 * Merges two LiveData sources into one that posts a pair whenever either changes, but only once
 * both hold a value; the sources are attached only while this has active observers.
 */
package app.media

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class CombinedLiveData<Source1, Source2>(
  private val source1: LiveData<Source1>,
  private val source2: LiveData<Source2>,
) : MediatorLiveData<Pair<Source1, Source2>>() {
  override fun onActive() {
    super.onActive()

    // A source that still has no value ends the callback early, so nothing is posted until both
    // have emitted.
    addSource(source1) { source1 -> postValue(source1 to (source2.value ?: return@addSource)) }
    addSource(source2) { source2 -> postValue((source1.value ?: return@addSource) to source2) }
  }

  override fun onInactive() {
    removeSource(source1)
    removeSource(source2)
    super.onInactive()
  }
}
