package app.collection

import A3.f_2
import A3.g_2
import app.collection.CashbackInfo.PotentialCashbackAccrual
import app.collection.CashbackInfo.PresalePromotion
import app.collection.CashbackInfo.PrimaryCashbackAccrual
import app.collection.CashbackInfo.PrimaryPromotion
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Every CashbackInfo field is optional: nothing is forced with !!, so an empty object yields all
 * five fields null.
 */
public object CashbackInfoAdapter : b_2<CashbackInfo> {
        public override fun b(reader: f_2, customScalarAdapters: k_2): CashbackInfo {
          var cashbackValue: Int? = null
          var potentialCashbackAccrual: PotentialCashbackAccrual? = null
          var presalePromotion: PresalePromotion? = null
          var primaryCashbackAccrual: PrimaryCashbackAccrual? = null
          var primaryPromotion: PrimaryPromotion? = null
          while (true) {
            // Indices 0 to 4 follow RESPONSE_KEYS; any other value stops reading.
            when (reader.u1(RESPONSE_KEYS)) {
              0 -> cashbackValue = d_2.k.b(reader, customScalarAdapters)
              // The wrapper chain for each nested field must match the one used for the same field
              // on the write side.
              1 -> potentialCashbackAccrual = d_2.b(d_2.c(PotentialCashbackAccrualAdapter, false)).b(reader, customScalarAdapters)
              2 -> presalePromotion = d_2.b(d_2.c(PresalePromotionAdapter2, false)).b(reader, customScalarAdapters)
              3 -> primaryCashbackAccrual = d_2.b(d_2.c(PrimaryCashbackAccrualAdapter, false)).b(reader, customScalarAdapters)
              4 -> primaryPromotion = d_2.b(d_2.c(PrimaryPromotionAdapter2, false)).b(reader, customScalarAdapters)
              else -> break
            }
          }
          // Unlike the nested adapters there are no null checks here, so a partially filled
          // response still builds.
          return CashbackInfo(
            cashbackValue = cashbackValue,
            potentialCashbackAccrual = potentialCashbackAccrual,
            presalePromotion = presalePromotion,
            primaryCashbackAccrual = primaryCashbackAccrual,
            primaryPromotion = primaryPromotion
          )
        }

        /**
         * All five keys are always written in RESPONSE_KEYS order, even when a value is null.
         */
        public override fun a(writer: g_2, customScalarAdapters: k_2, value: CashbackInfo) {
          writer.y0("cashbackValue")
          d_2.k.a(writer, customScalarAdapters, value.cashbackValue)
          writer.y0("potentialCashbackAccrual")
          d_2.b(d_2.c(PotentialCashbackAccrualAdapter, false)).a(writer, customScalarAdapters,
              value.potentialCashbackAccrual)
          writer.y0("presalePromotion")
          d_2.b(d_2.c(PresalePromotionAdapter2, false)).a(writer, customScalarAdapters, value.presalePromotion)
          writer.y0("primaryCashbackAccrual")
          d_2.b(d_2.c(PrimaryCashbackAccrualAdapter, false)).a(writer, customScalarAdapters,
              value.primaryCashbackAccrual)
          writer.y0("primaryPromotion")
          d_2.b(d_2.c(PrimaryPromotionAdapter2, false)).a(writer, customScalarAdapters, value.primaryPromotion)
        }

        private val RESPONSE_KEYS: List<String> = listOf("cashbackValue", "potentialCashbackAccrual",
            "presalePromotion", "primaryCashbackAccrual", "primaryPromotion")
    }
