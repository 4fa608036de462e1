/*
 * Static helpers: a null check for map entries, and a mapping from sector codes to display names.
 */
package unnamed;

public abstract class SectorNames {
    /**
     * Throws with a message naming the key, so key "a" gives "null value in entry: a=null"; a
     * non-null value passes without effect.
     */
    public static void checkEntryNotNull(Object value, String key) {
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    /**
     * Codes 0 to 15 map to names, with 12 to 15 covering currency, crypto, indexes and
     * commodities; any other code, negatives included, returns null.
     */
    public static String sectorName(int code) {
        switch(code) {
            case 0:
                return "Undefined";
            case 1:
                return "Basic Materials";
            case 2:
                return "Communication Services";
            case 3:
                return "Consumer Cyclical";
            case 4:
                return "Consumer Defensive";
            case 5:
                return "Energy";
            case 6:
                return "Financial";
            case 7:
                return "Healthcare";
            case 8:
                return "Industrials";
            case 9:
                return "Real Estate";
            case 10:
                return "Technology";
            case 11:
                return "Utilities";
            case 12:
                return "Currency";
            case 13:
                return "Currency Crypto";
            case 14:
                return "Indexes";
            case 15:
                return "Commodities";
            default:
                return null;
        }
    }
}
