/*
 * Reports promoLabel, passing the given label through unchanged.
 */
package analytics2

class PromoLabelParam(promoLabel: String): BaseParam("promoLabel", promoLabel)
