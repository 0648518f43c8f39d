package analytics2

import java.util.Date

class TimeStamp2(timeStamp: String): CollectionPageInfo("timeStamp", timeStamp) {
    companion object Factory {
        /**
         * Value is milliseconds since the Unix epoch as decimal digits, read when create() is
         * called.
         */
        fun create() = TimeStamp2(Date().time.toString())
    }
}
