/*
 * Holds seventy-two fixed integer tables as public static arrays; the class is abstract, declares
 * no methods and never reads them itself. Every table lists its values in ascending order, and
 * many values repeat across tables: 2130969759 and 2130969770 appear side by side in more than a
 * dozen. Code that refers to an entry by its position sees a different value after any insertion
 * or reordering, so keep existing order when editing.
 */
package unnamed;

/**
 * final fixes only each array reference, so any code can still assign into an entry, and every
 * user of that array then sees the changed value.
 */
public abstract class StyleableAttrs2 {

    /**
     * Nine entries. 16842964 also opens styleableAttrs31, and 2130969420 and 2130969421 recur in
     * styleableAttrs57.
     */
    public static final int[] styleableAttrs00 = {
            16842964,
            16843919,
            16844096,
            2130969060,
            2130969095,
            2130969420,
            2130969421,
            2130969422,
            2130969854
    };

    /**
     * Three consecutive values, so entry i is 2130969416 plus i.
     */
    public static final int[] styleableAttrs01 = {
            2130969416,
            2130969417,
            2130969418
    };

    /**
     * Twenty-eight entries, with 2130968666 through 2130968671 and 2130968673 through 2130968683
     * as unbroken runs.
     */
    public static final int[] styleableAttrs02 = {
            2130968644,
            2130968656,
            2130968666,
            2130968667,
            2130968668,
            2130968669,
            2130968670,
            2130968671,
            2130968673,
            2130968674,
            2130968675,
            2130968676,
            2130968677,
            2130968678,
            2130968679,
            2130968680,
            2130968681,
            2130968682,
            2130968683,
            2130969255,
            2130969256,
            2130969340,
            2130969528,
            2130969532,
            2130969635,
            2130969637,
            2130970101,
            2130970102
    };

    /**
     * Eighteen entries. 2130969283, 2130969545 and 2130969785 recur in styleableAttrs28, and
     * 2130970062 recurs in styleableAttrs62.
     */
    public static final int[] styleableAttrs03 = {
            16843065,
            2130969236,
            2130969280,
            2130969283,
            2130969288,
            2130969545,
            2130969783,
            2130969785,
            2130970062,
            2130970065,
            2130970082,
            2130970111,
            2130970112,
            2130970113,
            2130970119,
            2130970121,
            2130970122,
            2130970123
    };
    /**
     * Seventeen entries, including the run 2130969129 through 2130969135. 2130969654, 2130969656
     * and 2130969657 also appear in styleableAttrs06 and styleableAttrs24.
     */
    public static final int[] styleableAttrs04 = {
            2130968621,
            2130968664,
            2130969060,
            2130969129,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969135,
            2130969240,
            2130969538,
            2130969626,
            2130969654,
            2130969656,
            2130969657,
            2130969725
    };

    /**
     * Five entries, ending with the 2130969759 and 2130969770 pair that many other tables share.
     */
    public static final int[] styleableAttrs05 = {
            16843072,
            2130968916,
            2130969303,
            2130969759,
            2130969770
    };

    /**
     * Twenty-seven entries. The first three also open styleableAttrs61, and 2130969461 through
     * 2130969463 recur in styleableAttrs20 and styleableAttrs24.
     */
    public static final int[] styleableAttrs06 = {
            16843039,
            16843040,
            16843840,
            2130968664,
            2130968688,
            2130968691,
            2130968692,
            2130968693,
            2130968694,
            2130968695,
            2130968696,
            2130968697,
            2130968699,
            2130968700,
            2130968701,
            2130968702,
            2130969212,
            2130969461,
            2130969462,
            2130969463,
            2130969654,
            2130969656,
            2130969657,
            2130969661,
            2130969759,
            2130969770,
            2130969782
    };

    /**
     * Eleven consecutive values, so entry i equals 2130968753 plus i; for example, entry 4 is
     * 2130968757.
     */
    public static final int[] styleableAttrs07 = {
            2130968753,
            2130968754,
            2130968755,
            2130968756,
            2130968757,
            2130968758,
            2130968759,
            2130968760,
            2130968761,
            2130968762,
            2130968763
    };

