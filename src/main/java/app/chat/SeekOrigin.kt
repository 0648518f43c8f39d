package app.chat

import android.system.OsConstants

/** Where a file offset counts from, as lseek takes it. */
enum class SeekOrigin(val value: Int) {
    START(OsConstants.SEEK_SET),
    CURRENT(OsConstants.SEEK_CUR),
    END(OsConstants.SEEK_END),
}
