/*
 * Builds lookup tables once, when the class loads, that turn the position of an enum value into a
 * small case label. Each slot of an int array stands for one enum value in values() order. The
 * slots that are written get labels 1, 2, 3 and so on in the order the statements appear, and
 * every other slot stays at 0. Two tables are filled, one sized by EntryType and one by EntryCode,
 * and only the EntryCode table ends up in the public field. The slot numbers are fixed constants,
 * so each table needs its enum to have more values than the highest slot it writes.
 */
package unnamed;

public abstract class SwitchMaps {
    /**
     * Holds the EntryCode table assigned at the end of the static block, whatever its name says.
     * It has one slot per EntryCode value, and a slot left at 0 means that value has no label.
     */
    public static final int[] $SwitchMap$unnamed$EntryType;

    static {
        // This table is built but not published; only the code table below is kept.
        int[] typeMap = new int[EntryType.values().length];
        // Each store sits in its own try block, so a NoSuchFieldError there leaves only that slot
        // at 0 and the other stores still run. Only NoSuchFieldError is caught, so an
        // ArrayIndexOutOfBoundsException from a slot past the array's end would make class
        // initialization fail.
        try {
            // Slot 24 gets label 1, the first label of this table.
            typeMap[24] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading EntryType.Companion is the one field resolution in this block. A
            // NoSuchFieldError from it skips the store that follows and leaves slot 28 at 0.
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[28] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[27] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[25] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[14] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[11] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[22] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            // Label 8 goes to slot 0, which shows that labels follow the order of the statements,
            // not the order of the slots.
            typeMap[0] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[7] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[4] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[1] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[29] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[13] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[18] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[2] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[6] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[9] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[16] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[15] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[23] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[10] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[17] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[20] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[26] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[5] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[3] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[8] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            // Slot 30 is the highest written in this table. Over the whole table, labels 1 to 31
            // cover slots 0 to 30, each exactly once, so with exactly 31 EntryType values no slot
            // stays 0.
            typeMap[30] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[12] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[21] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            EntryTypeCompanion companion = EntryType.Companion;
            typeMap[19] = 31;
        } catch (NoSuchFieldError e) {}
        // This is the second table, with one slot per EntryCode value; its labels start again at
        // 1. The highest slot written is 106, so EntryCode needs at least 107 values for every
        // store to succeed.
        int[] codeMap = new int[EntryCode.values().length];
        try {
            // Worked example: the value at position 101 gets label 1, 102 gets 2 and 98 gets 3.
            // Position 1 is never written, so it reads 0, meaning no label.
            codeMap[101] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[102] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[98] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[38] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[96] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[39] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[64] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[14] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[59] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[72] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[73] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[6] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[7] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[65] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            // Slots 103 to 106 receive labels 15 to 18 in a row, because their statements come one
            // after another.
            codeMap[103] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[104] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[105] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[106] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            // Slots 9 and 10 get labels 19 and 20. Their neighbour slot 8 is never written, so it
            // keeps 0.
            codeMap[9] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[10] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[68] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[69] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[89] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[70] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[71] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[66] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[67] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[49] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[47] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[48] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[57] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[37] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[36] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[76] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            // Slots 11 to 13 take labels 35 to 37, long after slots 9 and 10, so neighbouring
            // slots can carry labels that are far apart.
            codeMap[11] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[12] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[13] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[55] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[3] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[77] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[62] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[60] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[61] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[52] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[51] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[88] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            // Label 47 goes to slot 0, so the first EntryCode value is labeled near the end of the
            // table.
            codeMap[0] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[97] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            codeMap[94] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            EntryCodeCompanion companion = EntryCode.Companion;
            // Label 50 is the last and largest. In total 50 EntryCode slots are labeled, and every
            // other slot keeps 0.
            codeMap[53] = 50;
        } catch (NoSuchFieldError e) {}
        // The field is set only after every store, and the static initializer finishes before any
        // other code can use the class. A reader of the field therefore sees the completed table.
        $SwitchMap$unnamed$EntryType = codeMap;
    }
}
