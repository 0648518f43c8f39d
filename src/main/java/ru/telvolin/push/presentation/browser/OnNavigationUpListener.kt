/*
 * Lets browser code use the notification centre's navigation-up callback under a local name.
 */
package ru.telvolin.push.presentation.browser

import ru.telvolin.push.unc.Unc

typealias OnNavigationUpListener = Unc.OnNavigationUpListener
