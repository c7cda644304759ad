/*
 * Holds fixed data and no methods: int constants named ATTR_INDEX_, valued 0 to 66, and int arrays
 * named ATTRS_ of 32-bit values written in hex. Nothing in the class links a given constant to a
 * given array, so any pairing is set by the code that reads them. The constants are compile-time
 * constants that javac copies into each class using them. Each array, by contrast, is a single
 * object created when this class is initialized and then shared by every reader. Many constants
 * share one value, and many arrays hold equal values at different positions.
 */
package app.res;

/**
 * Declared final and holding only static fields, so other code reaches the data through the class
 * name rather than through an instance or a subclass. Every field is public, so each name and
 * value here is part of what other classes compile against. Renaming or removing a field breaks
 * each class that refers to it. Changing a value, or the order inside an array, changes what those
 * classes read.
 */
public final class StyleableIds {

    /**
     * 0x00000003 is plain 3, and every constant here is written as eight hex digits. As a static
     * final int with a constant initializer it is a compile-time constant, so javac copies the
     * number itself into each class that reads it. After a value is edited here, those classes
     * keep the old number until they are recompiled too. Used as a position, 3 is in range only
     * for an array of at least 4 elements, so against the two-element ATTRS_f it would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ATTR_INDEX_A = 0x00000003;
    /**
     * 0x0000000a is 10, since the hex digits a to f stand for 10 to 15. The uppercase names ending
     * in 0 count up by one from here: B0 is 11, C0 is 12, and so on through F0 at 0x0000000f,
     * which is 15. G0 at 0x00000010 is 16, and the run continues up to Z0 at 0x00000023, which is
     * 35.
     */
    public static final int ATTR_INDEX_A0 = 0x0000000a;
    /**
     * A3 and A5 on the next line are both 9. Plain int constants carry no name at run time, so
     * code holding the value 9 cannot tell which of the two it came from. The two also cannot both
     * be case labels of one switch statement, because javac rejects duplicate case constants.
     */
    public static final int ATTR_INDEX_A3 = 0x00000009;
    public static final int ATTR_INDEX_A5 = 0x00000009;
    public static final int ATTR_INDEX_A6 = 0x00000006;
    /**
     * 0x2a is 42, that is 2 × 16 + 10. The uppercase *7 names rise by one from here through O7 at
     * 0x38, which is 56. P7 then jumps to 0x3b, which is 59, so no *7 constant holds 57 or 58.
     * From there the run goes on to W7 at 66.
     */
    public static final int ATTR_INDEX_A7 = 0x0000002a;
    public static final int ATTR_INDEX_B = 0x00000004;
    public static final int ATTR_INDEX_B0 = 0x0000000b;
    public static final int ATTR_INDEX_B6 = 0x00000007;
    public static final int ATTR_INDEX_B7 = 0x0000002b;
    public static final int ATTR_INDEX_C = 0x00000005;
    public static final int ATTR_INDEX_C0 = 0x0000000c;
    /**
     * C1, C2 and C3 are all 0, the first position of an array. Position 0 is in range for every
     * non-empty array here. The empty ATTRS_d and ATTRS_q have no element at 0, so even this value
     * throws when used on them.
     */
    public static final int ATTR_INDEX_C1 = 0x00000000;
    public static final int ATTR_INDEX_C2 = 0x00000000;
    public static final int ATTR_INDEX_C3 = 0x00000000;
    public static final int ATTR_INDEX_C6 = 0x00000008;
    public static final int ATTR_INDEX_C7 = 0x0000002c;
    public static final int ATTR_INDEX_D = 0x00000006;
    public static final int ATTR_INDEX_D0 = 0x0000000d;
    public static final int ATTR_INDEX_D1 = 0x00000002;
    public static final int ATTR_INDEX_D2 = 0x00000001;
    public static final int ATTR_INDEX_D3 = 0x00000001;
    /**
     * D5 is 0 and E5 is 2, so no uppercase *5 constant from D5 onward holds 1. From E5 the values
     * climb by one to X5 at 0x15, which is 21. A5, declared earlier, is 9, the same as L5.
     */
    public static final int ATTR_INDEX_D5 = 0x00000000;
    public static final int ATTR_INDEX_D6 = 0x00000009;
    public static final int ATTR_INDEX_D7 = 0x0000002d;
    public static final int ATTR_INDEX_E = 0x00000007;
    public static final int ATTR_INDEX_E0 = 0x0000000e;
    public static final int ATTR_INDEX_E1 = 0x00000003;
    public static final int ATTR_INDEX_E2 = 0x00000002;
    public static final int ATTR_INDEX_E3 = 0x00000002;
    public static final int ATTR_INDEX_E5 = 0x00000002;
    public static final int ATTR_INDEX_E6 = 0x0000000a;
    public static final int ATTR_INDEX_E7 = 0x0000002e;
    public static final int ATTR_INDEX_F = 0x00000008;
    public static final int ATTR_INDEX_F0 = 0x0000000f;
    public static final int ATTR_INDEX_F1 = 0x00000004;
    public static final int ATTR_INDEX_F2 = 0x00000003;
    public static final int ATTR_INDEX_F3 = 0x00000003;
    public static final int ATTR_INDEX_F5 = 0x00000003;
    public static final int ATTR_INDEX_F6 = 0x0000000c;
    public static final int ATTR_INDEX_F7 = 0x0000002f;
    public static final int ATTR_INDEX_G = 0x00000009;
    public static final int ATTR_INDEX_G0 = 0x00000010;
    public static final int ATTR_INDEX_G1 = 0x00000005;
    public static final int ATTR_INDEX_G2 = 0x00000004;
    public static final int ATTR_INDEX_G3 = 0x00000004;
    /**
     * G4 starts the uppercase *4 names at 0, and H4, I4, J4 and K4 follow as 1 to 4. M4 then
     * starts again at 0 and climbs by one through Z4 at 0x0d, which is 13. Because 0 appears under
     * many names, a search for 0x00000000 finds far more fields than this one.
     */
    public static final int ATTR_INDEX_G4 = 0x00000000;
    public static final int ATTR_INDEX_G5 = 0x00000004;
    public static final int ATTR_INDEX_G6 = 0x0000000e;
    public static final int ATTR_INDEX_G7 = 0x00000030;
    public static final int ATTR_INDEX_H = 0x0000000a;
    public static final int ATTR_INDEX_H0 = 0x00000011;
    public static final int ATTR_INDEX_H2 = 0x00000005;
    public static final int ATTR_INDEX_H3 = 0x00000005;
    public static final int ATTR_INDEX_H4 = 0x00000001;
    public static final int ATTR_INDEX_H5 = 0x00000005;
    /**
     * 0x31 is 49 (3 × 16 + 1), not 31. The same slip is easy with every value from 0x10 up: I7 at
     * 0x32 is 50, and G0 at 0x10 is 16. The decimal value is what counts whenever it is compared
     * with an array length.
     */
    public static final int ATTR_INDEX_H7 = 0x00000031;
    public static final int ATTR_INDEX_I = 0x0000000b;
    public static final int ATTR_INDEX_I0 = 0x00000012;
    public static final int ATTR_INDEX_I1 = 0x00000000;
    public static final int ATTR_INDEX_I3 = 0x00000006;
    public static final int ATTR_INDEX_I4 = 0x00000002;
    public static final int ATTR_INDEX_I5 = 0x00000006;
    public static final int ATTR_INDEX_I6 = 0x00000000;
    public static final int ATTR_INDEX_I7 = 0x00000032;
    public static final int ATTR_INDEX_J0 = 0x00000013;
    public static final int ATTR_INDEX_J1 = 0x00000001;
    public static final int ATTR_INDEX_J2 = 0x00000000;
    public static final int ATTR_INDEX_J3 = 0x00000007;
    public static final int ATTR_INDEX_J4 = 0x00000003;
    public static final int ATTR_INDEX_J5 = 0x00000007;
    public static final int ATTR_INDEX_J7 = 0x00000033;
    public static final int ATTR_INDEX_K0 = 0x00000014;
    public static final int ATTR_INDEX_K2 = 0x00000001;
    /**
     * K3 is 0x0b, which is 11, although J3 just above is 7, and L3 follows at 12. So the uppercase
     * *3 values do not form one unbroken run, and their order in the file does not predict the
     * next value.
     */
    public static final int ATTR_INDEX_K3 = 0x0000000b;
    public static final int ATTR_INDEX_K4 = 0x00000004;
    public static final int ATTR_INDEX_K5 = 0x00000008;
    public static final int ATTR_INDEX_K6 = 0x00000000;
    public static final int ATTR_INDEX_K7 = 0x00000034;
    public static final int ATTR_INDEX_L0 = 0x00000015;
    public static final int ATTR_INDEX_L1 = 0x00000000;
    public static final int ATTR_INDEX_L2 = 0x00000002;
    public static final int ATTR_INDEX_L3 = 0x0000000c;
    public static final int ATTR_INDEX_L5 = 0x00000009;
    public static final int ATTR_INDEX_L6 = 0x00000001;
    public static final int ATTR_INDEX_L7 = 0x00000035;
    /**
     * M is 0, as are P, n and x among the names without a digit. As numbers the four are
     * interchangeable, even though they are separate fields.
     */
    public static final int ATTR_INDEX_M = 0x00000000;
    public static final int ATTR_INDEX_M0 = 0x00000016;
    public static final int ATTR_INDEX_M1 = 0x00000001;
    public static final int ATTR_INDEX_M2 = 0x00000003;
    public static final int ATTR_INDEX_M4 = 0x00000000;
    public static final int ATTR_INDEX_M5 = 0x0000000a;
    public static final int ATTR_INDEX_M6 = 0x00000002;
    public static final int ATTR_INDEX_M7 = 0x00000036;
    public static final int ATTR_INDEX_N = 0x00000001;
    public static final int ATTR_INDEX_N0 = 0x00000017;
    public static final int ATTR_INDEX_N1 = 0x00000002;
    public static final int ATTR_INDEX_N2 = 0x00000004;
    public static final int ATTR_INDEX_N3 = 0x00000000;
    public static final int ATTR_INDEX_N4 = 0x00000001;
    public static final int ATTR_INDEX_N5 = 0x0000000b;
    public static final int ATTR_INDEX_N6 = 0x00000003;
    public static final int ATTR_INDEX_N7 = 0x00000037;
    public static final int ATTR_INDEX_O0 = 0x00000018;
    public static final int ATTR_INDEX_O1 = 0x00000003;
    public static final int ATTR_INDEX_O2 = 0x00000005;
    public static final int ATTR_INDEX_O3 = 0x00000001;
    public static final int ATTR_INDEX_O4 = 0x00000002;
    public static final int ATTR_INDEX_O5 = 0x0000000c;
    public static final int ATTR_INDEX_O6 = 0x00000004;
    public static final int ATTR_INDEX_O7 = 0x00000038;
    public static final int ATTR_INDEX_P = 0x00000000;
    public static final int ATTR_INDEX_P0 = 0x00000019;
    public static final int ATTR_INDEX_P1 = 0x00000004;
    public static final int ATTR_INDEX_P2 = 0x00000006;
    public static final int ATTR_INDEX_P3 = 0x00000002;
    public static final int ATTR_INDEX_P4 = 0x00000003;
    public static final int ATTR_INDEX_P5 = 0x0000000d;
    public static final int ATTR_INDEX_P6 = 0x00000005;
    public static final int ATTR_INDEX_P7 = 0x0000003b;
    public static final int ATTR_INDEX_Q = 0x00000001;
    public static final int ATTR_INDEX_Q0 = 0x0000001a;
    public static final int ATTR_INDEX_Q1 = 0x00000005;
    public static final int ATTR_INDEX_Q2 = 0x00000007;
    public static final int ATTR_INDEX_Q3 = 0x00000003;
    public static final int ATTR_INDEX_Q4 = 0x00000004;
    public static final int ATTR_INDEX_Q5 = 0x0000000e;
    public static final int ATTR_INDEX_Q6 = 0x00000006;
    public static final int ATTR_INDEX_Q7 = 0x0000003c;
    public static final int ATTR_INDEX_R = 0x00000002;
    public static final int ATTR_INDEX_R0 = 0x0000001b;
    public static final int ATTR_INDEX_R1 = 0x00000006;
    public static final int ATTR_INDEX_R2 = 0x00000008;
    public static final int ATTR_INDEX_R3 = 0x00000004;
    public static final int ATTR_INDEX_R4 = 0x00000005;
    public static final int ATTR_INDEX_R5 = 0x0000000f;
    public static final int ATTR_INDEX_R6 = 0x00000007;
    public static final int ATTR_INDEX_R7 = 0x0000003d;
    public static final int ATTR_INDEX_S = 0x00000003;
    public static final int ATTR_INDEX_S0 = 0x0000001c;
    public static final int ATTR_INDEX_S1 = 0x00000007;
    public static final int ATTR_INDEX_S2 = 0x00000009;
    public static final int ATTR_INDEX_S3 = 0x00000006;
    public static final int ATTR_INDEX_S4 = 0x00000006;
    public static final int ATTR_INDEX_S5 = 0x00000010;
    public static final int ATTR_INDEX_S6 = 0x00000008;
    public static final int ATTR_INDEX_S7 = 0x0000003e;
    public static final int ATTR_INDEX_T = 0x00000004;
    public static final int ATTR_INDEX_T0 = 0x0000001d;
    public static final int ATTR_INDEX_T1 = 0x00000008;
    public static final int ATTR_INDEX_T2 = 0x0000000a;
    public static final int ATTR_INDEX_T3 = 0x00000007;
    public static final int ATTR_INDEX_T4 = 0x00000007;
    public static final int ATTR_INDEX_T5 = 0x00000011;
    public static final int ATTR_INDEX_T6 = 0x00000009;
    public static final int ATTR_INDEX_T7 = 0x0000003f;
    public static final int ATTR_INDEX_U = 0x00000005;
    public static final int ATTR_INDEX_U0 = 0x0000001e;
    public static final int ATTR_INDEX_U1 = 0x00000009;
    public static final int ATTR_INDEX_U2 = 0x0000000b;
    public static final int ATTR_INDEX_U3 = 0x00000008;
    public static final int ATTR_INDEX_U4 = 0x00000008;
    public static final int ATTR_INDEX_U5 = 0x00000012;
    public static final int ATTR_INDEX_U6 = 0x0000000a;
    public static final int ATTR_INDEX_U7 = 0x00000040;
    public static final int ATTR_INDEX_V = 0x00000006;
    public static final int ATTR_INDEX_V0 = 0x0000001f;
    public static final int ATTR_INDEX_V1 = 0x0000000a;
    public static final int ATTR_INDEX_V2 = 0x0000000c;
    public static final int ATTR_INDEX_V3 = 0x00000009;
    public static final int ATTR_INDEX_V4 = 0x00000009;
    public static final int ATTR_INDEX_V5 = 0x00000013;
    public static final int ATTR_INDEX_V6 = 0x0000000b;
    public static final int ATTR_INDEX_V7 = 0x00000041;
    public static final int ATTR_INDEX_W = 0x00000007;
    public static final int ATTR_INDEX_W0 = 0x00000020;
    public static final int ATTR_INDEX_W1 = 0x0000000b;
    public static final int ATTR_INDEX_W2 = 0x0000000d;
    public static final int ATTR_INDEX_W3 = 0x0000000a;
    public static final int ATTR_INDEX_W4 = 0x0000000a;
    public static final int ATTR_INDEX_W5 = 0x00000014;
    public static final int ATTR_INDEX_W6 = 0x0000000c;
    /**
     * W7 at 0x42, which is 66, is the largest value among all ATTR_INDEX_ constants. As a position
     * it needs an array of at least 67 elements. Only a few of the longest arrays are that long:
     * ATTRS_J6 has exactly 67 and ATTRS_v has 127. Most arrays here are far shorter and would
     * throw ArrayIndexOutOfBoundsException at 66.
     */
    public static final int ATTR_INDEX_W7 = 0x00000042;
    public static final int ATTR_INDEX_X = 0x00000008;
    public static final int ATTR_INDEX_X0 = 0x00000021;
    public static final int ATTR_INDEX_X1 = 0x0000000c;
    public static final int ATTR_INDEX_X2 = 0x0000000e;
    public static final int ATTR_INDEX_X4 = 0x0000000b;
    public static final int ATTR_INDEX_X5 = 0x00000015;
    public static final int ATTR_INDEX_X6 = 0x0000000d;
    public static final int ATTR_INDEX_Y = 0x00000009;
    public static final int ATTR_INDEX_Y0 = 0x00000022;
    public static final int ATTR_INDEX_Y1 = 0x0000000f;
    public static final int ATTR_INDEX_Y2 = 0x0000000f;
    public static final int ATTR_INDEX_Y4 = 0x0000000c;
    public static final int ATTR_INDEX_Y6 = 0x0000000e;
    /**
     * Y7 is 0 and Z7 is 1, so they do not continue the run that ended at W7. The lowercase *7
     * names start instead at a7 with 16.
     */
    public static final int ATTR_INDEX_Y7 = 0x00000000;
    public static final int ATTR_INDEX_Z = 0x0000000a;
    public static final int ATTR_INDEX_Z0 = 0x00000023;
    public static final int ATTR_INDEX_Z1 = 0x00000010;
    public static final int ATTR_INDEX_Z2 = 0x00000010;
    public static final int ATTR_INDEX_Z3 = 0x00000000;
    public static final int ATTR_INDEX_Z4 = 0x0000000d;
    public static final int ATTR_INDEX_Z6 = 0x0000000f;
    public static final int ATTR_INDEX_Z7 = 0x00000001;
    public static final int ATTR_INDEX_a0 = 0x0000000b;
    /**
     * a1 is 0x24, which is 36. b1 follows at 37, then c1 at 0x27, which is 39, so 38 is skipped;
     * d1 is 40 and e1 is 41. Other lowercase *1 names hold small values instead: i1 and l1 are 0,
     * m1 is 1 and n1 is 2.
     */
    public static final int ATTR_INDEX_a1 = 0x00000024;
    public static final int ATTR_INDEX_a3 = 0x00000013;
    public static final int ATTR_INDEX_a4 = 0x00000001;
    public static final int ATTR_INDEX_a6 = 0x00000000;
    /**
     * a7 is 0x10, which is 16. The lowercase *7 names rise by one through z7 at 0x29, which is 41,
     * and A7 picks up at 42. Taken together, a7 to z7 and A7 to O7 cover 16 to 56 with no gap and
     * no repeat.
     */
    public static final int ATTR_INDEX_a7 = 0x00000010;
    public static final int ATTR_INDEX_a8 = 0x00000002;
    public static final int ATTR_INDEX_b0 = 0x0000000c;
    public static final int ATTR_INDEX_b1 = 0x00000025;
    public static final int ATTR_INDEX_b2 = 0x00000000;
    public static final int ATTR_INDEX_b3 = 0x00000014;
    public static final int ATTR_INDEX_b4 = 0x00000002;
    public static final int ATTR_INDEX_b6 = 0x00000001;
    public static final int ATTR_INDEX_b7 = 0x00000011;
    public static final int ATTR_INDEX_c0 = 0x0000000d;
    public static final int ATTR_INDEX_c1 = 0x00000027;
    public static final int ATTR_INDEX_c3 = 0x00000015;
    public static final int ATTR_INDEX_c4 = 0x00000003;
    public static final int ATTR_INDEX_c6 = 0x00000002;
    public static final int ATTR_INDEX_c7 = 0x00000012;
    public static final int ATTR_INDEX_d0 = 0x0000000e;
    public static final int ATTR_INDEX_d1 = 0x00000028;
    public static final int ATTR_INDEX_d6 = 0x00000003;
    public static final int ATTR_INDEX_d7 = 0x00000013;
    public static final int ATTR_INDEX_d8 = 0x00000000;
    public static final int ATTR_INDEX_e0 = 0x0000000f;
    public static final int ATTR_INDEX_e1 = 0x00000029;
    public static final int ATTR_INDEX_e3 = 0x00000000;
    public static final int ATTR_INDEX_e4 = 0x00000000;
    public static final int ATTR_INDEX_e6 = 0x00000004;
    public static final int ATTR_INDEX_e7 = 0x00000014;
    public static final int ATTR_INDEX_e8 = 0x00000001;
    public static final int ATTR_INDEX_f0 = 0x00000010;
    public static final int ATTR_INDEX_f3 = 0x00000001;
    public static final int ATTR_INDEX_f4 = 0x00000001;
    public static final int ATTR_INDEX_f6 = 0x00000005;
    public static final int ATTR_INDEX_f7 = 0x00000015;
    public static final int ATTR_INDEX_f8 = 0x00000002;
    public static final int ATTR_INDEX_g0 = 0x00000011;
    public static final int ATTR_INDEX_g2 = 0x00000000;
    public static final int ATTR_INDEX_g3 = 0x00000002;
    public static final int ATTR_INDEX_g6 = 0x00000006;
    public static final int ATTR_INDEX_g7 = 0x00000016;
    public static final int ATTR_INDEX_g8 = 0x00000003;
    public static final int ATTR_INDEX_h0 = 0x00000012;
    public static final int ATTR_INDEX_h2 = 0x00000001;
    public static final int ATTR_INDEX_h4 = 0x00000000;
    public static final int ATTR_INDEX_h6 = 0x00000007;
    public static final int ATTR_INDEX_h7 = 0x00000017;
    public static final int ATTR_INDEX_h8 = 0x00000004;
    public static final int ATTR_INDEX_i0 = 0x00000013;
    public static final int ATTR_INDEX_i1 = 0x00000000;
    public static final int ATTR_INDEX_i2 = 0x00000002;
    public static final int ATTR_INDEX_i3 = 0x00000001;
    public static final int ATTR_INDEX_i4 = 0x00000001;
    public static final int ATTR_INDEX_i5 = 0x00000000;
    public static final int ATTR_INDEX_i6 = 0x00000008;
    public static final int ATTR_INDEX_i7 = 0x00000018;
    public static final int ATTR_INDEX_i8 = 0x00000005;
    public static final int ATTR_INDEX_j0 = 0x00000014;
    public static final int ATTR_INDEX_j1 = 0x00000001;
    public static final int ATTR_INDEX_j3 = 0x00000002;
    public static final int ATTR_INDEX_j6 = 0x00000009;
    public static final int ATTR_INDEX_j7 = 0x00000019;
    public static final int ATTR_INDEX_j8 = 0x00000006;
    public static final int ATTR_INDEX_k3 = 0x00000003;
    public static final int ATTR_INDEX_k7 = 0x0000001a;
    public static final int ATTR_INDEX_k8 = 0x00000007;
    public static final int ATTR_INDEX_l1 = 0x00000000;
    public static final int ATTR_INDEX_l3 = 0x00000004;
    public static final int ATTR_INDEX_l4 = 0x00000000;
    public static final int ATTR_INDEX_l7 = 0x0000001b;
    public static final int ATTR_INDEX_m1 = 0x00000001;
    public static final int ATTR_INDEX_m3 = 0x00000006;
    public static final int ATTR_INDEX_m4 = 0x00000001;
    public static final int ATTR_INDEX_m7 = 0x0000001c;
    /**
     * n is 0 but n0 is 3, the same value as t0. The digit in a name does not fix the value, so
     * each constant has to be read as written.
     */
    public static final int ATTR_INDEX_n = 0x00000000;
    public static final int ATTR_INDEX_n0 = 0x00000003;
    public static final int ATTR_INDEX_n1 = 0x00000002;
    public static final int ATTR_INDEX_n3 = 0x00000007;
    public static final int ATTR_INDEX_n4 = 0x00000002;
    public static final int ATTR_INDEX_n7 = 0x0000001d;
    public static final int ATTR_INDEX_o = 0x00000001;
    public static final int ATTR_INDEX_o3 = 0x00000008;
    public static final int ATTR_INDEX_o5 = 0x00000000;
    public static final int ATTR_INDEX_o7 = 0x0000001e;
    public static final int ATTR_INDEX_p = 0x00000002;
    public static final int ATTR_INDEX_p3 = 0x00000009;
    public static final int ATTR_INDEX_p4 = 0x00000000;
    public static final int ATTR_INDEX_p7 = 0x0000001f;
    /**
     * q0 to z0 hold 0 to 9 in order: r0 is 1, s0 is 2, and so on up to z0 at 9. A0 continues at
     * 10, so q0 to z0 and A0 to Z0 together cover 0 to 35 without a gap. The lowercase a0 to j0
     * start again at 11 and end at 20.
     */
    public static final int ATTR_INDEX_q0 = 0x00000000;
    public static final int ATTR_INDEX_q4 = 0x00000001;
    public static final int ATTR_INDEX_q7 = 0x00000020;
    public static final int ATTR_INDEX_r0 = 0x00000001;
    public static final int ATTR_INDEX_r3 = 0x00000000;
    public static final int ATTR_INDEX_r4 = 0x00000002;
    public static final int ATTR_INDEX_r5 = 0x00000000;
    public static final int ATTR_INDEX_r7 = 0x00000021;
    public static final int ATTR_INDEX_s0 = 0x00000002;
    public static final int ATTR_INDEX_s3 = 0x00000001;
    public static final int ATTR_INDEX_s5 = 0x00000001;
    public static final int ATTR_INDEX_s7 = 0x00000022;
    public static final int ATTR_INDEX_t0 = 0x00000003;
    public static final int ATTR_INDEX_t3 = 0x00000002;
    public static final int ATTR_INDEX_t4 = 0x00000000;
    public static final int ATTR_INDEX_t5 = 0x00000002;
    public static final int ATTR_INDEX_t7 = 0x00000023;
    public static final int ATTR_INDEX_u0 = 0x00000004;
    public static final int ATTR_INDEX_u3 = 0x00000003;
    public static final int ATTR_INDEX_u4 = 0x00000001;
    public static final int ATTR_INDEX_u5 = 0x00000003;
    public static final int ATTR_INDEX_u6 = 0x00000000;
    public static final int ATTR_INDEX_u7 = 0x00000024;
    public static final int ATTR_INDEX_v0 = 0x00000005;
    public static final int ATTR_INDEX_v3 = 0x00000004;
    public static final int ATTR_INDEX_v5 = 0x00000004;
    public static final int ATTR_INDEX_v6 = 0x00000001;
    public static final int ATTR_INDEX_v7 = 0x00000025;
    public static final int ATTR_INDEX_w0 = 0x00000006;
    public static final int ATTR_INDEX_w3 = 0x00000005;
    public static final int ATTR_INDEX_w5 = 0x00000005;
    public static final int ATTR_INDEX_w6 = 0x00000002;
    public static final int ATTR_INDEX_w7 = 0x00000026;
    /**
     * x, y and z hold 0, 1 and 2, the same values as n, o and p.
     */
    public static final int ATTR_INDEX_x = 0x00000000;
    public static final int ATTR_INDEX_x0 = 0x00000007;
    public static final int ATTR_INDEX_x3 = 0x00000006;
    public static final int ATTR_INDEX_x5 = 0x00000006;
    public static final int ATTR_INDEX_x6 = 0x00000003;
    public static final int ATTR_INDEX_x7 = 0x00000027;
    public static final int ATTR_INDEX_y = 0x00000001;
    public static final int ATTR_INDEX_y0 = 0x00000008;
    public static final int ATTR_INDEX_y3 = 0x00000007;
    public static final int ATTR_INDEX_y5 = 0x00000007;
    public static final int ATTR_INDEX_y6 = 0x00000004;
    public static final int ATTR_INDEX_y7 = 0x00000028;
    public static final int ATTR_INDEX_z = 0x00000002;
    public static final int ATTR_INDEX_z0 = 0x00000009;
    public static final int ATTR_INDEX_z3 = 0x00000008;
    public static final int ATTR_INDEX_z5 = 0x00000008;
    public static final int ATTR_INDEX_z6 = 0x00000005;
    public static final int ATTR_INDEX_z7 = 0x00000029;

