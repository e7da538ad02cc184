/*
 * Holds the program's fixed numeric tables as public static final int arrays, with no methods.
 * Tables with short literal contents are set where they are declared. The rest are declared blank
 * and filled once in the static block, which runs when the class is first initialized, after the
 * earlier field initializers. Rows are read by index, so several tables line up by count:
 * collisionShapes and spriteSizes both have 11 entries, mapPaths and stagePoints six, and
 * levelWaves and minScrollSpeeds eight. final fixes only each array reference, so an element
 * written by any code is seen by every reader.
 */
package com.bf.tool;

/**
 * Only static data lives here; no constructor is declared, so Java supplies a public no-argument
 * one, though no field needs an instance.
 */
public class LayerData {
    /**
     * Four rows of five values. The third and fourth values are always 60, and the fifth values 1,
     * 0, 3, 2 use each of 0 to 3 exactly once.
     */
    public static final int[][] menuButtons = {
        {350, 60, 60, 60, 1},
        {430, 60, 60, 60, 0},
        {50, 750, 60, 60, 3},
        {430, 750, 60, 60, 2}
    };

    /**
     * Six paths of ten {x, y} points each, one a map, lit as its stages are reached.
     */
    public static final int[][][] mapPaths = {
        {
            {250, 340},
            {222, 334},
            {190, 331},
            {157, 340},
            {141, 365},
            {174, 444},
            {189, 461},
            {219, 467},
            {252, 467},
            {288, 470}
        },
        {
            {309, 335},
            {285, 326},
            {262, 332},
            {237, 337},
            {213, 350},
            {183, 420},
            {199, 446},
            {228, 462},
            {256, 471},
            {286, 471}
        },
        {
            {115, 537},
            {130, 507},
            {154, 491},
            {183, 480},
            {207, 474},
            {207, 407},
            {231, 401},
            {246, 386},
            {262, 365},
            {262, 340}
        },
        {
            {123, 304},
            {141, 322},
            {165, 314},
            {193, 322},
            {211, 341},
            {234, 434},
            {252, 449},
            {283, 449},
            {313, 444},
            {333, 468}
        },
        {
            {187, 582},
            {156, 575},
            {132, 557},
            {135, 527},
            {148, 504},
            {204, 464},
            {244, 460},
            {280, 455},
            {307, 446},
            {336, 431}
        },
        {
            {234, 290},
            {219, 314},
            {187, 322},
            {153, 316},
            {120, 322},
            {138, 401},
            {162, 426},
            {193, 441},
            {234, 443},
            {270, 441}
        }
    };

    /**
     * The {x, y} of the two stages of each map; there are six pairs, the same count as the paths
     * in mapPaths.
     */
    public static final int[][][] stagePoints = {
        {{158, 405}, {300, 508}},
        {{181, 383}, {290, 510}},
        {{207, 440}, {260, 304}},
        {{208, 390}, {340, 500}},
        {{163, 471}, {347, 482}},
        {{131, 369}, {299, 450}}
    };

