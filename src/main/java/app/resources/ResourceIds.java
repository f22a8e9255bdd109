/*
 * Holds two kinds of constant data for attribute lookups: int positions named INDEX_* and int
 * arrays named STYLEABLE_* that list attribute ids, with each position meant to be read against
 * one of the arrays. A caller takes an array and reads the element at a position to get the id
 * stored there. The digit suffix of a name does not tie a position to one array, since values such
 * as 0 and 21 repeat across names with the same suffix. Every non-empty array is kept in strictly
 * ascending numeric order.
 */
package app.resources;

/**
 * Attribute indices and the attribute id arrays they index into.
 */
public abstract class ResourceIds {
    /**
     * A compile-time constant, so javac copies the value 25 into every class that reads it, and
     * those classes keep the old number until they are recompiled. The position is usable only on
     * an array with more than 25 entries; on a shorter one the read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int INDEX_A0 = 25;
    public static final int INDEX_A2 = 4;
    public static final int INDEX_A4 = 5;
    /**
     * With INDEX_B5 = 60 and INDEX_C5 = 61 this is the top of the values here. Reading position 61
     * needs an array of at least 62 entries, and only STYLEABLE_u4 (exactly 62) and STYLEABLE_B
     * (125) are that long.
     */
    public static final int INDEX_A5 = 59;
    public static final int INDEX_B0 = 26;
    public static final int INDEX_B2 = 5;
    public static final int INDEX_B4 = 6;
    public static final int INDEX_B5 = 60;
    public static final int INDEX_C0 = 27;
    public static final int INDEX_C2 = 6;
    public static final int INDEX_C4 = 7;
    public static final int INDEX_C5 = 61;
    /**
     * Many names share zero, including INDEX_D, INDEX_D1, INDEX_N, INDEX_l and INDEX_v. Equal
     * values do not clash, because each is a position inside whichever array it is read against,
     * so check where a name is used rather than comparing numbers.
     */
    public static final int INDEX_D = 0;
    public static final int INDEX_D0 = 28;
    public static final int INDEX_D1 = 0;
    public static final int INDEX_D2 = 7;
    public static final int INDEX_D4 = 8;
    public static final int INDEX_E = 1;
    public static final int INDEX_E0 = 29;
    public static final int INDEX_E2 = 8;
    public static final int INDEX_E4 = 9;
    /**
     * The 5-suffixed values are not one unbroken run. INDEX_E5, INDEX_F5 and INDEX_G5 take 0 to 2,
     * and the next is INDEX_a5 = 31. After INDEX_u5 = 51 the run resumes at INDEX_v5 = 54, so 3 to
     * 30, 52 and 53 have no 5-suffixed name.
     */
    public static final int INDEX_E5 = 0;
    public static final int INDEX_F = 2;
    public static final int INDEX_F0 = 30;
    public static final int INDEX_F1 = 0;
    public static final int INDEX_F2 = 9;
    public static final int INDEX_F3 = 0;
    public static final int INDEX_F4 = 10;
    public static final int INDEX_F5 = 1;
    public static final int INDEX_G = 3;
    public static final int INDEX_G0 = 31;
    public static final int INDEX_G1 = 1;
    public static final int INDEX_G2 = 10;
    public static final int INDEX_G3 = 1;
    public static final int INDEX_G4 = 11;
    public static final int INDEX_G5 = 2;
    public static final int INDEX_H = 4;
    public static final int INDEX_H0 = 32;
    public static final int INDEX_H1 = 2;
    public static final int INDEX_H2 = 11;
    public static final int INDEX_H3 = 2;
    public static final int INDEX_H4 = 12;
    public static final int INDEX_I = 5;
    public static final int INDEX_I0 = 33;
    public static final int INDEX_I1 = 3;
    public static final int INDEX_I2 = 12;
    public static final int INDEX_I3 = 3;
    public static final int INDEX_I4 = 13;
    public static final int INDEX_J = 6;
    public static final int INDEX_J0 = 34;
    public static final int INDEX_J1 = 4;
    public static final int INDEX_J2 = 13;
    public static final int INDEX_J3 = 4;
    public static final int INDEX_J4 = 14;
    public static final int INDEX_K0 = 35;
    public static final int INDEX_K1 = 5;
    public static final int INDEX_K2 = 14;
    public static final int INDEX_K3 = 5;
    public static final int INDEX_K4 = 15;
    public static final int INDEX_L0 = 36;
    public static final int INDEX_L1 = 6;
    public static final int INDEX_L2 = 15;
    public static final int INDEX_L3 = 6;
    public static final int INDEX_L4 = 16;
    /**
     * No 0-suffixed constant holds 37: INDEX_L0 is 36 and this one jumps to 38.
     */
    public static final int INDEX_M0 = 38;
    public static final int INDEX_M1 = 7;
    public static final int INDEX_M2 = 16;
    public static final int INDEX_M3 = 7;
    public static final int INDEX_M4 = 17;
    public static final int INDEX_N = 0;
    public static final int INDEX_N0 = 39;
    public static final int INDEX_N1 = 8;
    public static final int INDEX_N2 = 17;
    public static final int INDEX_N3 = 8;
    public static final int INDEX_N4 = 18;
    public static final int INDEX_O = 1;
    public static final int INDEX_O0 = 40;
    public static final int INDEX_O1 = 9;
    public static final int INDEX_O2 = 18;
    public static final int INDEX_O3 = 9;
    public static final int INDEX_O4 = 19;
    public static final int INDEX_P = 2;
    public static final int INDEX_P1 = 10;
    public static final int INDEX_P2 = 19;
    public static final int INDEX_P3 = 10;
    public static final int INDEX_P4 = 20;
    public static final int INDEX_Q = 3;
    /**
     * INDEX_Q0 and INDEX_c0 are both 0, and INDEX_S0 and INDEX_d0 are both 2. The 0-suffixed names
     * therefore form more than one numbered run, and used on a single array two of them would land
     * on the same slot.
     */
    public static final int INDEX_Q0 = 0;
    public static final int INDEX_Q1 = 11;
    public static final int INDEX_Q2 = 20;
    public static final int INDEX_Q3 = 11;
    public static final int INDEX_Q4 = 21;
    public static final int INDEX_R = 4;
    public static final int INDEX_R0 = 1;
    public static final int INDEX_R1 = 12;
    public static final int INDEX_R3 = 12;
    public static final int INDEX_R4 = 22;
    public static final int INDEX_S = 5;
    public static final int INDEX_S0 = 2;
    public static final int INDEX_S1 = 13;
    public static final int INDEX_S3 = 13;
    public static final int INDEX_S4 = 23;
    public static final int INDEX_T = 6;
    public static final int INDEX_T0 = 3;
    public static final int INDEX_T1 = 14;
    public static final int INDEX_T3 = 14;
    public static final int INDEX_T4 = 24;
    public static final int INDEX_U = 7;
    public static final int INDEX_U0 = 4;
    public static final int INDEX_U1 = 15;
    public static final int INDEX_U3 = 15;
    public static final int INDEX_U4 = 25;
    public static final int INDEX_V = 8;
    public static final int INDEX_V0 = 5;
    public static final int INDEX_V1 = 16;
    public static final int INDEX_V3 = 16;
    public static final int INDEX_V4 = 26;
    public static final int INDEX_W = 9;
    public static final int INDEX_W0 = 6;
    /**
     * No 1-suffixed constant holds 17 or 18; the run goes from INDEX_V1 = 16 straight to this 19.
     */
    public static final int INDEX_W1 = 19;
    public static final int INDEX_W3 = 17;
    public static final int INDEX_W4 = 27;
    public static final int INDEX_X = 10;
    public static final int INDEX_X1 = 20;
    public static final int INDEX_X2 = 0;
    public static final int INDEX_X3 = 18;
    public static final int INDEX_X4 = 28;
    public static final int INDEX_Y = 11;
    public static final int INDEX_Y3 = 19;
    public static final int INDEX_Y4 = 29;
    public static final int INDEX_Z2 = 0;
    public static final int INDEX_Z3 = 20;
    public static final int INDEX_Z4 = 30;
    /**
     * Shares 21 with INDEX_Q4, and INDEX_t4 and INDEX_v4 are both 0. The digit suffix therefore
     * does not pick out a single array, and two names with the same value read the same id only
     * when used on the same array.
     */
    public static final int INDEX_a4 = 21;
    public static final int INDEX_a5 = 31;
    public static final int INDEX_b4 = 22;
    public static final int INDEX_b5 = 32;
    public static final int INDEX_c0 = 0;
    public static final int INDEX_c3 = 0;
    public static final int INDEX_c4 = 23;
    public static final int INDEX_c5 = 33;
    public static final int INDEX_d0 = 2;
    public static final int INDEX_d2 = 0;
    public static final int INDEX_d3 = 1;
    public static final int INDEX_d4 = 24;
    public static final int INDEX_d5 = 34;
    public static final int INDEX_e0 = 3;
    public static final int INDEX_e2 = 1;
    public static final int INDEX_e3 = 2;
    public static final int INDEX_e5 = 35;
    public static final int INDEX_f0 = 4;
    public static final int INDEX_f3 = 3;
    public static final int INDEX_f4 = 0;
    public static final int INDEX_f5 = 36;
    public static final int INDEX_g0 = 5;
    public static final int INDEX_g1 = 0;
    public static final int INDEX_g2 = 0;
    public static final int INDEX_g3 = 4;
    public static final int INDEX_g4 = 1;
    public static final int INDEX_g5 = 37;
    public static final int INDEX_h0 = 6;
    public static final int INDEX_h1 = 1;
    public static final int INDEX_h2 = 1;
    public static final int INDEX_h3 = 5;
    public static final int INDEX_h4 = 2;
    public static final int INDEX_h5 = 38;
    public static final int INDEX_i0 = 7;
    public static final int INDEX_i3 = 6;
    public static final int INDEX_i4 = 3;
    public static final int INDEX_i5 = 39;
    public static final int INDEX_j0 = 8;
    public static final int INDEX_j2 = 0;
    public static final int INDEX_j3 = 7;
    public static final int INDEX_j4 = 4;
    public static final int INDEX_j5 = 40;
    public static final int INDEX_k0 = 9;
    public static final int INDEX_k1 = 0;
    public static final int INDEX_k2 = 1;
    public static final int INDEX_k3 = 8;
    public static final int INDEX_k4 = 5;
    public static final int INDEX_k5 = 41;
    public static final int INDEX_l = 0;
    public static final int INDEX_l0 = 10;
    public static final int INDEX_l3 = 9;
    public static final int INDEX_l4 = 6;
    public static final int INDEX_l5 = 42;
    public static final int INDEX_m = 1;
    public static final int INDEX_m0 = 11;
    public static final int INDEX_m1 = 0;
    public static final int INDEX_m2 = 0;
    public static final int INDEX_m4 = 7;
    public static final int INDEX_m5 = 43;
    public static final int INDEX_n = 2;
    public static final int INDEX_n0 = 12;
    public static final int INDEX_n1 = 1;
    public static final int INDEX_n2 = 1;
    public static final int INDEX_n4 = 8;
    public static final int INDEX_n5 = 44;
    public static final int INDEX_o = 3;
    public static final int INDEX_o0 = 13;
    public static final int INDEX_o4 = 9;
    public static final int INDEX_o5 = 45;
    public static final int INDEX_p = 4;
    public static final int INDEX_p0 = 14;
    public static final int INDEX_p2 = 0;
    public static final int INDEX_p4 = 10;
    public static final int INDEX_p5 = 46;
    public static final int INDEX_q = 5;
    public static final int INDEX_q0 = 15;
    public static final int INDEX_q2 = 1;
    public static final int INDEX_q3 = 0;
    /**
     * The lowercase 4-suffixed run goes from INDEX_f4 = 0 through INDEX_p4 = 10. It then skips 11
     * to land here at 12, and skips 13 before INDEX_r4 = 14.
     */
    public static final int INDEX_q4 = 12;
    public static final int INDEX_q5 = 47;
    public static final int INDEX_r = 6;
    public static final int INDEX_r0 = 16;
    public static final int INDEX_r1 = 0;
    public static final int INDEX_r2 = 2;
    public static final int INDEX_r3 = 1;
    public static final int INDEX_r4 = 14;
    public static final int INDEX_r5 = 48;
    public static final int INDEX_s = 7;
    public static final int INDEX_s0 = 17;
    public static final int INDEX_s1 = 1;
    public static final int INDEX_s3 = 2;
    public static final int INDEX_s5 = 49;
    public static final int INDEX_t0 = 18;
    public static final int INDEX_t1 = 2;
    public static final int INDEX_t3 = 3;
    public static final int INDEX_t4 = 0;
    public static final int INDEX_t5 = 50;
    public static final int INDEX_u0 = 19;
    public static final int INDEX_u3 = 4;
    public static final int INDEX_u5 = 51;
    public static final int INDEX_v = 0;
    public static final int INDEX_v0 = 20;
    public static final int INDEX_v3 = 5;
    public static final int INDEX_v4 = 0;
    public static final int INDEX_v5 = 54;
    public static final int INDEX_w = 1;
    public static final int INDEX_w0 = 21;
    public static final int INDEX_w2 = 0;
    public static final int INDEX_w3 = 6;
    public static final int INDEX_w4 = 1;
    public static final int INDEX_w5 = 55;
    public static final int INDEX_x0 = 22;
    public static final int INDEX_x2 = 1;
    public static final int INDEX_x3 = 7;
    public static final int INDEX_x4 = 2;
    public static final int INDEX_x5 = 56;
    public static final int INDEX_y0 = 23;
    public static final int INDEX_y2 = 2;
    public static final int INDEX_y4 = 3;
    public static final int INDEX_y5 = 57;
    public static final int INDEX_z0 = 24;
    public static final int INDEX_z2 = 3;
    public static final int INDEX_z4 = 4;
    public static final int INDEX_z5 = 58;
    /**
     * 29 entries, so valid positions are 0 to 28. As with every array here, final fixes only the
     * reference, so an assignment such as STYLEABLE_a[0] = x changes the value for every reader of
     * this one shared object. Unlike the int constants, arrays are not copied into callers.
     */
    public static final int[] STYLEABLE_a = {
            0x7f030045, 0x7f03004c, 0x7f03004d, 0x7f0300ed,
            0x7f0300ee, 0x7f0300ef, 0x7f0300f0, 0x7f0300f1,
            0x7f0300f2, 0x7f030117, 0x7f030129, 0x7f03012a,
            0x7f030145, 0x7f03019d, 0x7f0301a3, 0x7f0301ab,
            0x7f0301ac, 0x7f0301af, 0x7f0301c1, 0x7f0301ce,
            0x7f03024d, 0x7f03028d, 0x7f0302bd, 0x7f0302c4,
            0x7f0302c5, 0x7f03033f, 0x7f030342, 0x7f0303a8,
            0x7f0303b2
    };
    /**
     * A single entry, so only position 0 is valid. The same id also opens STYLEABLE_c1 and
     * STYLEABLE_y1, which shows that one id can sit in several arrays.
     */
    public static final int[] STYLEABLE_b = {
            0x010100b3
    };
    /**
     * One entry. The same id is element 0 of STYLEABLE_a0 and element 3 of STYLEABLE_I5, so the
     * position of an id depends on the array that holds it.
     */
    public static final int[] STYLEABLE_c = {
            0x0101013f
    };
    /**
     * Length 0: any indexed read throws ArrayIndexOutOfBoundsException, and a loop over it runs
     * zero times.
     */
    public static final int[] STYLEABLE_d = {};
    /**
     * Six entries, positions 0 to 5. Its first two ids match the first two of STYLEABLE_a, but the
     * third differs, so positions past 1 do not carry over between the two arrays.
     */
    public static final int[] STYLEABLE_e = {
            0x7f030045, 0x7f03004c, 0x7f0300c7, 0x7f03019d,
            0x7f030342, 0x7f0303b2
    };
    /**
     * Two entries, so only positions 0 and 1 exist.
     */
    public static final int[] STYLEABLE_f = {
            0x7f030158, 0x7f0301c2
    };
    /**
     * Eight entries. The single 0x0101-prefixed id sits first because it is numerically smallest,
     * and every mixed array here is ordered the same way.
     */
    public static final int[] STYLEABLE_g = {
            0x010100f2, 0x7f030081, 0x7f030082, 0x7f030242,
            0x7f030243, 0x7f03028a, 0x7f03030c, 0x7f030318
    };
    /**
     * Holds the same six ids in the same order as STYLEABLE_z3, but the two are separate array
     * objects. An == test between them is false, and a write to one leaves the other unchanged.
     */
    public static final int[] STYLEABLE_h = {
            0x0101011c, 0x01010194, 0x01010195, 0x01010196,
            0x0101030c, 0x0101030d
    };
    public static final int[] STYLEABLE_i = {
            0x010100d0, 0x01010199
    };
    /**
     * Four entries. Its first id is the only entry of STYLEABLE_A3 and the second entry of
     * STYLEABLE_i.
     */
    public static final int[] STYLEABLE_j = {
            0x01010199, 0x01010449, 0x0101044a, 0x0101044b
    };
    /**
     * Eight entries. Id 0x7f030145 sits here at position 3, at position 12 in STYLEABLE_a, and at
     * position 1 in STYLEABLE_K and STYLEABLE_L, so a position taken from one of these arrays is
     * wrong for the others.
     */
    public static final int[] STYLEABLE_k = {
            0x010100d4, 0x0101048f, 0x01010540, 0x7f030145,
            0x7f030159, 0x7f030239, 0x7f03023a, 0x7f030339
    };
    public static final int[] STYLEABLE_t = {
            0x7f030333, 0x7f030334, 0x7f030336, 0x7f030337
    };
    public static final int[] STYLEABLE_u = {
            0x7f030235, 0x7f030236
    };
    public static final int[] STYLEABLE_x = {
            0x01010119, 0x7f03032a, 0x7f0303a6, 0x7f0303a7
    };
    public static final int[] STYLEABLE_y = {
            0x01010142, 0x7f0303a2, 0x7f0303a3, 0x7f0303a4
    };
    /**
     * Seven entries, all 0x0101-prefixed, at positions 0 to 6.
     */
    public static final int[] STYLEABLE_z = {
            0x01010034, 0x0101016d, 0x0101016e, 0x0101016f,
            0x01010170, 0x01010392, 0x01010393
    };
    /**
     * 21 entries, positions 0 to 20. Ids 0x7f030187, 0x7f030190, 0x7f03036a and 0x7f03038c appear
     * here and also as the last four entries of STYLEABLE_e4, at different positions in each.
     */
    public static final int[] STYLEABLE_A = {
            0x01010034, 0x7f03003e, 0x7f03003f, 0x7f030040,
            0x7f030041, 0x7f030042, 0x7f030135, 0x7f030136,
            0x7f030137, 0x7f030138, 0x7f03013a, 0x7f03013b,
            0x7f03013c, 0x7f03013d, 0x7f03016f, 0x7f030187,
            0x7f030190, 0x7f0301e6, 0x7f03023c, 0x7f03036a,
            0x7f03038c
    };
    /**
     * 125 entries, the longest array here, at positions 0 to 124. Because the list is ascending, a
     * new id has to go in at its sorted place. That moves every later id up one position and
     * changes what any index constant at or beyond that place refers to.
     */
    public static final int[] STYLEABLE_B = {
            0x01010057, 0x010100ae, 0x7f030002, 0x7f030003,
            0x7f030004, 0x7f030005, 0x7f030006, 0x7f030007,
            0x7f030008, 0x7f030009, 0x7f03000a, 0x7f03000b,
            0x7f03000c, 0x7f03000d, 0x7f03000e, 0x7f030010,
            0x7f030011, 0x7f030012, 0x7f030013, 0x7f030014,
            0x7f030015, 0x7f030016, 0x7f030017, 0x7f030018,
            0x7f030019, 0x7f03001a, 0x7f03001b, 0x7f03001c,
            0x7f03001d, 0x7f03001e, 0x7f03001f, 0x7f030020,
            0x7f030024, 0x7f030027, 0x7f030028, 0x7f030029,
            0x7f03002a, 0x7f03003d, 0x7f030068, 0x7f03007a,
            0x7f03007b, 0x7f03007c, 0x7f03007d, 0x7f03007e,
            0x7f030084, 0x7f030085, 0x7f03009b, 0x7f0300a2,
            0x7f0300cd, 0x7f0300ce, 0x7f0300cf, 0x7f0300d0,
            0x7f0300d1, 0x7f0300d2, 0x7f0300d3, 0x7f0300da,
            0x7f0300db, 0x7f0300e2, 0x7f0300fa, 0x7f030126,
            0x7f030127, 0x7f030128, 0x7f03012e, 0x7f030130,
            0x7f03013f, 0x7f030140, 0x7f030142, 0x7f030143,
            0x7f030144, 0x7f0301ab, 0x7f0301bc, 0x7f03023e,
            0x7f03023f, 0x7f030240, 0x7f030241, 0x7f030244,
            0x7f030245, 0x7f030246, 0x7f030247, 0x7f030248,
            0x7f030249, 0x7f03024a, 0x7f03024b, 0x7f03024c,
            0x7f0302a3, 0x7f0302a4, 0x7f0302a5, 0x7f0302bc,
            0x7f0302be, 0x7f0302cc, 0x7f0302ce, 0x7f0302cf,
            0x7f0302d0, 0x7f0302f8, 0x7f0302f9, 0x7f0302fa,
            0x7f0302fb, 0x7f030322, 0x7f030323, 0x7f03034a,
            0x7f030375, 0x7f030377, 0x7f030378, 0x7f030379,
            0x7f03037b, 0x7f03037c, 0x7f03037d, 0x7f03037e,
            0x7f030386, 0x7f030387, 0x7f0303b4, 0x7f0303b5,
            0x7f0303b6, 0x7f0303b7, 0x7f0303d9, 0x7f0303e7,
            0x7f0303e8, 0x7f0303e9, 0x7f0303ea, 0x7f0303eb,
            0x7f0303ec, 0x7f0303ed, 0x7f0303ee, 0x7f0303ef,
            0x7f0303f0
    };
    /**
     * Seven entries, positions 0 to 6.
     */
    public static final int[] STYLEABLE_C = {
            0x7f030046, 0x7f030050, 0x7f030052, 0x7f0301ad,
            0x7f030266, 0x7f030291, 0x7f0303d8
    };
    /**
     * Eleven entries. Its last three ids, at positions 8 to 10, are the whole of STYLEABLE_w1,
     * where they sit at 0 to 2.
     */
    public static final int[] STYLEABLE_K = {
            0x7f03004e, 0x7f030145, 0x7f030163, 0x7f030164,
            0x7f030165, 0x7f030166, 0x7f030167, 0x7f0301a4,
            0x7f03029d, 0x7f03029f, 0x7f0302a0
    };
    /**
     * Twelve entries. The first two ids equal the first two of STYLEABLE_K, so those two positions
     * agree between the arrays while later ones do not.
     */
    public static final int[] STYLEABLE_L = {
            0x7f03004e, 0x7f030145, 0x7f0301c6, 0x7f0301c9,
            0x7f0301cb, 0x7f0301cc, 0x7f0301cf, 0x7f0301db,
            0x7f0301dc, 0x7f0301dd, 0x7f0301e5, 0x7f03026e
    };
    /**
     * Thirteen entries: one 0x0101-prefixed id followed by twelve 0x7f03-prefixed ones.
     */
    public static final int[] STYLEABLE_M = {
            0x01010440, 0x7f03004e, 0x7f03005b, 0x7f03005c,
            0x7f03005d, 0x7f03005e, 0x7f03005f, 0x7f030061,
            0x7f030062, 0x7f030063, 0x7f030197, 0x7f0302fe,
            0x7f030301
    };
    public static final int[] STYLEABLE_Z = {
            0x7f03002d
    };
    /**
     * Thirteen entries. It starts with the same id that is the sole entry of STYLEABLE_c.
     */
    public static final int[] STYLEABLE_a0 = {
            0x0101013f, 0x01010140, 0x7f030088, 0x7f030089,
            0x7f03008a, 0x7f03008c, 0x7f03008d, 0x7f03008e,
            0x7f0300f3, 0x7f0300f4, 0x7f0300f5, 0x7f0300f6,
            0x7f0300f7
    };
    /**
     * 41 entries, so valid positions are 0 to 40.
     */
    public static final int[] STYLEABLE_b0 = {
            0x01010034, 0x01010098, 0x010100ab, 0x0101011f,
            0x0101014f, 0x010101e5, 0x7f03009e, 0x7f03009f,
            0x7f0300a0, 0x7f0300a1, 0x7f0300a3, 0x7f0300a4,
            0x7f0300a5, 0x7f0300a7, 0x7f0300a8, 0x7f0300a9,
            0x7f0300aa, 0x7f0300ab, 0x7f0300ac, 0x7f0300ad,
            0x7f0300b2, 0x7f0300b3, 0x7f0300b4, 0x7f0300b6,
            0x7f0300c0, 0x7f0300c1, 0x7f0300c2, 0x7f0300c3,
            0x7f0300c4, 0x7f0300c5, 0x7f0300c6, 0x7f030150,
            0x7f0301a2, 0x7f0301b0, 0x7f0301b4, 0x7f0302dd,
            0x7f0302fe, 0x7f030301, 0x7f030309, 0x7f030388,
            0x7f030391
    };
    /**
     * Seven entries. Ids 0x7f0302fc and 0x7f03031a also appear in STYLEABLE_Y1, here at positions
     * 4 and 6 and there at 1 and 2.
     */
    public static final int[] STYLEABLE_P0 = {
            0x7f03009d, 0x7f0300ae, 0x7f0300af, 0x7f0300b0,
            0x7f0302fc, 0x7f030319, 0x7f03031a
    };
    /**
     * Seventeen entries, positions 0 to 16.
     */
    public static final int[] STYLEABLE_X0 = {
            0x7f0300ca, 0x7f0300cb, 0x7f0300f8, 0x7f03015a,
            0x7f03015b, 0x7f03015c, 0x7f03015d, 0x7f03015e,
            0x7f03015f, 0x7f030160, 0x7f03026a, 0x7f0302ee,
            0x7f0302f0, 0x7f03033a, 0x7f0303a8, 0x7f0303a9,
            0x7f0303b3
    };
    public static final int[] STYLEABLE_Y0 = {
            0x7f0301ef, 0x7f0301f0
    };
    /**
     * Five entries: three 0x0101-prefixed ids ahead of two 0x7f03-prefixed ones, by ascending
     * order.
     */
    public static final int[] STYLEABLE_Z0 = {
            0x010101a5, 0x0101031f, 0x01010647, 0x7f03002e,
            0x7f0301e2
    };
    public static final int[] STYLEABLE_a1 = {
            0x01010107, 0x7f03007f, 0x7f030086, 0x7f030087
    };
    public static final int[] STYLEABLE_b1 = {
            0x7f0301e1, 0x7f030338
    };
    /**
     * Seven entries. Its first id is shared with STYLEABLE_b and STYLEABLE_y1.
     */
    public static final int[] STYLEABLE_c1 = {
            0x010100b3, 0x7f0301ec, 0x7f0301ed, 0x7f0301ee,
            0x7f03021f, 0x7f03022c, 0x7f03022d
    };
    public static final int[] STYLEABLE_d1 = {
            0x7f030038, 0x7f030039, 0x7f030053, 0x7f0300cc,
            0x7f030139, 0x7f030196, 0x7f030321, 0x7f030398
    };
    public static final int[] STYLEABLE_e1 = {
            0x7f030145, 0x7f030161, 0x7f0301a2, 0x7f030309,
            0x7f030316
    };
    public static final int[] STYLEABLE_f1 = {
            0x7f030059, 0x7f03005a
    };
    /**
     * Seventeen entries. Ids 0x7f0302fe and 0x7f030301 recur in several arrays and on their own
     * make up the whole of STYLEABLE_i2.
     */
    public static final int[] STYLEABLE_i1 = {
            0x0101000e, 0x7f03004e, 0x7f03004f, 0x7f030067,
            0x7f030145, 0x7f030150, 0x7f030168, 0x7f030169,
            0x7f0301a2, 0x7f0301ae, 0x7f030268, 0x7f0302c3,
            0x7f0302dd, 0x7f0302fe, 0x7f030301, 0x7f030309,
            0x7f0303d3
    };
    /**
     * A single entry, equal to the first entry of STYLEABLE_f1.
     */
    public static final int[] STYLEABLE_j1 = {
            0x7f030059
    };
    public static final int[] STYLEABLE_l1 = {
            0x7f0301d7, 0x7f03023d
    };
    /**
     * Seven ids that rise by exactly one each, from 0x7f030188 to 0x7f03018e.
     */
    public static final int[] STYLEABLE_o1 = {
            0x7f030188, 0x7f030189, 0x7f03018a, 0x7f03018b,
            0x7f03018c, 0x7f03018d, 0x7f03018e
    };
    /**
     * Ten entries, positions 0 to 9.
     */
    public static final int[] STYLEABLE_p1 = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
            0x01010570, 0x7f030186, 0x7f03018f, 0x7f030190,
            0x7f030191, 0x7f0303cf
    };
    public static final int[] STYLEABLE_q1 = {
            0x01010109, 0x01010200, 0x7f030192
    };
    /**
     * Twelve entries, all 0x0101-prefixed.
     */
    public static final int[] STYLEABLE_u1 = {
            0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
            0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
            0x01010510, 0x01010511, 0x01010512, 0x01010513
    };
    public static final int[] STYLEABLE_v1 = {
            0x010101a5, 0x01010514
    };
    /**
     * Three entries, identical to the last three of STYLEABLE_K.
     */
    public static final int[] STYLEABLE_w1 = {
            0x7f03029d, 0x7f03029f, 0x7f0302a0
    };
    public static final int[] STYLEABLE_x1 = {
            0x010100af, 0x010100c4, 0x01010126, 0x01010127,
            0x01010128, 0x7f03012a, 0x7f03012f, 0x7f03026d,
            0x7f030308
    };
    public static final int[] STYLEABLE_y1 = {
            0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
    };
    public static final int[] STYLEABLE_z1 = {
            0x010102ac, 0x010102ad
    };
    public static final int[] STYLEABLE_A1 = {
            0x7f030047, 0x7f030048, 0x7f030049, 0x7f03004a
    };
    public static final int[] STYLEABLE_B1 = {
            0x7f03024f, 0x7f030250, 0x7f030251, 0x7f030252,
            0x7f030253
    };
    /**
     * One entry. The same id sits at position 2 of STYLEABLE_a3.
     */
    public static final int[] STYLEABLE_C1 = {
            0x01010220
    };
    /**
     * 21 entries. Positions 1 to 4 hold the ids that STYLEABLE_a2 keeps at positions 0 to 3, an
     * offset of one between the two arrays.
     */
    public static final int[] STYLEABLE_E1 = {
            0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9,
            0x010101ba, 0x010101e5, 0x7f03004e, 0x7f03004f,
            0x7f030102, 0x7f030145, 0x7f0301af, 0x7f0301b1,
            0x7f0301b2, 0x7f0301b3, 0x7f0301b5, 0x7f0301b6,
            0x7f0302dd, 0x7f0302fe, 0x7f030301, 0x7f03033b,
            0x7f03033c
    };
    public static final int[] STYLEABLE_Y1 = {
            0x7f03009c, 0x7f0302fc, 0x7f03031a
    };
    /**
     * Nine entries, positions 0 to 8.
     */
    public static final int[] STYLEABLE_Z1 = {
            0x0101020d, 0x7f03011b, 0x7f03011c, 0x7f03011d,
            0x7f03011e, 0x7f0302cd, 0x7f0303f1, 0x7f0303f2,
            0x7f0303f3
    };
    public static final int[] STYLEABLE_a2 = {
            0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba,
            0x7f0301c7, 0x7f0301d0, 0x7f0301d1, 0x7f0301d8,
            0x7f0301d9, 0x7f0301dd
    };
    public static final int[] STYLEABLE_b2 = {
            0x010101e5, 0x7f03008b, 0x7f03009e, 0x7f0300a0,
            0x7f0302dd, 0x7f0302fe, 0x7f030301, 0x7f030335,
            0x7f03033b, 0x7f03033c
    };
    /**
     * Same two ids as STYLEABLE_f2 but a distinct array object, so writing to one does not affect
     * the other.
     */
    public static final int[] STYLEABLE_c2 = {
            0x7f030086, 0x7f0303d4
    };
    public static final int[] STYLEABLE_f2 = {
            0x7f030086, 0x7f0303d4
    };
    public static final int[] STYLEABLE_i2 = {
            0x7f0302fe, 0x7f030301
    };
    public static final int[] STYLEABLE_l2 = {
            0x0101057f, 0x7f03023c
    };
    /**
     * STYLEABLE_l2 with 0x01010034 placed in front, which shifts every id up one: 0x7f03023c is at
     * position 1 in STYLEABLE_l2 and at position 2 here.
     */
    public static final int[] STYLEABLE_o2 = {
            0x01010034, 0x0101057f, 0x7f03023c
    };
    public static final int[] STYLEABLE_s2 = {
            0x0101000e, 0x010100d0, 0x01010194, 0x010101de,
            0x010101df, 0x010101e0
    };
    /**
     * 23 entries, positions 0 to 22.
     */
    public static final int[] STYLEABLE_t2 = {
            0x01010002, 0x0101000e, 0x010100d0, 0x01010106,
            0x01010194, 0x010101de, 0x010101df, 0x010101e1,
            0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
            0x0101026f, 0x7f03000f, 0x7f030021, 0x7f030023,
            0x7f03002f, 0x7f0300ec, 0x7f0301b5, 0x7f0301b6,
            0x7f030292, 0x7f030304, 0x7f0303b9
    };
    public static final int[] STYLEABLE_u2 = {
            0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e,
            0x0101012f, 0x01010130, 0x01010131, 0x7f0302c2,
            0x7f03033d
    };
    /**
     * 21 entries, positions 0 to 20.
     */
    public static final int[] STYLEABLE_v2 = {
            0x010100d4, 0x010100dd, 0x0101011f, 0x7f030145,
            0x7f03019c, 0x7f0301c6, 0x7f0301c8, 0x7f0301ca,
            0x7f0301cb, 0x7f0301cc, 0x7f0301cd, 0x7f0301d0,
            0x7f0301d1, 0x7f0301d2, 0x7f0301d3, 0x7f0301d4,
            0x7f0301d5, 0x7f0301d6, 0x7f0301da, 0x7f0301dd,
            0x7f03026e
    };
    public static final int[] STYLEABLE_R2 = {
            0x01010176, 0x010102c9, 0x7f03029a
    };
    public static final int[] STYLEABLE_S2 = {
            0x7f030332
    };
    public static final int[] STYLEABLE_T2 = {
            0x7f0303d7
    };
    public static final int[] STYLEABLE_U2 = {
            0x7f03029c, 0x7f0302a2
    };
    /**
     * Twelve entries, positions 0 to 11.
     */
    public static final int[] STYLEABLE_V2 = {
            0x010100c4, 0x010100eb, 0x010100f1, 0x7f03016a,
            0x7f03016b, 0x7f03016c, 0x7f03016d, 0x7f03016e,
            0x7f0301ea, 0x7f0302dc, 0x7f030320, 0x7f03032b
    };
    public static final int[] STYLEABLE_W2 = {
            0x7f0301c3
    };
    public static final int[] STYLEABLE_Y2 = {
            0x7f030060
    };
    /**
     * Seventeen entries, positions 0 to 16.
     */
    public static final int[] STYLEABLE_a3 = {
            0x010100da, 0x0101011f, 0x01010220, 0x01010264,
            0x7f0300c0, 0x7f0300e3, 0x7f030120, 0x7f030198,
            0x7f0301b7, 0x7f0301e7, 0x7f0302c9, 0x7f0302ca,
            0x7f0302f6, 0x7f0302f7, 0x7f03033e, 0x7f030346,
            0x7f0303df
    };
    public static final int[] STYLEABLE_b3 = {
            0x7f0300fd, 0x7f0300fe, 0x7f0300ff, 0x7f030100,
            0x7f030101, 0x7f030103, 0x7f030104, 0x7f030105,
            0x7f030106, 0x7f030107
    };
    public static final int[] STYLEABLE_m3 = {
            0x7f0302fe, 0x7f030301, 0x7f03033b, 0x7f03033c
    };
    /**
     * Nineteen entries, positions 0 to 18.
     */
    public static final int[] STYLEABLE_n3 = {
            0x0101000e, 0x01010024, 0x01010146, 0x010102de,
            0x010102df, 0x7f03019a, 0x7f03019b, 0x7f0301e3,
            0x7f0301e4, 0x7f030399, 0x7f03039a, 0x7f03039b,
            0x7f03039f, 0x7f0303a0, 0x7f0303a1, 0x7f0303bf,
            0x7f0303c0, 0x7f0303c1, 0x7f0303c2
    };
    public static final int[] STYLEABLE_o3 = {
            0x7f03031d, 0x7f03031e, 0x7f03031f
    };
    public static final int[] STYLEABLE_p3 = {
            0x0101011f, 0x7f030022, 0x7f030033, 0x7f03004b,
            0x7f03004e, 0x7f03004f, 0x7f030145, 0x7f030264
    };
    public static final int[] STYLEABLE_y3 = {
            0x010100b2, 0x01010176, 0x0101017b, 0x01010262,
            0x7f0302bd
    };
    /**
     * A twin of STYLEABLE_h in content and order, kept as a separate array.
     */
    public static final int[] STYLEABLE_z3 = {
            0x0101011c, 0x01010194, 0x01010195, 0x01010196,
            0x0101030c, 0x0101030d
    };
    public static final int[] STYLEABLE_A3 = {
            0x01010199
    };
    /**
     * Fourteen entries, positions 0 to 13.
     */
    public static final int[] STYLEABLE_B3 = {
            0x01010124, 0x01010125, 0x01010142, 0x7f03030b,
            0x7f030324, 0x7f030348, 0x7f030349, 0x7f03034b,
            0x7f03039c, 0x7f03039d, 0x7f03039e, 0x7f0303be,
            0x7f0303c3, 0x7f0303c4
    };
    public static final int[] STYLEABLE_C3 = {
            0x7f0303d4
    };
    public static final int[] STYLEABLE_D3 = {
            0x01010002, 0x010100f2, 0x0101014f
    };
    /**
     * 25 ids that climb by one from 0x7f03034c except that 0x7f030362 is absent. Id minus
     * 0x7f03034c gives the position only up to 0x7f030361 at position 21; 0x7f030363 sits at 22,
     * not 23.
     */
    public static final int[] STYLEABLE_E3 = {
            0x7f03034c, 0x7f03034d, 0x7f03034e, 0x7f03034f,
            0x7f030350, 0x7f030351, 0x7f030352, 0x7f030353,
            0x7f030354, 0x7f030355, 0x7f030356, 0x7f030357,
            0x7f030358, 0x7f030359, 0x7f03035a, 0x7f03035b,
            0x7f03035c, 0x7f03035d, 0x7f03035e, 0x7f03035f,
            0x7f030360, 0x7f030361, 0x7f030363, 0x7f030364,
            0x7f030365
    };
    /**
     * Sixteen entries: twelve 0x0101-prefixed ids, then four 0x7f03-prefixed ones.
     */
    public static final int[] STYLEABLE_e4 = {
            0x01010095, 0x01010096, 0x01010097, 0x01010098,
            0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
            0x01010163, 0x01010164, 0x010103ac, 0x01010585,
            0x7f030187, 0x7f030190, 0x7f03036a, 0x7f03038c
    };
    public static final int[] STYLEABLE_s4 = {
            0x7f03038a
    };
    /**
     * 62 entries, positions 0 to 61. It is one of only two arrays here long enough for the largest
     * index value, 61.
     */
    public static final int[] STYLEABLE_u4 = {
            0x0101000e, 0x0101009a, 0x01010150, 0x7f03006d,
            0x7f03006e, 0x7f03006f, 0x7f030070, 0x7f030071,
            0x7f030072, 0x7f030073, 0x7f030074, 0x7f030075,
            0x7f030076, 0x7f030077, 0x7f030108, 0x7f030109,
            0x7f03010a, 0x7f03010b, 0x7f03010c, 0x7f03010d,
            0x7f030148, 0x7f030149, 0x7f03014a, 0x7f03014b,
            0x7f03014c, 0x7f03014d, 0x7f030151, 0x7f030152,
            0x7f030153, 0x7f030154, 0x7f030155, 0x7f030156,
            0x7f030157, 0x7f03019e, 0x7f03019f, 0x7f0301a0,
            0x7f0301a1, 0x7f0301a7, 0x7f0301a8, 0x7f0301a9,
            0x7f0301aa, 0x7f0302a6, 0x7f0302a7, 0x7f0302a8,
            0x7f0302a9, 0x7f0302aa, 0x7f0302b3, 0x7f0302b4,
            0x7f0302b5, 0x7f0302bf, 0x7f0302c0, 0x7f0302c1,
            0x7f0302fe, 0x7f030301, 0x7f03032d, 0x7f03032e,
            0x7f03032f, 0x7f030330, 0x7f030331, 0x7f030343,
            0x7f030344, 0x7f030345
    };
    public static final int[] STYLEABLE_D5 = {
            0x01010034, 0x7f03014e, 0x7f03014f
    };
    /**
     * Thirty entries, positions 0 to 29.
     */
    public static final int[] STYLEABLE_H5 = {
            0x010100af, 0x01010140, 0x7f030080, 0x7f0300c8,
            0x7f0300c9, 0x7f0300ed, 0x7f0300ee, 0x7f0300ef,
            0x7f0300f0, 0x7f0300f1, 0x7f0300f2, 0x7f03024d,
            0x7f03024e, 0x7f030265, 0x7f03026e, 0x7f03028b,
            0x7f03028c, 0x7f0302bd, 0x7f03033f, 0x7f030340,
            0x7f030341, 0x7f0303a8, 0x7f0303aa, 0x7f0303ab,
            0x7f0303ac, 0x7f0303ad, 0x7f0303ae, 0x7f0303af,
            0x7f0303b0, 0x7f0303b1
    };
    public static final int[] STYLEABLE_I5 = {
            0x01010034, 0x010100d5, 0x010100f6, 0x0101013f,
            0x01010140, 0x0101014f, 0x7f03004e
    };
    /**
     * Five entries. Its first id is the smallest value in any array here.
     */
    public static final int[] STYLEABLE_J5 = {
            0x01010000, 0x010100da, 0x7f03029e, 0x7f0302a1,
            0x7f030396
    };
    public static final int[] STYLEABLE_K5 = {
            0x010100d4, 0x7f03004e, 0x7f03004f
    };
    public static final int[] STYLEABLE_L5 = {
            0x010100c4
    };
    /**
     * Three entries, so valid positions are 0 to 2.
     */
    public static final int[] STYLEABLE_M5 = {
            0x010100d0, 0x010100f2, 0x010100f3
    };
}
