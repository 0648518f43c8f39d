/*
 * Turns an operator code name into an abonent parameter whose value is that operator's numeric id
 * written as decimal text. The constructor is private, so callers go through the companion's
 * invoke. Invoke looks the name up in a fixed map and builds an instance only when the name is
 * found. A name that is not in the map gives null instead of a parameter, so every call site gets
 * a nullable result.
 */
package analytics2

/**
 * The private constructor means instances come only from invoke, so the value is always one of
 * the numeric ids below.
 */
class Abonent private constructor(value: String): BaseParam("abonent", value) {
    /**
     * Outside the class, Abonent(name) cannot reach the private constructor and so resolves to
     * this companion's invoke operator, which means ordinary constructor-style calls always pass
     * through the lookup.
     */
    companion object {
        // Operator code name to the numeric id reported as the abonent value
        private val operatorIds: Map<String, Int> = mapOf(
            "mAIKONEKT" to 1,
            "mAKOS" to 2,
            "mAntares" to 3,
            "mAPEKS" to 4,
            "mARC" to 5,
            "mASTARTA" to 6,
            "mASTRGSM" to 7,
            "mBAIKAL" to 8,
            "mBEELINE" to 9,
            "mBIT" to 10,
            "mBSTELEKOM" to 11,
            "mCenter2M" to 12,
            "mCENTR" to 13,
            "mDanieCall" to 14,
            "mDELTA" to 15,
            "mEKATERINBURG" to 16,
            "mEKSPRES" to 17,
            "mELEMTEINVEST" to 18,
            "mENISEITELEKOM" to 19,
            "mGALSTELE" to 20,
            "mGASPROM" to 21,
            "mGLOBAL" to 22,
            "mGLONASS" to 23,
            "mInternod" to 24,
            "mINTERTELEKOM" to 25,
            "mJAROSLAV" to 26,
            "mJUTA" to 27,
            "mKANTRI" to 28,
            "mKOMSTAR" to 29,
            "mKrimtel" to 30,
            "mKTEL" to 31,
            "mKTKTEL" to 32,
            "mKTTK" to 33,
            "mKURGA" to 34,
            "mLYCAMOBILE" to 35,
            "mMATRIKS" to 36,
            "mMEGAFON" to 37,
            "mMGS" to 38,
            "mMGTS" to 39,
            "mMIATEL" to 40,
            "mMITTEL" to 41,
            "mMOSKOV" to 42,
            "mMSNTELECOM" to 43,
            "mMTS" to 44,
            "mMTT" to 45,
            "mMTTINVEST" to 46,
            "mNBN" to 47,
            "mNCC" to 48,
            "mNETBAI" to 49,
            "mNIS" to 50,
            "mPENZAGSM" to 51,
            "mPOLIFON" to 52,
            "mQuantech" to 53,
            "mROSTELEKOM" to 54,
            "mRTK" to 55,
            "mSARATOV" to 56,
            "mSBERTEL" to 57,
            "mSEVERTEL" to 58,
            "mSEVTEL" to 59,
            "mSEVTELEKOM" to 60,
            "mSIGMATEL" to 61,
            "mSIMTEL" to 62,
            "mSKAI" to 63,
            "mSKAILINK" to 64,
            "mSKAINETVORKS" to 65,
            "mSKNT" to 66,
            "mSMARTS" to 67,
            "mSmartsAstra" to 68,
            "mSMARTSI" to 69,
            "mSMARTSK" to 70,
            "mSMARTSSaransk" to 71,
            "mSMARTSSaratov" to 72,
            "mSMARTSU" to 73,
            "mSMARTSUlyanovsk" to 74,
            "mSMARTSV" to 75,
            "mSMARTSY" to 76,
            "mSONET" to 77,
            "mSOTELCIT" to 78,
            "mSPITERBURG" to 79,
            "mSPRINT" to 80,
            "mSSBA" to 81,
            "mSSBI" to 82,
            "mSunSim" to 83,
            "mSUPASKAR" to 84,
            "mSVTEL" to 85,
            "mTATTELEKOM" to 86,
            "mTELE2" to 87,
            "mTINKOFF" to 88,
            "mTIUM" to 89,
            "mTrivonet" to 90,
            "mTULSK" to 91,
            "mTVETEL" to 92,
            "mURAL" to 93,
            "mVAINAX" to 94,
            "mVIKOM" to 95,
            "mVKL" to 96,
            "mVOENTEL" to 97,
            "mVOLGO" to 98,
            "mZIFRAODIN" to 99
        )

        /**
         * The lookup is exact and case-sensitive, so a name that differs from a key only in letter
         * case misses and returns null. For example, a key mapped to 9 yields an Abonent whose
         * value is "9". The ids in the map run from 1 to 99 with no repeats, so every value is one
         * or two digits with no padding.
         */
        operator fun invoke(value: String) = operatorIds[value]?.toString()?.let { Abonent(it) }
    }
}
