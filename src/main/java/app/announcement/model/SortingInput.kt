/*
 * Sort key and direction, each Absent unless set explicitly.
 */
package app.announcement.model

import com.apollographql.apollo3.api.Optional

data class SortingInput(
    val key: Optional<String?> = Optional.Absent,
    val operation: Optional<SortOperation?> = Optional.Absent
)
