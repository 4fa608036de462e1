/*
 * Pairs two lists by index, the name at i with the value at i. The constructor keeps the given
 * lists themselves, so later changes by the caller show through.
 */
package unnamed;

import java.util.List;

/**
 * The fields of a form request body: the escaped names and, at the same positions, their escaped
 * values.
 */
public final class QueryParams {
    public final List<String> encodedNames;
    public final List<String> encodedValues;

    public QueryParams(List<String> encodedNames, List<String> encodedValues) {
        this.encodedNames = encodedNames;
        this.encodedValues = encodedValues;
    }
}
