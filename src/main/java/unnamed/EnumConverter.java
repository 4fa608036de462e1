/*
 * Parses strings into constants of one enum class fixed at construction. Each constant's name is
 * compared to the input with StringUtils.equalsMaybeIgnoreCase, and the first match is returned.
 */
package unnamed;

public final class EnumConverter extends BaseConverter {

    public final Class enumClass;

    public EnumConverter(Class enumClass) {
        super(enumClass, 0);
        if (enumClass.isEnum()) {
            this.enumClass = enumClass;
        } else {
            // A non-enum class is rejected: typeError runs, and if it returns, throw null ends
            // construction.
            Logger3.typeError(enumClass, " is not an Enum type.");
            throw null;
        }
    }

    @Override
    public String typeName() {
        return this.enumClass.getName();
    }

    @Override
    public Enum parseValue(String value) {
        // A null value throws here, before any constant is checked.
        value.getClass();
        var clasz = this.enumClass;
        var enumConstants = clasz.getEnumConstants();
        enumConstants.getClass();
        for (var constant : enumConstants) {
            var name = ((Enum)constant).name();
            if (StringUtils.equalsMaybeIgnoreCase(name, value, true)) {
                return (Enum) constant;
            }
        }

        // Reached when no name matches; null is returned if argumentError returns.
        Logger2.argumentError(Errors.concat("Enum value ", value, " not found for type ", clasz.getName(), "."));
        return null;
    }
}
