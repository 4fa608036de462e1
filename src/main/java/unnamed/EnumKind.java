/*
 * Defines seven shared instances of a KindBase subclass. The class adds no fields, so the
 * instances differ only by object identity.
 */
package unnamed;

public final class EnumKind extends KindBase {

    public static final EnumKind VALUE_A = new EnumKind();

    public static final EnumKind VALUE_B = new EnumKind();

    public static final EnumKind VALUE_C = new EnumKind();

    public static final EnumKind VALUE_D = new EnumKind();

    public static final EnumKind VALUE_E = new EnumKind();

    public static final EnumKind VALUE_F = new EnumKind();

    public static final EnumKind VALUE_G = new EnumKind();
}