    /**
     * Forty-four entries. 16844144 also appears in styleableAttrs44, and 16842804 opens
     * styleableAttrs45, 57, 58, 70 and 71.
     */
    public static final int[] styleableAttrs08 = {
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            16844144,
            2130968782,
            2130968783,
            2130968787,
            2130968788,
            2130968791,
            2130968792,
            2130968793,
            2130968795,
            2130968796,
            2130968797,
            2130968798,
            2130968799,
            2130968800,
            2130968801,
            2130968806,
            2130968807,
            2130968808,
            2130968810,
            2130968826,
            2130968827,
            2130968828,
            2130968829,
            2130968830,
            2130968831,
            2130968832,
            2130969081,
            2130969205,
            2130969237,
            2130969259,
            2130969264,
            2130969729,
            2130969759,
            2130969770,
            2130969788,
            2130969980,
            2130969995
    };

    /**
     * Seven entries. 2130969756 and 2130969801 also appear in styleableAttrs34.
     */
    public static final int[] styleableAttrs09 = {
            2130968781,
            2130968802,
            2130968803,
            2130968804,
            2130969756,
            2130969800,
            2130969801
    };

    /**
     * Five entries; 2130969287 recurs in styleableAttrs28.
     */
    public static final int[] styleableAttrs10 = {
            2130969279,
            2130969282,
            2130969284,
            2130969286,
            2130969287
    };

    /**
     * Two entries.
     */
    public static final int[] styleableAttrs11 = {
            2130968822,
            2130968825
    };

    /**
     * Three entries; 2130969497 is also the only entry of styleableAttrs53.
     */
    public static final int[] styleableAttrs12 = {
            2130968823,
            2130969497,
            2130969757
    };

    /**
     * Thirty-three entries, with runs from 2130968838 to 2130968843 and from 2130969106 to
     * 2130969116.
     */
    public static final int[] styleableAttrs13 = {
            2130968838,
            2130968839,
            2130968840,
            2130968841,
            2130968842,
            2130968843,
            2130968958,
            2130969106,
            2130969107,
            2130969108,
            2130969109,
            2130969110,
            2130969111,
            2130969112,
            2130969113,
            2130969114,
            2130969115,
            2130969116,
            2130969128,
            2130969207,
            2130969531,
            2130969739,
            2130969741,
            2130969855,
            2130969867,
            2130969869,
            2130970030,
            2130970032,
            2130970033,
            2130970040,
            2130970041,
            2130970044,
            2130970047
    };

    /**
     * Two consecutive values.
     */
    public static final int[] styleableAttrs14 = {
            2130969352,
            2130969353
    };

    /**
     * Three entries, all of which also appear in styleableAttrs06.
     */
    public static final int[] styleableAttrs15 = {
            2130968664,
            2130969654,
            2130969661
    };

    /**
     * Seven entries; 2130969060, 2130969237 and 2130969788 also appear in styleableAttrs18.
     */
    public static final int[] styleableAttrs16 = {
            2130968837,
            2130969060,
            2130969118,
            2130969119,
            2130969237,
            2130969788,
            2130969792
    };

    /**
     * Two consecutive values; the first also forms styleableAttrs19 on its own.
     */
    public static final int[] styleableAttrs17 = {
            2130968689,
            2130968690
    };

    /**
     * Seventeen entries. Its first value, 16842766, also opens styleableAttrs32, 34, 62 and 69.
     */
    public static final int[] styleableAttrs18 = {
            16842766,
            2130968664,
            2130968665,
            2130968706,
            2130969060,
            2130969081,
            2130969136,
            2130969137,
            2130969237,
            2130969257,
            2130969530,
            2130969699,
            2130969729,
            2130969759,
            2130969770,
            2130969788,
            2130970097
    };

