/*
 * Exposes whether the app is in the foreground as a stream of booleans.
 */
package app.di5

import kotlinx.coroutines.flow.Flow

interface LifecycleDataSource {
  fun observeForeground(): Flow<Boolean>
}
