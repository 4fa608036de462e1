package unnamed;

/**
 * Maps {@link Kind} ordinals to switch case labels.
 */
public abstract class DirectionSwitchMap {
    public static final int[] $SwitchMap$unnamed$Kind;

    static {
        int[] map = new int[Kind.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$Kind = map;
    }
}
