package testing

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl

/**
 * Drops a WorkManager that another test left in WorkManager's statics and starts this test's own,
 * set up by [configure], with the process's name as its default process.
 */
fun restartWorkManager(context: Context, configure: Configuration.Builder.() -> Configuration.Builder = { this }) {
    listOf("sDelegatedInstance", "sDefaultInstance").forEach { name ->
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(Application.getProcessName()).configure().build())
}
