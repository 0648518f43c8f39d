/*
 * Converts the cashback and promotion block between JSON and PromotionsWithBanners. fromJson reads
 * each known key into a local and builds the object at the end, and toJson writes the same five
 * keys back in a fixed order. Nested objects go to PotentialCashbackAccrualAdapter,
 * PresalePromotionAdapter2, PrimaryCashbackAccrualAdapter and PrimaryPromotionAdapter2, each
 * wrapped so that a JSON null leaves the field null.
 */
package app.collection

import app.collection.PromotionsWithBanners.PotentialCashbackAccrual
import app.collection.PromotionsWithBanners.PresalePromotion
import app.collection.PromotionsWithBanners.PrimaryCashbackAccrual
import app.collection.PromotionsWithBanners.PrimaryPromotion
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Every PromotionsWithBanners field is optional: nothing is forced with !!, so an empty object yields all
 * five fields null.
 */
public object CashbackInfoAdapter : Adapter<PromotionsWithBanners> {
        /**
         * Keys may arrive in any order, because each branch is picked by the index selectName
         * returns rather than by position. A key seen twice keeps its last value, since the local
         * is simply reassigned.
         */
        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionsWithBanners {
          var cashbackValue: Int? = null
          var potentialCashbackAccrual: PotentialCashbackAccrual? = null
          var presalePromotion: PresalePromotion? = null
          var primaryCashbackAccrual: PrimaryCashbackAccrual? = null
          var primaryPromotion: PrimaryPromotion? = null
          while (true) {
            // The index follows RESPONSE_KEYS, so 0 is cashbackValue and 4 is primaryPromotion.
            // Any result outside 0 to 4 ends the loop, and the result is built from the fields
            // read so far.
            when (reader.selectName(RESPONSE_KEYS)) {
              0 -> cashbackValue = NullableIntAdapter.fromJson(reader, customScalarAdapters)
              // obj() opens and closes the nested JSON object around
              // PotentialCashbackAccrualAdapter. nullable() accepts a JSON null in its place and
              // leaves the field null.
              1 -> potentialCashbackAccrual = PotentialCashbackAccrualAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
              2 -> presalePromotion = PresalePromotionAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
              3 -> primaryCashbackAccrual = PrimaryCashbackAccrualAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
              4 -> primaryPromotion = PrimaryPromotionAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return PromotionsWithBanners(
            cashbackValue = cashbackValue,
            potentialCashbackAccrual = potentialCashbackAccrual,
            presalePromotion = presalePromotion,
            primaryCashbackAccrual = primaryCashbackAccrual,
            primaryPromotion = primaryPromotion
          )
        }

        /**
         * Writes only names and values, with no beginObject or endObject, so the enclosing object
         * must already be open. Every key is written even when its value is null.
         */
        public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromotionsWithBanners) {
          writer.name("cashbackValue")
          NullableIntAdapter.toJson(writer, customScalarAdapters, value.cashbackValue)
          writer.name("potentialCashbackAccrual")
          PotentialCashbackAccrualAdapter.obj().nullable().toJson(writer, customScalarAdapters,
              value.potentialCashbackAccrual)
          writer.name("presalePromotion")
          PresalePromotionAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.presalePromotion)
          writer.name("primaryCashbackAccrual")
          PrimaryCashbackAccrualAdapter.obj().nullable().toJson(writer, customScalarAdapters,
              value.primaryCashbackAccrual)
          writer.name("primaryPromotion")
          PrimaryPromotionAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.primaryPromotion)
        }

        /**
         * The order of this list fixes the indices the when in fromJson relies on. Reordering or
         * inserting a key means renumbering those branches.
         */
        private val RESPONSE_KEYS: List<String> = listOf("cashbackValue", "potentialCashbackAccrual",
            "presalePromotion", "primaryCashbackAccrual", "primaryPromotion")
    }
