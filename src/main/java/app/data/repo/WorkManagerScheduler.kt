/*
 * Wraps a WorkManager as a WorkScheduler and adds no members of its own.
 */
package app.data.repo

import androidx.work.WorkManager
import app.data.api.WorkScheduler

class WorkManagerScheduler(private val workManager: WorkManager) : WorkScheduler
