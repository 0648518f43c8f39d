/*
 * Consumes only the virtual tour's empty-state event by calling back on the root router; returning
 * false leaves every other event unhandled.
 */
package ru.dortavo.mtsliveapp.features.virtualtour

import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class BackNavigationHandler(
	private val rootRouter: NavRouter,
) : Navigator() {

	override fun handleEvent(event: NavEvent): Boolean {
		if (event !is VirtualTourState) return false
		return when (event) {
			VirtualTourState.Empty.INSTANCE -> {
				rootRouter.back()
				true
			}
			else -> false
		}
	}
}