    /**
     * Each ATTRS_ field is a static final reference to an array built once from its initializer
     * when the class is initialized. Unlike the int constants it is not copied into readers, so
     * every reader gets this same array object. final only stops the field from pointing
     * elsewhere. Any code can still overwrite an element, and every later reader then sees the new
     * value. This array holds 29 values at positions 0 to 28, in ascending order.
     */
    public static final int[] ATTRS_a = { 0x7f030043, 0x7f03004a, 0x7f03004b, 0x7f030122,
            0x7f030123, 0x7f030124, 0x7f030125, 0x7f030126, 0x7f030127, 0x7f03014e, 0x7f03015f,
            0x7f030160, 0x7f03017f, 0x7f0301f1, 0x7f0301f8, 0x7f0301fe, 0x7f0301ff, 0x7f030203,
            0x7f030216, 0x7f03022d, 0x7f0302a7, 0x7f030334, 0x7f030364, 0x7f03036b, 0x7f03036c,
            0x7f0303dd, 0x7f0303e1, 0x7f030461, 0x7f03046f
    };

    /**
     * One element, so the length is 1 and 0 is the only valid position. ATTRS_x1, ATTRS_w2 and
     * ATTRS_b5 also start with 0x010100b3. Each initializer creates its own array, though, so
     * changing an element here leaves theirs unchanged.
     */
    public static final int[] ATTRS_b = { 0x010100b3 };

