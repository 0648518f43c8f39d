/*
 * Holds two kinds of compile-time constants and nothing else: int arrays listing the attribute
 * resource ids of each styleable set, and int index constants that each name a zero-based position
 * inside one such array. There are no methods and no runtime state; every member is public static
 * final and set when the class loads. An index only has meaning against its own array, because the
 * same id often sits at different positions in different sets. So an array and the index constants
 * that address it have to change together.
 */
package app.resources2;

/**
 * Attribute resource ids for styleable attribute sets, and the index constants
 * that address single attributes inside those sets.
 */
public final class ResourceIds {

/**
 * Each INDEX_ constant counts from the first entry of its own ATTRS_ array, which is why small
 * values such as 0, 1 and 2 recur under many names. A constant is usable only while it stays below
 * its array's length. Here 3 needs at least four entries: it would be in range for a six-entry
 * array such as ATTRS_e and out of range for the three-entry ATTRS_v.
 */
public static final  int INDEX_A0 = 3;

/**
 * Positions follow the order of ids in the array. Inserting or removing an id ahead of position 33
 * moves the attribute this constant should address. If only the array is edited, the read lands on
 * a neighbouring attribute's slot instead of failing.
 */
public static final  int INDEX_A1 = 33;

public static final  int INDEX_A4 = 10;

public static final  int INDEX_A6 = 5;

public static final  int INDEX_A7 = 9;

public static final  int INDEX_A8 = 17;

/**
 * At 71, this is one of the three highest positions in the class and needs an array of at least 72
 * entries. Only ATTRS_E, ATTRS_F2, ATTRS_G2, ATTRS_I2, ATTRS_C3 and ATTRS_i8 are that long.
 */
public static final  int INDEX_A9 = 71;

public static final  int INDEX_B0 = 4;

public static final  int INDEX_B1 = 34;

public static final  int INDEX_B2 = 0;

public static final  int INDEX_B6 = 6;

public static final  int INDEX_B7 = 10;

public static final  int INDEX_B8 = 18;

public static final  int INDEX_B9 = 72;

public static final  int INDEX_C0 = 5;

public static final  int INDEX_C1 = 35;

public static final  int INDEX_C2 = 1;

public static final  int INDEX_C4 = 0;

public static final  int INDEX_C6 = 7;

public static final  int INDEX_C7 = 11;

public static final  int INDEX_C8 = 19;

/**
 * At 73, this is the largest index value in the class and needs at least 74 entries. ATTRS_i8 has
 * exactly 74, so in that array 73 would be the final slot and one more id removed would put it out
 * of range.
 */
public static final  int INDEX_C9 = 73;

public static final  int INDEX_D0 = 6;

public static final  int INDEX_D1 = 36;

public static final  int INDEX_D4 = 1;

public static final  int INDEX_D6 = 8;

public static final  int INDEX_D7 = 12;

public static final  int INDEX_D8 = 20;

public static final  int INDEX_E0 = 7;

public static final  int INDEX_E1 = 37;

public static final  int INDEX_E4 = 2;

public static final  int INDEX_E6 = 9;

public static final  int INDEX_E7 = 13;

public static final  int INDEX_E8 = 21;

public static final  int INDEX_E9 = 0;

public static final  int INDEX_F0 = 8;

public static final  int INDEX_F1 = 38;

public static final  int INDEX_F4 = 3;

public static final  int INDEX_F7 = 14;

public static final  int INDEX_F8 = 22;

public static final  int INDEX_F9 = 1;

/**
 * Position 0 exists in any non-empty array. The empty ATTRS_d and ATTRS_z are the exceptions,
 * where even 0 is out of range.
 */
public static final  int INDEX_G = 0;

public static final  int INDEX_G0 = 9;

public static final  int INDEX_G1 = 39;

public static final  int INDEX_G4 = 4;

/**
 * Sharing the value 0 with INDEX_G6 and many others does not make these constants interchangeable,
 * because the same position holds different ids in different arrays. For example, position 0 is
 * 2130968667 in ATTRS_a but 16842931 in ATTRS_b.
 */
public static final  int INDEX_G5 = 0;

public static final  int INDEX_G6 = 0;

public static final  int INDEX_G7 = 15;

public static final  int INDEX_G8 = 23;

public static final  int INDEX_G9 = 2;

public static final  int INDEX_H = 1;

public static final  int INDEX_H0 = 10;

public static final  int INDEX_H1 = 40;

public static final  int INDEX_H4 = 5;

public static final  int INDEX_H5 = 1;

public static final  int INDEX_H6 = 1;

public static final  int INDEX_H7 = 16;

public static final  int INDEX_H8 = 24;

public static final  int INDEX_I = 3;

public static final  int INDEX_I0 = 11;

public static final  int INDEX_I1 = 41;

public static final  int INDEX_I4 = 6;

public static final  int INDEX_I5 = 2;

public static final  int INDEX_I6 = 2;

public static final  int INDEX_I7 = 17;

public static final  int INDEX_I8 = 25;

public static final  int INDEX_J = 4;

public static final  int INDEX_J0 = 12;

public static final  int INDEX_J1 = 42;

public static final  int INDEX_J4 = 7;

public static final  int INDEX_J5 = 3;

public static final  int INDEX_J6 = 3;

public static final  int INDEX_J7 = 18;

public static final  int INDEX_J8 = 26;

public static final  int INDEX_K = 7;

public static final  int INDEX_K0 = 13;

public static final  int INDEX_K1 = 43;

public static final  int INDEX_K3 = 0;

public static final  int INDEX_K4 = 8;

public static final  int INDEX_K5 = 4;

public static final  int INDEX_K6 = 4;

public static final  int INDEX_K7 = 19;

public static final  int INDEX_K8 = 27;

public static final  int INDEX_L = 8;

public static final  int INDEX_L0 = 14;

public static final  int INDEX_L1 = 44;

public static final  int INDEX_L3 = 1;

public static final  int INDEX_L4 = 9;

public static final  int INDEX_L6 = 5;

public static final  int INDEX_L7 = 20;

public static final  int INDEX_L8 = 28;

public static final  int INDEX_M = 9;

public static final  int INDEX_M0 = 15;

public static final  int INDEX_M1 = 46;

public static final  int INDEX_M3 = 2;

public static final  int INDEX_M5 = 0;

public static final  int INDEX_M6 = 6;

public static final  int INDEX_M7 = 21;

public static final  int INDEX_M8 = 29;

public static final  int INDEX_N = 10;

public static final  int INDEX_N0 = 16;

public static final  int INDEX_N1 = 47;

public static final  int INDEX_N3 = 3;

public static final  int INDEX_N5 = 1;

public static final  int INDEX_N6 = 9;

public static final  int INDEX_N7 = 22;

public static final  int INDEX_N8 = 30;

public static final  int INDEX_O = 11;

public static final  int INDEX_O0 = 17;

public static final  int INDEX_O1 = 48;

public static final  int INDEX_O3 = 4;

public static final  int INDEX_O4 = 0;

public static final  int INDEX_O5 = 2;

public static final  int INDEX_O6 = 10;

public static final  int INDEX_O7 = 23;

public static final  int INDEX_O8 = 31;

public static final  int INDEX_P = 12;

public static final  int INDEX_P0 = 18;

public static final  int INDEX_P3 = 5;

public static final  int INDEX_P4 = 1;

public static final  int INDEX_P5 = 3;

public static final  int INDEX_P7 = 24;

public static final  int INDEX_P8 = 32;

public static final  int INDEX_Q = 14;

public static final  int INDEX_Q0 = 19;

public static final  int INDEX_Q2 = 0;

public static final  int INDEX_Q3 = 6;

public static final  int INDEX_Q4 = 2;

public static final  int INDEX_Q5 = 4;

public static final  int INDEX_Q6 = 2;

public static final  int INDEX_Q7 = 25;

public static final  int INDEX_Q8 = 33;

public static final  int INDEX_R = 15;

public static final  int INDEX_R0 = 20;

public static final  int INDEX_R1 = 0;

public static final  int INDEX_R2 = 1;

public static final  int INDEX_R4 = 3;

public static final  int INDEX_R5 = 5;

public static final  int INDEX_R6 = 3;

public static final  int INDEX_R7 = 27;

public static final  int INDEX_R8 = 34;

public static final  int INDEX_S = 16;

public static final  int INDEX_S0 = 21;

public static final  int INDEX_S1 = 1;

public static final  int INDEX_S3 = 0;

public static final  int INDEX_S4 = 4;

public static final  int INDEX_S5 = 6;

public static final  int INDEX_S6 = 4;

public static final  int INDEX_S8 = 35;

public static final  int INDEX_T = 17;

public static final  int INDEX_T0 = 23;

public static final  int INDEX_T1 = 2;

public static final  int INDEX_T2 = 0;

public static final  int INDEX_T3 = 1;

public static final  int INDEX_T4 = 6;

public static final  int INDEX_T5 = 7;

public static final  int INDEX_T6 = 5;

public static final  int INDEX_T7 = 0;

public static final  int INDEX_T8 = 36;

public static final  int INDEX_U = 18;

public static final  int INDEX_U2 = 1;

public static final  int INDEX_U3 = 2;

public static final  int INDEX_U4 = 7;

public static final  int INDEX_U5 = 8;

public static final  int INDEX_U6 = 6;

public static final  int INDEX_U7 = 1;

public static final  int INDEX_U8 = 37;

public static final  int INDEX_V = 19;

public static final  int INDEX_V1 = 0;

public static final  int INDEX_V2 = 2;

public static final  int INDEX_V3 = 3;

public static final  int INDEX_V4 = 8;

public static final  int INDEX_V5 = 9;

public static final  int INDEX_V7 = 2;

public static final  int INDEX_V8 = 38;

public static final  int INDEX_W = 20;

public static final  int INDEX_W1 = 1;

public static final  int INDEX_W2 = 3;

public static final  int INDEX_W3 = 4;

public static final  int INDEX_W4 = 9;

public static final  int INDEX_W5 = 10;

public static final  int INDEX_W7 = 3;

public static final  int INDEX_W8 = 39;

public static final  int INDEX_X = 21;

public static final  int INDEX_X2 = 4;

public static final  int INDEX_X3 = 5;

public static final  int INDEX_X4 = 10;

public static final  int INDEX_X5 = 11;

public static final  int INDEX_X7 = 4;

public static final  int INDEX_X8 = 40;

public static final  int INDEX_Y = 22;

public static final  int INDEX_Y0 = 0;

public static final  int INDEX_Y1 = 0;

public static final  int INDEX_Y2 = 5;

public static final  int INDEX_Y3 = 6;

public static final  int INDEX_Y5 = 12;

public static final  int INDEX_Y6 = 0;

public static final  int INDEX_Y7 = 5;

public static final  int INDEX_Y8 = 41;

public static final  int INDEX_Z = 23;

public static final  int INDEX_Z1 = 1;

public static final  int INDEX_Z2 = 6;

public static final  int INDEX_Z3 = 7;

public static final  int INDEX_Z5 = 13;

public static final  int INDEX_Z6 = 1;

public static final  int INDEX_Z7 = 6;

public static final  int INDEX_Z8 = 42;

/**
 * 24 lies just past the end of the 24-entry ATTRS_w0 and ATTRS_b2, whose last valid position is
 * 23. It only fits arrays of 25 entries or more.
 */
public static final  int INDEX_a0 = 24;

public static final  int INDEX_a2 = 2;

public static final  int INDEX_a3 = 7;

public static final  int INDEX_a4 = 8;

public static final  int INDEX_a6 = 14;

public static final  int INDEX_a7 = 2;

public static final  int INDEX_a8 = 7;

public static final  int INDEX_a9 = 43;

public static final  int INDEX_b0 = 25;

public static final  int INDEX_b1 = 0;

public static final  int INDEX_b3 = 8;

public static final  int INDEX_b4 = 9;

public static final  int INDEX_b5 = 0;

public static final  int INDEX_b6 = 15;

public static final  int INDEX_b7 = 3;

public static final  int INDEX_b8 = 8;

public static final  int INDEX_b9 = 44;

public static final  int INDEX_c0 = 26;

public static final  int INDEX_c1 = 1;

public static final  int INDEX_c2 = 0;

public static final  int INDEX_c3 = 9;

public static final  int INDEX_c4 = 10;

public static final  int INDEX_c5 = 1;

public static final  int INDEX_c7 = 4;

public static final  int INDEX_c8 = 9;

public static final  int INDEX_c9 = 45;

public static final  int INDEX_d0 = 27;

public static final  int INDEX_d1 = 3;

public static final  int INDEX_d2 = 1;

public static final  int INDEX_d3 = 10;

public static final  int INDEX_d4 = 11;

public static final  int INDEX_d7 = 5;

public static final  int INDEX_d8 = 10;

public static final  int INDEX_d9 = 46;

public static final  int INDEX_e0 = 28;

public static final  int INDEX_e1 = 4;

public static final  int INDEX_e2 = 2;

public static final  int INDEX_e3 = 11;

public static final  int INDEX_e4 = 12;

public static final  int INDEX_e5 = 0;

public static final  int INDEX_e7 = 6;

public static final  int INDEX_e8 = 12;

public static final  int INDEX_e9 = 47;

public static final  int INDEX_f0 = 29;

public static final  int INDEX_f1 = 5;

public static final  int INDEX_f2 = 3;

public static final  int INDEX_f3 = 12;

public static final  int INDEX_f4 = 13;

public static final  int INDEX_f5 = 1;

public static final  int INDEX_f7 = 7;

public static final  int INDEX_f8 = 14;

public static final  int INDEX_f9 = 48;

public static final  int INDEX_g0 = 30;

public static final  int INDEX_g1 = 6;

public static final  int INDEX_g2 = 4;

public static final  int INDEX_g3 = 15;

public static final  int INDEX_g4 = 14;

public static final  int INDEX_g7 = 8;

public static final  int INDEX_g9 = 49;

public static final  int INDEX_h1 = 7;

public static final  int INDEX_h2 = 5;

public static final  int INDEX_h3 = 16;

public static final  int INDEX_h4 = 15;

public static final  int INDEX_h7 = 9;

public static final  int INDEX_h8 = 0;

public static final  int INDEX_h9 = 50;

public static final  int INDEX_i0 = 1;

public static final  int INDEX_i1 = 8;

public static final  int INDEX_i2 = 6;

public static final  int INDEX_i4 = 16;

public static final  int INDEX_i5 = 0;

public static final  int INDEX_i9 = 51;

public static final  int INDEX_j0 = 2;

public static final  int INDEX_j1 = 9;

public static final  int INDEX_j2 = 7;

public static final  int INDEX_j3 = 0;

public static final  int INDEX_j4 = 19;

public static final  int INDEX_j5 = 1;

public static final  int INDEX_j8 = 0;

public static final  int INDEX_j9 = 52;

public static final  int INDEX_k0 = 3;

public static final  int INDEX_k1 = 10;

public static final  int INDEX_k2 = 8;

public static final  int INDEX_k4 = 20;

public static final  int INDEX_k5 = 2;

public static final  int INDEX_k6 = 0;

public static final  int INDEX_k8 = 1;

public static final  int INDEX_k9 = 53;

public static final  int INDEX_l = 0;

public static final  int INDEX_l0 = 4;

public static final  int INDEX_l1 = 11;

public static final  int INDEX_l2 = 9;

public static final  int INDEX_l4 = 21;

public static final  int INDEX_l8 = 2;

public static final  int INDEX_l9 = 54;

public static final  int INDEX_m = 1;

public static final  int INDEX_m0 = 5;

public static final  int INDEX_m1 = 13;

public static final  int INDEX_m2 = 10;

public static final  int INDEX_m5 = 0;

public static final  int INDEX_m8 = 3;

public static final  int INDEX_m9 = 55;

public static final  int INDEX_n = 2;

public static final  int INDEX_n0 = 6;

public static final  int INDEX_n1 = 14;

public static final  int INDEX_n2 = 11;

public static final  int INDEX_n4 = 0;

public static final  int INDEX_n5 = 1;

public static final  int INDEX_n8 = 4;

public static final  int INDEX_n9 = 56;

public static final  int INDEX_o = 3;

public static final  int INDEX_o0 = 7;

public static final  int INDEX_o1 = 15;

public static final  int INDEX_o2 = 12;

public static final  int INDEX_o3 = 0;

public static final  int INDEX_o4 = 1;

public static final  int INDEX_o5 = 2;

public static final  int INDEX_o6 = 0;

public static final  int INDEX_o8 = 5;

public static final  int INDEX_o9 = 57;

public static final  int INDEX_p = 4;

public static final  int INDEX_p0 = 8;

public static final  int INDEX_p1 = 16;

public static final  int INDEX_p2 = 13;

public static final  int INDEX_p3 = 1;

public static final  int INDEX_p4 = 2;

public static final  int INDEX_p8 = 6;

public static final  int INDEX_p9 = 58;

public static final  int INDEX_q = 5;

public static final  int INDEX_q0 = 9;

public static final  int INDEX_q1 = 17;

public static final  int INDEX_q2 = 14;

public static final  int INDEX_q3 = 2;

public static final  int INDEX_q4 = 3;

public static final  int INDEX_q8 = 7;

public static final  int INDEX_q9 = 59;

public static final  int INDEX_r = 6;

public static final  int INDEX_r1 = 18;

public static final  int INDEX_r2 = 15;

public static final  int INDEX_r5 = 0;

public static final  int INDEX_r6 = 0;

public static final  int INDEX_r7 = 0;

public static final  int INDEX_r8 = 8;

public static final  int INDEX_r9 = 60;

public static final  int INDEX_s = 7;

public static final  int INDEX_s1 = 19;

public static final  int INDEX_s2 = 16;

public static final  int INDEX_s4 = 1;

public static final  int INDEX_s5 = 1;

public static final  int INDEX_s7 = 1;

public static final  int INDEX_s8 = 9;

public static final  int INDEX_s9 = 61;

public static final  int INDEX_t = 8;

public static final  int INDEX_t0 = 0;

public static final  int INDEX_t1 = 22;

public static final  int INDEX_t2 = 17;

public static final  int INDEX_t4 = 2;

public static final  int INDEX_t5 = 2;

public static final  int INDEX_t7 = 2;

public static final  int INDEX_t8 = 10;

/**
 * 64 needs at least 65 entries. The 49-entry ATTRS_a1 stops at 48, while the 76-entry ATTRS_C3
 * reaches 75.
 */
public static final  int INDEX_t9 = 64;

public static final  int INDEX_u0 = 1;

public static final  int INDEX_u1 = 23;

public static final  int INDEX_u2 = 18;

public static final  int INDEX_u4 = 3;

public static final  int INDEX_u5 = 3;

public static final  int INDEX_u7 = 3;

public static final  int INDEX_u8 = 11;

public static final  int INDEX_u9 = 65;

public static final  int INDEX_v0 = 2;

public static final  int INDEX_v1 = 26;

public static final  int INDEX_v2 = 19;

public static final  int INDEX_v4 = 4;

public static final  int INDEX_v5 = 4;

public static final  int INDEX_v6 = 0;

public static final  int INDEX_v7 = 4;

public static final  int INDEX_v8 = 12;

public static final  int INDEX_v9 = 66;

public static final  int INDEX_w = 0;

public static final  int INDEX_w1 = 28;

public static final  int INDEX_w2 = 20;

public static final  int INDEX_w4 = 5;

public static final  int INDEX_w6 = 1;

public static final  int INDEX_w7 = 5;

public static final  int INDEX_w8 = 13;

public static final  int INDEX_w9 = 67;

public static final  int INDEX_x = 1;

public static final  int INDEX_x0 = 0;

public static final  int INDEX_x1 = 29;

public static final  int INDEX_x2 = 21;

public static final  int INDEX_x4 = 7;

public static final  int INDEX_x6 = 2;

public static final  int INDEX_x7 = 6;

public static final  int INDEX_x8 = 14;

public static final  int INDEX_x9 = 68;

public static final  int INDEX_y = 2;

public static final  int INDEX_y0 = 1;

public static final  int INDEX_y1 = 30;

public static final  int INDEX_y2 = 22;

public static final  int INDEX_y4 = 8;

public static final  int INDEX_y6 = 3;

public static final  int INDEX_y7 = 7;

public static final  int INDEX_y8 = 15;

public static final  int INDEX_y9 = 69;

public static final  int INDEX_z0 = 2;

/**
 * 32 falls one past the 31-entry ATTRS_F, whose last position is 30, but lies within the 36-entry
 * ATTRS_d6.
 */
public static final  int INDEX_z1 = 32;

public static final  int INDEX_z2 = 23;

public static final  int INDEX_z4 = 9;

public static final  int INDEX_z6 = 4;

public static final  int INDEX_z7 = 8;

public static final  int INDEX_z8 = 16;

public static final  int INDEX_z9 = 70;

/**
 * Ids run in ascending numeric order across 29 entries, so valid positions are 0 to 28. Shared ids
 * move between sets: 2130969126 sits at 12 here, at 1 in ATTRS_O2 and at 0 in ATTRS_N2. Likewise,
 * the run 2130969008 to 2130969013 fills positions 3 to 8 here but 5 to 10 in ATTRS_H9.
 */
public static final int[] ATTRS_a = {
  2130968667,
  2130968674,
  2130968675,
  2130969008,
  2130969009,
  2130969010,
  2130969011,
  2130969012,
  2130969013,
  2130969056,
  2130969080,
  2130969081,
  2130969126,
  2130969268,
  2130969276,
  2130969293,
  2130969294,
  2130969298,
  2130969323,
  2130969360,
  2130969500,
  2130969716,
  2130969778,
  2130969786,
  2130969787,
  2130970029,
  2130970033,
  2130970192,
  2130970206
};

/**
 * One entry, so 0 is its only valid index. The same id also opens ATTRS_K2, ATTRS_E3 and ATTRS_d6,
 * each at position 0.
 */
public static final int[] ATTRS_b = {
  16842931
};

/**
 * One entry. Its id stands at position 0 here and in ATTRS_W0, but at position 11 in ATTRS_F2 and
 * ATTRS_I2, so an index taken from those larger sets cannot be reused here.
 */
public static final int[] ATTRS_c = {
  16843071
};

/**
 * Length 0, so it has no valid index at all: reading any position, even 0, throws
 * ArrayIndexOutOfBoundsException, and a loop over it runs zero times.
 */
public static final int[] ATTRS_d = {

};

/**
 * Six entries whose first two ids match ATTRS_a at the same positions 0 and 1. After that the sets
 * diverge: 2130969268 is at position 3 here but 13 in ATTRS_a.
 */
public static final int[] ATTRS_e = {
  2130968667,
  2130968674,
  2130968909,
  2130969268,
  2130970033,
  2130970206
};

public static final int[] ATTRS_f = {
  2130969158,
  2130969330
};

public static final int[] ATTRS_g = {
  16842994,
  2130968761,
  2130968766,
  2130969489,
  2130969490,
  2130969687,
  2130969917,
  2130969939
};

/**
 * Holds the same six ids in the same order as ATTRS_k7, so a position valid in one points at the
 * same id in the other. They are still two separate array objects. Since final fixes only the
 * reference, an element written in one would not show up in the other.
 */
public static final int[] ATTRS_h = {
  16843036,
  16843156,
  16843157,
  16843158,
  16843532,
  16843533
};

/**
 * Two entries. 16843161 sits at position 1 here but at position 0 in ATTRS_j and ATTRS_l7.
 */
public static final int[] ATTRS_i = {
  16842960,
  16843161
};

public static final int[] ATTRS_j = {
  16843161,
  16843849,
  16843850,
  16843851
};

/**
 * Nine entries, positions 0 to 8. The widely shared id 2130969126 falls at position 3 here.
 */
public static final int[] ATTRS_k = {
  16842964,
  16843919,
  16844096,
  2130969126,
  2130969159,
  2130969478,
  2130969479,
  2130969480,
  2130970011
};

public static final int[] ATTRS_u = {
  2130969996,
  2130969997,
  2130970006,
  2130970007
};

public static final int[] ATTRS_v = {
  2130969473,
  2130969474,
  2130969475
};

/**
 * Also of length 0, like ATTRS_d, so no index constant can address it without going out of bounds.
 */
public static final int[] ATTRS_z = {

};

public static final int[] ATTRS_A = {
  16843033,
  2130969973,
  2130970189,
  2130970190
};

public static final int[] ATTRS_B = {
  16843074,
  2130970182,
  2130970183,
  2130970184
};

public static final int[] ATTRS_C = {
  16842804,
  16843117,
  16843118,
  16843119,
  16843120,
  16843666,
  16843667
};

/**
 * Twenty-two entries, positions 0 to 21. Its last four ids, 2130969231, 2130969241, 2130970086 and
 * 2130970141, also end ATTRS_S7, but at positions 16 to 19 here and 12 to 15 there.
 */
public static final int[] ATTRS_D = {
  16842804,
  2130968654,
  2130968655,
  2130968656,
  2130968657,
  2130968658,
  2130969106,
  2130969107,
  2130969108,
  2130969109,
  2130969111,
  2130969112,
  2130969113,
  2130969114,
  2130969131,
  2130969193,
  2130969231,
  2130969241,
  2130969392,
  2130969482,
  2130970086,
  2130970141
};

/**
 * The largest set, with 127 entries in ascending order and valid positions 0 to 126. It is one of
 * the six arrays long enough for the highest index values in the class, up to 73.
 */
public static final int[] ATTRS_E = {
  16842839,
  16842926,
  2130968579,
  2130968580,
  2130968581,
  2130968582,
  2130968583,
  2130968584,
  2130968585,
  2130968586,
  2130968587,
  2130968588,
  2130968589,
  2130968590,
  2130968591,
  2130968594,
  2130968595,
  2130968596,
  2130968597,
  2130968598,
  2130968599,
  2130968600,
  2130968601,
  2130968602,
  2130968603,
  2130968604,
  2130968605,
  2130968606,
  2130968607,
  2130968608,
  2130968609,
  2130968610,
  2130968611,
  2130968612,
  2130968618,
  2130968623,
  2130968624,
  2130968625,
  2130968626,
  2130968651,
  2130968726,
  2130968749,
  2130968750,
  2130968751,
  2130968752,
  2130968753,
  2130968770,
  2130968771,
  2130968848,
  2130968859,
  2130968924,
  2130968928,
  2130968931,
  2130968933,
  2130968934,
  2130968935,
  2130968937,
  2130968968,
  2130968970,
  2130968992,
  2130969023,
  2130969077,
  2130969078,
  2130969079,
  2130969091,
  2130969101,
  2130969119,
  2130969120,
  2130969123,
  2130969124,
  2130969125,
  2130969293,
  2130969317,
  2130969485,
  2130969486,
  2130969487,
  2130969488,
  2130969491,
  2130969492,
  2130969493,
  2130969494,
  2130969495,
  2130969496,
  2130969497,
  2130969498,
  2130969499,
  2130969746,
  2130969747,
  2130969748,
  2130969777,
  2130969779,
  2130969795,
  2130969797,
  2130969798,
  2130969799,
  2130969855,
  2130969858,
  2130969859,
  2130969860,
  2130969960,
  2130969962,
  2130970045,
  2130970109,
  2130970111,
  2130970112,
  2130970113,
  2130970115,
  2130970116,
  2130970117,
  2130970118,
  2130970129,
  2130970130,
  2130970209,
  2130970210,
  2130970212,
  2130970213,
  2130970260,
  2130970275,
  2130970276,
  2130970277,
  2130970278,
  2130970279,
  2130970280,
  2130970281,
  2130970282,
  2130970283,
  2130970284
};

/**
 * Thirty-one entries, so the last valid position is 30. Any index of 31 or more read against it is
 * out of range.
 */
public static final int[] ATTRS_F = {
  2130968649,
  2130968668,
  2130968680,
  2130968681,
  2130968682,
  2130968683,
  2130968684,
  2130968685,
  2130968686,
  2130968687,
  2130968689,
  2130968690,
  2130968691,
  2130968692,
  2130968693,
  2130968694,
  2130968695,
  2130968696,
  2130968697,
  2130968698,
  2130968699,
  2130968700,
  2130969295,
  2130969296,
  2130969391,
  2130969558,
  2130969563,
  2130969724,
  2130969726,
  2130970257,
  2130970258
};

public static final int[] ATTRS_h0 = {
  16843065,
  2130969273,
  2130969324,
  2130969329,
  2130969573,
  2130969905,
  2130969908,
  2130970223,
  2130970226,
  2130970233
};

/**
 * Seventeen entries. 2130969126 lands at position 2 here, a different slot than in ATTRS_a,
 * ATTRS_k or ATTRS_O2.
 */
public static final int[] ATTRS_r0 = {
  2130968622,
  2130968677,
  2130969126,
  2130969177,
  2130969178,
  2130969179,
  2130969180,
  2130969181,
  2130969182,
  2130969183,
  2130969277,
  2130969568,
  2130969715,
  2130969738,
  2130969740,
  2130969741,
  2130969809
};

public static final int[] ATTRS_s0 = {
  16843072,
  2130968998,
  2130969354,
  2130969864,
  2130969872
};

/**
 * Twenty-four entries, positions 0 to 23. Its first five ids match ATTRS_P6 at positions 0 to 4,
 * so indexes up to 4 pick the same id in both. From position 5 on they differ, and the pair
 * 2130969864, 2130969872 sits at 21 and 22 here but at 6 and 7 in ATTRS_P6.
 */
public static final int[] ATTRS_w0 = {
  16843039,
  16843040,
  16843840,
  2130968677,
  2130968711,
  2130968712,
  2130968713,
  2130968714,
  2130968715,
  2130968717,
  2130968718,
  2130968719,
  2130968720,
  2130969249,
  2130969505,
  2130969506,
  2130969507,
  2130969738,
  2130969740,
  2130969741,
  2130969745,
  2130969864,
  2130969872,
  2130969904
};

/**
 * One entry, so 0 is the only valid position.
 */
public static final int[] ATTRS_U0 = {
  2130968629
};

public static final int[] ATTRS_V0 = {
  2130969794,
  2130969903
};

public static final int[] ATTRS_W0 = {
  16843071,
  16843072,
  2130968779,
  2130968781,
  2130968782,
  2130968784,
  2130968785,
  2130968786,
  2130969014,
  2130969015,
  2130969017,
  2130969018,
  2130969020
};

/**
 * Eleven consecutive ids in ascending order, so position i holds 2130968788 plus i. For example,
 * position 5 holds 2130968793 and the last position, 10, holds 2130968798.
 */
public static final int[] ATTRS_X0 = {
  2130968788,
  2130968789,
  2130968790,
  2130968791,
  2130968792,
  2130968793,
  2130968794,
  2130968795,
  2130968796,
  2130968797,
  2130968798
};

public static final int[] ATTRS_Z0 = {
  16843016,
  2130968845,
  2130968846,
  2130968847
};

/**
 * Forty-nine entries in ascending order, positions 0 to 48. The pair 2130969864 and 2130969872
 * sits at 44 and 45 here.
 */
public static final int[] ATTRS_a1 = {
  16842804,
  16842901,
  16842904,
  16842923,
  16843039,
  16843087,
  16843237,
  2130968851,
  2130968852,
  2130968856,
  2130968857,
  2130968860,
  2130968861,
  2130968862,
  2130968863,
  2130968865,
  2130968866,
  2130968867,
  2130968868,
  2130968869,
  2130968870,
  2130968871,
  2130968872,
  2130968873,
  2130968874,
  2130968875,
  2130968880,
  2130968881,
  2130968882,
  2130968883,
  2130968885,
  2130968886,
  2130968902,
  2130968903,
  2130968904,
  2130968905,
  2130968906,
  2130968907,
  2130968908,
  2130969145,
  2130969274,
  2130969305,
  2130969309,
  2130969815,
  2130969864,
  2130969872,
  2130969914,
  2130970131,
  2130970146
};

/**
 * Seven entries. 2130969941 is the last one here, at position 6, while in the four-entry ATTRS_m4
 * the same id is at position 3.
 */
public static final int[] ATTRS_P1 = {
  2130968850,
  2130968876,
  2130968877,
  2130968878,
  2130969861,
  2130969940,
  2130969941
};

public static final int[] ATTRS_Q1 = {
  2130969325,
  2130969327,
  2130969328
};

public static final int[] ATTRS_U1 = {
  2130968898,
  2130968901
};

public static final int[] ATTRS_X1 = {
  2130968899,
  2130969536,
  2130969862
};

public static final int[] ATTRS_b2 = {
  2130968915,
  2130968916,
  2130968917,
  2130969021,
  2130969161,
  2130969162,
  2130969163,
  2130969164,
  2130969165,
  2130969166,
  2130969167,
  2130969168,
  2130969176,
  2130969243,
  2130969562,
  2130969843,
  2130969845,
  2130970012,
  2130970192,
  2130970194,
  2130970195,
  2130970202,
  2130970205,
  2130970208
};

public static final int[] ATTRS_A2 = {
  2130969403,
  2130969404
};

public static final int[] ATTRS_D2 = {
  16843173,
  16843551,
  16844359,
  2130968630,
  2130969387
};

/**
 * Four entries whose first two ids match ATTRS_N4 at positions 0 and 1. 2130968774 then sits at 2
 * here, at 5 in ATTRS_N4 and at 0 in ATTRS_a5.
 */
public static final int[] ATTRS_E2 = {
  16843015,
  2130968755,
  2130968774,
  2130968775
};

/**
 * 124 entries in ascending order. ATTRS_I2 repeats its first 13 ids at the same positions, then
 * inserts 16843189 and 16843190. From there on the same id sits two positions later in ATTRS_I2:
 * 16843551 is at 13 here and 15 there.
 */
public static final int[] ATTRS_F2 = {
  16842948,
  16842960,
  16842972,
  16842996,
  16842997,
  16842999,
  16843000,
  16843001,
  16843002,
  16843039,
  16843040,
  16843071,
  16843072,
  16843551,
  16843552,
  16843553,
  16843554,
  16843555,
  16843556,
  16843557,
  16843558,
  16843559,
  16843560,
  16843701,
  16843702,
  16843770,
  16843840,
  2130968634,
  2130968637,
  2130968706,
  2130968707,
  2130968708,
  2130968838,
  2130969003,
  2130969004,
  2130969105,
  2130969211,
  2130969212,
  2130969213,
  2130969214,
  2130969215,
  2130969216,
  2130969217,
  2130969218,
  2130969219,
  2130969220,
  2130969221,
  2130969222,
  2130969223,
  2130969225,
  2130969226,
  2130969227,
  2130969228,
  2130969229,
  2130969263,
  2130969405,
  2130969406,
  2130969407,
  2130969408,
  2130969409,
  2130969410,
  2130969411,
  2130969412,
  2130969413,
  2130969414,
  2130969415,
  2130969416,
  2130969417,
  2130969418,
  2130969419,
  2130969420,
  2130969421,
  2130969422,
  2130969423,
  2130969424,
  2130969425,
  2130969426,
  2130969427,
  2130969428,
  2130969429,
  2130969430,
  2130969431,
  2130969432,
  2130969433,
  2130969434,
  2130969435,
  2130969436,
  2130969437,
  2130969438,
  2130969439,
  2130969440,
  2130969441,
  2130969442,
  2130969443,
  2130969444,
  2130969445,
  2130969446,
  2130969447,
  2130969448,
  2130969449,
  2130969450,
  2130969452,
  2130969453,
  2130969457,
  2130969458,
  2130969459,
  2130969460,
  2130969461,
  2130969462,
  2130969463,
  2130969466,
  2130969477,
  2130969625,
  2130969626,
  2130969754,
  2130969761,
  2130969770,
  2130969789,
  2130969790,
  2130969791,
  2130970236,
  2130970238,
  2130970240,
  2130970265
};

/**
 * 115 entries. Position 0 holds the same id as ATTRS_F2 and ATTRS_I2, but position 1 already
 * differs (16842965 here, 16842960 there), so its layout cannot be mapped onto theirs.
 */
public static final int[] ATTRS_G2 = {
  16842948,
  16842965,
  16842966,
  16842967,
  16842968,
  16842969,
  16842972,
  16842996,
  16842997,
  16842998,
  16842999,
  16843000,
  16843001,
  16843002,
  16843039,
  16843040,
  16843071,
  16843072,
  16843699,
  16843700,
  16843701,
  16843702,
  16843840,
  16844091,
  16844092,
  2130968706,
  2130968707,
  2130968708,
  2130968838,
  2130968890,
  2130968891,
  2130968892,
  2130968893,
  2130968894,
  2130969000,
  2130969003,
  2130969004,
  2130969211,
  2130969212,
  2130969213,
  2130969214,
  2130969215,
  2130969216,
  2130969217,
  2130969218,
  2130969219,
  2130969220,
  2130969221,
  2130969222,
  2130969223,
  2130969225,
  2130969226,
  2130969227,
  2130969228,
  2130969229,
  2130969263,
  2130969396,
  2130969405,
  2130969406,
  2130969407,
  2130969408,
  2130969409,
  2130969410,
  2130969411,
  2130969412,
  2130969413,
  2130969414,
  2130969415,
  2130969416,
  2130969417,
  2130969418,
  2130969419,
  2130969420,
  2130969421,
  2130969422,
  2130969423,
  2130969424,
  2130969425,
  2130969426,
  2130969427,
  2130969428,
  2130969429,
  2130969430,
  2130969431,
  2130969432,
  2130969433,
  2130969434,
  2130969435,
  2130969436,
  2130969437,
  2130969438,
  2130969439,
  2130969440,
  2130969441,
  2130969442,
  2130969443,
  2130969444,
  2130969445,
  2130969446,
  2130969447,
  2130969448,
  2130969449,
  2130969450,
  2130969452,
  2130969453,
  2130969457,
  2130969458,
  2130969459,
  2130969460,
  2130969461,
  2130969462,
  2130969463,
  2130969466,
  2130969471,
  2130969477
};

public static final int[] ATTRS_H2 = {
  2130969006,
  2130969766
};

/**
 * 123 entries, one fewer than ATTRS_F2 despite two extra ids near the start. It also drops some of
 * ATTRS_F2's later ids, such as 2130969423 and 2130969446, and adds others. No fixed offset
 * converts a position in one array into a position in the other.
 */
public static final int[] ATTRS_I2 = {
  16842948,
  16842960,
  16842972,
  16842996,
  16842997,
  16842999,
  16843000,
  16843001,
  16843002,
  16843039,
  16843040,
  16843071,
  16843072,
  16843189,
  16843190,
  16843551,
  16843552,
  16843553,
  16843554,
  16843555,
  16843556,
  16843557,
  16843558,
  16843559,
  16843560,
  16843701,
  16843702,
  16843770,
  16843840,
  2130968634,
  2130968637,
  2130968706,
  2130968707,
  2130968708,
  2130968838,
  2130968999,
  2130969003,
  2130969004,
  2130969075,
  2130969105,
  2130969211,
  2130969212,
  2130969213,
  2130969214,
  2130969215,
  2130969216,
  2130969217,
  2130969218,
  2130969219,
  2130969220,
  2130969221,
  2130969222,
  2130969223,
  2130969225,
  2130969226,
  2130969227,
  2130969228,
  2130969229,
  2130969263,
  2130969405,
  2130969406,
  2130969407,
  2130969408,
  2130969409,
  2130969410,
  2130969411,
  2130969412,
  2130969413,
  2130969414,
  2130969415,
  2130969416,
  2130969417,
  2130969418,
  2130969419,
  2130969420,
  2130969421,
  2130969422,
  2130969424,
  2130969425,
  2130969426,
  2130969427,
  2130969428,
  2130969429,
  2130969430,
  2130969431,
  2130969432,
  2130969433,
  2130969434,
  2130969435,
  2130969436,
  2130969437,
  2130969438,
  2130969439,
  2130969440,
  2130969441,
  2130969442,
  2130969443,
  2130969444,
  2130969445,
  2130969447,
  2130969448,
  2130969449,
  2130969450,
  2130969452,
  2130969453,
  2130969457,
  2130969458,
  2130969459,
  2130969460,
  2130969461,
  2130969462,
  2130969463,
  2130969466,
  2130969477,
  2130969625,
  2130969626,
  2130969754,
  2130969761,
  2130969770,
  2130969791,
  2130969993,
  2130970238,
  2130970240
};

public static final int[] ATTRS_J2 = {
  2130969386,
  2130970010
};

/**
 * Seven entries opening with the single id of ATTRS_b, so position 0 matches that array; positions
 * 1 to 6 exist only here.
 */
public static final int[] ATTRS_K2 = {
  16842931,
  2130969400,
  2130969401,
  2130969402,
  2130969451,
  2130969464,
  2130969465
};

/**
 * Eleven entries. 2130968648 comes first, and the run 2130969050 to 2130969055 fills positions 1
 * to 6.
 */
public static final int[] ATTRS_L2 = {
  2130968648,
  2130969050,
  2130969051,
  2130969052,
  2130969053,
  2130969054,
  2130969055,
  2130969057,
  2130969058,
  2130969059,
  2130969570
};

public static final int[] ATTRS_M2 = {
  2130968645,
  2130968646,
  2130968703,
  2130968923,
  2130969110,
  2130969247,
  2130969958,
  2130970163
};

public static final int[] ATTRS_N2 = {
  2130969126
};

public static final int[] ATTRS_O2 = {
  2130968914,
  2130969126,
  2130969169,
  2130969170,
  2130969274,
  2130969914,
  2130969927
};

public static final int[] ATTRS_P2 = {
  2130968709,
  2130968710
};

/**
 * Seventeen entries, positions 0 to 16. The pair 2130969864 and 2130969872 falls at 13 and 14
 * here.
 */
public static final int[] ATTRS_S2 = {
  16842766,
  2130968677,
  2130968678,
  2130968725,
  2130969126,
  2130969145,
  2130969184,
  2130969185,
  2130969274,
  2130969297,
  2130969560,
  2130969784,
  2130969815,
  2130969864,
  2130969872,
  2130969914,
  2130970250
};

public static final int[] ATTRS_i3 = {
  2130968709
};

public static final int[] ATTRS_k3 = {
  2130969371,
  2130969483
};

/**
 * Eight consecutive ascending ids, so position i holds 2130969232 plus i. For example, position 7,
 * the last, holds 2130969239.
 */
public static final int[] ATTRS_l3 = {
  2130969232,
  2130969233,
  2130969234,
  2130969235,
  2130969236,
  2130969237,
  2130969238,
  2130969239
};

public static final int[] ATTRS_m3 = {
  16844082,
  16844083,
  16844095,
  16844143,
  16844144,
  2130969230,
  2130969240,
  2130969241,
  2130969242,
  2130970245
};

public static final int[] ATTRS_n3 = {
  16843017,
  16843264,
  2130969245
};

/**
 * Three entries. ATTRS_s3 holds the same ids without the middle one, so 16842961 is at position 2
 * here but at 1 there, while position 0 matches in both.
 */
public static final int[] ATTRS_r3 = {
  16842755,
  16842960,
  16842961
};

public static final int[] ATTRS_s3 = {
  16842755,
  16842961
};

/**
 * Twelve entries, positions 0 to 11.
 */
public static final int[] ATTRS_t3 = {
  16843165,
  16843166,
  16843169,
  16843170,
  16843171,
  16843172,
  16843265,
  16843275,
  16844048,
  16844049,
  16844050,
  16844051
};

public static final int[] ATTRS_u3 = {
  16843173,
  16844052
};

public static final int[] ATTRS_v3 = {
  2130968632,
  2130968721,
  2130968746,
  2130969022,
  2130969045,
  2130969318,
  2130969319,
  2130969320,
  2130969321,
  2130969736,
  2130969832,
  2130969838,
  2130969840,
  2130970268
};

public static final int[] ATTRS_w3 = {
  2130969505,
  2130969506,
  2130969507,
  2130969738,
  2130969740,
  2130969741,
  2130969743,
  2130969745
};

/**
 * Nineteen entries, positions 0 to 18.
 */
public static final int[] ATTRS_x3 = {
  16843551,
  16843552,
  16843553,
  16843554,
  16843555,
  16843556,
  16843557,
  16843558,
  16843559,
  16843560,
  16843770,
  16843840,
  2130969049,
  2130969246,
  2130969625,
  2130969627,
  2130970236,
  2130970238,
  2130970240
};

/**
 * Twenty-one entries. ATTRS_A3 matches it through position 15, then starts its tail one id lower,
 * with 2130970269. Every later id therefore sits one slot further on there: 2130970270 is at 16
 * here and 17 in ATTRS_A3.
 */
public static final int[] ATTRS_y3 = {
  16843551,
  16843554,
  16843555,
  16843556,
  16843557,
  16843558,
  16843559,
  16843560,
  16843770,
  16843840,
  2130969049,
  2130969246,
  2130969625,
  2130969627,
  2130970238,
  2130970240,
  2130970270,
  2130970271,
  2130970272,
  2130970273,
  2130970274
};

public static final int[] ATTRS_z3 = {
  2130969049,
  2130969105,
  2130969246,
  2130969384,
  2130969627,
  2130969754,
  2130969756,
  2130969757,
  2130969758,
  2130969759,
  2130969942,
  2130970238
};

public static final int[] ATTRS_A3 = {
  16843551,
  16843554,
  16843555,
  16843556,
  16843557,
  16843558,
  16843559,
  16843560,
  16843770,
  16843840,
  2130969049,
  2130969246,
  2130969625,
  2130969627,
  2130970238,
  2130970240,
  2130970269,
  2130970270,
  2130970271,
  2130970272,
  2130970273
};

public static final int[] ATTRS_B3 = {
  2130969246,
  2130969627,
  2130969628,
  2130969629,
  2130969727,
  2130969729,
  2130969730,
  2130970242,
  2130970243,
  2130970244,
  2130970262,
  2130970263,
  2130970264
};

/**
 * Seventy-six entries, positions 0 to 75, long enough for the highest index value in the class,
 * 73. Its first id also opens ATTRS_F2, ATTRS_G2, ATTRS_I2 and ATTRS_O9.
 */
public static final int[] ATTRS_C3 = {
  16842948,
  16842996,
  16842997,
  16842999,
  16843000,
  16843001,
  16843002,
  16843701,
  16843702,
  2130968706,
  2130968707,
  2130968708,
  2130968838,
  2130969003,
  2130969004,
  2130969263,
  2130969405,
  2130969406,
  2130969407,
  2130969408,
  2130969409,
  2130969410,
  2130969411,
  2130969412,
  2130969413,
  2130969414,
  2130969415,
  2130969416,
  2130969417,
  2130969418,
  2130969419,
  2130969420,
  2130969421,
  2130969422,
  2130969423,
  2130969424,
  2130969425,
  2130969426,
  2130969427,
  2130969428,
  2130969429,
  2130969430,
  2130969431,
  2130969432,
  2130969433,
  2130969434,
  2130969435,
  2130969436,
  2130969437,
  2130969438,
  2130969440,
  2130969441,
  2130969442,
  2130969443,
  2130969444,
  2130969445,
  2130969446,
  2130969447,
  2130969448,
  2130969449,
  2130969450,
  2130969452,
  2130969453,
  2130969457,
  2130969458,
  2130969459,
  2130969460,
  2130969461,
  2130969462,
  2130969463,
  2130969466,
  2130969477,
  2130969559,
  2130969565,
  2130969572,
  2130969577
};

public static final int[] ATTRS_D3 = {
  16842927,
  16842948,
  16843046,
  16843047,
  16843048,
  2130969081,
  2130969094,
  2130969566,
  2130969912
};

public static final int[] ATTRS_E3 = {
  16842931,
  16842996,
  16842997,
  16843137
};

public static final int[] ATTRS_F3 = {
  2130969322,
  2130969326,
  2130970232
};

public static final int[] ATTRS_G3 = {
  16843436,
  16843437
};

public static final int[] ATTRS_H3 = {
  2130968669,
  2130968670,
  2130968671,
  2130968672,
  2130968677
};

/**
 * Six consecutive ids, so position i holds 2130969508 plus i, ending with 2130969513 at position
 * 5.
 */
public static final int[] ATTRS_I3 = {
  2130969508,
  2130969509,
  2130969510,
  2130969511,
  2130969512,
  2130969513
};

public static final int[] ATTRS_J3 = {
  16843296,
  16843916,
  2130969118,
  2130969931,
  2130969932,
  2130969933,
  2130969934
};

/**
 * Twenty-two entries. Its first id matches ATTRS_k and ATTRS_N9 at position 0, and the pair
 * 2130969864, 2130969872 sits at 17 and 18.
 */
public static final int[] ATTRS_R3 = {
  16842964,
  16843191,
  16843192,
  16843193,
  16843194,
  16843237,
  2130968677,
  2130968678,
  2130969033,
  2130969126,
  2130969298,
  2130969306,
  2130969307,
  2130969308,
  2130969310,
  2130969311,
  2130969815,
  2130969864,
  2130969872,
  2130970020,
  2130970021,
  2130970207
};

public static final int[] ATTRS_m4 = {
  16842766,
  2130968849,
  2130969861,
  2130969941
};

public static final int[] ATTRS_r4 = {
  16843277,
  2130968677,
  2130969062,
  2130969063,
  2130969064,
  2130969065,
  2130969721,
  2130969796,
  2130970285,
  2130970286,
  2130970287
};

public static final int[] ATTRS_B4 = {
  16843191,
  16843192,
  16843193,
  16843194,
  2130969352,
  2130969364,
  2130969365,
  2130969372,
  2130969373,
  2130969378
};

public static final int[] ATTRS_M4 = {
  16843237,
  2130968783,
  2130968851,
  2130968853,
  2130968854,
  2130968855,
  2130968856,
  2130969815,
  2130969864,
  2130969872,
  2130969999,
  2130970020,
  2130970021
};

public static final int[] ATTRS_N4 = {
  16843015,
  2130968755,
  2130968760,
  2130968762,
  2130968763,
  2130968774,
  2130968837,
  2130968858,
  2130969147,
  2130969154,
  2130970252
};

public static final int[] ATTRS_Y4 = {
  2130970000,
  2130970002
};

public static final int[] ATTRS_Z4 = {
  2130969085,
  2130969092,
  2130969093,
  2130969098,
  2130969393
};

public static final int[] ATTRS_a5 = {
  2130968774,
  2130970252
};

/**
 * Just the pair 2130969864 and 2130969872, at positions 0 and 1. The same pair recurs elsewhere at
 * other offsets, for example 3 and 4 in ATTRS_s0, 6 and 7 in ATTRS_c6 and ATTRS_P6, and 62 and 63
 * in ATTRS_i8.
 */
public static final int[] ATTRS_d5 = {
  2130969864,
  2130969872
};

public static final int[] ATTRS_g5 = {
  2130970167,
  2130970168,
  2130970169,
  2130970170,
  2130970227,
  2130970228,
  2130970229
};

/**
 * Three entries. Only position 0 differs from ATTRS_l5; positions 1 and 2 hold the same ids in
 * both.
 */
public static final int[] ATTRS_h5 = {
  16843958,
  16844159,
  2130969482
};

public static final int[] ATTRS_l5 = {
  16842804,
  16844159,
  2130969482
};

public static final int[] ATTRS_p5 = {
  2130968677,
  2130968900,
  2130969385
};

public static final int[] ATTRS_q5 = {
  2130969501,
  2130969503,
  2130969715,
  2130970030,
  2130970193
};

/**
 * Six entries. ATTRS_x5 holds most of these ids after extra ones of its own, so 16843230 is at
 * position 3 here but 5 there.
 */
public static final int[] ATTRS_w5 = {
  16842766,
  16842960,
  16843156,
  16843230,
  16843231,
  16843232
};

public static final int[] ATTRS_x5 = {
  16842754,
  16842766,
  16842960,
  16843014,
  16843156,
  16843230,
  16843231,
  16843233,
  16843234,
  16843235,
  16843236,
  16843237,
  16843375,
  2130968593,
  2130968613,
  2130968615,
  2130968631,
  2130969007,
  2130969310,
  2130969311,
  2130969725,
  2130969906,
  2130970215
};

public static final int[] ATTRS_y5 = {
  16842926,
  16843052,
  16843053,
  16843054,
  16843055,
  16843056,
  16843057,
  2130969783,
  2130970023
};

/**
 * Six consecutive ids, so position i holds 2130969578 plus i.
 */
public static final int[] ATTRS_z5 = {
  2130969578,
  2130969579,
  2130969580,
  2130969581,
  2130969582,
  2130969583
};

public static final int[] ATTRS_A5 = {
  2130968634,
  2130968637,
  2130969105,
  2130969624,
  2130969626,
  2130969754,
  2130969789,
  2130969790,
  2130969791,
  2130970238
};

public static final int[] ATTRS_B5 = {
  2130969728,
  2130969731
};

public static final int[] ATTRS_C5 = {
  2130968642,
  2130969046,
  2130969396,
  2130969585,
  2130969625,
  2130969915
};

public static final int[] ATTRS_D5 = {
  2130969066,
  2130969397
};

/**
 * Three consecutive ids, 2130970082 to 2130970084, at positions 0 to 2.
 */
public static final int[] ATTRS_E5 = {
  2130970082,
  2130970083,
  2130970084
};

public static final int[] ATTRS_F5 = {
  16843093,
  16843097,
  16843173,
  2130969504,
  2130969864
};

public static final int[] ATTRS_L5 = {
  2130968616,
  2130968677,
  2130969126,
  2130969350,
  2130969351,
  2130969356,
  2130969357,
  2130969361,
  2130969362,
  2130969363,
  2130969375,
  2130969376,
  2130969377,
  2130969378,
  2130969390,
  2130969567
};

public static final int[] ATTRS_c6 = {
  2130969267,
  2130969359,
  2130969569,
  2130969738,
  2130969743,
  2130969745,
  2130969864,
  2130969872
};

/**
 * Thirty-six entries, positions 0 to 35. 16842931 opens it as it does ATTRS_b, and the pair
 * 2130969864, 2130969872 sits at 29 and 30.
 */
public static final int[] ATTRS_d6 = {
  16842931,
  16842964,
  16842973,
  16843039,
  2130968729,
  2130969092,
  2130969093,
  2130969116,
  2130969126,
  2130969267,
  2130969351,
  2130969353,
  2130969355,
  2130969356,
  2130969357,
  2130969358,
  2130969363,
  2130969364,
  2130969365,
  2130969366,
  2130969367,
  2130969368,
  2130969369,
  2130969370,
  2130969374,
  2130969376,
  2130969378,
  2130969379,
  2130969567,
  2130969864,
  2130969872,
  2130970024,
  2130970025,
  2130970026,
  2130970027,
  2130970216
};

public static final int[] ATTRS_e6 = {
  2130968897,
  2130970080
};

/**
 * Nineteen entries, positions 0 to 18.
 */
public static final int[] ATTRS_f6 = {
  2130968650,
  2130969102,
  2130969103,
  2130969104,
  2130969481,
  2130969555,
  2130969564,
  2130969631,
  2130969719,
  2130969733,
  2130969831,
  2130969968,
  2130969969,
  2130969970,
  2130969971,
  2130969972,
  2130970218,
  2130970219,
  2130970220
};

public static final int[] ATTRS_g6 = {
  16843126,
  16843465,
  2130969735
};

public static final int[] ATTRS_h6 = {
  2130969994
};

public static final int[] ATTRS_i6 = {
  16842972,
  16843551,
  2130969439,
  2130969625,
  2130970265
};

/**
 * One entry. The same id is at position 1 in ATTRS_X1, so its position here does not carry over.
 */
public static final int[] ATTRS_j6 = {
  2130969536
};

public static final int[] ATTRS_l6 = {
  2130969575,
  2130970256
};

public static final int[] ATTRS_m6 = {
  2130969737,
  2130969744
};

public static final int[] ATTRS_n6 = {
  16842948,
  16842987,
  16842993,
  2130969186,
  2130969187,
  2130969188,
  2130969189,
  2130969190,
  2130969398,
  2130969814,
  2130969957,
  2130969982
};

public static final int[] ATTRS_p6 = {
  2130969343
};

public static final int[] ATTRS_q6 = {
  2130968716
};

public static final int[] ATTRS_s6 = {
  16842804,
  16843087,
  16843088,
  2130968677,
  2130969067,
  2130969070,
  2130969126,
  2130969244,
  2130969275,
  2130969715,
  2130970020,
  2130970021,
  2130970191
};

/**
 * Twenty-nine entries, positions 0 to 28, the same length as ATTRS_a but with a different layout.
 */
public static final int[] ATTRS_t6 = {
  16842804,
  16842970,
  16843039,
  16843087,
  16843088,
  16843296,
  16843364,
  2130968635,
  2130968636,
  2130968653,
  2130968666,
  2130968677,
  2130968902,
  2130968997,
  2130969069,
  2130969250,
  2130969267,
  2130969275,
  2130969312,
  2130969395,
  2130969792,
  2130969793,
  2130969851,
  2130969852,
  2130969853,
  2130970028,
  2130970037,
  2130970251,
  2130970266
};

public static final int[] ATTRS_u6 = {
  2130969028,
  2130969029,
  2130969030,
  2130969031,
  2130969032,
  2130969034,
  2130969035,
  2130969036,
  2130969037,
  2130969038
};

/**
 * Eleven entries. The run 2130969014 to 2130969020 fills positions 0 to 6. ATTRS_W0 holds five of
 * those seven ids at positions 8 to 12, so 2130969017, for example, is at 3 here and 10 there.
 */
public static final int[] ATTRS_F6 = {
  2130969014,
  2130969015,
  2130969016,
  2130969017,
  2130969018,
  2130969019,
  2130969020,
  2130969864,
  2130969872,
  2130970020,
  2130970021
};

public static final int[] ATTRS_P6 = {
  16843039,
  16843040,
  16843840,
  2130968677,
  2130968711,
  2130969026,
  2130969864,
  2130969872
};

/**
 * Thirty entries, positions 0 to 29.
 */
public static final int[] ATTRS_V6 = {
  16842766,
  16842788,
  16843078,
  16843486,
  16843487,
  2130969264,
  2130969265,
  2130969388,
  2130969389,
  2130969576,
  2130970164,
  2130970165,
  2130970166,
  2130970171,
  2130970172,
  2130970173,
  2130970177,
  2130970178,
  2130970179,
  2130970180,
  2130970181,
  2130970185,
  2130970186,
  2130970187,
  2130970223,
  2130970224,
  2130970225,
  2130970230,
  2130970231,
  2130970232
};

public static final int[] ATTRS_W6 = {
  2130969953,
  2130969954,
  2130969955
};

public static final int[] ATTRS_X6 = {
  16843039,
  2130968614,
  2130968638,
  2130968673,
  2130968677,
  2130968678,
  2130969126,
  2130969556,
  2130969864,
  2130969872
};

public static final int[] ATTRS_i7 = {
  16842930,
  16843126,
  16843131,
  16843362,
  2130969778,
  2130969959,
  2130969961
};

public static final int[] ATTRS_j7 = {
  16842960,
  2130969005
};

/**
 * Same six ids in the same order as ATTRS_h, so positions agree between the two, yet it is a
 * separate array object.
 */
public static final int[] ATTRS_k7 = {
  16843036,
  16843156,
  16843157,
  16843158,
  16843532,
  16843533
};

/**
 * One entry. Its id is at position 0 here and in ATTRS_j, but at 1 in ATTRS_i.
 */
public static final int[] ATTRS_l7 = {
  16843161
};

public static final int[] ATTRS_m7 = {
  2130969071
};

public static final int[] ATTRS_n7 = {
  16843044,
  16843045,
  16843074,
  2130969916,
  2130969967,
  2130970043,
  2130970044,
  2130970046,
  2130970174,
  2130970175,
  2130970176,
  2130970222,
  2130970234,
  2130970235
};

public static final int[] ATTRS_o7 = {
  2130970252
};

public static final int[] ATTRS_p7 = {
  16842754,
  16842994,
  16843087
};

/**
 * Twenty-eight entries, positions 0 to 27.
 */
public static final int[] ATTRS_q7 = {
  2130970047,
  2130970051,
  2130970052,
  2130970053,
  2130970054,
  2130970055,
  2130970056,
  2130970057,
  2130970058,
  2130970059,
  2130970060,
  2130970061,
  2130970062,
  2130970063,
  2130970064,
  2130970065,
  2130970066,
  2130970067,
  2130970068,
  2130970069,
  2130970070,
  2130970071,
  2130970073,
  2130970074,
  2130970076,
  2130970077,
  2130970078,
  2130970079
};

public static final int[] ATTRS_S7 = {
  16842901,
  16842902,
  16842903,
  16842904,
  16842906,
  16842907,
  16843105,
  16843106,
  16843107,
  16843108,
  16843692,
  16844165,
  2130969231,
  2130969241,
  2130970086,
  2130970141
};

public static final int[] ATTRS_g8 = {
  2130970136
};

/**
 * Exactly 74 entries, so 73, the highest index value in the class, would address its final slot.
 * Removing any id would leave 73 out of range.
 */
public static final int[] ATTRS_i8 = {
  16842766,
  16842906,
  16843039,
  16843071,
  16843088,
  16843095,
  16843098,
  2130968735,
  2130968736,
  2130968737,
  2130968738,
  2130968739,
  2130968740,
  2130968741,
  2130968742,
  2130968743,
  2130968744,
  2130968745,
  2130969039,
  2130969040,
  2130969041,
  2130969042,
  2130969043,
  2130969044,
  2130969047,
  2130969048,
  2130969135,
  2130969136,
  2130969137,
  2130969138,
  2130969139,
  2130969140,
  2130969141,
  2130969142,
  2130969148,
  2130969149,
  2130969150,
  2130969151,
  2130969152,
  2130969153,
  2130969155,
  2130969156,
  2130969160,
  2130969269,
  2130969270,
  2130969271,
  2130969272,
  2130969281,
  2130969282,
  2130969283,
  2130969284,
  2130969749,
  2130969750,
  2130969751,
  2130969752,
  2130969753,
  2130969763,
  2130969764,
  2130969765,
  2130969780,
  2130969781,
  2130969782,
  2130969864,
  2130969872,
  2130969985,
  2130969986,
  2130969987,
  2130969988,
  2130969989,
  2130969990,
  2130969991,
  2130970034,
  2130970035,
  2130970036
};

public static final int[] ATTRS_D9 = {
  16842804,
  2130969143,
  2130969144
};

/**
 * Thirty entries. The run 2130969008 to 2130969013 fills positions 5 to 10 here, two later than in
 * ATTRS_a.
 */
public static final int[] ATTRS_H9 = {
  16842927,
  16843072,
  2130968758,
  2130968912,
  2130968913,
  2130969008,
  2130969009,
  2130969010,
  2130969011,
  2130969012,
  2130969013,
  2130969500,
  2130969502,
  2130969557,
  2130969567,
  2130969713,
  2130969714,
  2130969778,
  2130970029,
  2130970031,
  2130970032,
  2130970192,
  2130970196,
  2130970197,
  2130970198,
  2130970199,
  2130970200,
  2130970201,
  2130970203,
  2130970204
};

public static final int[] ATTRS_I9 = {
  16842804,
  16842904,
  16842965,
  16842998,
  16843071,
  16843072,
  16843087,
  2130968677,
  2130969913
};

public static final int[] ATTRS_J9 = {
  16843552,
  16843553,
  16843554,
  16843555,
  16843556,
  16843557,
  16843558,
  16843559,
  16843560,
  16843770,
  16843840,
  2130970236
};

public static final int[] ATTRS_K9 = {
  16842960,
  2130968659,
  2130969001,
  2130969002,
  2130969121,
  2130969397,
  2130969622,
  2130969754,
  2130969983,
  2130970237,
  2130970239
};

/**
 * Five entries. 2130969005 opens it at position 0, while in ATTRS_j7 the same id is at position 1.
 */
public static final int[] ATTRS_L9 = {
  2130969005,
  2130969805,
  2130969806,
  2130969807,
  2130969808
};

public static final int[] ATTRS_M9 = {
  16842752,
  16842970,
  2130969739,
  2130969742,
  2130970162
};

public static final int[] ATTRS_N9 = {
  16842964,
  2130968677,
  2130968678
};

/**
 * One entry, so only position 0 is valid. The id also opens ATTRS_F2, ATTRS_G2, ATTRS_I2, ATTRS_C3
 * and ATTRS_n6.
 */
public static final int[] ATTRS_O9 = {
  16842948
};

/**
 * Three entries, positions 0 to 2. Its first id also opens ATTRS_i, ATTRS_j7 and ATTRS_K9, so
 * position 0 names the same id in all four.
 */
public static final int[] ATTRS_P9 = {
  16842960,
  16842994,
  16842995
};

}
