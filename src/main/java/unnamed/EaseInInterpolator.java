/*
 * Scales its input by passing it to AnimationHelpers.lerp with bounds 0.4 and 1.0. The kind byte
 * goes unchanged to the superclass.
 */
package unnamed;

public final class EaseInInterpolator extends TabletNavMapper {

    @Override
    public final float scale(float input) {
        return AnimationHelpers.lerp(0.4f, 1.0f, input);
    }

    public EaseInInterpolator(byte kind) {
        super(kind);
    }
}