    public static final int[] ATTRS_c = { 0x0101013f };

    /**
     * An empty array: its length is 0, so a loop over it runs zero times. Any indexed read, even
     * at position 0, throws ArrayIndexOutOfBoundsException. ATTRS_q is empty too but is a separate
     * object, so ATTRS_d == ATTRS_q is false while java.util.Arrays.equals on the two returns
     * true.
     */
    public static final int[] ATTRS_d = {};

    /**
     * Five of these six values also occur in ATTRS_a, at other positions. 0x7f0301f1 is at
     * position 3 here and 13 there. 0x7f03046f is last in both, at position 5 here and 28 there.
     * Only 0x7f0300e2 is absent from ATTRS_a. So a position taken from one array does not carry
     * over to another, even when their values overlap.
     */
    public static final int[] ATTRS_e = { 0x7f030043, 0x7f03004a, 0x7f0300e2, 0x7f0301f1,
            0x7f0303e1, 0x7f03046f
    };

    public static final int[] ATTRS_f = { 0x7f030197, 0x7f03021c
    };

    public static final int[] ATTRS_g = { 0x010100f2, 0x7f03008d, 0x7f030090, 0x7f03029c,
            0x7f03029d, 0x7f030330, 0x7f0303a9, 0x7f0303af
    };

