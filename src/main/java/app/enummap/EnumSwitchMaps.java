/*
 * Builds int arrays, indexed by enum ordinal, that turn a BeautyType or BeautyMode constant into a
 * small case number for switch statements elsewhere. Each array is sized to its enum's
 * values().length, so every ordinal is a valid index. Entries left unassigned stay 0, which
 * matches none of the numbered cases. All arrays are filled once, in the static initializer, when
 * the class is first initialized. The two BeautyType tables hold the same eleven mappings. The
 * BeautyMode tables map MODE1 to 1 and MODE2 to 2, and four of them also map MODE3 to 3.
 */
package app.enummap;

import app.effect.BeautyMode;
import app.effect.BeautyType;

// Ordinal lookup tables used by switches over BeautyType and BeautyMode.
public abstract class EnumSwitchMaps {
    /**
     * Allocated in its field initializer, which runs before the static block below because
     * initializers run in textual order. The block writes into this array right away, so the array
     * must already exist before those writes.
     */
    public static final int[] TYPE_SWITCH_MAP_1 = new int[BeautyType.values().length];
    /**
     * Assigned in the static block, where it gets exactly the same eleven mappings as
     * TYPE_SWITCH_MAP_1. A switch that uses either table therefore sees the same case numbers.
     */
    public static final int[] TYPE_SWITCH_MAP_2;
    /**
     * Each MODE table is assigned in the static block. Tables 7, 11, 18 and 22 have three nonzero
     * entries, and all the others have two.
     */
    public static final int[] MODE_SWITCH_MAP_1;
    public static final int[] MODE_SWITCH_MAP_2;
    public static final int[] MODE_SWITCH_MAP_3;
    public static final int[] MODE_SWITCH_MAP_4;
    public static final int[] MODE_SWITCH_MAP_5;
    public static final int[] MODE_SWITCH_MAP_6;
    public static final int[] MODE_SWITCH_MAP_7;
    public static final int[] MODE_SWITCH_MAP_8;
    public static final int[] MODE_SWITCH_MAP_9;
    public static final int[] MODE_SWITCH_MAP_10;
    public static final int[] MODE_SWITCH_MAP_11;
    public static final int[] MODE_SWITCH_MAP_12;
    public static final int[] MODE_SWITCH_MAP_13;
    public static final int[] MODE_SWITCH_MAP_14;
    public static final int[] MODE_SWITCH_MAP_15;
    public static final int[] MODE_SWITCH_MAP_16;
    public static final int[] MODE_SWITCH_MAP_17;
    public static final int[] MODE_SWITCH_MAP_18;
    public static final int[] MODE_SWITCH_MAP_19;
    public static final int[] MODE_SWITCH_MAP_20;
    public static final int[] MODE_SWITCH_MAP_21;
    public static final int[] MODE_SWITCH_MAP_22;

