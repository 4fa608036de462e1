/*
 * terminalRequest wraps itself in a StateMachineLambda of kind 10, invokes it once with the
 * symbol, and returns that lambda's result.
 */
package unnamed;

/**
 * Makes the logo request of a symbol from what the terminal knows of it (its currencies, path,
 * sector and industry); the work is StateMachineLambda's kind 10. Null without a terminal or
 * symbol info.
 */
public final class SymbolLogoRequests {
    public final SymbolLogoRequest terminalRequest(String symbol) {
        StateMachineLambda request = new StateMachineLambda(1, this, SymbolLogoRequests.class,
                "terminalRequest", "terminalRequest(Ljava/lang/String;)Lunnamed/SymbolLogoRequest;", 0,
                (byte) 10);
        // Whatever the lambda returns is cast without a check, so it must be a SymbolLogoRequest
        // or null.
        return (SymbolLogoRequest) request.invoke(symbol);
    }
}