    /**
     * Holds the same six values, in the same order, as ATTRS_m6. The two are still distinct
     * objects: == between them is false and java.util.Arrays.equals is true. A write to an element
     * changes only one of them.
     */
    public static final int[] ATTRS_h = { 0x0101011c, 0x01010194, 0x01010195, 0x01010196,
            0x0101030c, 0x0101030d
    };

    /**
     * 0x010100d0 is at position 0 here, and 0x01010199 at position 1. ATTRS_j and ATTRS_n6 hold
     * 0x01010199 at position 0, so the position of a value has to be looked up in each array
     * separately.
     */
    public static final int[] ATTRS_i = { 0x010100d0, 0x01010199
    };

    public static final int[] ATTRS_j = { 0x01010199, 0x01010449, 0x0101044a, 0x0101044b
    };

    public static final int[] ATTRS_k = { 0x010100d4, 0x0101048f, 0x01010540, 0x7f03017f, 0x7f030198,
            0x7f030292, 0x7f030293, 0x7f0303d3
    };

    public static final int[] ATTRS_l = { 0x7f0303ca, 0x7f0303cb, 0x7f0303cf, 0x7f0303d0
    };

    public static final int[] ATTRS_m = { 0x7f03028e, 0x7f03028f, 0x7f030290
    };

    /**
     * Empty like ATTRS_d, so its length is 0 and it has no valid position.
     */
    public static final int[] ATTRS_q = {};

    public static final int[] ATTRS_r = { 0x01010119, 0x7f0303c1, 0x7f03045f, 0x7f030460
    };

    public static final int[] ATTRS_s = { 0x01010142, 0x7f03045b, 0x7f03045c, 0x7f03045d
    };

    /**
     * Seven values, at positions 0 to 6. Its first value, 0x01010034, also starts ATTRS_u,
     * ATTRS_p0, ATTRS_o4, ATTRS_X7 and ATTRS_c8, always at position 0 in those arrays.
     */
    public static final int[] ATTRS_t = { 0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170,
            0x01010392, 0x01010393
    };

    public static final int[] ATTRS_u = { 0x01010034, 0x7f03003d, 0x7f03003e, 0x7f03003f, 0x7f030040,
            0x7f030041, 0x7f03016c, 0x7f03016d, 0x7f03016e, 0x7f03016f, 0x7f030171, 0x7f030172,
            0x7f030173, 0x7f030174, 0x7f030183, 0x7f0301b7, 0x7f0301db, 0x7f0301e4, 0x7f030247,
            0x7f030295, 0x7f03040a, 0x7f030441
    };

    /**
     * 127 values, at positions 0 to 126, in ascending order. The first two have high byte 0x01 and
     * the other 125 have high byte 0x7f. Positions 67 to 126 are larger than any ATTR_INDEX_
     * value.
     */
    public static final int[] ATTRS_v = { 0x01010057, 0x010100ae, 0x7f030002, 0x7f030003, 0x7f030004,
            0x7f030005, 0x7f030006, 0x7f030007, 0x7f030008, 0x7f030009, 0x7f03000a, 0x7f03000b,
            0x7f03000c, 0x7f03000d, 0x7f03000e, 0x7f030010, 0x7f030011, 0x7f030012, 0x7f030013,
            0x7f030014, 0x7f030015, 0x7f030016, 0x7f030017, 0x7f030018, 0x7f030019, 0x7f03001a,
            0x7f03001b, 0x7f03001c, 0x7f03001d, 0x7f03001e, 0x7f03001f, 0x7f030020, 0x7f030021,
            0x7f030022, 0x7f030026, 0x7f03002a, 0x7f03002b, 0x7f03002c, 0x7f03002d, 0x7f03003c,
            0x7f030071, 0x7f030085, 0x7f030086, 0x7f030087, 0x7f030088, 0x7f030089, 0x7f030092,
            0x7f030093, 0x7f0300ad, 0x7f0300b8, 0x7f0300ef, 0x7f0300f0, 0x7f0300f1, 0x7f0300f3,
            0x7f0300f4, 0x7f0300f5, 0x7f0300f6, 0x7f030108, 0x7f03010a, 0x7f030115, 0x7f030131,
            0x7f03015c, 0x7f03015d, 0x7f03015e, 0x7f030162, 0x7f030167, 0x7f030178, 0x7f030179,
            0x7f03017c, 0x7f03017d, 0x7f03017e, 0x7f0301fe, 0x7f030210, 0x7f030298, 0x7f030299,
            0x7f03029a, 0x7f03029b, 0x7f03029e, 0x7f03029f, 0x7f0302a0, 0x7f0302a1, 0x7f0302a2,
            0x7f0302a3, 0x7f0302a4, 0x7f0302a5, 0x7f0302a6, 0x7f03034d, 0x7f03034e, 0x7f03034f,
            0x7f030363, 0x7f030365, 0x7f030373, 0x7f030375, 0x7f030376, 0x7f030377, 0x7f03038f,
            0x7f030390, 0x7f030391, 0x7f030392, 0x7f0303b9, 0x7f0303ba, 0x7f0303e8, 0x7f030421,
            0x7f030423, 0x7f030424, 0x7f030425, 0x7f030427, 0x7f030428, 0x7f030429, 0x7f03042a,
            0x7f030435, 0x7f030436, 0x7f030472, 0x7f030473, 0x7f030475, 0x7f030476, 0x7f030499,
            0x7f0304a7, 0x7f0304a8, 0x7f0304a9, 0x7f0304aa, 0x7f0304ab, 0x7f0304ac, 0x7f0304ad,
            0x7f0304ae, 0x7f0304af, 0x7f0304b0
    };

    public static final int[] ATTRS_w = { 0x7f030044, 0x7f03004e, 0x7f03004f, 0x7f030051, 0x7f030052,
            0x7f030053, 0x7f030200, 0x7f030201, 0x7f0302ec, 0x7f03033a, 0x7f030497, 0x7f030498
    };

    public static final int[] ATTRS_J = { 0x01010139, 0x7f0301f6, 0x7f030217, 0x7f0302f8, 0x7f0303a2,
            0x7f0303a4, 0x7f03047e, 0x7f030481, 0x7f030486
    };

    public static final int[] ATTRS_K = { 0x7f03004c, 0x7f03017f, 0x7f0301a9, 0x7f0301aa,
            0x7f0301ab, 0x7f0301ac, 0x7f0301ad, 0x7f0301ae, 0x7f0301af, 0x7f0301f9, 0x7f0302f4,
            0x7f030333, 0x7f030346, 0x7f030348, 0x7f030349, 0x7f030381
    };

    public static final int[] ATTRS_L = { 0x01010140, 0x7f030227
    };

