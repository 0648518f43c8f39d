/*
 * Turns an event category into a display label by picking the matching string resource id from
 * CategoryLabels and resolving it through the given Context.
 */
package app.domain.event

import android.content.Context
import app.core.common.CategoryLabels

fun EventCategory.toLabel(context: Context): String {
	// The when is an exhaustive expression over the enum, so adding a category stops compilation
	// until it gets a label here.
	val resId = when (this) {
		EventCategory.Theater -> CategoryLabels.theater
		EventCategory.Cinema -> CategoryLabels.cinema
		EventCategory.Show -> CategoryLabels.show
		EventCategory.Concerts -> CategoryLabels.concerts
		EventCategory.ForChildren -> CategoryLabels.forChildren
		EventCategory.Privileges -> CategoryLabels.privileges
		EventCategory.Other -> CategoryLabels.other
		EventCategory.Festivals -> CategoryLabels.festivals
		EventCategory.Museums -> CategoryLabels.museums
		EventCategory.Exhibitions -> CategoryLabels.exhibitions
		EventCategory.Seminars -> CategoryLabels.seminars
		EventCategory.Musicals -> CategoryLabels.musicals
		EventCategory.GuidedTours -> CategoryLabels.guidedTours
		EventCategory.OnlineConcerts -> CategoryLabels.onlineConcerts
		EventCategory.Circuses -> CategoryLabels.circuses
		EventCategory.Yolka -> CategoryLabels.yolka
		EventCategory.Sport -> CategoryLabels.sport
	}
	// The text comes from the Context's resources, so it follows their configuration.
	return context.getString(resId)
}
