/*
 * Returns the resolver's member on each invocation; a null resolver throws NullPointerException.
 */
package app.reflection

import java.lang.reflect.Member

internal class MemberSupplier(private val f: FeedStateResolver<Any, Any, Any>?) : () -> Member? {

    override operator fun invoke(): Member? = f!!.member()

}