    /**
     * Single entry, equal to the first entry of styleableAttrs17 but held in a separate array.
     */
    public static final int[] styleableAttrs19 = {
            2130968689
    };

    /**
     * Five entries; the last four match the first four of styleableAttrs24.
     */
    public static final int[] styleableAttrs20 = {
            2130968664,
            2130969459,
            2130969461,
            2130969462,
            2130969463
    };

    /**
     * Two entries.
     */
    public static final int[] styleableAttrs21 = {
            2130969252,
            2130969425
    };

    /**
     * Nine consecutive values, from 2130969185 to 2130969193.
     */
    public static final int[] styleableAttrs22 = {
            2130969185,
            2130969186,
            2130969187,
            2130969188,
            2130969189,
            2130969190,
            2130969191,
            2130969192,
            2130969193
    };

    /**
     * Three entries.
     */
    public static final int[] styleableAttrs23 = {
            16843017,
            16843264,
            2130969209
    };

    /**
     * Nine entries, opening with the same four values that close styleableAttrs20.
     */
    public static final int[] styleableAttrs24 = {
            2130969459,
            2130969461,
            2130969462,
            2130969463,
            2130969654,
            2130969656,
            2130969657,
            2130969659,
            2130969661
    };

    /**
     * Five entries; 2130970081 also closes styleableAttrs62.
     */
    public static final int[] styleableAttrs25 = {
            2130969278,
            2130969285,
            2130970078,
            2130970080,
            2130970081
    };

    /**
     * Single entry.
     */
    public static final int[] styleableAttrs26 = {
            2130969877
    };

    /**
     * Two entries.
     */
    public static final int[] styleableAttrs27 = {
            2130969542,
            2130969701
    };

    /**
     * Seven entries. 2130969283, 2130969287, 2130969545 and 2130969785 are shared with
     * styleableAttrs03 and styleableAttrs10.
     */
    public static final int[] styleableAttrs28 = {
            2130968925,
            2130968926,
            2130968941,
            2130969283,
            2130969287,
            2130969545,
            2130969785
    };

    /**
     * Five entries: a run from 2130968657 to 2130968660, then 2130968664.
     */
    public static final int[] styleableAttrs29 = {
            2130968657,
            2130968658,
            2130968659,
            2130968660,
            2130968664
    };

    /**
     * Seven entries, ending with the run 2130969795 through 2130969798.
     */
    public static final int[] styleableAttrs30 = {
            16843296,
            16843916,
            2130969052,
            2130969795,
            2130969796,
            2130969797,
            2130969798
    };

    /**
     * Twenty-eight entries; 16843191 through 16843194 also open styleableAttrs36.
     */
    public static final int[] styleableAttrs31 = {
            16842964,
            16843014,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968664,
            2130968665,
            2130968969,
            2130969060,
            2130969258,
            2130969260,
            2130969262,
            2130969263,
            2130969265,
            2130969266,
            2130969645,
            2130969729,
            2130969749,
            2130969750,
            2130969751,
            2130969752,
            2130969759,
            2130969770,
            2130969858,
            2130969859,
            2130970046
    };

    /**
     * Eight entries. It shares its first two values with styleableAttrs34, and both also hold
     * 2130969290, 2130969759 and 2130969770.
     */
    public static final int[] styleableAttrs32 = {
            16842766,
            16843027,
            2130968739,
            2130969290,
            2130969646,
            2130969650,
            2130969759,
            2130969770
    };

    /**
     * Two consecutive values, the same as styleableAttrs52.
     */
    public static final int[] styleableAttrs33 = {
            2130969414,
            2130969415
    };

    /**
     * Eight entries; 2130969756 and 2130969801 also appear in styleableAttrs09.
     */
    public static final int[] styleableAttrs34 = {
            16842766,
            16843027,
            2130968780,
            2130969290,
            2130969756,
            2130969759,
            2130969770,
            2130969801
    };

