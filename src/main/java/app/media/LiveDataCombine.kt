/*
 * Pairs this LiveData with another, with this one always first in each pair.
 */
package app.media

import androidx.lifecycle.LiveData

fun <Source1, Source2> LiveData<Source1>.combine(
  source2: LiveData<Source2>
): CombinedLiveData<Source1, Source2> {
  return CombinedLiveData(source1 = this, source2 = source2)
}
