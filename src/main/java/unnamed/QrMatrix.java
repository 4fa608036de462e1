/*
 * Builds a finished QR symbol in one constructor call. Function patterns are drawn first and
 * flagged in isFunction. The data and its Reed-Solomon codewords are then interleaved and laid
 * along a zigzag path into every module left unflagged. Finally each of the eight masks is tried
 * and scored. The isFunction grid is the state shared by placement, masking and the format-bit
 * redraws. Order matters: format areas are reserved before placement so data stays out of them,
 * and masks are applied by XOR so each trial can be undone.
 */
package unnamed;

/**
 * The module matrix of one QR code symbol (ISO/IEC 18004, model 2), built from its data codewords:
 * error correction is added and interleaved, the codewords are drawn around the function
 * patterns, and the mask with the lowest penalty is applied. Error correction levels are indexed
 * 0 to 3 for L, M, Q and H.
 */
public final class QrMatrix {
    // Format-information value of each error correction level, by index.
    private static final int[] ECL_FORMAT_BITS = {1, 0, 3, 2};

    // Error correction codewords per block, by level and version (index 0 unused).
    private static final byte[][] ECC_CODEWORDS_PER_BLOCK = {
        {-1, 7, 10, 15, 20, 26, 18, 20, 24, 30, 18, 20, 24, 26, 30, 22, 24, 28, 30, 28, 28, 28, 28, 30, 30, 26, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
        {-1, 10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22, 24, 24, 28, 28, 26, 26, 26, 26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28},
        {-1, 13, 22, 18, 26, 18, 24, 18, 22, 20, 24, 28, 26, 24, 20, 30, 24, 28, 28, 26, 30, 28, 30, 30, 30, 30, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
        {-1, 17, 28, 22, 16, 22, 28, 26, 26, 24, 28, 24, 28, 22, 24, 24, 30, 28, 28, 26, 28, 30, 24, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
    };

    // Error correction blocks, by level and version (index 0 unused).
    private static final byte[][] NUM_ERROR_CORRECTION_BLOCKS = {
        {-1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 4, 4, 4, 4, 4, 6, 6, 6, 6, 7, 8, 8, 9, 9, 10, 12, 12, 12, 13, 14, 15, 16, 17, 18, 19, 19, 20, 21, 22, 24, 25},
        {-1, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13, 14, 16, 17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49},
        {-1, 1, 1, 2, 2, 4, 4, 6, 6, 8, 8, 8, 10, 12, 16, 12, 17, 16, 18, 21, 20, 23, 23, 25, 27, 29, 34, 34, 35, 38, 40, 43, 45, 48, 51, 53, 56, 59, 62, 65, 68},
        {-1, 1, 1, 2, 4, 4, 4, 5, 6, 8, 8, 11, 11, 16, 16, 18, 16, 19, 21, 25, 25, 25, 34, 30, 32, 35, 37, 40, 42, 45, 48, 51, 54, 57, 60, 63, 66, 70, 74, 77, 81},
    };

    public final int version;
    /**
     * Side length in modules, 4 per version plus 17: 21 for version 1, 177 for version 40.
     */
    public final int size;
    public final int ecl;
    /**
     * Mask index 0 to 7 with the lowest penalty. On a tie the lower index wins, because only a
     * strictly smaller penalty replaces the best.
     */
    public final int mask;
    // modules[y][x]: true is a dark module.
    public final boolean[][] modules;
    /**
     * Marks the finder, separator, timing, alignment, format and version modules. drawCodewords
     * and applyMask skip these modules, so the grid must be complete before either runs.
     */
    private final boolean[][] isFunction;

    /**
     * dataCodewords must hold exactly dataCodewordCount(version, ecl) bytes.
     */
    public QrMatrix(byte[] dataCodewords, int version, int ecl) {
        // These range checks come first because dataCodewordCount indexes both tables by level and
        // version.
        if (version < 1 || version > 40 || ecl < 0 || ecl > 3) {
            throw new IllegalArgumentException("Version or error correction level out of range");
        }
        // Example: version 1 at level index 0 takes exactly 19 bytes, the 26 codewords of the
        // symbol less 7 error correction codewords.
        if (dataCodewords.length != dataCodewordCount(version, ecl)) {
            throw new IllegalArgumentException("Wrong number of data codewords");
        }
        this.version = version;
        this.ecl = ecl;
        this.size = version * 4 + 17;
        this.modules = new boolean[size][size];
        this.isFunction = new boolean[size][size];

        // Must run before placement, since drawCodewords fills only modules not yet flagged in
        // isFunction.
        drawFunctionPatterns();
        drawCodewords(addEccAndInterleave(dataCodewords));

        int best = 0;
        int minPenalty = Integer.MAX_VALUE;
        // Each trial draws the format bits of its own mask before scoring, because those modules
        // count toward the penalty too.
        for (int m = 0; m < 8; m++) {
            applyMask(m);
            drawFormatBits(m);
            int penalty = penaltyScore();
            if (penalty < minPenalty) {
                best = m;
                minPenalty = penalty;
            }
            // Masking twice with the same pattern undoes it.
            applyMask(m);
        }
        this.mask = best;
        // The loop leaves the matrix unmasked and the format bits of mask 7 in place, so the
        // winner is applied again and its format bits redrawn.
        applyMask(best);
        drawFormatBits(best);
    }

    /**
     * Data codewords a symbol of this version and level holds: all codewords less the error
     * correction ones.
     */
    public static int dataCodewordCount(int version, int ecl) {
        // Whole codewords less the block count times the error correction codewords per block.
        // Version 5 at level index 2 gives 134 - 18 * 4 = 62.
        return rawDataModules(version) / 8
                - ECC_CODEWORDS_PER_BLOCK[ecl][version] * NUM_ERROR_CORRECTION_BLOCKS[ecl][version];
    }

    // Modules left for codewords (remainder bits included) once the function patterns are drawn.
    private static int rawDataModules(int version) {
        // Version 1: (16 + 128) * 1 + 64 = 208 modules, exactly 26 codewords, with nothing
        // subtracted.
        int result = (16 * version + 128) * version + 64;
        if (version >= 2) {
            // The same count alignmentPatternPositions uses: 2 for versions 2 to 6, 3 for versions
            // 7 to 13.
            int numAlign = version / 7 + 2;
            // Version 2 loses (50 - 10) * 2 - 55 = 25, the modules of its one alignment pattern.
            // That leaves 359 modules: 44 codewords and 7 remainder bits.
            result -= (25 * numAlign - 10) * numAlign - 55;
            if (version >= 7) {
                // The two 18-module blocks that drawVersion draws from version 7 onward.
                result -= 36;
            }
        }
        return result;
    }

    /**
     * Besides writing the colour, flags the module so placement and masking leave it alone. A
     * later call on the same module simply overwrites it.
     */
    private void setFunctionModule(int x, int y, boolean dark) {
        modules[y][x] = dark;
        isFunction[y][x] = true;
    }

    private void drawFunctionPatterns() {
        // Timing patterns
        for (int i = 0; i < size; i++) {
            // Timing modules alternate, dark at even indices. Row 6 and column 6 cross at (6, 6).
            setFunctionModule(6, i, i % 2 == 0);
            setFunctionModule(i, 6, i % 2 == 0);
        }
        // Finder patterns with their separators, over the timing patterns
        drawFinderPattern(3, 3);
        drawFinderPattern(size - 4, 3);
        drawFinderPattern(3, size - 4);
        // Alignment patterns, all but the three that would overlap the finders
        int[] positions = alignmentPatternPositions();
        int count = positions.length;
        // Version 2 gives positions {6, 18}, so only (18, 18) is drawn. Version 7 gives {6, 22,
        // 38} and draws six of the nine.
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < count; j++) {
                if (!(i == 0 && j == 0 || i == 0 && j == count - 1 || i == count - 1 && j == 0)) {
                    drawAlignmentPattern(positions[i], positions[j]);
                }
            }
        }
        // Format bits are reserved here and drawn for real once the mask is known
        drawFormatBits(0);
        drawVersion();
    }

    /**
     * (x, y) is the centre. Chebyshev distances 0, 1 and 3 are dark; 2 and 4 are light. Finders
     * sit at the corners, so part of the 9 x 9 area falls off the symbol and is clipped by the
     * bounds check.
     */
    private void drawFinderPattern(int x, int y) {
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int dist = Math.max(Math.abs(dx), Math.abs(dy));
                int xx = x + dx;
                int yy = y + dy;
                if (0 <= xx && xx < size && 0 <= yy && yy < size) {
                    setFunctionModule(xx, yy, dist != 2 && dist != 4);
                }
            }
        }
    }

    private void drawAlignmentPattern(int x, int y) {
        for (int dy = -2; dy <= 2; dy++) {
            for (int dx = -2; dx <= 2; dx++) {
                // Distances 0 and 2 are dark, 1 is light. No bounds check is needed because every
                // centre lies between 6 and size - 7.
                setFunctionModule(x + dx, y + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
            }
        }
    }

    // Centre coordinates of the alignment patterns, the same for rows and columns.
    private int[] alignmentPatternPositions() {
        // With no positions, the alignment loop in drawFunctionPatterns draws nothing.
        if (version == 1) {
            return new int[0];
        }
        int numAlign = version / 7 + 2;
        // Halving and then doubling keeps the step even. Version 7: (28 + 6 + 1) / 4 * 2 = 16.
        // Version 32 is given 26 where the formula would give 28.
        int step = version == 32 ? 26 : (version * 4 + numAlign * 2 + 1) / (numAlign * 2 - 2) * 2;
        int[] result = new int[numAlign];
        result[0] = 6;
        // Filled backwards from size - 7 by step, so only the gap after 6 can differ. Version 7
        // (size 45) gives 38, then 22, with 6 at index 0.
        for (int i = numAlign - 1, pos = size - 7; i >= 1; i--, pos -= step) {
            result[i] = pos;
        }
        return result;
    }

    // Both copies of the 15-bit format information (level and mask, BCH-coded), and the dark
    // module.
    private void drawFormatBits(int mask) {
        // Five bits: the level value above three mask bits. Level index 2 with mask 5 gives 3 << 3
        // | 5 = 29.
        int data = ECL_FORMAT_BITS[ecl] << 3 | mask;
        int rem = data;
        for (int i = 0; i < 10; i++) {
            // Each of the ten steps shifts in a zero and XORs in 0x537 whenever bit 9 would carry
            // out, which keeps rem within ten bits.
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        // Fifteen bits, data in bits 14 to 10 and remainder in 9 to 0, then XORed with the fixed
        // 0x5412.
        int bits = (data << 10 | rem) ^ 0x5412;

        // First copy, around the top-left finder: bits 0 to 5 run down column 8, and row 6 is
        // skipped, so bit 6 lands at (8, 7).
        for (int i = 0; i <= 5; i++) {
            setFunctionModule(8, i, bit(bits, i));
        }
        setFunctionModule(8, 7, bit(bits, 6));
        setFunctionModule(8, 8, bit(bits, 7));
        // Bit 8 turns onto row 8. Bits 9 to 14 then run leftwards from x = 5 to 0, passing over
        // timing column 6.
        setFunctionModule(7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) {
            setFunctionModule(14 - i, 8, bit(bits, i));
        }

        // Second copy, split between the other two finders: bits 0 to 7 run along row 8, leftwards
        // from the right edge.
        for (int i = 0; i < 8; i++) {
            setFunctionModule(size - 1 - i, 8, bit(bits, i));
        }
        // Bits 8 to 14 run down column 8 from row size - 7 to the bottom edge.
        for (int i = 8; i < 15; i++) {
            setFunctionModule(8, size - 15 + i, bit(bits, i));
        }
        setFunctionModule(8, size - 8, true);
    }

    // Both copies of the 18-bit version information (versions 7 and up).
    private void drawVersion() {
        if (version < 7) {
            return;
        }
        // The same division scheme as the format bits, with 0x1F25 and a twelve-bit window. The
        // six-bit version above the remainder makes 18 bits.
        int rem = version;
        for (int i = 0; i < 12; i++) {
            rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
        }
        int bits = version << 12 | rem;
        for (int i = 0; i < 18; i++) {
            boolean dark = bit(bits, i);
            // i / 3 gives 0 to 5 and i % 3 gives size - 11 to size - 9, so bit 4 goes to (size -
            // 10, 1) near the top-right finder and to its mirror (1, size - 10) near the
            // bottom-left one.
            int a = size - 11 + i % 3;
            int b = i / 3;
            setFunctionModule(a, b, dark);
            setFunctionModule(b, a, dark);
        }
    }

    // Splits the data into blocks, appends each block's Reed-Solomon codewords and interleaves
    // the blocks codeword by codeword.
    private byte[] addEccAndInterleave(byte[] data) {
        int numBlocks = NUM_ERROR_CORRECTION_BLOCKS[ecl][version];
        int blockEccLen = ECC_CODEWORDS_PER_BLOCK[ecl][version];
        int rawCodewords = rawDataModules(version) / 8;
        // Long blocks hold one codeword more than short ones. Version 5 at level index 2 has 4
        // blocks of 18 error correction codewords in 134 codewords. That makes 2 short blocks of
        // 33 (15 data) and 2 long blocks of 34 (16 data).
        int numShortBlocks = numBlocks - rawCodewords % numBlocks;
        int shortBlockLen = rawCodewords / numBlocks;

        byte[][] blocks = new byte[numBlocks][];
        byte[] divisor = reedSolomonDivisor(blockEccLen);
        // k walks through data. The data lengths add up to dataCodewordCount, which the
        // constructor already enforced.
        for (int i = 0, k = 0; i < numBlocks; i++) {
            int datLen = shortBlockLen - blockEccLen + (i < numShortBlocks ? 0 : 1);
            byte[] dat = java.util.Arrays.copyOfRange(data, k, k + datLen);
            k += datLen;
            byte[] ecc = reedSolomonRemainder(dat, divisor);
            // Short blocks get a placeholder byte so every block has the same length; it is
            // skipped when interleaving.
            byte[] block = new byte[shortBlockLen + 1];
            System.arraycopy(dat, 0, block, 0, datLen);
            // Error correction always sits at the end of the block, so the error correction
            // columns line up in short and long blocks alike.
            System.arraycopy(ecc, 0, block, block.length - blockEccLen, blockEccLen);
            blocks[i] = block;
        }

        byte[] result = new byte[rawCodewords];
        int n = 0;
        for (int i = 0; i < shortBlockLen + 1; i++) {
            for (int j = 0; j < numBlocks; j++) {
                // Column shortBlockLen - blockEccLen is the placeholder in short blocks and data
                // in long ones. In the example, column 15 takes only blocks 2 and 3, giving 34 * 4
                // - 2 = 134 bytes. When the total divides evenly, every block is short and this
                // column is dropped for all of them.
                if (i != shortBlockLen - blockEccLen || j >= numShortBlocks) {
                    result[n++] = blocks[j][i];
                }
            }
        }
        return result;
    }

    /**
     * Builds the product of (x - r^i) for i from 0 to degree - 1, with r = 0x02. Coefficients run
     * from the highest power down, and the leading 1 is left out. It starts as the constant 1 in
     * the last slot, and each round multiplies by the current root and adds the shifted copy.
     */
    private static byte[] reedSolomonDivisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < result.length; j++) {
                result[j] = (byte) reedSolomonMultiply(result[j] & 0xFF, root);
                if (j + 1 < result.length) {
                    result[j] ^= result[j + 1];
                }
            }
            root = reedSolomonMultiply(root, 0x02);
        }
        return result;
    }

    private static byte[] reedSolomonRemainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            // Shift-register long division. The next data byte XOR the leading remainder term
            // gives the factor; the register shifts left by one and factor times divisor is added
            // in.
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) reedSolomonMultiply(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    // Product in GF(2^8) modulo x^8 + x^4 + x^3 + x^2 + 1.
    private static int reedSolomonMultiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            // Scans y from its top bit. Each step doubles z, reducing by 0x11D when bit 7 would
            // carry out, then adds x if y's bit is set. Both arguments must be 0 to 255; callers
            // mask bytes with 0xFF. Example: 0x80 times 0x02 gives 0x100 ^ 0x11D = 0x1D.
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    // Places the codeword bits in the two-module-wide columns, zigzagging up and down from the
    // right edge and skipping the vertical timing column.
    private void drawCodewords(byte[] data) {
        int i = 0;
        // Pairs run from the right edge. Right = 6 would pair with timing column 6, so it becomes
        // 5 and the remaining pairs shift left by one, ending with columns 1 and 0.
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    // The direction alternates with each pair. At size 21, pair 20 runs upward and
                    // 18 downward; after the jump, 5 runs downward and 3 upward.
                    boolean upward = ((right + 1) & 2) == 0;
                    int y = upward ? size - 1 - vert : vert;
                    // Bits go most significant first. Once all are placed, the free modules left
                    // over (7 in version 2) stay false until masking. A negative byte's sign
                    // extension is never read, since only bits 0 to 7 are tested.
                    if (!isFunction[y][x] && i < data.length * 8) {
                        modules[y][x] = bit(data[i >>> 3], 7 - (i & 7));
                        i++;
                    }
                }
            }
        }
    }

    // Flips the data modules where the mask pattern is true.
    private void applyMask(int mask) {
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean invert;
                // x is the column and y the row. Any mask above 6 falls to the last formula.
                switch (mask) {
                    case 0: invert = (x + y) % 2 == 0; break;
                    case 1: invert = y % 2 == 0; break;
                    case 2: invert = x % 3 == 0; break;
                    case 3: invert = (x + y) % 3 == 0; break;
                    case 4: invert = (x / 3 + y / 2) % 2 == 0; break;
                    case 5: invert = x * y % 2 + x * y % 3 == 0; break;
                    case 6: invert = (x * y % 2 + x * y % 3) % 2 == 0; break;
                    default: invert = ((x + y) % 2 + x * y % 3) % 2 == 0; break;
                }
                // Function modules are never flipped, which is why applying the same mask twice
                // restores the matrix.
                modules[y][x] ^= invert & !isFunction[y][x];
            }
        }
    }

    // The four penalty rules of the standard: runs, 2x2 blocks, finder-like patterns and the
    // balance of dark modules.
    private int penaltyScore() {
        int result = 0;
        // Rule 1 scans every row here and every column below for runs.
        for (int y = 0; y < size; y++) {
            result += runPenalty(y, true);
        }
        for (int x = 0; x < size; x++) {
            result += runPenalty(x, false);
        }
        // Rule 2: each 2 x 2 square of one colour adds 3. Squares overlap, so a solid 3 x 3 area
        // counts four times.
        for (int y = 0; y < size - 1; y++) {
            for (int x = 0; x < size - 1; x++) {
                boolean color = modules[y][x];
                if (color == modules[y][x + 1] && color == modules[y + 1][x] && color == modules[y + 1][x + 1]) {
                    result += 3;
                }
            }
        }
        // Rule 3: every module is tried as the start of a horizontal and of a vertical pattern,
        // each match adding 40.
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (finderLike(x, y, 1, 0)) {
                    result += 40;
                }
                if (finderLike(x, y, 0, 1)) {
                    result += 40;
                }
            }
        }
        int dark = 0;
        for (boolean[] row : modules) {
            for (boolean module : row) {
                if (module) {
                    dark++;
                }
            }
        }
        int total = size * size;
        // Rule 4: the distance of the dark share from half, in 5% units, rounded up by ceiling
        // division, less one. At size 21 (441 modules) with 260 dark: |5200 - 4410| = 790, whose
        // ceiling over 441 is 2, so k = 1 and 10 is added. At exactly half the ceiling is 0,
        // giving k = -1, clamped to 0.
        int k = (Math.abs(dark * 20 - total * 10) + total - 1) / total - 1;
        result += Math.max(0, k) * 10;
        return result;
    }

    // Runs of five or more same-coloured modules in one row or column: 3 plus the length past 5.
    private int runPenalty(int line, boolean row) {
        int result = 0;
        int run = 0;
        // The check i > 0 always opens a new run at the first module, so color's starting value
        // never matters, and that close runs with run 0, scoring nothing.
        boolean color = false;
        for (int i = 0; i < size; i++) {
            boolean module = row ? modules[line][i] : modules[i][line];
            if (i > 0 && module == color) {
                run++;
            } else {
                if (run >= 5) {
                    // A run of 5 scores 3; a run of 7 scores 5.
                    result += 3 + run - 5;
                }
                color = module;
                run = 1;
            }
        }
        // Closes the run that reaches the edge, which the loop itself never closes.
        if (run >= 5) {
            result += 3 + run - 5;
        }
        return result;
    }

    // A dark-light-dark(3)-light-dark run starting here, with four light modules on one side
    // (modules outside the symbol count as light).
    private boolean finderLike(int x, int y, int dx, int dy) {
        // Ratio 1:1:3:1:1, read from (x, y) in direction (dx, dy). The first mismatch ends the
        // check.
        final boolean[] core = {true, false, true, true, true, false, true};
        for (int i = 0; i < 7; i++) {
            if (moduleOrLight(x + dx * i, y + dy * i) != core[i]) {
                return false;
            }
        }
        boolean lightBefore = true;
        boolean lightAfter = true;
        for (int i = 1; i <= 4; i++) {
            lightBefore &= !moduleOrLight(x - dx * i, y - dy * i);
            lightAfter &= !moduleOrLight(x + dx * (6 + i), y + dy * (6 + i));
        }
        // Light on either side is enough, so a pattern light on both sides still scores once per
        // start and direction.
        return lightBefore || lightAfter;
    }

    /**
     * Modules outside the symbol read as light, so finderLike can test the four modules past an
     * edge without bounds checks.
     */
    private boolean moduleOrLight(int x, int y) {
        return 0 <= x && x < size && 0 <= y && y < size && modules[y][x];
    }

    private static boolean bit(int value, int index) {
        return ((value >>> index) & 1) != 0;
    }
}