    static {
        // Each constant is kept in a local so the second table can reuse it. For example,
        // NOSE_INTENSITY gets 10 below, so TYPE_SWITCH_MAP_1[BeautyType.NOSE_INTENSITY.ordinal()]
        // yields 10. Any BeautyType not named in this block yields 0.
        BeautyType color = BeautyType.COLOR_INTENSITY;
        TYPE_SWITCH_MAP_1[color.ordinal()] = 1;
        BeautyType pouch = BeautyType.REMOVE_POUCH_INTENSITY;
        TYPE_SWITCH_MAP_1[pouch.ordinal()] = 2;
        BeautyType nasolabialFolds = BeautyType.REMOVE_NASOLABIAL_FOLDS_INTENSITY;
        TYPE_SWITCH_MAP_1[nasolabialFolds.ordinal()] = 3;
        BeautyType cheekThinning = BeautyType.CHEEK_THINNING_INTENSITY;
        TYPE_SWITCH_MAP_1[cheekThinning.ordinal()] = 4;
        BeautyType cheekNarrow = BeautyType.CHEEK_NARROW_INTENSITY;
        TYPE_SWITCH_MAP_1[cheekNarrow.ordinal()] = 5;
        BeautyType cheekSmall = BeautyType.CHEEK_SMALL_INTENSITY;
        TYPE_SWITCH_MAP_1[cheekSmall.ordinal()] = 6;
        BeautyType eyeEnlarging = BeautyType.EYE_ENLARGING_INTENSITY;
        TYPE_SWITCH_MAP_1[eyeEnlarging.ordinal()] = 7;
        BeautyType chin = BeautyType.CHIN_INTENSITY;
        TYPE_SWITCH_MAP_1[chin.ordinal()] = 8;
        BeautyType forehead = BeautyType.FOREHEAD_INTENSITY;
        TYPE_SWITCH_MAP_1[forehead.ordinal()] = 9;
        BeautyType nose = BeautyType.NOSE_INTENSITY;
        TYPE_SWITCH_MAP_1[nose.ordinal()] = 10;
        BeautyType mouth = BeautyType.MOUTH_INTENSITY;
        TYPE_SWITCH_MAP_1[mouth.ordinal()] = 11;
        // Allocated only after TYPE_SWITCH_MAP_1 is filled. It reuses the same locals and assigns
        // the same numbers, 1 to 11, in the same order.
        TYPE_SWITCH_MAP_2 = new int[BeautyType.values().length];
        TYPE_SWITCH_MAP_2[color.ordinal()] = 1;
        TYPE_SWITCH_MAP_2[pouch.ordinal()] = 2;
        TYPE_SWITCH_MAP_2[nasolabialFolds.ordinal()] = 3;
        TYPE_SWITCH_MAP_2[cheekThinning.ordinal()] = 4;
        TYPE_SWITCH_MAP_2[cheekNarrow.ordinal()] = 5;
        TYPE_SWITCH_MAP_2[cheekSmall.ordinal()] = 6;
        TYPE_SWITCH_MAP_2[eyeEnlarging.ordinal()] = 7;
        TYPE_SWITCH_MAP_2[chin.ordinal()] = 8;
        TYPE_SWITCH_MAP_2[forehead.ordinal()] = 9;
        TYPE_SWITCH_MAP_2[nose.ordinal()] = 10;
        TYPE_SWITCH_MAP_2[mouth.ordinal()] = 11;
        // Mode tables are sized from BeautyMode.values().length, independent of how many
        // BeautyType constants exist. MODE1 gives 1, MODE2 gives 2, and any other mode stays 0
        // unless it is assigned.
        MODE_SWITCH_MAP_1 = new int[BeautyMode.values().length];
        BeautyMode mode1 = BeautyMode.MODE1;
        MODE_SWITCH_MAP_1[mode1.ordinal()] = 1;
        BeautyMode mode2 = BeautyMode.MODE2;
        MODE_SWITCH_MAP_1[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_2 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_2[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_2[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_3 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_3[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_3[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_4 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_4[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_4[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_5 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_5[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_5[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_6 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_6[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_6[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_7 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_7[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_7[mode2.ordinal()] = 2;
        // MODE3 is first fetched here and reused later by tables 11, 18 and 22. Only these four
        // tables give it a nonzero value, so in every other MODE table MODE3 looks up as 0, like
        // any unlisted mode.
        BeautyMode mode3 = BeautyMode.MODE3;
        MODE_SWITCH_MAP_7[mode3.ordinal()] = 3;
        MODE_SWITCH_MAP_8 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_8[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_8[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_9 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_9[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_9[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_10 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_10[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_10[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_11 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_11[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_11[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_11[mode3.ordinal()] = 3;
        MODE_SWITCH_MAP_12 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_12[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_12[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_13 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_13[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_13[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_14 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_14[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_14[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_15 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_15[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_15[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_16 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_16[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_16[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_17 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_17[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_17[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_18 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_18[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_18[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_18[mode3.ordinal()] = 3;
        MODE_SWITCH_MAP_19 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_19[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_19[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_20 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_20[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_20[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_21 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_21[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_21[mode2.ordinal()] = 2;
        MODE_SWITCH_MAP_22 = new int[BeautyMode.values().length];
        MODE_SWITCH_MAP_22[mode1.ordinal()] = 1;
        MODE_SWITCH_MAP_22[mode2.ordinal()] = 2;
        // This is the last assignment in the block. Class initialization finishes before any other
        // code can read these fields, so every switch sees fully filled tables.
        MODE_SWITCH_MAP_22[mode3.ordinal()] = 3;
    }

}