    /**
     * Seven rows, each 14 columns wide, read by row then column. Row 3 is built with new int[14]
     * and so holds fourteen zeros. Rows 2 and 4 repeat one value (1 and 3) across all columns. Row
     * 0 rises from 10 to 30000 and row 1 from 1 to 300.
     */
    public static final int[][] enemyStats = {
        {10, 10, 40, 30, 50, 50, 80, 80, 100, 150, 5000, 3000, 20000, 30000},
        {1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 50, 100, 200, 300},
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
        new int[14],
        {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
        {25, 25, 41, 34, 30, 35, 53, 53, 50, 43, 106, 116, 144, 222},
        {35, 35, 44, 41, 36, 36, 63, 63, 70, 51, 122, 117, 118, 113}
    };

    /**
     * The first ten rows equal columns 0 to 9 of enemyStats rows 5 and 6; for example, column 2
     * gives {41, 44}. Rows 10 to 13 differ (row 10 is {73, 75} against {106, 122}), so the two
     * tables can't replace each other there.
     */
    public static final int[][] enemySizes = {
        {25, 35},
        {25, 35},
        {41, 44},
        {34, 41},
        {30, 36},
        {35, 36},
        {53, 63},
        {53, 63},
        {50, 70},
        {43, 51},
        {73, 75},
        {88, 88},
        {86, 67},
        {111, 93}
    };

    /**
     * Eighteen entries, so valid indices are 0 to 17, and each entry is a list of five-value rows.
     * Entries 0 and 1 each hold one row of length zero, not an empty list. A loop over their rows
     * still runs once, and reading any value from that row throws ArrayIndexOutOfBoundsException.
     * Entries 7, 8, 15, 16 and 17 hold several rows, and 16 and 17 carry the same six rows.
     */
    public static final int[][][] enemyBullets = {
        { new int[0] },
        { new int[0] },
        { {0, 0, 0, 18, 0} },
        { {0, 9, 0, 18, 0} },
        { {0, 9, 0, 15, 1} },
        { {0, 9, 0, 15, 1} },
        { {0, 9, 0, 15, 1} },
        {
            {0, 0, -4, 8, 6},
            {0, 0, 0, 8, 6},
            {0, 0, 4, 8, 6}
        },
        {
            {0, 0, 110, 6, 4},
            {0, 0, 70, 6, 4}
        },
        { {0, 12, 0, 6, 6} },
        { {0, 12, 0, 6, 6} },
        { {0, 12, 0, 6, 7} },
        { {10, 12, 0, 12, 8} },
        { {10, 12, 0, 12, 8} },
        { {10, 12, 0, 12, 8} },
        {
            {0, 13, 60, 6, 5},
            {0, 13, 40, 6, 4}
        },
        {
            {0, 13, 140, 6, 4},
            {0, 13, 120, 6, 5},
            {0, 13, 100, 6, 7},
            {0, 13, 80, 6, 7},
            {0, 13, 60, 6, 5},
            {0, 13, 40, 6, 4}
        },
        {
            {0, 13, 140, 6, 4},
            {0, 13, 120, 6, 5},
            {0, 13, 100, 6, 7},
            {0, 13, 80, 6, 7},
            {0, 13, 60, 6, 5},
            {0, 13, 40, 6, 4}
        }
    };

    /**
     * Two rows of 22 values. The second row only holds 0 to 13, which stays within the 14 columns
     * of enemyStats and the 14 rows of enemySizes.
     */
    public static final int[][] waveTypes = {
        {5, 5, 3, 4, 2, 1, 6, 2, 1, 4, 4, 4, 1, 1, 1, 2, 1, 1, 1, 1, 1, 1},
        {0, 1, 2, 2, 3, 3, 3, 4, 5, 6, 6, 7, 8, 8, 8, 9, 9, 9, 11, 10, 12, 13}
    };

    /**
     * Eight rows of different lengths; row 0 has 24 values. Every value lies in 0 to 17, the same
     * range as the indices of enemyBullets. Rows 2 and 3 open with 4, 5, 4, 5, 12, 12, 6, 16, 12,
     * 17, which are also the last ten values of row 0. After that, row 2 cycles through odd values
     * and row 3 through falling even values.
     */
    public static final int[][] levelWaves = {
        {0, 12, 0, 1, 12, 0, 6, 1, 4, 5, 3, 7, 12, 7, 4, 5, 4, 5, 12, 12, 6, 16, 12, 17},
        {0, 12, 1, 4, 5, 3, 16, 12, 17, 4, 5, 4, 5, 12, 16, 10, 14, 0, 2, 4, 6, 10, 16, 14, 12, 6, 12, 16, 14, 2, 0, 10, 16, 4},
        {4, 5, 4, 5, 12, 12, 6, 16, 12, 17, 3, 5, 7, 9, 11, 13, 15, 17, 1, 3, 5, 7, 9, 11, 13, 15, 17, 1, 3, 5, 7, 9, 11, 13, 15, 17, 1, 3, 5, 7, 9, 11, 13, 15, 17},
        {4, 5, 4, 5, 12, 12, 6, 16, 12, 17, 14, 12, 10, 8, 6, 4, 2, 0, 16, 14, 12, 10, 8, 6, 4, 2, 0, 16, 14, 12, 10, 8, 6, 4, 2, 0, 16, 14, 12, 10, 8, 6, 4, 2, 0, 16, 14, 12, 10, 8, 6, 4, 2, 0},
        {12, 12, 0, 1, 12, 0, 12, 1, 4, 5, 3, 16, 12, 17, 5, 7, 3, 6, 2, 8, 1, 9, 15, 17, 14, 12, 17, 0, 1, 6, 7, 8, 9, 15, 10, 4, 6, 2, 8, 7, 0, 3, 9, 8, 2, 1, 15, 17, 11, 0, 14, 12, 5, 7, 3, 6, 2, 8, 1, 9, 15, 17, 14, 12},
        {4, 8, 12, 16, 0, 2, 1, 5, 8, 7, 15, 17, 1, 2, 3, 5, 8, 6, 4, 0, 2, 5, 7, 8, 2, 1, 3, 5, 7, 10, 15, 12, 17, 4, 6, 3, 2, 7, 8, 9, 1, 0, 5, 16, 5, 12, 14, 13, 17, 10, 12, 14},
        {12, 12, 0, 1, 12, 0, 12, 1, 4, 5, 3, 16, 12, 17, 10, 15, 0, 2, 6, 7, 4, 3, 8, 1, 2, 5, 4, 3, 5, 12, 14, 1, 5, 3, 1, 4, 17, 15, 16, 1, 2, 4, 16, 5, 17, 12, 0, 16, 12, 14, 8, 2, 15, 9, 3, 17, 4, 15, 0, 16, 4, 2, 8, 5, 17, 16, 0, 2, 4, 8, 7, 3, 5},
        {0, 17, 2, 5, 4, 8, 3, 6, 2, 1, 5, 4, 7, 8, 9, 0, 1, 4, 5, 2, 3, 5, 4, 7, 8, 9, 12, 14, 15, 0, 17, 16, 0, 8, 13, 4, 12, 5, 14, 9, 16, 8, 17, 0, 12, 1, 4, 13, 10, 5, 2, 9, 4, 0, 3, 8, 1, 6, 7, 0, 12, 17, 16, 2, 16, 0, 13}
    };

    /**
     * A blank final, assigned in the static block from a local array. Like every blank final
     * below, it must be assigned there exactly once or the class does not compile.
     */
    public static final int[][][] collisionShapes;

    /**
     * Eleven rows of three values, one row for each entry of collisionShapes. The third value
     * ranges from 2 to 12, and rows 9 {74, 64, 10} and 10 {68, 45, 12} are far larger than the
     * rest.
     */
    public static final int[][] spriteSizes = {
        {16, 16, 3},
        {13, 25, 3},
        {17, 22, 3},
        {15, 15, 4},
        {10, 11, 2},
        {15, 17, 2},
        {8, 20, 4},
        {10, 14, 5},
        {12, 24, 6},
        {74, 64, 10},
        {68, 45, 12}
    };

    /**
     * All four boss tables share one layout: three groups, each a list of sets, each set a list of
     * five-value rows in the same shape as the rows of enemyBullets.
     */
    public static final int[][][][] boss1Bullets;
    public static final int[][][][] boss2Bullets;
    public static final int[][][][] boss3Bullets;
    public static final int[][][][] boss4Bullets;
    /**
     * Four tables of three rows each, filled from thresholdData in the static block.
     */
    public static final int[][][] weaponUpgrades;
    public static final int[][][] bombLifeUpgrades;
    public static final int[][][] escortUpgrades;
    /**
     * Two rows of six values, filled in the static block.
     */
    public static final int[][] powerUpgrades;
    public static final int[][] offsetTable;
    public static final int[][] shotOneSizes;
    /**
     * Six sets of five-value rows; compare shotTwoPaths, whose rows hold six values.
     */
    public static final int[][][] shotOnePaths;
    public static final int[][] shotTwoSizes;
    public static final int[][][] shotTwoPaths;
    public static final int[][] shotThreeSizes;
    /**
     * Six sets of four-value rows, one of them empty.
     */
    public static final int[][][] shotThreePaths;
    public static final int[] explosionFrames;
    public static final int[][] escortShotOffsets;
    public static final int[] minScrollSpeeds;

    static {
        // Entries 0 to 6 hold only the point {0, 0}. Entries 7 to 10 start and end with {0, 0} and
        // have three or four points in between. Each new int[2] is a distinct {0, 0} array, so
        // writing into one leaves the others unchanged.
        int[][][] collisionData = new int[11][][];
        collisionData[0] = new int[][]{ new int[2] };
        collisionData[1] = new int[][]{ new int[2] };
        collisionData[2] = new int[][]{ new int[2] };
        collisionData[3] = new int[][]{ new int[2] };
        collisionData[4] = new int[][]{ new int[2] };
        collisionData[5] = new int[][]{ new int[2] };
        collisionData[6] = new int[][]{ new int[2] };
        // The three middle points of entries 7 and 8 form a triangle mirrored about x = 0; for
        // entry 7 they are (-49, -32), (49, -32) and (0, 41).
        collisionData[7] = new int[][]{ new int[2], {-49, -32}, {49, -32}, {0, 41}, new int[2] };
        collisionData[8] = new int[][]{ new int[2], {-77, 24}, {77, 24}, {0, 54}, new int[2] };
        // The middle points of entries 9 and 10 are the four corners of an axis-aligned box. Entry
        // 9 spans x from -73 to 73 and y from -81 to 73; entry 10 spans x from -49 to 49 and y
        // from -41 to 41.
        collisionData[9] = new int[][]{ new int[2], {-73, -81}, {73, -81}, {73, 73}, {-73, 73}, new int[2] };
        collisionData[10] = new int[][]{ new int[2], {-49, -41}, {49, -41}, {49, 41}, {-49, 41}, new int[2] };
        collisionShapes = collisionData;

        // Group 0 holds two sets of four and three rows, group 1 two sets of two and four rows,
        // and group 2 one set with one row.
        int[][][][] movementData = new int[3][][][];
        int[][][] movset0 = new int[2][][];
        int[][] moveSet0_0 = new int[4][];
        moveSet0_0[0] = new int[]{0, 0, -8, 6, 8};
        moveSet0_0[1] = new int[]{0, 0, -3, 6, 8};
        moveSet0_0[2] = new int[]{0, 0, 3, 6, 8};
        moveSet0_0[3] = new int[]{0, 0, 8, 6, 8};
        movset0[0] = moveSet0_0;
        int[][] moveSet0_1 = new int[3][];
        moveSet0_1[0] = new int[]{0, 0, -6, 6, 8};
        moveSet0_1[1] = new int[]{0, 0, 0, 6, 8};
        moveSet0_1[2] = new int[]{0, 0, 6, 10, 8};
        movset0[1] = moveSet0_1;
        movementData[0] = movset0;
        int[][][] movset1 = new int[2][][];
        int[][] moveSet1_0 = new int[2][];
        // These are the only rows of this table with nonzero first values: -64 and 64, mirrored,
        // with the same second value 11.
        moveSet1_0[0] = new int[]{-64, 11, 0, 10, 8};
        moveSet1_0[1] = new int[]{64, 11, 0, 10, 8};
        movset1[0] = moveSet1_0;
        int[][] moveSet1_1 = new int[4][];
        moveSet1_1[0] = new int[]{0, 0, -6, 10, 8};
        moveSet1_1[1] = new int[]{0, 0, -3, 10, 8};
        moveSet1_1[2] = new int[]{0, 0, 6, 10, 8};
        moveSet1_1[3] = new int[]{0, 0, 3, 10, 8};
        movset1[1] = moveSet1_1;
        movementData[1] = movset1;
        int[][][] movset2 = new int[1][][];
        int[][] moveSet2_0 = new int[1][];
        moveSet2_0[0] = new int[]{0, 11, 0, 15, 9};
        movset2[0] = moveSet2_0;
        movementData[2] = movset2;
        boss1Bullets = movementData;

        // Groups 0 and 2 are built from the same literals as separate arrays, so editing one group
        // leaves the other unchanged. In each, the third value falls by 30 per row, from 150 to
        // 30.
        int[][][][] delayData = new int[3][][][];
        int[][][] delay0 = new int[1][][];
        int[][] delay0_0 = new int[5][];
        delay0_0[0] = new int[]{0, 100, 150, 10, 5};
        delay0_0[1] = new int[]{0, 100, 120, 10, 5};
        delay0_0[2] = new int[]{0, 100, 90, 10, 5};
        delay0_0[3] = new int[]{0, 100, 60, 10, 5};
        delay0_0[4] = new int[]{0, 100, 30, 10, 5};
        delay0[0] = delay0_0;
        delayData[0] = delay0;
        int[][][] delay1 = new int[2][][];
        int[][] delay1_0 = new int[4][];
        // First values -25, -5, 5 and 25 pair with third values 3, 8, -8 and -3, so the rows
        // mirror about x = 0 in the order they are stored.
        delay1_0[0] = new int[]{-25, 139, 3, 7, 7};
        delay1_0[1] = new int[]{-5, 139, 8, 7, 7};
        delay1_0[2] = new int[]{5, 139, -8, 7, 7};
        delay1_0[3] = new int[]{25, 139, -3, 7, 7};
        delay1[0] = delay1_0;
        int[][] delay1_1 = new int[1][];
        delay1_1[0] = new int[]{0, 0, 0, 3, 7};
        delay1[1] = delay1_1;
        delayData[1] = delay1;
        int[][][] delay2 = new int[1][][];
        int[][] delay2_0 = new int[5][];
        delay2_0[0] = new int[]{0, 100, 150, 10, 5};
        delay2_0[1] = new int[]{0, 100, 120, 10, 5};
        delay2_0[2] = new int[]{0, 100, 90, 10, 5};
        delay2_0[3] = new int[]{0, 100, 60, 10, 5};
        delay2_0[4] = new int[]{0, 100, 30, 10, 5};
        delay2[0] = delay2_0;
        delayData[2] = delay2;
        boss2Bullets = delayData;

        int[][][][] patternData = new int[3][][][];
        int[][][] pattern0 = new int[1][][];
        int[][] pattern0_0 = new int[6][];
        pattern0_0[0] = new int[]{-58, 1, -8, 7, 2};
        pattern0_0[1] = new int[]{58, 1, 8, 7, 2};
        pattern0_0[2] = new int[]{-51, 10, -5, 8, 2};
        pattern0_0[3] = new int[]{51, 10, 5, 8, 2};
        pattern0_0[4] = new int[]{-40, 11, -3, 7, 2};
        pattern0_0[5] = new int[]{40, 11, 3, 7, 2};
        pattern0[0] = pattern0_0;
        patternData[0] = pattern0;

        // Set 0 takes first value -10 in its first three rows and -91 after that, while set 1 uses
        // 91 throughout. In both sets the third value sweeps between -8 and 8 over thirteen rows,
        // in opposite order. Their fourth values differ, so set 1 is not an exact mirror of set 0.
        int[][][] pattern1 = new int[2][][];
        int[][] pattern1_0 = new int[13][];
        pattern1_0[0] = new int[]{-10, -65, -8, 5, 4};
        pattern1_0[1] = new int[]{-10, -65, -7, 6, 4};
        pattern1_0[2] = new int[]{-10, -65, -6, 7, 4};
        pattern1_0[3] = new int[]{-91, -65, -4, 6, 4};
        pattern1_0[4] = new int[]{-91, -65, -3, 6, 4};
        pattern1_0[5] = new int[]{-91, -65, -1, 7, 4};
        pattern1_0[6] = new int[]{-91, -65, 0, 7, 4};
        pattern1_0[7] = new int[]{-91, -65, 1, 7, 4};
        pattern1_0[8] = new int[]{-91, -65, 3, 6, 4};
        pattern1_0[9] = new int[]{-91, -65, 4, 6, 4};
        pattern1_0[10] = new int[]{-91, -65, 6, 5, 4};
        pattern1_0[11] = new int[]{-91, -65, 7, 6, 4};
        pattern1_0[12] = new int[]{-91, -65, 8, 5, 4};
        pattern1[0] = pattern1_0;

        int[][] pattern1_1 = new int[13][];
        pattern1_1[0] = new int[]{91, -65, 8, 5, 4};
        pattern1_1[1] = new int[]{91, -65, 7, 6, 4};
        pattern1_1[2] = new int[]{91, -65, 6, 7, 4};
        pattern1_1[3] = new int[]{91, -65, 4, 8, 4};
        pattern1_1[4] = new int[]{91, -65, 3, 9, 4};
        pattern1_1[5] = new int[]{91, -65, 1, 9, 4};
        pattern1_1[6] = new int[]{91, -65, 0, 10, 4};
        pattern1_1[7] = new int[]{91, -65, -1, 9, 4};
        pattern1_1[8] = new int[]{91, -65, -3, 9, 4};
        pattern1_1[9] = new int[]{91, -65, -4, 8, 4};
        pattern1_1[10] = new int[]{91, -65, -6, 7, 4};
        pattern1_1[11] = new int[]{91, -65, -7, 6, 4};
        pattern1_1[12] = new int[]{91, -65, -8, 5, 4};
        pattern1[1] = pattern1_1;
        patternData[1] = pattern1;

        int[][][] pattern2 = new int[1][][];
        int[][] pattern2_0 = new int[13][];
        // Rows 0 to 2 have third values 130, 120, 110 and rows 3 to 5 have 50, 60, 70. Rows 6 to
        // 12 all have 90 and spread their first values from -74 to 74.
        pattern2_0[0] = new int[]{-51, 56, 130, 10, 4};
        pattern2_0[1] = new int[]{-51, 56, 120, 10, 4};
        pattern2_0[2] = new int[]{-51, 54, 110, 10, 4};
        pattern2_0[3] = new int[]{51, 54, 50, 10, 4};
        pattern2_0[4] = new int[]{51, 54, 60, 10, 4};
        pattern2_0[5] = new int[]{51, 54, 70, 10, 4};
        pattern2_0[6] = new int[]{-74, 91, 90, 10, 4};
        pattern2_0[7] = new int[]{-50, 112, 90, 10, 4};
        pattern2_0[8] = new int[]{-25, 108, 90, 10, 4};
        pattern2_0[9] = new int[]{0, 109, 90, 10, 4};
        pattern2_0[10] = new int[]{74, 91, 90, 10, 4};
        pattern2_0[11] = new int[]{50, 102, 90, 10, 4};
        pattern2_0[12] = new int[]{25, 108, 90, 10, 4};
        pattern2[0] = pattern2_0;
        patternData[2] = pattern2;
        boss3Bullets = patternData;

        int[][][][] launchData = new int[3][][][];
        int[][][] launch0 = new int[1][][];
        int[][] launch0_0 = new int[16][];
        // The third and fourth values step around the origin over sixteen rows: (0, 10), (3, 9),
        // (7, 7), (9, 3), (10, 0) and on. Each pair has a length within 1 of 10; for example, 7
        // and 7 give about 9.9. The fifth value alternates between 4 and 5.
        launch0_0[0] = new int[]{0, -70, 0, 10, 4};
        launch0_0[1] = new int[]{0, -70, 3, 9, 5};
        launch0_0[2] = new int[]{0, -70, 7, 7, 4};
        launch0_0[3] = new int[]{0, -70, 9, 3, 5};
        launch0_0[4] = new int[]{0, -70, 10, 0, 4};
        launch0_0[5] = new int[]{0, -70, 9, -3, 5};
        launch0_0[6] = new int[]{0, -70, 7, -7, 4};
        launch0_0[7] = new int[]{0, -70, 3, -9, 5};
        launch0_0[8] = new int[]{0, -70, 0, -10, 4};
        launch0_0[9] = new int[]{0, -70, -3, -9, 5};
        launch0_0[10] = new int[]{0, -70, -7, -7, 4};
        launch0_0[11] = new int[]{0, -70, -9, -3, 5};
        launch0_0[12] = new int[]{0, -70, -10, 0, 4};
        launch0_0[13] = new int[]{0, -70, -9, 3, 5};
        launch0_0[14] = new int[]{0, -70, -7, 7, 4};
        launch0_0[15] = new int[]{0, -70, -3, 9, 5};
        launch0[0] = launch0_0;
        launchData[0] = launch0;

        // Same sixteen rows as group 0, built again as a separate array.
        int[][][] launch1 = new int[1][][];
        int[][] launch1_0 = new int[16][];
        launch1_0[0] = new int[]{0, -70, 0, 10, 4};
        launch1_0[1] = new int[]{0, -70, 3, 9, 5};
        launch1_0[2] = new int[]{0, -70, 7, 7, 4};
        launch1_0[3] = new int[]{0, -70, 9, 3, 5};
        launch1_0[4] = new int[]{0, -70, 10, 0, 4};
        launch1_0[5] = new int[]{0, -70, 9, -3, 5};
        launch1_0[6] = new int[]{0, -70, 7, -7, 4};
        launch1_0[7] = new int[]{0, -70, 3, -9, 5};
        launch1_0[8] = new int[]{0, -70, 0, -10, 4};
        launch1_0[9] = new int[]{0, -70, -3, -9, 5};
        launch1_0[10] = new int[]{0, -70, -7, -7, 4};
        launch1_0[11] = new int[]{0, -70, -9, -3, 5};
        launch1_0[12] = new int[]{0, -70, -10, 0, 4};
        launch1_0[13] = new int[]{0, -70, -9, 3, 5};
        launch1_0[14] = new int[]{0, -70, -7, 7, 4};
        launch1_0[15] = new int[]{0, -70, -3, 9, 5};
        launch1[0] = launch1_0;
        launchData[1] = launch1;

        int[][][] launch2 = new int[1][][];
        int[][] launch2_0 = new int[1][];
        launch2_0[0] = new int[]{0, 52, 0, 15, 10};
        launch2[0] = launch2_0;
        launchData[2] = launch2;
        boss4Bullets = launchData;

        int[][][] thresholdData = new int[4][][];
        int[][] threshold0 = new int[3][];
        // Rows 0 and 1 rise to 9999 and end in 0. Row 2 also ends in 0, so column 5 of this table
        // reads 0 in every row.
        threshold0[0] = new int[]{300, 1000, 3500, 6500, 9999, 0};
        threshold0[1] = new int[]{250, 900, 3300, 5500, 9999, 0};
        threshold0[2] = new int[]{1000, 1000, 2000, 2000, 6000, 0};
        thresholdData[0] = threshold0;

        int[][] threshold1 = new int[3][];
        threshold1[0] = new int[]{10, 10, 20, 20, 20, 20};
        threshold1[1] = new int[]{10, 10, 20, 20, 20, 20};
        // This row holds seven values, starting with 0, where every other row of weaponUpgrades
        // holds six. Column 6 therefore exists only here.
        threshold1[2] = new int[]{0, 35, 30, 35, 30, 35, 30};
        thresholdData[1] = threshold1;

        int[][] threshold2 = new int[3][];
        threshold2[0] = new int[]{20, 20, 22, 24, 30, 40};
        threshold2[1] = new int[]{20, 20, 25, 28, 25, 35};
        threshold2[2] = new int[]{0, 10, 10, 10, 10, 10};
        thresholdData[2] = threshold2;

        // A table written inline; its values are only 1, 2 and 3.
        thresholdData[3] = new int[][]{{2, 2, 2, 3, 3, 3}, {2, 2, 2, 3, 3, 3}, {1, 1, 2, 2, 2, 2}};
        weaponUpgrades = thresholdData;

        int[][][] priceTables = new int[2][][];
        // Both rows of table 0 end in 0, after rising to 10000 and 12000.
        priceTables[0] = new int[][]{{400, 750, 1500, 5000, 10000, 0}, {500, 1000, 2500, 8000, 12000, 0}};
        // Row 0 steps by 1000 from 1000 to 6000; row 1 steps by 20 from 80 to 160, then jumps to
        // 200.
        priceTables[1] = new int[][]{{1000, 2000, 3000, 4000, 5000, 6000}, {80, 100, 120, 140, 160, 200}};
        bombLifeUpgrades = priceTables;

        int[][][] costTables = new int[4][][];
        // As in bombLifeUpgrades table 0, both rows end in 0 after rising.
        costTables[0] = new int[][]{{500, 1000, 4000, 8000, 12000, 0}, {1000, 2000, 8000, 15000, 22000, 0}};
        costTables[1] = new int[][]{{14, 12, 12, 14, 15, 15}, {16, 16, 16, 16, 16, 16}};
        // Tables 2 and 3 start each row with 0, and table 3 holds only 0, 1 and 2.
        costTables[2] = new int[][]{{0, 10, 20, 30, 40, 50}, {0, 30, 40, 50, 60, 70}};
        costTables[3] = new int[][]{{0, 1, 1, 2, 2, 2}, {0, 1, 1, 2, 2, 2}};
        escortUpgrades = costTables;

        // The first row rises by 500 per column and ends in 0; the second rises by 2 from 12 to
        // 22.
        powerUpgrades = new int[][]{{500, 1000, 1500, 2000, 2500, 0}, new int[]{12, 14, 16, 18, 20, 22}};
        // Four rows of three values. The first values 0, 120, 480 and 360 are all multiples of
        // 120, and the third values pair -30 with 30 and -20 with 20.
        offsetTable = new int[][]{{0, 0, -30}, {120, -40, -20}, {480, 0, 30}, {360, -40, 20}};
        // Two rows of two values.
        shotOneSizes = new int[][]{{32, 58}, {28, 51}};

        // Six sets growing from two to five rows. Every row has five values, and its third value
        // is 0 or 1. In every row whose third value is 1, the fourth value is 0.
        int[][][] curveData = new int[6][][];
        int[][] curve0 = new int[2][];
        curve0[0] = new int[]{-20, -62, 0, 0, 20};
        curve0[1] = new int[]{15, -62, 0, 0, 20};
        curveData[0] = curve0;

        int[][] curve1 = new int[2][];
        // The fourth values 5 and -5 mirror each other, unlike set 0, where both are 0.
        curve1[0] = new int[]{-20, -62, 0, 5, 18};
        curve1[1] = new int[]{9, -62, 0, -5, 18};
        curveData[1] = curve1;

        int[][] curve2 = new int[3][];
        curve2[0] = new int[]{-24, -70, 0, 5, 15};
        curve2[1] = new int[]{0, -70, 1, 0, 15};
        curve2[2] = new int[]{24, -70, 0, -5, 15};
        curveData[2] = curve2;

        int[][] curve3 = new int[4][];
        curve3[0] = new int[]{-29, -12, 0, 10, 18};
        curve3[1] = new int[]{29, -69, 1, 0, 18};
        curve3[2] = new int[]{-9, -69, 1, 0, 15};
        curve3[3] = new int[]{9, -12, 0, -10, 15};
        curveData[3] = curve3;

        int[][] curve4 = new int[5][];
        // Sets 4 and 5 share the first two values in each row, running from (-48, -18) to (48,
        // -18) symmetric about x = 0. They differ only in which rows take third value 1.
        curve4[0] = new int[]{-48, -18, 1, 0, 18};
        curve4[1] = new int[]{-25, -61, 0, 5, 18};
        curve4[2] = new int[]{0, -91, 1, 0, 18};
        curve4[3] = new int[]{25, -61, 0, -5, 18};
        curve4[4] = new int[]{48, -18, 1, 0, 18};
        curveData[4] = curve4;

        int[][] curve5 = new int[5][];
        curve5[0] = new int[]{-48, -18, 0, 5, 18};
        curve5[1] = new int[]{-25, -61, 1, 0, 18};
        curve5[2] = new int[]{0, -91, 1, 0, 18};
        curve5[3] = new int[]{25, -61, 1, 0, 18};
        curve5[4] = new int[]{48, -18, 0, -5, 18};
        curveData[5] = curve5;

        shotOnePaths = curveData;
        shotTwoSizes = new int[][]{{25, 47}, {33, 43}};

        // Six sets of six-value rows, one value wider than the rows of shotOnePaths, so code
        // reading either table cannot rely on the other's row width.
        int[][][] jumpData = new int[6][][];
        int[][] jump0 = new int[2][];
        jump0[0] = new int[]{-20, -68, 0, 0, -10, 0};
        jump0[1] = new int[]{20, -68, 0, 0, -10, 0};
        jumpData[0] = jump0;

        int[][] jump1 = new int[3][];
        jump1[0] = new int[]{0, -71, 0, 0, -20, 0};
        // This pair mirrors about x = 0: first values -29 and 29 go with fourth values -4 and 4
        // and sixth values -10 and 10.
        jump1[1] = new int[]{-29, -50, 0, -4, -13, -10};
        jump1[2] = new int[]{29, -50, 0, 4, -13, 10};
        jumpData[1] = jump1;

        int[][] jump2 = new int[3][];
        jump2[0] = new int[]{-19, -50, 1, -4, -13, 0};
        jump2[1] = new int[]{0, -71, 0, 0, -20, -5};
        jump2[2] = new int[]{19, -50, 1, 4, -13, 5};
        jumpData[2] = jump2;

        int[][] jump3 = new int[4][];
        jump3[0] = new int[]{-26, -52, 1, -5, -25, -10};
        jump3[1] = new int[]{26, -52, 0, 5, -25, 10};
        jump3[2] = new int[]{-42, -23, 0, -11, -21, -20};
        jump3[3] = new int[]{42, -23, 1, 11, -21, 20};
        jumpData[3] = jump3;

        // Repeats the four points of set 3 with third value 1 in every row, where set 3 has 1, 0,
        // 0, 1.
        jumpData[4] = new int[][]{
            new int[]{-26, -52, 1, -5, -25, -10},
            new int[]{26, -52, 1, 5, -25, 10},
            new int[]{-42, -23, 1, -11, -21, -20},
            new int[]{42, -23, 1, 11, -21, 20}
        };

        int[][] jump5 = new int[5][];
        // Set 5 is set 4 with a leading row, which matches the first row of set 1 except that its
        // third value is 1.
        jump5[0] = new int[]{0, -71, 1, 0, -20, 0};
        jump5[1] = new int[]{-26, -52, 1, -5, -25, -10};
        jump5[2] = new int[]{26, -52, 1, 5, -25, 10};
        jump5[3] = new int[]{-42, -23, 1, -11, -21, -20};
        jump5[4] = new int[]{42, -23, 1, 11, -21, 20};
        jumpData[5] = jump5;
        shotTwoPaths = jumpData;

        shotThreeSizes = new int[][]{{42, 10}};

        // Six sets of four-value rows. Set 0 has zero rows, so a loop over it does nothing. Sets 1
        // and 2 are equal, as are sets 3 and 4, and set 5 is set 3 plus the row of set 1.
        int[][][] segmentData = new int[6][][];
        segmentData[0] = new int[0][];

        int[][] seg1 = new int[1][];
        seg1[0] = new int[]{-19, 11, 0, 270};
        segmentData[1] = seg1;

        int[][] seg2 = new int[1][];
        seg2[0] = new int[]{-19, 11, 0, 270};
        segmentData[2] = seg2;

        int[][] seg3 = new int[2][];
        // The fourth values 240, 270 and 300 lie 30 apart; 270 appears only in rows with first
        // value -19, in sets 1, 2 and 5.
        seg3[0] = new int[]{-19, 11, 0, 240};
        seg3[1] = new int[]{19, 11, 0, 300};
        segmentData[3] = seg3;

        int[][] seg4 = new int[2][];
        seg4[0] = new int[]{-19, 11, 0, 240};
        seg4[1] = new int[]{19, 11, 0, 300};
        segmentData[4] = seg4;

        int[][] seg5 = new int[3][];
        seg5[0] = new int[]{-19, 11, 0, 240};
        seg5[1] = new int[]{19, 11, 0, 300};
        seg5[2] = new int[]{-19, 11, 0, 270};
        segmentData[5] = seg5;

        shotThreePaths = segmentData;
        // Seven values, each between 2 and 6.
        explosionFrames = new int[]{4, 5, 2, 5, 6, 4, 4};
        // The second row is new int[2], that is {0, 0}.
        escortShotOffsets = new int[][]{{0, 5}, new int[2]};
        // Eight values, as many as levelWaves has rows; only indices 1, 3 and 7 are nonzero.
        minScrollSpeeds = new int[]{0, 2, 0, 1, 0, 0, 0, 2};
    }
}
