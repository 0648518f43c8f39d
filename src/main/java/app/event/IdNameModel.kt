/*
 * Holds a bare id and name with no equals override, so instances compare by identity.
 */
package app.event

import app.content.Region2

class IdNameModel(
    override val id: Long,
    override val name: String
): Region2
