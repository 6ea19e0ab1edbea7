/*
 * Holds fixed integer ID arrays, plus int constants that name positions inside those arrays. A
 * lookup pairs one array with one index constant, for example ATTRS_03[ATTRS_03_INDEX_11], which
 * yields 2130969407. No initializer reads another field, so declaration order has no effect, and
 * index constants may appear far from their array. The index constants are compile-time constants,
 * so Java copies their values into calling classes; after changing one, every caller must be
 * recompiled. Every index constant shown is smaller than its array's length. Not every position
 * has a name, so check the declarations before using an index.
 */
package app.ui.styleable;

/**
 * 样式属性ID数组，以及指向各数组中对应项的索引
 * 索引常量名为所属数组名加上该项在数组中的位置
 */
public final class StyleableIds {
    /**
     * The brackets after the name make this an ordinary int[]. final fixes only the reference: the
     * elements are one shared array seen by every reader, and a write to one element is visible
     * everywhere. Like every array here, its values are in ascending numeric order. Inserting or
     * removing a value shifts later positions, so any index constant pointing past that spot would
     * then select a different ID. Its eight positions are named ATTRS_01_INDEX_0 through
     * ATTRS_01_INDEX_7.
     */
    public static final int ATTRS_01[] = {16842964, 16843919, 16844096, 2130968906, 2130968930, 2130969158, 2130969159, 2130969456};


    /**
     * ATTRS_02 itself is declared much further down. The two constants here cover both of its
     * positions: 0 gives 2130969156 and 1 gives 2130969157.
     */
    public static final int ATTRS_02_INDEX_0 = 0;


    public static final int ATTRS_02_INDEX_1 = 1;


    /**
     * Thirteen entries, with named indices only for 0 through 11. The last value, 2130969410 at
     * position 12, has no constant of its own.
     */
    public static final int ATTRS_03[] = {16843840, 2130968653, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968671, 2130968672, 2130968673, 2130969010, 2130969407, 2130969410};


    public static final int ATTRS_03_INDEX_0 = 0;

    public static final int ATTRS_03_INDEX_1 = 1;

    public static final int ATTRS_03_INDEX_2 = 2;

    public static final int ATTRS_03_INDEX_3 = 3;

    public static final int ATTRS_03_INDEX_4 = 4;

    public static final int ATTRS_03_INDEX_5 = 5;

    public static final int ATTRS_03_INDEX_6 = 6;

    public static final int ATTRS_03_INDEX_7 = 7;

    public static final int ATTRS_03_INDEX_8 = 8;

    public static final int ATTRS_03_INDEX_9 = 9;

    public static final int ATTRS_03_INDEX_10 = 10;

    public static final int ATTRS_03_INDEX_11 = 11;

