/*
 * Builds a logo file name for a symbol from its name, asset class, base and quote, and compares
 * requests over all four fields. getPath puts a sanitized name key before a suffix made of the
 * class id, an optional ".base.quote" pair code, an optional "_dark" marker and the pixel size.
 * When key and suffix together pass 255 characters, the key becomes "~" plus an encoded SHA-256
 * digest and the suffix drops the pair code.
 */
package unnamed;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;

public final class  SymbolLogoRequest {

    public final String name;

    public final  AssetClass type;

    public final  String base;

    public final  String quote;

    public SymbolLogoRequest(String name, AssetClass type, String base, String quote) {
        this.name = name;

        this.type = type;

        this.base = base;

        this.quote = quote;
    }

    /**
     * The name a company's logo is requested by: its ticker (base), which is empty when none could
     * be derived; the repository then requests by the symbol's name.
     */
    public final String getRequestName() {
        return this.base;
    }

    public final String getPath(int size, boolean darkTheme) {
        try {

            String key = Sanitizer.sanitize(this.name, Sanitizer::isKeyChar);

            byte type = this.type.id;

            String code;

            // Only classes with a pair add the sanitized base and quote, so two pairs that share a
            // name still get different files.
            if (this.type.hasPair()) {

                code = StringFormatter.concat(".", Sanitizer.sanitize(this.base, Sanitizer::isKeyChar), ".", Sanitizer.sanitize(this.quote, Sanitizer::isKeyChar));
            } else {

                code = "";
            }

            String dark;

            // The dark variant is used only for companies, crypto assets, or pairs whose quote is
            // itself crypto; any other type ignores darkTheme.
            if (darkTheme && (this.type == AssetClass.COMPANY || this.type == AssetClass.CRYPTO || (this.type.hasPair() && SymbolTypes.typeOf(this.quote) == AssetClass.CRYPTO))) {

                dark = "_dark";
            } else {

                dark = "";
            }

            String file = StringFormatter.build(size, "px.png", new StringBuilder(".").append(type).append(code).append(dark).append("@"));

            // 255 is checked against the whole name, key plus suffix.
            if (key.length() + file.length() > 255) {

                String rawName;

                // The hashed input keeps the pair code, so distinct pairs still hash apart even
                // though the shorter suffix omits it; without a pair, the unsanitized name is
                // hashed.
                if (code.length() > 0) {

                    rawName = key.concat(code);
                } else {

                    rawName = this.name;
                }

                // Names too long for a file name are replaced by a hash
                key = "~".concat(ArrayUtils2.join(MessageDigest.getInstance("SHA-256").digest(rawName.getBytes(StandardCharsets.UTF_8)), "", new Alphabet((byte)21), 30));

                file = "." + type + dark + "@" + size + "px.png";
            }

            return key.concat(file);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SymbolLogoRequest)) {
            return false;
        } else {
            SymbolLogoRequest that = (SymbolLogoRequest)other;
            if (Equality.areEqual(this.name, that.name) && this.type == that.type && this.base.equals(that.base) && this.quote.equals(that.quote)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Fields are folded in with multiplier 31 in the order name, type, base, quote, matching
        // the fields equals compares.
        int result = this.name.hashCode() * 31;
        result = HashCodes.combine((this.type.hashCode() + result) * 31, 31, this.base);
        return this.quote.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "SymbolLogoRequest(name=" + this.name + ", type=" + this.type + ", base=" + this.base + ", quote=" + this.quote + ")";
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