    /**
     * 22 values, at positions 0 to 21. Positions 13 to 19 hold exactly the seven values of
     * ATTRS_o2, in the same order, so ATTRS_O[13 + k] equals ATTRS_o2[k] for k from 0 to 6. For
     * example, ATTRS_o2[3] and ATTRS_O[16] are both 0x7f030346. Inserting or removing an element
     * before position 13 here shifts that offset.
     */
    public static final int[] ATTRS_O = { 0x0101011f, 0x01010120, 0x01010440, 0x7f03004c, 0x7f030064,
            0x7f030065, 0x7f030066, 0x7f030067, 0x7f030068, 0x7f03006a, 0x7f03006b, 0x7f03006c,
            0x7f0301eb, 0x7f0302bc, 0x7f0302bd, 0x7f0302be, 0x7f030346, 0x7f030348, 0x7f030349,
            0x7f03034c, 0x7f030396, 0x7f03039e
    };

    public static final int[] ATTRS_k0 = { 0x7f03002e
    };

    public static final int[] ATTRS_l0 = { 0x7f030372, 0x7f0303a1
    };

    /**
     * 13 values. Five of them are also in ATTRS_B5: 0x7f030128, 0x7f030129, 0x7f03012b, 0x7f03012c
     * and 0x7f03012e. In ATTRS_B5, 0x7f03012a and 0x7f03012d fill the gaps between them.
     */
    public static final int[] ATTRS_m0 = { 0x0101013f, 0x01010140, 0x7f030096, 0x7f030097, 0x7f030098,
            0x7f03009a, 0x7f03009b, 0x7f03009c, 0x7f030128, 0x7f030129, 0x7f03012b, 0x7f03012c,
            0x7f03012e
    };

    public static final int[] ATTRS_o0 = { 0x01010108, 0x7f0300aa, 0x7f0300ab, 0x7f0300ac
    };

    public static final int[] ATTRS_p0 = { 0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f,
            0x0101014f, 0x010101e5, 0x7f0300b0, 0x7f0300b1, 0x7f0300b5, 0x7f0300b6, 0x7f0300b9,
            0x7f0300ba, 0x7f0300bb, 0x7f0300bd, 0x7f0300be, 0x7f0300bf, 0x7f0300c0, 0x7f0300c1,
            0x7f0300c2, 0x7f0300c3, 0x7f0300c8, 0x7f0300c9, 0x7f0300ca, 0x7f0300cc, 0x7f0300db,
            0x7f0300dc, 0x7f0300dd, 0x7f0300de, 0x7f0300df, 0x7f0300e0, 0x7f0300e1, 0x7f03018d,
            0x7f0301f7, 0x7f030204, 0x7f030208, 0x7f030383, 0x7f030396, 0x7f03039e, 0x7f0303a6,
            0x7f030437, 0x7f030446
    };

    /**
     * Seven values. ATTRS_d3 holds 0x7f030393 at position 1 and 0x7f0303b1 at position 2, and here
     * the same two values sit at positions 4 and 6.
     */
    public static final int[] ATTRS_f1 = { 0x7f0300af, 0x7f0300c4, 0x7f0300c5, 0x7f0300c6,
            0x7f030393, 0x7f0303b0, 0x7f0303b1
    };

    public static final int[] ATTRS_g1 = { 0x7f030218, 0x7f03021a, 0x7f03021b
    };

    public static final int[] ATTRS_h1 = { 0x7f0300d7, 0x7f0300da
    };

    public static final int[] ATTRS_k1 = { 0x7f0300d8, 0x7f0302db, 0x7f030394
    };

    public static final int[] ATTRS_o1 = { 0x7f0300e6, 0x7f0300e7, 0x7f0300e8, 0x7f03012f,
            0x7f03019a, 0x7f03019b, 0x7f03019c, 0x7f03019d, 0x7f03019e, 0x7f03019f, 0x7f0301a0,
            0x7f0301a1, 0x7f0301a8, 0x7f0301e6, 0x7f0302ef, 0x7f03038a, 0x7f03038c, 0x7f0303d4,
            0x7f030461, 0x7f030463, 0x7f030464, 0x7f03046b, 0x7f03046e, 0x7f030471
    };

    public static final int[] ATTRS_p1 = { 0x7f030250, 0x7f030251
    };

    public static final int[] ATTRS_q1 = { 0x010101a5, 0x0101031f, 0x01010647, 0x7f03002f, 0x7f030243
    };

    /**
     * ATTRS_M3 starts with the same two values, 0x01010107 and 0x7f03008a. It also holds
     * 0x7f030094, at position 5 there and 2 here. 0x7f030095, at position 3 here, does not occur
     * in ATTRS_M3.
     */
    public static final int[] ATTRS_r1 = { 0x01010107, 0x7f03008a, 0x7f030094, 0x7f030095
    };

    /**
     * 123 values, at positions 0 to 122. Many values from 0x7f030252 up are shared with ATTRS_t1
     * and ATTRS_v1, but the values before them differ. So 0x7f030252 sits at position 54 here, 56
     * in ATTRS_t1 and 58 in ATTRS_v1.
     */
    public static final int[] ATTRS_s1 = { 0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5,
            0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
            0x01010140, 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324,
            0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa,
            0x01010440, 0x7f030032, 0x7f030033, 0x7f030055, 0x7f030056, 0x7f030057, 0x7f0300a9,
            0x7f03011d, 0x7f03011e, 0x7f03016b, 0x7f0301c7, 0x7f0301c8, 0x7f0301c9, 0x7f0301ca,
            0x7f0301cb, 0x7f0301cc, 0x7f0301cd, 0x7f0301ce, 0x7f0301cf, 0x7f0301d0, 0x7f0301d1,
            0x7f0301d2, 0x7f0301d3, 0x7f0301d5, 0x7f0301d6, 0x7f0301d7, 0x7f0301d8, 0x7f0301d9,
            0x7f030252, 0x7f030253, 0x7f030254, 0x7f030255, 0x7f030256, 0x7f030257, 0x7f030258,
            0x7f030259, 0x7f03025a, 0x7f03025b, 0x7f03025c, 0x7f03025d, 0x7f03025e, 0x7f03025f,
            0x7f030260, 0x7f030261, 0x7f030262, 0x7f030263, 0x7f030264, 0x7f030265, 0x7f030266,
            0x7f030267, 0x7f030268, 0x7f030269, 0x7f03026a, 0x7f03026b, 0x7f03026c, 0x7f03026d,
            0x7f03026e, 0x7f03026f, 0x7f030270, 0x7f030271, 0x7f030272, 0x7f030273, 0x7f030274,
            0x7f030275, 0x7f030276, 0x7f030277, 0x7f030278, 0x7f030279, 0x7f03027a, 0x7f03027b,
            0x7f03027c, 0x7f03027d, 0x7f03027e, 0x7f03027f, 0x7f030281, 0x7f030282, 0x7f030283,
            0x7f030284, 0x7f030285, 0x7f030286, 0x7f030287, 0x7f030288, 0x7f030289, 0x7f03028c,
            0x7f030291, 0x7f03032a, 0x7f03032b, 0x7f030355, 0x7f03035c, 0x7f030361, 0x7f03036d,
            0x7f03036e, 0x7f03036f, 0x7f030489, 0x7f03048b, 0x7f03048d, 0x7f03049e
    };

    public static final int[] ATTRS_t1 = { 0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8,
            0x010100d9, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f6, 0x010100f7, 0x010100f8,
            0x010100f9, 0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x010103b3,
            0x010103b4, 0x010103b5, 0x010103b6, 0x01010440, 0x0101053b, 0x0101053c, 0x7f030055,
            0x7f030056, 0x7f030057, 0x7f0300a9, 0x7f0300d0, 0x7f0300d1, 0x7f0300d2, 0x7f0300d3,
            0x7f0300d4, 0x7f03011a, 0x7f03011d, 0x7f03011e, 0x7f0301c7, 0x7f0301c8, 0x7f0301c9,
            0x7f0301ca, 0x7f0301cb, 0x7f0301cc, 0x7f0301cd, 0x7f0301ce, 0x7f0301cf, 0x7f0301d0,
            0x7f0301d1, 0x7f0301d2, 0x7f0301d3, 0x7f0301d5, 0x7f0301d6, 0x7f0301d7, 0x7f0301d8,
            0x7f0301d9, 0x7f03024a, 0x7f030252, 0x7f030253, 0x7f030254, 0x7f030255, 0x7f030256,
            0x7f030257, 0x7f030258, 0x7f030259, 0x7f03025a, 0x7f03025b, 0x7f03025c, 0x7f03025d,
            0x7f03025e, 0x7f03025f, 0x7f030260, 0x7f030261, 0x7f030262, 0x7f030263, 0x7f030264,
            0x7f030265, 0x7f030266, 0x7f030267, 0x7f030268, 0x7f030269, 0x7f03026a, 0x7f03026b,
            0x7f03026c, 0x7f03026d, 0x7f03026e, 0x7f03026f, 0x7f030270, 0x7f030271, 0x7f030272,
            0x7f030273, 0x7f030274, 0x7f030275, 0x7f030276, 0x7f030277, 0x7f030278, 0x7f030279,
            0x7f03027a, 0x7f03027b, 0x7f03027c, 0x7f03027d, 0x7f03027e, 0x7f03027f, 0x7f030281,
            0x7f030282, 0x7f030283, 0x7f030284, 0x7f030285, 0x7f030286, 0x7f030287, 0x7f030288,
            0x7f030289, 0x7f03028c, 0x7f03028d, 0x7f030291
    };

    public static final int[] ATTRS_u1 = { 0x7f030120, 0x7f030360
    };

