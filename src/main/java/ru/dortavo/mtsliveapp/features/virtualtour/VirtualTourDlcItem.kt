/*
 * Describes one virtual tour so that its screen can be built later. It keeps the tour's id, title,
 * manifest, session, sort order and timestamp, and each createFragment call builds a new fragment
 * from them.
 */
package ru.dortavo.mtsliveapp.features.virtualtour

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.content.DlcManifest
import navigation.HasLifecycle

class VirtualTourDlcItem(
    private val dlcId: String,
    private val dlcTitle: String,
    private val dlcManifest: DlcManifest,
    private val sessionId: String?,
    private val sortOrder: Int,
    private val timestamp: Long = 0L,
) : HasLifecycle {
    override val type: String = "virtual_tour"

    /**
     * The passed factory is not used; the fragment comes from VirtualTourFragment.factory with
     * this item's fields.
     */
    override fun createFragment(factory: FragmentFactory): Fragment =
        VirtualTourFragment.create(dlcId, dlcTitle, dlcManifest, sessionId, sortOrder, timestamp)

    companion object
}