    /**
     * Eleven entries, with the unbroken run 2130968999 through 2130969002 crossing a thousand
     * boundary.
     */
    public static final int[] styleableAttrs35 = {
            16843277,
            2130968664,
            2130968999,
            2130969000,
            2130969001,
            2130969002,
            2130969632,
            2130969712,
            2130970135,
            2130970136,
            2130970137
    };

    /**
     * Ten entries, opening with the four values that also appear in styleableAttrs31.
     */
    public static final int[] styleableAttrs36 = {
            16843191,
            16843192,
            16843193,
            16843194,
            2130969300,
            2130969314,
            2130969315,
            2130969322,
            2130969323,
            2130969328
    };

    /**
     * Thirteen entries; 2130968782 and 2130968787 also appear in styleableAttrs08.
     */
    public static final int[] styleableAttrs37 = {
            16843237,
            2130968748,
            2130968782,
            2130968784,
            2130968785,
            2130968786,
            2130968787,
            2130969729,
            2130969759,
            2130969770,
            2130969846,
            2130969858,
            2130969859
    };

    /**
     * Twelve entries, containing all three values of styleableAttrs40.
     */
    public static final int[] styleableAttrs38 = {
            16843015,
            2130968731,
            2130968733,
            2130968735,
            2130968736,
            2130968742,
            2130968764,
            2130968789,
            2130969083,
            2130969090,
            2130969729,
            2130970099
    };

    /**
     * Five entries.
     */
    public static final int[] styleableAttrs39 = {
            2130969019,
            2130969021,
            2130969022,
            2130969024,
            2130969343
    };

    /**
     * Three entries, each of which also appears in styleableAttrs38.
     */
    public static final int[] styleableAttrs40 = {
            2130968742,
            2130969729,
            2130970099
    };

    /**
     * Only the 2130969759 and 2130969770 pair that recurs across many tables.
     */
    public static final int[] styleableAttrs41 = {
            2130969759,
            2130969770
    };

    /**
     * Two entries.
     */
    public static final int[] styleableAttrs42 = {
            2130968996,
            2130969857
    };

    /**
     * Seven entries, in runs from 2130970005 to 2130970008 and from 2130970067 to 2130970069.
     */
    public static final int[] styleableAttrs43 = {
            2130970005,
            2130970006,
            2130970007,
            2130970008,
            2130970067,
            2130970068,
            2130970069
    };

    /**
     * Five entries; 16844159 and 2130969424 also appear in styleableAttrs45.
     */
    public static final int[] styleableAttrs44 = {
            16843958,
            16844144,
            16844159,
            2130969205,
            2130969424
    };

    /**
     * Three entries.
     */
    public static final int[] styleableAttrs45 = {
            16842804,
            16844159,
            2130969424
    };

    /**
     * Seven entries.
     */
    public static final int[] styleableAttrs46 = {
            2130969456,
            2130969458,
            2130969626,
            2130969759,
            2130969770,
            2130969868,
            2130970031
    };

    /**
     * Twelve entries; it holds 2130969759 without the 2130969770 that follows it elsewhere.
     */
    public static final int[] styleableAttrs47 = {
            16843093,
            16843097,
            16843173,
            2130969096,
            2130969097,
            2130969098,
            2130969099,
            2130969100,
            2130969103,
            2130969117,
            2130969460,
            2130969759
    };

    /**
     * Twenty-four entries, several in short runs such as 2130969325 through 2130969328.
     */
    public static final int[] styleableAttrs48 = {
            2130968616,
            2130968664,
            2130969060,
            2130969253,
            2130969254,
            2130969261,
            2130969298,
            2130969299,
            2130969301,
            2130969304,
            2130969306,
            2130969307,
            2130969311,
            2130969312,
            2130969313,
            2130969325,
            2130969326,
            2130969327,
            2130969328,
            2130969335,
            2130969336,
            2130969339,
            2130969535,
            2130969537
    };