    public static final int[] ATTRS_v1 = { 0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5,
            0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
            0x01010140, 0x010101b5, 0x010101b6, 0x0101031f, 0x01010320, 0x01010321, 0x01010322,
            0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5,
            0x010103b6, 0x010103fa, 0x01010440, 0x7f030032, 0x7f030033, 0x7f030055, 0x7f030056,
            0x7f030057, 0x7f0300a9, 0x7f030119, 0x7f03011d, 0x7f03011e, 0x7f03015b, 0x7f03016b,
            0x7f0301c7, 0x7f0301c8, 0x7f0301c9, 0x7f0301ca, 0x7f0301cb, 0x7f0301cc, 0x7f0301cd,
            0x7f0301ce, 0x7f0301cf, 0x7f0301d0, 0x7f0301d1, 0x7f0301d2, 0x7f0301d3, 0x7f0301d5,
            0x7f0301d6, 0x7f0301d7, 0x7f0301d8, 0x7f0301d9, 0x7f030252, 0x7f030253, 0x7f030254,
            0x7f030255, 0x7f030256, 0x7f030257, 0x7f030258, 0x7f030259, 0x7f03025a, 0x7f03025b,
            0x7f03025c, 0x7f03025d, 0x7f03025e, 0x7f03025f, 0x7f030260, 0x7f030261, 0x7f030262,
            0x7f030263, 0x7f030265, 0x7f030266, 0x7f030267, 0x7f030268, 0x7f030269, 0x7f03026a,
            0x7f03026b, 0x7f03026c, 0x7f03026d, 0x7f03026e, 0x7f03026f, 0x7f030270, 0x7f030271,
            0x7f030272, 0x7f030273, 0x7f030274, 0x7f030275, 0x7f030276, 0x7f030277, 0x7f030278,
            0x7f030279, 0x7f03027a, 0x7f03027c, 0x7f03027d, 0x7f03027e, 0x7f03027f, 0x7f030281,
            0x7f030282, 0x7f030283, 0x7f030284, 0x7f030285, 0x7f030286, 0x7f030287, 0x7f030288,
            0x7f030289, 0x7f03028c, 0x7f030291, 0x7f03032a, 0x7f03032b, 0x7f030355, 0x7f03035c,
            0x7f030361, 0x7f03036f, 0x7f03048b, 0x7f03048d
    };

    public static final int[] ATTRS_w1 = { 0x7f030242, 0x7f0303d2
    };

    public static final int[] ATTRS_x1 = { 0x010100b3, 0x7f03024d, 0x7f03024e, 0x7f03024f, 0x7f030280,
            0x7f03028a, 0x7f03028b
    };

    public static final int[] ATTRS_y1 = { 0x7f03003a, 0x7f030148, 0x7f030149, 0x7f03014a,
            0x7f03014b, 0x7f03014c, 0x7f03014d, 0x7f03014f, 0x7f030150, 0x7f030151, 0x7f0302f6
    };

    public static final int[] ATTRS_z1 = { 0x7f030038, 0x7f030039, 0x7f030054, 0x7f0300ee,
            0x7f030170, 0x7f0301ea, 0x7f0303b8, 0x7f03044c
    };

    /**
     * Its single value, 0x7f03017f, also occurs at position 12 of ATTRS_a, 3 of ATTRS_k, 1 of
     * ATTRS_K and 1 of ATTRS_B1, among others. With length 1, only position 0 is valid here.
     */
    public static final int[] ATTRS_A1 = { 0x7f03017f
    };

    public static final int[] ATTRS_B1 = { 0x7f0300e5, 0x7f03017f, 0x7f0301a2, 0x7f0301f7,
            0x7f0303a6, 0x7f0303aa
    };

    public static final int[] ATTRS_H1 = { 0x7f030062, 0x7f030063
    };

    public static final int[] ATTRS_K1 = { 0x0101000e, 0x7f03004c, 0x7f03004d, 0x7f030070,
            0x7f03017f, 0x7f03018d, 0x7f0301b0, 0x7f0301b1, 0x7f0301f7, 0x7f030202, 0x7f0302ee,
            0x7f03036a, 0x7f030383, 0x7f030396, 0x7f03039e, 0x7f0303a6, 0x7f030494
    };

    /**
     * Holds only 0x7f030062, which is also position 0 of ATTRS_H1. ATTRS_H1 adds 0x7f030063 at
     * position 1, so the two agree at position 0 and have lengths 1 and 2.
     */
    public static final int[] ATTRS_a2 = { 0x7f030062
    };

    public static final int[] ATTRS_c2 = { 0x7f030238, 0x7f030296
    };

    public static final int[] ATTRS_d2 = { 0x7f0301dc, 0x7f0301dd, 0x7f0301de, 0x7f0301df,
            0x7f0301e0, 0x7f0301e1, 0x7f0301e2
    };

