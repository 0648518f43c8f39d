package config

import android.content.Context

/** What the app knows of its own installed package. */
interface AppConfigProvider {
    val versionName: String
}

class AppConfigImpl(context: Context) : AppConfigProvider {
    override val versionName: String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
