/*
 * A single shared instance of a BaseQuote subclass that adds no members.
 */
package unnamed;

public final class ResetSingleton extends BaseQuote {
    public static final ResetSingleton INSTANCE = new ResetSingleton();
}
