package app.ui.list

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/** A list's adapter whose rows a decoration reads (items). */
typealias ListAdapterSink = AsyncListDifferDelegationAdapter<*>
