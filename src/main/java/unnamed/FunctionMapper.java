/*
 * A single-argument function whose behaviour is picked by kind, with one shared instance for each
 * kind. Kind 0 maps a File to a CanonicalPathResult holding its canonical absolute path. Any other
 * kind formats a map entry as "  name = value", joining byte-array values with ", ". Checked
 * exceptions, such as the IOException getCanonicalFile can throw, reach the caller unwrapped
 * through sneakyThrow.
 */
package unnamed;

import java.io.File;
import java.util.Map;

public final class FunctionMapper
        extends LambdaBase
        implements SingleArgFunction {

    public static final FunctionMapper CANONICAL_PATH = new FunctionMapper(1, (byte) 0);
    public static final FunctionMapper ENTRY_STRING = new FunctionMapper(1, (byte) 1);

    public final byte kind;

    public FunctionMapper(int n, byte kind) {
        super(n);
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        try {
            switch (kind) {
                case 0: {
                    File file = (File) value;

                    // Resolving the canonical file removes "." and ".." parts and links, so equal
                    // locations give equal paths.
                    file = file.getCanonicalFile();

                    String path = file.getAbsolutePath();

                    return new CanonicalPathResult(path);
                }
                default: {
                    Map.Entry<AccountRecord2, Object> entry = (Map.Entry<AccountRecord2, Object>) value;

                    Object item = entry.getValue();
                    String value2;
                    // A byte array would otherwise print as its identity string, so its elements
                    // are listed instead.
                    if (item instanceof byte[]) {
                        value2 = ArrayUtils2.joinToString((byte[]) item, ", ", null, 56);
                    } else {
                        value2 = String.valueOf(entry.getValue());
                    }

                    return ArrayUtils.concat(
                            new StringBuilder("  "),
                            entry.getKey().name,
                            " = ",
                            value2
                    );
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
