/*
 * Supplies a list of integer identifiers on each request.
 */
package support

interface IdProvider {

    fun getIds(): List<Int>
}