    /**
     * Eighteen entries.
     */
    public static final int[] styleableAttrs49 = {
            2130968836,
            2130968950,
            2130969095,
            2130969102,
            2130969104,
            2130969105,
            2130969229,
            2130969230,
            2130969309,
            2130969321,
            2130969539,
            2130969654,
            2130969659,
            2130969661,
            2130969742,
            2130969759,
            2130969770,
            2130969865
    };

    /**
     * Thirty-eight entries, including the run 2130969313 through 2130969320.
     */
    public static final int[] styleableAttrs50 = {
            16842931,
            16842964,
            16842973,
            16843039,
            2130968709,
            2130969021,
            2130969022,
            2130969050,
            2130969060,
            2130969077,
            2130969229,
            2130969299,
            2130969302,
            2130969305,
            2130969306,
            2130969307,
            2130969308,
            2130969313,
            2130969314,
            2130969315,
            2130969316,
            2130969317,
            2130969318,
            2130969319,
            2130969320,
            2130969324,
            2130969326,
            2130969328,
            2130969329,
            2130969537,
            2130969759,
            2130969770,
            2130969840,
            2130969861,
            2130969862,
            2130969863,
            2130969864,
            2130970057
    };

    /**
     * Single entry, also present in styleableAttrs32.
     */
    public static final int[] styleableAttrs51 = {
            2130969646
    };

    /**
     * Same two values as styleableAttrs33 but a separate array, so writing into one leaves the
     * other unchanged.
     */
    public static final int[] styleableAttrs52 = {
            2130969414,
            2130969415
    };

    /**
     * Single entry, also present in styleableAttrs12.
     */
    public static final int[] styleableAttrs53 = {
            2130969497
    };

    /**
     * Two entries.
     */
    public static final int[] styleableAttrs54 = {
            2130969546,
            2130970100
    };

    /**
     * Single entry.
     */
    public static final int[] styleableAttrs55 = {
            2130969292
    };

    /**
     * Single entry.
     */
    public static final int[] styleableAttrs56 = {
            2130968698
    };

    /**
     * Twenty entries.
     */
    public static final int[] styleableAttrs57 = {
            16842804,
            16843039,
            16843087,
            16843088,
            2130968620,
            2130968664,
            2130969004,
            2130969007,
            2130969060,
            2130969078,
            2130969208,
            2130969238,
            2130969420,
            2130969421,
            2130969626,
            2130969841,
            2130969858,
            2130969859,
            2130969976,
            2130970029
    };

    /**
     * Thirty-one entries.
     */
    public static final int[] styleableAttrs58 = {
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130968632,
            2130968633,
            2130968647,
            2130968654,
            2130968664,
            2130968826,
            2130968915,
            2130968924,
            2130969006,
            2130969026,
            2130969213,
            2130969229,
            2130969238,
            2130969267,
            2130969345,
            2130969708,
            2130969709,
            2130969743,
            2130969744,
            2130969745,
            2130969866,
            2130969876,
            2130970098,
            2130970109
    };

    /**
     * Ten entries from 2130968964 to 2130968974 with 2130968969 absent, so from index 5 on, each
     * entry is one above the position would suggest: entry 5 is 2130968970.
     */
    public static final int[] styleableAttrs59 = {
            2130968964,
            2130968965,
            2130968966,
            2130968967,
            2130968968,
            2130968970,
            2130968971,
            2130968972,
            2130968973,
            2130968974
    };

    /**
     * Eleven entries: the run 2130968951 through 2130968957, then four values also found in
     * styleableAttrs31, 37 and 57.
     */
    public static final int[] styleableAttrs60 = {
            2130968951,
            2130968952,
            2130968953,
            2130968954,
            2130968955,
            2130968956,
            2130968957,
            2130969759,
            2130969770,
            2130969858,
            2130969859
    };

    /**
     * Eight entries sharing their first three with styleableAttrs06.
     */
    public static final int[] styleableAttrs61 = {
            16843039,
            16843040,
            16843840,
            2130968664,
            2130968691,
            2130968963,
            2130969759,
            2130969770
    };

