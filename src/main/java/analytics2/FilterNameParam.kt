/*
 * Reports the filterName parameter, passing the given value through unchanged.
 */
package analytics2

class FilterNameParam(filterValue: String): BaseParam("filterName", filterValue)
