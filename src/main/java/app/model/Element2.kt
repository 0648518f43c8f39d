/*
 * Sealed root for element types; CityDO extends it, and it bounds the type parameters of ArrayData
 * and ObjectData.
 */
package app.model

sealed class Element2