    /**
     * Forty-two entries. Constants are declared for positions 0 to 37 and 39 to 41. Position 38,
     * which holds 2130969410, has none.
     */
    public static final int ATTRS_04[] = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968720, 2130968721, 2130968724, 2130968725, 2130968727, 2130968728, 2130968729, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968742, 2130968743, 2130968744, 2130968746, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968919, 2130969021, 2130969035, 2130969040, 2130969383, 2130969407, 2130969410, 2130969417, 2130969538, 2130969542};

    public static final int ATTRS_04_INDEX_0 = 0;

    public static final int ATTRS_07[] = {2130968760, 2130969204, 2130969406};

    /**
     * Refers to ATTRS_14, which is declared later. Position 2 is its last entry, 2130969006.
     */
    public static final int ATTRS_14_INDEX_2 = 2;

    public static final int ATTRS_21_INDEX_1 = 1;

    /**
     * Position 9 is the last of ATTRS_30's ten entries, holding 2130968838.
     */
    public static final int ATTRS_30_INDEX_9 = 9;

    /**
     * ATTRS_34[25] is 2130968916. The constants for ATTRS_34 start here at 25, run to 52, and pick
     * up again at 55. Positions 0 to 24 are declared near the end of the class.
     */
    public static final int ATTRS_34_INDEX_25 = 25;

    public static final int ATTRS_04_INDEX_1 = 1;

    public static final int ATTRS_07_INDEX_0 = 0;

    /**
     * Has a single element, so ATTRS_15_INDEX_0 is its only valid index. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ATTRS_15[] = {16843296};

    /**
     * An ID's position depends on the array. 2130969407 is ATTRS_22[0] but ATTRS_03[11] and
     * ATTRS_04[37], so an index constant is only correct with the array named in its prefix.
     */
    public static final int ATTRS_22[] = {2130969407, 2130969410};

    /**
     * Eight entries, with every position named from ATTRS_31_INDEX_0 to ATTRS_31_INDEX_7.
     */
    public static final int ATTRS_31[] = {16843039, 2130968608, 2130968629, 2130968650, 2130968653, 2130968654, 2130968906, 2130969210};

    public static final int ATTRS_34_INDEX_26 = 26;

    public static final int ATTRS_04_INDEX_2 = 2;

    public static final int ATTRS_07_INDEX_1 = 1;

    public static final int ATTRS_15_INDEX_0 = 0;

    public static final int ATTRS_22_INDEX_0 = 0;

    public static final int ATTRS_31_INDEX_0 = 0;

    public static final int ATTRS_34_INDEX_27 = 27;

    public static final int ATTRS_04_INDEX_3 = 3;

    public static final int ATTRS_07_INDEX_2 = 2;

    /**
     * Twenty-one entries. Positions 0 to 16, 19 and 20 are named; positions 17 and 18 (2130969407
     * and 2130969410) are not.
     */
    public static final int ATTRS_16[] = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968653, 2130968654, 2130968833, 2130968906, 2130969034, 2130969036, 2130969037, 2130969038, 2130969041, 2130969042, 2130969383, 2130969407, 2130969410, 2130969458, 2130969459};

    public static final int ATTRS_22_INDEX_1 = 1;

    public static final int ATTRS_31_INDEX_1 = 1;

    public static final int ATTRS_34_INDEX_28 = 28;

    public static final int ATTRS_04_INDEX_4 = 4;

    /**
     * Seventeen entries, all named from index 0 to index 16.
     */
    public static final int ATTRS_08[] = {2130968774, 2130968775, 2130968823, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130969215, 2130969388, 2130969390, 2130969457, 2130969564, 2130969565, 2130969575};

    public static final int ATTRS_16_INDEX_0 = 0;

    /**
     * Shares its last two values with ATTRS_24 but differs at position 0. The same index therefore
     * gives the same result in both arrays only for positions 1 and 2.
     */
    public static final int ATTRS_23[] = {16843958, 16844159, 2130969161};

    public static final int ATTRS_31_INDEX_2 = 2;

    public static final int ATTRS_34_INDEX_29 = 29;

    public static final int ATTRS_04_INDEX_5 = 5;

    public static final int ATTRS_08_INDEX_0 = 0;

    public static final int ATTRS_16_INDEX_1 = 1;

    public static final int ATTRS_23_INDEX_0 = 0;

    public static final int ATTRS_31_INDEX_3 = 3;

    public static final int ATTRS_34_INDEX_30 = 30;

    public static final int ATTRS_04_INDEX_6 = 6;

    public static final int ATTRS_08_INDEX_1 = 1;

    public static final int ATTRS_16_INDEX_2 = 2;

    public static final int ATTRS_23_INDEX_1 = 1;

    public static final int ATTRS_31_INDEX_4 = 4;

    public static final int ATTRS_34_INDEX_31 = 31;

    public static final int ATTRS_04_INDEX_7 = 7;

    public static final int ATTRS_08_INDEX_2 = 2;

    public static final int ATTRS_16_INDEX_3 = 3;

    public static final int ATTRS_23_INDEX_2 = 2;

    public static final int ATTRS_31_INDEX_5 = 5;

    public static final int ATTRS_34_INDEX_32 = 32;

    public static final int ATTRS_04_INDEX_8 = 8;

    public static final int ATTRS_08_INDEX_3 = 3;

    public static final int ATTRS_16_INDEX_4 = 4;

    public static final int ATTRS_24[] = {16842804, 16844159, 2130969161};

    public static final int ATTRS_31_INDEX_6 = 6;

    public static final int ATTRS_34_INDEX_33 = 33;

    public static final int ATTRS_04_INDEX_9 = 9;

    public static final int ATTRS_08_INDEX_4 = 4;

    public static final int ATTRS_16_INDEX_5 = 5;

    public static final int ATTRS_24_INDEX_0 = 0;

    public static final int ATTRS_31_INDEX_7 = 7;

    public static final int ATTRS_34_INDEX_34 = 34;

    public static final int ATTRS_04_INDEX_10 = 10;

    public static final int ATTRS_08_INDEX_5 = 5;

    public static final int ATTRS_16_INDEX_6 = 6;

    public static final int ATTRS_24_INDEX_1 = 1;

    /**
     * Sixteen entries, with named indices 0 to 10, 12 and 14. For example, ATTRS_32_INDEX_12
     * selects 2130968996.
     */
    public static final int ATTRS_32[] = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968996, 2130969004, 2130969513, 2130969541};

    public static final int ATTRS_34_INDEX_35 = 35;

    public static final int ATTRS_04_INDEX_11 = 11;

    public static final int ATTRS_08_INDEX_6 = 6;

    public static final int ATTRS_16_INDEX_7 = 7;

    public static final int ATTRS_24_INDEX_2 = 2;

    public static final int ATTRS_32_INDEX_0 = 0;

    public static final int ATTRS_34_INDEX_36 = 36;

    public static final int ATTRS_04_INDEX_12 = 12;

    public static final int ATTRS_08_INDEX_7 = 7;

    public static final int ATTRS_16_INDEX_8 = 8;

    public static final int ATTRS_25[] = {2130969297};

    public static final int ATTRS_32_INDEX_1 = 1;

    public static final int ATTRS_34_INDEX_37 = 37;

    public static final int ATTRS_04_INDEX_13 = 13;

    public static final int ATTRS_08_INDEX_8 = 8;

    public static final int ATTRS_16_INDEX_9 = 9;

    public static final int ATTRS_25_INDEX_0 = 0;

    public static final int ATTRS_32_INDEX_2 = 2;

    public static final int ATTRS_34_INDEX_38 = 38;

    public static final int ATTRS_04_INDEX_14 = 14;

    public static final int ATTRS_08_INDEX_9 = 9;

    public static final int ATTRS_16_INDEX_10 = 10;

    /**
     * Twenty-three entries, with constants for positions 0 to 20. Positions 21 and 22 have no
     * name.
     */
    public static final int ATTRS_26[] = {16842964, 16842973, 16843039, 2130968906, 2130969014, 2130969060, 2130969062, 2130969064, 2130969065, 2130969066, 2130969067, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969080, 2130969083, 2130969219, 2130969407, 2130969410};

    public static final int ATTRS_32_INDEX_3 = 3;

    public static final int ATTRS_34_INDEX_39 = 39;

    public static final int ATTRS_04_INDEX_15 = 15;

    public static final int ATTRS_08_INDEX_10 = 10;

    public static final int ATTRS_16_INDEX_11 = 11;

    public static final int ATTRS_26_INDEX_0 = 0;

    public static final int ATTRS_32_INDEX_4 = 4;

    public static final int ATTRS_34_INDEX_40 = 40;

    public static final int ATTRS_04_INDEX_16 = 16;

    public static final int ATTRS_08_INDEX_11 = 11;

    public static final int ATTRS_16_INDEX_12 = 12;

    public static final int ATTRS_26_INDEX_1 = 1;

    public static final int ATTRS_32_INDEX_5 = 5;

    public static final int ATTRS_34_INDEX_41 = 41;

    public static final int ATTRS_04_INDEX_17 = 17;

    public static final int ATTRS_08_INDEX_12 = 12;

    public static final int ATTRS_16_INDEX_13 = 13;

    public static final int ATTRS_26_INDEX_2 = 2;

    public static final int ATTRS_32_INDEX_6 = 6;

    public static final int ATTRS_34_INDEX_42 = 42;

    public static final int ATTRS_04_INDEX_18 = 18;

    public static final int ATTRS_08_INDEX_13 = 13;

    public static final int ATTRS_16_INDEX_14 = 14;

    public static final int ATTRS_26_INDEX_3 = 3;

    public static final int ATTRS_32_INDEX_7 = 7;

    public static final int ATTRS_34_INDEX_43 = 43;

    public static final int ATTRS_04_INDEX_19 = 19;

    public static final int ATTRS_08_INDEX_14 = 14;

    public static final int ATTRS_16_INDEX_15 = 15;

    public static final int ATTRS_26_INDEX_4 = 4;

    public static final int ATTRS_32_INDEX_8 = 8;

    public static final int ATTRS_34_INDEX_44 = 44;

    public static final int ATTRS_04_INDEX_20 = 20;

    public static final int ATTRS_08_INDEX_15 = 15;

    public static final int ATTRS_16_INDEX_16 = 16;

    public static final int ATTRS_26_INDEX_5 = 5;

    public static final int ATTRS_32_INDEX_9 = 9;

    public static final int ATTRS_34_INDEX_45 = 45;

    public static final int ATTRS_04_INDEX_21 = 21;

    public static final int ATTRS_08_INDEX_16 = 16;

    /**
     * The ATTRS_16 constants jump from 16 to 19 at this point. ATTRS_16[19] is 2130969458.
     */
    public static final int ATTRS_16_INDEX_19 = 19;

    public static final int ATTRS_26_INDEX_6 = 6;

    public static final int ATTRS_32_INDEX_10 = 10;

    public static final int ATTRS_34_INDEX_46 = 46;

    public static final int ATTRS_04_INDEX_22 = 22;

    /**
     * Two entries, both named through ATTRS_09_INDEX_0 and ATTRS_09_INDEX_1.
     */
    public static final int ATTRS_09[] = {2130969100, 2130969101};

    public static final int ATTRS_16_INDEX_20 = 20;

    public static final int ATTRS_26_INDEX_7 = 7;

    public static final int ATTRS_32_INDEX_12 = 12;

    public static final int ATTRS_34_INDEX_47 = 47;

    public static final int ATTRS_04_INDEX_23 = 23;

    public static final int ATTRS_09_INDEX_0 = 0;

    public static final int ATTRS_17[] = {2130968718, 2130969405, 2130969430};

    public static final int ATTRS_26_INDEX_8 = 8;

    public static final int ATTRS_32_INDEX_14 = 14;

    public static final int ATTRS_34_INDEX_48 = 48;

    public static final int ATTRS_04_INDEX_24 = 24;

    public static final int ATTRS_09_INDEX_1 = 1;

    public static final int ATTRS_17_INDEX_0 = 0;

    public static final int ATTRS_26_INDEX_9 = 9;

    /**
     * One element; ATTRS_33_INDEX_0 selects 2130969539.
     */
    public static final int ATTRS_33[] = {2130969539};

    public static final int ATTRS_34_INDEX_49 = 49;

    public static final int ATTRS_04_INDEX_25 = 25;

    /**
     * Its first value, 2130968663, is also the only value of ATTRS_12. Index 0 therefore returns
     * the same ID from either array.
     */
    public static final int ATTRS_10[] = {2130968663, 2130968664};

    public static final int ATTRS_17_INDEX_1 = 1;

    public static final int ATTRS_26_INDEX_10 = 10;

    public static final int ATTRS_33_INDEX_0 = 0;

    public static final int ATTRS_34_INDEX_50 = 50;

    public static final int ATTRS_04_INDEX_26 = 26;

    public static final int ATTRS_10_INDEX_0 = 0;

    public static final int ATTRS_17_INDEX_2 = 2;

    public static final int ATTRS_26_INDEX_11 = 11;

    /**
     * The largest array here, with sixty-three entries, so index 62 is the last valid one. Named
     * constants cover 0 to 52 and 55 to 62. Positions 53 and 54, holding 2130969407 and
     * 2130969410, have none.
     */
    public static final int ATTRS_34[] = {16842766, 16842906, 16843088, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968931, 2130969016, 2130969017, 2130969018, 2130969019, 2130969026, 2130969027, 2130969028, 2130969029, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969339, 2130969340, 2130969341, 2130969360, 2130969361, 2130969362, 2130969407, 2130969410, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969466, 2130969467, 2130969468};

    public static final int ATTRS_34_INDEX_51 = 51;

    public static final int ATTRS_01_INDEX_0 = 0;

    public static final int ATTRS_04_INDEX_27 = 27;

    public static final int ATTRS_10_INDEX_1 = 1;

    /**
     * Ten entries, with names only for positions 1 to 4 and 6 to 9. For example, ATTRS_18_INDEX_6
     * selects 2130969370.
     */
    public static final int ATTRS_18[] = {16843277, 2130968857, 2130968858, 2130968859, 2130968860, 2130969302, 2130969370, 2130969634, 2130969635, 2130969636};

    public static final int ATTRS_26_INDEX_12 = 12;

    public static final int ATTRS_34_INDEX_0 = 0;

    public static final int ATTRS_34_INDEX_52 = 52;

    public static final int ATTRS_01_INDEX_1 = 1;

    public static final int ATTRS_04_INDEX_28 = 28;

    /**
     * Thirty-seven entries. Constants exist for 0 to 7, 28 to 32, 35 and 36. The run from
     * 2130968946 to 2130968967 fills positions 6 to 27.
     */
    public static final int ATTRS_11[] = {16842766, 2130968653, 2130968654, 2130968674, 2130968906, 2130968919, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130969021, 2130969033, 2130969214, 2130969364, 2130969383, 2130969407, 2130969410, 2130969417, 2130969607};

    public static final int ATTRS_18_INDEX_1 = 1;

    public static final int ATTRS_26_INDEX_13 = 13;

    public static final int ATTRS_34_INDEX_1 = 1;

    public static final int ATTRS_34_INDEX_55 = 55;

    public static final int ATTRS_01_INDEX_2 = 2;

    public static final int ATTRS_04_INDEX_29 = 29;

    public static final int ATTRS_11_INDEX_0 = 0;

    public static final int ATTRS_18_INDEX_2 = 2;

    public static final int ATTRS_26_INDEX_14 = 14;

    public static final int ATTRS_34_INDEX_2 = 2;

    public static final int ATTRS_34_INDEX_56 = 56;

    public static final int ATTRS_01_INDEX_3 = 3;

    public static final int ATTRS_04_INDEX_30 = 30;

    public static final int ATTRS_11_INDEX_1 = 1;

    public static final int ATTRS_18_INDEX_3 = 3;

    public static final int ATTRS_26_INDEX_15 = 15;

    public static final int ATTRS_34_INDEX_3 = 3;

    public static final int ATTRS_34_INDEX_57 = 57;

    public static final int ATTRS_01_INDEX_4 = 4;

    public static final int ATTRS_04_INDEX_31 = 31;

    public static final int ATTRS_11_INDEX_2 = 2;

    public static final int ATTRS_18_INDEX_4 = 4;

    public static final int ATTRS_26_INDEX_16 = 16;

    public static final int ATTRS_34_INDEX_4 = 4;

    public static final int ATTRS_34_INDEX_58 = 58;

    public static final int ATTRS_01_INDEX_5 = 5;

    public static final int ATTRS_04_INDEX_32 = 32;

    public static final int ATTRS_11_INDEX_3 = 3;

    public static final int ATTRS_18_INDEX_6 = 6;

    public static final int ATTRS_26_INDEX_17 = 17;

    public static final int ATTRS_34_INDEX_5 = 5;

    public static final int ATTRS_34_INDEX_59 = 59;

    public static final int ATTRS_01_INDEX_6 = 6;

    public static final int ATTRS_04_INDEX_33 = 33;

    public static final int ATTRS_11_INDEX_4 = 4;

    public static final int ATTRS_18_INDEX_7 = 7;

    public static final int ATTRS_26_INDEX_18 = 18;

    public static final int ATTRS_34_INDEX_6 = 6;

    public static final int ATTRS_34_INDEX_60 = 60;

    public static final int ATTRS_01_INDEX_7 = 7;

    public static final int ATTRS_04_INDEX_34 = 34;

    public static final int ATTRS_11_INDEX_5 = 5;

    public static final int ATTRS_18_INDEX_8 = 8;

    public static final int ATTRS_26_INDEX_19 = 19;

    public static final int ATTRS_34_INDEX_7 = 7;

    public static final int ATTRS_34_INDEX_61 = 61;

    /**
     * Its two named positions are declared at the top of the class, before this field.
     */
    public static final int ATTRS_02[] = {2130969156, 2130969157};

    public static final int ATTRS_04_INDEX_35 = 35;

    public static final int ATTRS_11_INDEX_6 = 6;

    public static final int ATTRS_18_INDEX_9 = 9;

    public static final int ATTRS_26_INDEX_20 = 20;

    public static final int ATTRS_34_INDEX_8 = 8;

    public static final int ATTRS_34_INDEX_62 = 62;

    public static final int ATTRS_04_INDEX_36 = 36;

    public static final int ATTRS_11_INDEX_7 = 7;

    /**
     * Starts with the same four values that ATTRS_16 holds at positions 1 to 4. For example,
     * 16843191 is ATTRS_19[0] but ATTRS_16[1], so indices cannot be shared between the two arrays.
     */
    public static final int ATTRS_19[] = {16843191, 16843192, 16843193, 16843194, 2130969061, 2130969070, 2130969071, 2130969078, 2130969079, 2130969083};

    public static final int ATTRS_27[] = {2130969204};

    public static final int ATTRS_34_INDEX_9 = 9;

    public static final int ATTRS_35[] = {16842804, 2130968917, 2130968918};

    public static final int ATTRS_04_INDEX_37 = 37;

    /**
     * The ATTRS_11 constants jump from 7 to 28 here. ATTRS_11[28] is 2130969021.
     */
    public static final int ATTRS_11_INDEX_28 = 28;

    public static final int ATTRS_19_INDEX_0 = 0;

    public static final int ATTRS_27_INDEX_0 = 0;

    public static final int ATTRS_34_INDEX_10 = 10;

    public static final int ATTRS_35_INDEX_0 = 0;

    public static final int ATTRS_04_INDEX_39 = 39;

    public static final int ATTRS_11_INDEX_29 = 29;

    public static final int ATTRS_19_INDEX_1 = 1;

    public static final int ATTRS_28[] = {2130969056};

    public static final int ATTRS_34_INDEX_11 = 11;

    public static final int ATTRS_35_INDEX_1 = 1;

    public static final int ATTRS_04_INDEX_40 = 40;

    public static final int ATTRS_11_INDEX_30 = 30;

    public static final int ATTRS_19_INDEX_2 = 2;

    public static final int ATTRS_28_INDEX_0 = 0;

    public static final int ATTRS_34_INDEX_12 = 12;

    public static final int ATTRS_35_INDEX_2 = 2;

    public static final int ATTRS_04_INDEX_41 = 41;

    public static final int ATTRS_11_INDEX_31 = 31;

    public static final int ATTRS_19_INDEX_3 = 3;

    public static final int ATTRS_29[] = {2130968670};

    public static final int ATTRS_34_INDEX_13 = 13;

    public static final int ATTRS_05[] = {2130968719, 2130968738, 2130968739, 2130968740, 2130969405, 2130969428, 2130969430};

    public static final int ATTRS_11_INDEX_32 = 32;

    public static final int ATTRS_19_INDEX_4 = 4;

    public static final int ATTRS_29_INDEX_0 = 0;

    public static final int ATTRS_34_INDEX_14 = 14;

    public static final int ATTRS_05_INDEX_0 = 0;

    public static final int ATTRS_11_INDEX_35 = 35;

    public static final int ATTRS_19_INDEX_5 = 5;

    /**
     * Ten entries, each named from ATTRS_30_INDEX_0 to ATTRS_30_INDEX_9.
     */
    public static final int ATTRS_30[] = {2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838};

    public static final int ATTRS_34_INDEX_15 = 15;

    public static final int ATTRS_05_INDEX_1 = 1;

    public static final int ATTRS_11_INDEX_36 = 36;

    public static final int ATTRS_19_INDEX_6 = 6;

    public static final int ATTRS_30_INDEX_0 = 0;

    public static final int ATTRS_34_INDEX_16 = 16;

    public static final int ATTRS_05_INDEX_2 = 2;

    /**
     * One element, equal to ATTRS_10[0].
     */
    public static final int ATTRS_12[] = {2130968663};

    public static final int ATTRS_19_INDEX_7 = 7;

    public static final int ATTRS_30_INDEX_1 = 1;

    public static final int ATTRS_34_INDEX_17 = 17;

    public static final int ATTRS_05_INDEX_3 = 3;

    public static final int ATTRS_12_INDEX_0 = 0;

    public static final int ATTRS_19_INDEX_8 = 8;

    public static final int ATTRS_30_INDEX_2 = 2;

    public static final int ATTRS_34_INDEX_18 = 18;

    public static final int ATTRS_05_INDEX_4 = 4;

    public static final int ATTRS_13[] = {2130969077, 2130969162};

    public static final int ATTRS_19_INDEX_9 = 9;

    public static final int ATTRS_30_INDEX_3 = 3;

    public static final int ATTRS_34_INDEX_19 = 19;

    public static final int ATTRS_05_INDEX_5 = 5;

    public static final int ATTRS_13_INDEX_0 = 0;

    /**
     * Holds the same two values as ATTRS_21 but is a separate array object. The two compare
     * unequal with == yet equal with java.util.Arrays.equals.
     */
    public static final int ATTRS_20[] = {2130968705, 2130969608};

    public static final int ATTRS_30_INDEX_4 = 4;

    public static final int ATTRS_34_INDEX_20 = 20;

    public static final int ATTRS_05_INDEX_6 = 6;

    public static final int ATTRS_13_INDEX_1 = 1;

    public static final int ATTRS_20_INDEX_0 = 0;

    public static final int ATTRS_30_INDEX_5 = 5;

    public static final int ATTRS_34_INDEX_21 = 21;

    public static final int ATTRS_06[] = {2130968759, 2130968762};

    /**
     * Three entries, named by ATTRS_14_INDEX_0 to ATTRS_14_INDEX_2. Index 2 is declared near the
     * top of the class.
     */
    public static final int ATTRS_14[] = {16843017, 16843264, 2130969006};

    public static final int ATTRS_20_INDEX_1 = 1;

    public static final int ATTRS_30_INDEX_6 = 6;

    public static final int ATTRS_34_INDEX_22 = 22;

    public static final int ATTRS_06_INDEX_0 = 0;

    public static final int ATTRS_14_INDEX_0 = 0;

    /**
     * Position 1 is named near the top of the class and position 0 just below. Because the
     * contents match ATTRS_20, the two arrays give equal IDs for equal indices.
     */
    public static final int ATTRS_21[] = {2130968705, 2130969608};

    public static final int ATTRS_30_INDEX_7 = 7;

    public static final int ATTRS_34_INDEX_23 = 23;

    public static final int ATTRS_06_INDEX_1 = 1;

    public static final int ATTRS_14_INDEX_1 = 1;

    public static final int ATTRS_21_INDEX_0 = 0;

    public static final int ATTRS_30_INDEX_8 = 8;

    /**
     * With this constant, ATTRS_34's named positions run continuously from 0 to 52. ATTRS_34[24]
     * is 2130968915.
     */
    public static final int ATTRS_34_INDEX_24 = 24;
}
