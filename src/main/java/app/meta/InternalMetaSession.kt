package app.meta

class InternalMetaSession(
    val sid: String = "",
    val mc: Long = 0,
    val sc: Long = 0,
    val devSc: Int = 0
) {
    /**
     * Compares all four fields. hashCode combines the same fields in the same order, so equal
     * sessions hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternalMetaSession) return false

        if (sid != other.sid) return false
        if (mc != other.mc) return false
        if (sc != other.sc) return false
        if (devSc != other.devSc) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sid.hashCode()
        result = 31 * result + mc.hashCode()
        result = 31 * result + sc.hashCode()
        result = 31 * result + devSc.hashCode()
        return result
    }

    override fun toString(): String {
        return "InternalMetaSession(sid=$sid, mc=$mc, sc=$sc, devSc=$devSc)"
    }
}
