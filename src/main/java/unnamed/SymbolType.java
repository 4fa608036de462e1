/*
 * Request holder whose SymbolSpec kind is the fixed string "symbol".
 */
package unnamed;

public final class SymbolType extends RequestHolderBase implements SymbolSpec {
    @Override
    public final String getKind() {
        return "symbol";
    }
}
