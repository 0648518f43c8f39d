package analytics2

import java.util.Date

class TimeStamp2(timeStamp: String): BaseParam("timeStamp", timeStamp) {
    companion object Factory {
        /**
         * Value is milliseconds since the Unix epoch as decimal digits, read when now() is
         * called.
         */
        fun now() = TimeStamp2(Date().time.toString())
    }
}
