/*
 * Reports grclientId; the empty companion lets companion extensions be declared elsewhere.
 */
package analytics2

class GrClientIdParam(value: String): BaseParam("grclientId", value) {

    companion object
}