    public static final int[] ATTRS_e2 = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570,
            0x7f0301da, 0x7f0301e3, 0x7f0301e4, 0x7f0301e5, 0x7f030492
    };

    public static final int[] ATTRS_f2 = { 0x01010109, 0x01010200, 0x7f0301e7
    };

    public static final int[] ATTRS_j2 = { 0x01010003, 0x010100d0, 0x010100d1
    };

    /**
     * Equals ATTRS_j2 without its middle value 0x010100d0. Dropping that value moves 0x010100d1
     * down from position 2 there to position 1 here.
     */
    public static final int[] ATTRS_k2 = { 0x01010003, 0x010100d1
    };

    public static final int[] ATTRS_l2 = { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3,
            0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513
    };

    public static final int[] ATTRS_m2 = { 0x010101a5, 0x01010514
    };

    public static final int[] ATTRS_n2 = { 0x7f030031, 0x7f03006d, 0x7f030084, 0x7f030130,
            0x7f030144, 0x7f030211, 0x7f030212, 0x7f030213, 0x7f030214, 0x7f030344, 0x7f030385,
            0x7f030386, 0x7f030387, 0x7f0304a0
    };

    /**
     * These seven values also sit, in this order, at positions 13 to 19 of ATTRS_O. 0x7f030346,
     * 0x7f030348 and 0x7f030349 also appear together at positions 12 to 14 of ATTRS_K.
     */
    public static final int[] ATTRS_o2 = { 0x7f0302bc, 0x7f0302bd, 0x7f0302be, 0x7f030346, 0x7f030348,
            0x7f030349, 0x7f03034c
    };

    public static final int[] ATTRS_p2 = { 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323,
            0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440,
            0x7f030146, 0x7f0301e8, 0x7f03032a, 0x7f03032c, 0x7f030489, 0x7f03048b, 0x7f03048d
    };

    /**
     * 21 values, and the first 16 match ATTRS_s2 position by position. After that this array runs
     * from 0x7f0304a2 to 0x7f0304a6, while ATTRS_s2 runs from 0x7f0304a1 to 0x7f0304a5. So
     * 0x7f0304a2 is at position 16 here and 17 there, although both arrays have length 21.
     */
    public static final int[] ATTRS_q2 = { 0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325,
            0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f030146, 0x7f0301e8,
            0x7f03032a, 0x7f03032c, 0x7f03048b, 0x7f03048d, 0x7f0304a2, 0x7f0304a3, 0x7f0304a4,
            0x7f0304a5, 0x7f0304a6
    };

    public static final int[] ATTRS_r2 = { 0x7f030146, 0x7f03016b, 0x7f0301e8, 0x7f030240,
            0x7f03032c, 0x7f030355, 0x7f030357, 0x7f030358, 0x7f030359, 0x7f03035a, 0x7f0303b2,
            0x7f03048b
    };

    /**
     * Position 16 here holds 0x7f0304a1, which ATTRS_q2 does not contain at all. Likewise the last
     * value of ATTRS_q2, 0x7f0304a6, is absent here.
     */
    public static final int[] ATTRS_s2 = { 0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325,
            0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f030146, 0x7f0301e8,
            0x7f03032a, 0x7f03032c, 0x7f03048b, 0x7f03048d, 0x7f0304a1, 0x7f0304a2, 0x7f0304a3,
            0x7f0304a4, 0x7f0304a5
    };

    public static final int[] ATTRS_t2 = { 0x7f0301e8, 0x7f03032c, 0x7f03032d, 0x7f03032e, 0x7f03033c,
            0x7f03033e, 0x7f03033f, 0x7f03048f, 0x7f030490, 0x7f030491, 0x7f03049b, 0x7f03049c,
            0x7f03049d
    };

    public static final int[] ATTRS_u2 = { 0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8,
            0x010100f9, 0x010100fa, 0x010103b5, 0x010103b6, 0x7f030055, 0x7f030056, 0x7f030057,
            0x7f0300a9, 0x7f03011d, 0x7f03011e, 0x7f030252, 0x7f030253, 0x7f030254, 0x7f030255,
            0x7f030256, 0x7f030257, 0x7f030258, 0x7f030259, 0x7f03025a, 0x7f03025b, 0x7f03025c,
            0x7f03025d, 0x7f03025e, 0x7f03025f, 0x7f030260, 0x7f030261, 0x7f030262, 0x7f030263,
            0x7f030264, 0x7f030265, 0x7f030266, 0x7f030267, 0x7f030268, 0x7f030269, 0x7f03026a,
            0x7f03026b, 0x7f03026c, 0x7f03026d, 0x7f03026e, 0x7f03026f, 0x7f030270, 0x7f030271,
            0x7f030272, 0x7f030273, 0x7f030275, 0x7f030276, 0x7f030277, 0x7f030278, 0x7f030279,
            0x7f03027a, 0x7f03027b, 0x7f03027c, 0x7f03027d, 0x7f03027e, 0x7f03027f, 0x7f030281,
            0x7f030282, 0x7f030283, 0x7f030284, 0x7f030285, 0x7f030286, 0x7f030287, 0x7f030288,
            0x7f030289, 0x7f03028c, 0x7f030291, 0x7f0302ed, 0x7f0302f1, 0x7f0302f7, 0x7f0302fb
    };

    public static final int[] ATTRS_v2 = { 0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128,
            0x7f030160, 0x7f030165, 0x7f0302f2, 0x7f0303a5
    };

    public static final int[] ATTRS_w2 = { 0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
    };

    public static final int[] ATTRS_x2 = { 0x7f030215, 0x7f030219
    };

    public static final int[] ATTRS_y2 = { 0x010102ac, 0x010102ad
    };

    public static final int[] ATTRS_z2 = { 0x7f030045, 0x7f030046, 0x7f030047, 0x7f030048
    };

    /**
     * Six consecutive values, 0x7f0302bf to 0x7f0302c4, so the element at position k equals
     * 0x7f0302bf + k for k from 0 to 5. ATTRS_d2 (0x7f0301dc to 0x7f0301e2) and ATTRS_z4
     * (0x7f0302fc to 0x7f030301) follow the same pattern.
     */
    public static final int[] ATTRS_A2 = { 0x7f0302bf, 0x7f0302c0, 0x7f0302c1, 0x7f0302c2, 0x7f0302c3,
            0x7f0302c4
    };

    public static final int[] ATTRS_B2 = { 0x01010220, 0x0101048c, 0x7f0303ab, 0x7f0303ac, 0x7f0303ad,
            0x7f0303ae
    };

    /**
     * 22 values. Position 0 is 0x010100d4, which ATTRS_k and ATTRS_p8 also hold at position 0.
     * 0x7f03004c and 0x7f03004d sit at positions 6 and 7 here but at 1 and 2 in ATTRS_p8.
     * 0x7f030138 at position 8 is the value that ATTRS_q5 skips.
     */
    public static final int[] ATTRS_I2 = { 0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba,
            0x010101e5, 0x7f03004c, 0x7f03004d, 0x7f030138, 0x7f03017f, 0x7f030203, 0x7f030205,
            0x7f030206, 0x7f030207, 0x7f030209, 0x7f03020a, 0x7f030383, 0x7f030396, 0x7f03039e,
            0x7f0303d5, 0x7f0303d6, 0x7f030470
    };

    public static final int[] ATTRS_d3 = { 0x7f0300ae, 0x7f030393, 0x7f0303b1
    };

    public static final int[] ATTRS_h3 = { 0x0101020d, 0x7f030152, 0x7f030153, 0x7f030154, 0x7f030155,
            0x7f030339, 0x7f030374, 0x7f0304b1, 0x7f0304b2, 0x7f0304b3
    };

    /**
     * Its first four values, 0x010101b7 to 0x010101ba, are at positions 0 to 3 here and 1 to 4 in
     * ATTRS_I2.
     */
    public static final int[] ATTRS_q3 = { 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f030225,
            0x7f030231, 0x7f030232, 0x7f030239, 0x7f03023a, 0x7f03023e
    };

    public static final int[] ATTRS_B3 = { 0x010101e5, 0x7f030099, 0x7f0300b0, 0x7f0300b2, 0x7f0300b3,
            0x7f0300b4, 0x7f0300b5, 0x7f030383, 0x7f030396, 0x7f03039e, 0x7f0303cc, 0x7f0303d5,
            0x7f0303d6
    };

    public static final int[] ATTRS_M3 = { 0x01010107, 0x7f03008a, 0x7f03008c, 0x7f03008e, 0x7f03008f,
            0x7f030094, 0x7f0300a8, 0x7f0300b7, 0x7f03018e, 0x7f030194, 0x7f030495
    };

    public static final int[] ATTRS_X3 = { 0x7f0303cd, 0x7f0303ce
    };

    public static final int[] ATTRS_Y3 = { 0x7f030161, 0x7f030163, 0x7f030164, 0x7f030166, 0x7f030248
    };

    /**
     * 0x7f030495 is at position 1 here and is the only value of ATTRS_q6. It is also the last
     * value of ATTRS_M3, at position 10, where 0x7f030094 sits at position 5.
     */
    public static final int[] ATTRS_d4 = { 0x7f030094, 0x7f030495
    };

    public static final int[] ATTRS_g4 = { 0x7f030396, 0x7f03039e
    };

    public static final int[] ATTRS_j4 = { 0x7f03044f, 0x7f030450, 0x7f030451, 0x7f030482, 0x7f030483,
            0x7f030484
    };

    /**
     * Differs from ATTRS_o4 only at position 0, which holds 0x010104b6 here and 0x01010034 there.
     * Positions 1 and 2 hold the same values in both.
     */
    public static final int[] ATTRS_k4 = { 0x010104b6, 0x0101057f, 0x7f030295
    };

    public static final int[] ATTRS_o4 = { 0x01010034, 0x0101057f, 0x7f030295
    };

    public static final int[] ATTRS_s4 = { 0x7f0300d9, 0x7f030241
    };

    public static final int[] ATTRS_v4 = { 0x7f0302a8, 0x7f0302aa, 0x7f030333, 0x7f0303de, 0x7f030462
    };

    public static final int[] ATTRS_w4 = { 0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df,
            0x010101e0
    };

    public static final int[] ATTRS_x4 = { 0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194,
            0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
            0x0101026f, 0x7f03000f, 0x7f030023, 0x7f030025, 0x7f030030, 0x7f030121, 0x7f030209,
            0x7f03020a, 0x7f03033b, 0x7f0303a3, 0x7f030478
    };

    public static final int[] ATTRS_y4 = { 0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f,
            0x01010130, 0x01010131, 0x7f030369, 0x7f0303d7
    };

    public static final int[] ATTRS_z4 = { 0x7f0302fc, 0x7f0302fd, 0x7f0302fe, 0x7f0302ff,
            0x7f030300, 0x7f030301
    };

    public static final int[] ATTRS_A4 = { 0x7f030032, 0x7f030033, 0x7f03016b, 0x7f030329,
            0x7f03032b, 0x7f030355, 0x7f03036d, 0x7f03036e, 0x7f03036f, 0x7f03048b
    };

    public static final int[] ATTRS_B4 = { 0x7f03033d, 0x7f030340
    };

    public static final int[] ATTRS_C4 = { 0x7f030036, 0x7f030145, 0x7f03024a, 0x7f030302, 0x7f03032a,
            0x7f0303a7
    };

    public static final int[] ATTRS_D4 = { 0x7f030156, 0x7f03024b
    };

    public static final int[] ATTRS_E4 = { 0x7f030407, 0x7f030408, 0x7f030409
    };

    public static final int[] ATTRS_F4 = { 0x01010155, 0x01010159, 0x010101a5, 0x7f0302bb, 0x7f030396
    };

    public static final int[] ATTRS_L4 = { 0x7f03004c, 0x7f03017f, 0x7f030223, 0x7f030224, 0x7f030229,
            0x7f03022a, 0x7f03022e, 0x7f03022f, 0x7f030230, 0x7f03023c, 0x7f03023d, 0x7f03023e,
            0x7f030246, 0x7f0302f3
    };

    public static final int[] ATTRS_a5 = { 0x7f0301f0, 0x7f03022c, 0x7f0302f5, 0x7f030346, 0x7f03034c
    };

    public static final int[] ATTRS_b5 = { 0x010100b3, 0x010100d4, 0x010100dd, 0x0101011f, 0x7f030074,
            0x7f030163, 0x7f030164, 0x7f030176, 0x7f03017f, 0x7f0301f0, 0x7f030224, 0x7f030226,
            0x7f030228, 0x7f030229, 0x7f03022a, 0x7f03022b, 0x7f030230, 0x7f030231, 0x7f030232,
            0x7f030233, 0x7f030234, 0x7f030235, 0x7f030236, 0x7f030237, 0x7f03023b, 0x7f03023e,
            0x7f03023f, 0x7f0302f3, 0x7f030396, 0x7f03039e, 0x7f0303d8, 0x7f0303d9, 0x7f0303da,
            0x7f0303db, 0x7f030479
    };

    public static final int[] ATTRS_c5 = { 0x7f0300d6, 0x7f030406
    };

    public static final int[] ATTRS_d5 = { 0x7f03003b, 0x7f030168, 0x7f030169, 0x7f03016a, 0x7f030294,
            0x7f0302e9, 0x7f0302f0, 0x7f03032f, 0x7f030337, 0x7f030342, 0x7f030384, 0x7f0303bc,
            0x7f0303bd, 0x7f0303be, 0x7f0303bf, 0x7f0303c0, 0x7f03047a, 0x7f03047b, 0x7f03047c
    };

    public static final int[] ATTRS_e5 = { 0x01010176, 0x010102c9, 0x7f030343
    };

    public static final int[] ATTRS_f5 = { 0x7f0303c9
    };

    public static final int[] ATTRS_g5 = { 0x010100dc, 0x0101031f, 0x7f030274, 0x7f03032a, 0x7f03049e
    };

    public static final int[] ATTRS_h5 = { 0x7f0302db
    };

    public static final int[] ATTRS_j5 = { 0x7f0302f9, 0x7f030496
    };

    public static final int[] ATTRS_k5 = { 0x7f030345, 0x7f03034b
    };

    public static final int[] ATTRS_l5 = { 0x010100c4, 0x010100eb, 0x010100f1, 0x7f0301b2, 0x7f0301b3,
            0x7f0301b4, 0x7f0301b5, 0x7f0301b6, 0x7f03024c, 0x7f030382, 0x7f0303b7, 0x7f0303c2
    };

    public static final int[] ATTRS_m5 = { 0x7f03021d
    };

    public static final int[] ATTRS_n5 = { 0x7f030069
    };

    public static final int[] ATTRS_p5 = { 0x010100da, 0x0101011f, 0x01010220, 0x01010264, 0x7f0300db,
            0x7f030118, 0x7f030157, 0x7f0301ed, 0x7f03020b, 0x7f030249, 0x7f030370, 0x7f030371,
            0x7f03038d, 0x7f03038e, 0x7f0303dc, 0x7f0303e5, 0x7f03049f
    };

    /**
     * Ten values. 0x7f030133 to 0x7f030137 fill positions 0 to 4, then 0x7f030138 is skipped, so
     * position 5 holds 0x7f030139, not 0x7f030138.
     */
    public static final int[] ATTRS_q5 = { 0x7f030133, 0x7f030134, 0x7f030135, 0x7f030136, 0x7f030137,
            0x7f030139, 0x7f03013a, 0x7f03013b, 0x7f03013c, 0x7f03013d
    };

    public static final int[] ATTRS_B5 = { 0x7f030128, 0x7f030129, 0x7f03012a, 0x7f03012b, 0x7f03012c,
            0x7f03012d, 0x7f03012e, 0x7f030396, 0x7f03039e, 0x7f0303d5, 0x7f0303d6
    };

    public static final int[] ATTRS_C5 = { 0x0101000e, 0x01010024, 0x01010146, 0x010102de, 0x010102df,
            0x7f0301ee, 0x7f0301ef, 0x7f030244, 0x7f030245, 0x7f03044d, 0x7f03044e, 0x7f030452,
            0x7f030453, 0x7f030454, 0x7f030458, 0x7f030459, 0x7f03045a, 0x7f03045e, 0x7f03047e,
            0x7f03047f, 0x7f030480, 0x7f030485
    };

    public static final int[] ATTRS_Y5 = { 0x7f0303b4, 0x7f0303b5, 0x7f0303b6
    };

    public static final int[] ATTRS_Z5 = { 0x0101011f, 0x7f030024, 0x7f030034, 0x7f030049, 0x7f03004c,
            0x7f03004d, 0x7f03017f, 0x7f0302ea, 0x7f030396, 0x7f03039e
    };

    public static final int[] ATTRS_k6 = { 0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f030364
    };

    public static final int[] ATTRS_l6 = { 0x010100d0, 0x7f03011f
    };

    public static final int[] ATTRS_m6 = { 0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c,
            0x0101030d
    };

    public static final int[] ATTRS_n6 = { 0x01010199
    };

    public static final int[] ATTRS_o6 = { 0x7f030158
    };

    public static final int[] ATTRS_p6 = { 0x01010124, 0x01010125, 0x01010142, 0x7f0303a8, 0x7f0303bb,
            0x7f0303e6, 0x7f0303e7, 0x7f0303e9, 0x7f030455, 0x7f030456, 0x7f030457, 0x7f03047d,
            0x7f030487, 0x7f030488
    };

    public static final int[] ATTRS_q6 = { 0x7f030495
    };

    public static final int[] ATTRS_r6 = { 0x01010002, 0x010100f2, 0x0101014f
    };

    /**
     * 26 values. Positions 0 to 21 run without a gap from 0x7f0303ea to 0x7f0303ff, so there the
     * element at position k is 0x7f0303ea + k. The pattern then stops: position 22 is 0x7f030401,
     * not 0x7f030400, and positions 23 to 25 hold 0x7f030403 to 0x7f030405. Elements have to be
     * read, not computed from their position.
     */
    public static final int[] ATTRS_s6 = { 0x7f0303ea, 0x7f0303eb, 0x7f0303ec, 0x7f0303ed, 0x7f0303ee,
            0x7f0303ef, 0x7f0303f0, 0x7f0303f1, 0x7f0303f2, 0x7f0303f3, 0x7f0303f4, 0x7f0303f5,
            0x7f0303f6, 0x7f0303f7, 0x7f0303f8, 0x7f0303f9, 0x7f0303fa, 0x7f0303fb, 0x7f0303fc,
            0x7f0303fd, 0x7f0303fe, 0x7f0303ff, 0x7f030401, 0x7f030403, 0x7f030404, 0x7f030405
    };

    public static final int[] ATTRS_t6 = { 0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a,
            0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585,
            0x7f0301db, 0x7f0301e4, 0x7f03040a, 0x7f030441
    };

    public static final int[] ATTRS_H6 = { 0x7f03043c
    };

    /**
     * 67 values, at positions 0 to 66, in ascending order, so the largest ATTR_INDEX_ value, 66,
     * is exactly its last position. 0x7f030396 and 0x7f03039e sit at positions 57 and 58, and the
     * same two values make up ATTRS_g4.
     */
    public static final int[] ATTRS_J6 = { 0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f, 0x01010150,
            0x01010157, 0x0101015a, 0x7f030079, 0x7f03007a, 0x7f03007b, 0x7f03007c, 0x7f03007d,
            0x7f03007e, 0x7f03007f, 0x7f030080, 0x7f030081, 0x7f030082, 0x7f030083, 0x7f03013e,
            0x7f03013f, 0x7f030140, 0x7f030141, 0x7f030142, 0x7f030143, 0x7f030185, 0x7f030186,
            0x7f030187, 0x7f030188, 0x7f030189, 0x7f03018a, 0x7f03018f, 0x7f030190, 0x7f030191,
            0x7f030192, 0x7f030193, 0x7f030195, 0x7f030196, 0x7f030199, 0x7f0301f2, 0x7f0301f3,
            0x7f0301f4, 0x7f0301f5, 0x7f0301fa, 0x7f0301fb, 0x7f0301fc, 0x7f0301fd, 0x7f030350,
            0x7f030351, 0x7f030352, 0x7f030353, 0x7f030354, 0x7f03035d, 0x7f03035e, 0x7f03035f,
            0x7f030366, 0x7f030367, 0x7f030368, 0x7f030396, 0x7f03039e, 0x7f0303c4, 0x7f0303c5,
            0x7f0303c6, 0x7f0303c7, 0x7f0303c8, 0x7f0303e2, 0x7f0303e3, 0x7f0303e4
    };

    public static final int[] ATTRS_X7 = { 0x01010034, 0x7f03018b, 0x7f03018c
    };

    /**
     * 30 values. Positions 5 to 10 hold 0x7f030122 to 0x7f030127, the same six consecutive values
     * that fill positions 3 to 8 of ATTRS_a. For this run, the position here is always 2 higher
     * than in ATTRS_a.
     */
    public static final int[] ATTRS_b8 = { 0x010100af, 0x01010140, 0x7f03008b, 0x7f0300e3, 0x7f0300e4,
            0x7f030122, 0x7f030123, 0x7f030124, 0x7f030125, 0x7f030126, 0x7f030127, 0x7f0302a7,
            0x7f0302a9, 0x7f0302eb, 0x7f0302f3, 0x7f030331, 0x7f030332, 0x7f030364, 0x7f0303dd,
            0x7f0303df, 0x7f0303e0, 0x7f030461, 0x7f030465, 0x7f030466, 0x7f030467, 0x7f030468,
            0x7f030469, 0x7f03046a, 0x7f03046c, 0x7f03046d
    };

    public static final int[] ATTRS_c8 = { 0x01010034, 0x01010098, 0x010100d5, 0x010100f6, 0x0101013f,
            0x01010140, 0x0101014f, 0x7f03004c
    };

    public static final int[] ATTRS_l8 = { 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324,
            0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f030489
    };

    public static final int[] ATTRS_m8 = { 0x010100d0, 0x7f030042, 0x7f03011b, 0x7f03011c, 0x7f03017a,
            0x7f03024b, 0x7f030327, 0x7f030355, 0x7f0303c3, 0x7f03048a, 0x7f03048c
    };

    public static final int[] ATTRS_n8 = { 0x7f03011f, 0x7f03037d, 0x7f03037e, 0x7f03037f, 0x7f030380
    };

    public static final int[] ATTRS_o8 = { 0x01010000, 0x010100da, 0x7f030347, 0x7f03034a, 0x7f03044b
    };

    public static final int[] ATTRS_p8 = { 0x010100d4, 0x7f03004c, 0x7f03004d
    };

    /**
     * Holds only 0x010100c4. That value is at position 0 of ATTRS_s1, ATTRS_t1, ATTRS_v1, ATTRS_u2
     * and ATTRS_l5, and at position 1 of ATTRS_v2.
     */
    public static final int[] ATTRS_q8 = { 0x010100c4
    };

    /**
     * Three values, at positions 0 to 2. 0x010100d0 at position 0 is also at position 0 of
     * ATTRS_i, ATTRS_l6 and ATTRS_m8, and at position 1 of ATTRS_j2 and ATTRS_w4.
     */
    public static final int[] ATTRS_r8 = { 0x010100d0, 0x010100f2, 0x010100f3
    };

}