    /**
     * Forty-two entries.
     */
    public static final int[] styleableAttrs62 = {
            16842766,
            16842788,
            16842948,
            16843078,
            16843486,
            16843487,
            2130968765,
            2130968959,
            2130969227,
            2130969228,
            2130969334,
            2130969337,
            2130969547,
            2130970002,
            2130970003,
            2130970004,
            2130970009,
            2130970010,
            2130970011,
            2130970015,
            2130970016,
            2130970017,
            2130970018,
            2130970019,
            2130970023,
            2130970024,
            2130970025,
            2130970026,
            2130970062,
            2130970063,
            2130970064,
            2130970066,
            2130970070,
            2130970071,
            2130970072,
            2130970073,
            2130970074,
            2130970075,
            2130970076,
            2130970077,
            2130970079,
            2130970081
    };

    /**
     * Ten entries.
     */
    public static final int[] styleableAttrs63 = {
            16843039,
            2130968614,
            2130968636,
            2130968661,
            2130968664,
            2130968665,
            2130969060,
            2130969526,
            2130969759,
            2130969770
    };

    /**
     * Single entry.
     */
    public static final int[] styleableAttrs64 = {
            2130970124
    };

    /**
     * Single entry, also closing styleableAttrs38 and styleableAttrs40.
     */
    public static final int[] styleableAttrs65 = {
            2130970099
    };

    /**
     * Three entries.
     */
    public static final int[] styleableAttrs66 = {
            16842754,
            16842994,
            16843087
    };

    /**
     * Twenty-seven entries. The first twenty-two run unbroken from 2130969882, so entry i below 22
     * is 2130969882 plus i; then 2130969904 and 2130969907 are skipped, making entry 22 equal to
     * 2130969905.
     */
    public static final int[] styleableAttrs67 = {
            2130969882,
            2130969883,
            2130969884,
            2130969885,
            2130969886,
            2130969887,
            2130969888,
            2130969889,
            2130969890,
            2130969891,
            2130969892,
            2130969893,
            2130969894,
            2130969895,
            2130969896,
            2130969897,
            2130969898,
            2130969899,
            2130969900,
            2130969901,
            2130969902,
            2130969903,
            2130969905,
            2130969906,
            2130969908,
            2130969909,
            2130969910
    };

    /**
     * Single entry.
     */
    public static final int[] styleableAttrs68 = {
            2130969985
    };

    /**
     * Seventy-five entries, the longest table in the class.
     */
    public static final int[] styleableAttrs69 = {
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130968714,
            2130968715,
            2130968716,
            2130968717,
            2130968718,
            2130968719,
            2130968720,
            2130968721,
            2130968722,
            2130968723,
            2130968724,
            2130968975,
            2130968976,
            2130968977,
            2130968978,
            2130968979,
            2130968980,
            2130968983,
            2130968984,
            2130969069,
            2130969070,
            2130969071,
            2130969072,
            2130969073,
            2130969074,
            2130969075,
            2130969076,
            2130969084,
            2130969085,
            2130969086,
            2130969087,
            2130969088,
            2130969089,
            2130969091,
            2130969092,
            2130969101,
            2130969232,
            2130969233,
            2130969234,
            2130969235,
            2130969242,
            2130969243,
            2130969245,
            2130969248,
            2130969249,
            2130969666,
            2130969667,
            2130969668,
            2130969669,
            2130969670,
            2130969681,
            2130969682,
            2130969683,
            2130969695,
            2130969696,
            2130969697,
            2130969759,
            2130969770,
            2130969833,
            2130969834,
            2130969835,
            2130969836,
            2130969837,
            2130969838,
            2130969839,
            2130969873,
            2130969874,
            2130969875
    };

    /**
     * Three entries.
     */
    public static final int[] styleableAttrs70 = {
            16842804,
            2130969079,
            2130969080
    };

    /**
     * Nine entries.
     */
    public static final int[] styleableAttrs71 = {
            16842804,
            16842904,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968664,
            2130969787
    };
}
