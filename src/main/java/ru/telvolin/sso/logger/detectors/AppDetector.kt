package ru.telvolin.sso.logger.detectors

import android.content.Context

/** The network that the app's traffic goes over. */
internal class AppDetector(context: Context) : ConnectivityDetector(context)
