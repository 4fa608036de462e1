/*
 * Converts colors into a color-appearance description and back. fromColor takes an ARGB int,
 * linearizes it, and pushes it through XYZ, cone responses and an adapted, compressed response
 * stage. From those responses it derives hue, chroma, lightness, a compressed lightness, and two
 * colorfulness axes, all under ViewingConditions.DEFAULT. fromJch builds the same fields directly
 * from lightness, chroma and hue. toXyz undoes the forward steps for any given ViewingConditions
 * and returns an ARGB int through XyzConverter. transformPoint reuses the six fields as offsets,
 * scales and a rotation for a 2D point.
 */
package unnamed;

import android.graphics.Color;

public final class CamColor {
    /**
     * In degrees; fromColor keeps it in [0, 360), while fromJch stores its argument unwrapped.
     */
    public float hue;
    public float chroma;
    // Lightness (J)
    public float lightness;
    /**
     * Holds 1.7·J/(0.007·J+1) of the lightness; J = 100 gives 170/1.7 = 100, and J = 50 gives
     * 85/1.35 ≈ 62.96.
     */
    public float brightness;
    /**
     * redGreen and yellowBlue hold m·cos(h) and m·sin(h), where m is the log-scaled colorfulness.
     */
    public float redGreen;
    public float yellowBlue;

    public CamColor(float hue, float chroma, float lightness, float brightness, float redGreen, float yellowBlue) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.redGreen = redGreen;
        this.yellowBlue = yellowBlue;
    }

    /*
     * Transformation pipeline:
     * color -> linear RGB -> XYZ -> cone responses -> adapted responses ->
     * hue, chroma and lightness
     */
    public static CamColor fromColor(int color) {
        // Each 0–255 channel is linearized before the matrix steps, which expect linear values.
        final ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        final float redL = CamConstants.linearizeChannel(Color.red(color));
        final float greenL = CamConstants.linearizeChannel(Color.green(color));
        final float blueL = CamConstants.linearizeChannel(Color.blue(color));

        // Conversion to XYZ
        float x = (CamConstants.RGB_TO_XYZ[0][0] * redL) + (CamConstants.RGB_TO_XYZ[0][1] * greenL) + (CamConstants.RGB_TO_XYZ[0][2] * blueL);
        float y = (CamConstants.RGB_TO_XYZ[1][0] * redL) + (CamConstants.RGB_TO_XYZ[1][1] * greenL) + (CamConstants.RGB_TO_XYZ[1][2] * blueL);
        float z = (CamConstants.RGB_TO_XYZ[2][0] * redL) + (CamConstants.RGB_TO_XYZ[2][1] * greenL) + (CamConstants.RGB_TO_XYZ[2][2] * blueL);

        // Conversion to cone responses
        float rT = (CamConstants.XYZ_TO_CONE[0][0] * x) + (CamConstants.XYZ_TO_CONE[0][1] * y) + (CamConstants.XYZ_TO_CONE[0][2] * z);
        float gT = (CamConstants.XYZ_TO_CONE[1][0] * x) + (CamConstants.XYZ_TO_CONE[1][1] * y) + (CamConstants.XYZ_TO_CONE[1][2] * z);
        float bT = (CamConstants.XYZ_TO_CONE[2][0] * x) + (CamConstants.XYZ_TO_CONE[2][1] * y) + (CamConstants.XYZ_TO_CONE[2][2] * z);

        // Discount illuminant
        final float rD = viewingConditions.discountFactors[0] * rT;
        final float gD = viewingConditions.discountFactors[1] * gT;
        final float bD = viewingConditions.discountFactors[2] * bT;

        // Chromatic adaptation
        final float rAF = (float) Math.pow((viewingConditions.luminanceAdaptation * Math.abs(rD)) / 100.0, 0.42);
        final float gAF = (float) Math.pow((viewingConditions.luminanceAdaptation * Math.abs(gD)) / 100.0, 0.42);
        final float bAF = (float) Math.pow((viewingConditions.luminanceAdaptation * Math.abs(bD)) / 100.0, 0.42);
        // abs before pow and signum afterwards compress negative responses symmetrically; the
        // magnitude approaches 400 as the powered term grows.
        final float rA = (Math.signum(rD) * 400.0f * rAF) / (rAF + 27.13f);
        final float gA = (Math.signum(gD) * 400.0f * gAF) / (gAF + 27.13f);
        final float bA = (Math.signum(bD) * 400.0f * bAF) / (bAF + 27.13f);

        // Calculation of a, b, and h
        final float a = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0f;
        final float b = (float) (rA + gA - bA * 2.0) / 9.0f;
        // p2 is the achromatic response that drives lightness; u only serves as the denominator of
        // t.
        final float u = ((20.0f * rA) + (20.0f * gA) + (21.0f * bA)) / 20.0f;
        final float p2 = ((40.0f * rA) + (20.0f * gA) + bA) / 20.0f;
        final float atan2 = (float) Math.atan2(b, a);
        final float atanDegrees = atan2 * 180.0f / (float) Math.PI;
        // Wraps the atan2 angle from (-180, 180] into [0, 360); for example, -90 becomes 270.
        final float hue = atanDegrees < 0 ? atanDegrees + 360.0f : atanDegrees >= 360 ? atanDegrees - 360.0f : atanDegrees;
        final float hueRadians = hue * (float) Math.PI / 180.0f;

        // Calculate lightness
        final float lightness = 100.0f * (float) Math.pow(p2 * viewingConditions.backgroundInduction / viewingConditions.achromaticWhite,
                viewingConditions.baseExponent * viewingConditions.surroundExponent);

        // Calculate chroma
        final float et = (float) (Math.cos((hue < 20.14 ? hue + 360.0f : hue) * Math.PI / 180.0 + 2.0) + 3.8) * 0.25f;

        // t grows with the a/b vector length and shrinks with u; et varies with hue through the
        // cosine term.
        final float t = (50000.0f / 13.0f) * et * viewingConditions.surroundInduction * viewingConditions.chromaticInduction
                * (float) Math.sqrt((a * a) + (b * b)) / (u + 0.305f);
        final float alpha = (float) Math.pow(t, 0.9) * (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.backgroundRatio), 0.73);

        // toXyz reverses this by dividing chroma by sqrt(J/100).
        final float chroma = alpha * (float) Math.sqrt(lightness / 100.0);

        // Calculate log-scaled colorfulness
        final float m = (float) Math.log(viewingConditions.luminanceAdaptationRoot * chroma * 0.0228f + 1.0f) * 43.85965f;

        // Calculate a* and b* axes
        final float mr = m * (float) Math.cos(hueRadians);
        final float mg = m * (float) Math.sin(hueRadians);

        // Calculate scaled lightness
        final float brightness = 1.7f * lightness / (0.007f * lightness + 1.0f);

        return new CamColor(hue, chroma, lightness, brightness, mr, mg);
    }

    /**
     * Skips the forward model and derives only m, the two axes and the compressed lightness from
     * the given J, C and h.
     */
    public static CamColor fromJch(float j, float c, float h) {
        final ViewingConditions viewingConditions = ViewingConditions.DEFAULT;

        // Calculate log-scaled colorfulness
        final float m = (float) Math.log(viewingConditions.luminanceAdaptationRoot * c * 0.0228 + 1.0) * 43.85965f;

        // Calculate a* and b* axes
        final float hueRadians = h * (float) Math.PI / 180.0f;
        final float mr = m * (float) Math.cos(hueRadians);
        final float mg = m * (float) Math.sin(hueRadians);

        // Calculate scaled lightness
        final float brightness = 1.7f * j / (0.007f * j + 1.0f);

        return new CamColor(h, c, j, brightness, mr, mg);
    }

    /**
     * Reads points[0] and points[1] and writes the moved point back into the same array. x and y
     * map from 0..1 onto -1..1, so x = 0.5 adds no hue-scaled shift. Lightness and brightness act
     * as base offsets, while hue and chroma scale the centered x and y.
     */
    public void transformPoint(float x, float y, int selectedX, int selectedY, float[] points) {
        var pointX = points[0];
        var pointY = points[1];
        var offsetX = (x - 0.5f) * 2.0f;
        var offsetY = (y - 0.5f) * 2.0f;

        pointX = hue * offsetX + (pointX + lightness);
        pointY = chroma * offsetY + (pointY + brightness);

        var angle = (float) Math.toRadians(yellowBlue);   // Convert degrees to radians
        var scale = (float) Math.toRadians(redGreen);
        double scaledY = selectedY * offsetY;
        // rotate the selection offset and scale it
        var newPointX = (float) (Math.sin(angle) * (-selectedX * offsetX) - Math.cos(angle) * scaledY) * scale;
        var newPointY = scale * (float) (Math.cos(angle) * (selectedX * offsetX) - Math.sin(angle) * scaledY);
        pointX += newPointX;
        pointY += newPointY;

        points[0] = pointX;
        points[1] = pointY;
    }

    /**
     * Inverse of fromColor under the given conditions; despite its name, it returns an ARGB int.
     */
    public int toXyz(ViewingConditions viewingConditions) {
        // Calculation of alpha
        float alpha;
        // Zero chroma or zero lightness forces alpha to 0, which avoids dividing by sqrt(0) and
        // makes t, gamma, a and b all 0, giving a gray.
        if (chroma == 0.0 || lightness == 0.0) {
            alpha = 0.0f;
        } else {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        }

        // Calculation of t
        final float t = (float) Math.pow((alpha / (Math.pow(1.64 - Math.pow(0.29, viewingConditions.backgroundRatio), 0.73))), (1.0 / 0.9));

        // Hue in radians
        final float hueRadians = hue * (float) Math.PI / 180.0f;

        final float et = (float) (Math.cos(hueRadians + 2.0) + 3.8) * 0.25f;

        // Calculation of A
        final float ac = viewingConditions.achromaticWhite
                * (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.surroundExponent / viewingConditions.baseExponent);

        // Calculation of p1
        final float p1 = et * (50000.0f / 13.0f) * viewingConditions.surroundInduction * viewingConditions.chromaticInduction;

        // Calculation of p2
        final float p2 = (ac / viewingConditions.backgroundInduction);

        // Calculation of a and b
        final float h = (float) Math.sin(hueRadians);
        final float g = (float) Math.cos(hueRadians);
        // Solves for the length of the a/b vector along the hue direction, using the achromatic
        // term p2 and t.
        final float gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * g + 108.0f * t * h);
        final float a = gamma * g;
        final float b = gamma * h;

        // Calculation of rA, gA, and bA
        final float rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
        // Recovers the three adapted responses from p2, a and b, which undoes the forward weighted
        // sums.
        final float gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
        final float bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;

        // Illuminant discounting
        final float absRA = Math.abs(rA);
        // When |rA| exceeds 400 the quotient turns negative and is clamped to 0, so the channel
        // contributes nothing.
        final float baseR = (float) Math.max(0.0, absRA * 27.13 / (400.0 - absRA));
        // The exponent 1/0.42 and the division by luminanceAdaptation undo the forward
        // compression; signum restores the sign.
        final float rA100 = Math.signum(rA) * (100.0f / viewingConditions.luminanceAdaptation) * (float) Math.pow(baseR, (1.0 / 0.42));
        final float absGA = Math.abs(gA);
        final float baseG = (float) Math.max(0.0, absGA * 27.13 / (400.0 - absGA));
        final float gA100 = Math.signum(gA) * (100.0f / viewingConditions.luminanceAdaptation) * (float) Math.pow(baseG, (1.0 / 0.42));
        final float absBA = Math.abs(bA);
        final float baseB = (float) Math.max(0.0, absBA * 27.13 / (400.0 - absBA));
        final float bA100 = Math.signum(bA) * (100.0f / viewingConditions.luminanceAdaptation) * (float) Math.pow(baseB, (1.0 / 0.42));

        // Conversion to XYZ
        final float rD = rA100 / viewingConditions.discountFactors[0];
        // Dividing by the discount factors undoes their forward multiplication before CONE_TO_XYZ
        // is applied.
        final float gD = gA100 / viewingConditions.discountFactors[1];
        final float bD = bA100 / viewingConditions.discountFactors[2];
        final float x = (CamConstants.CONE_TO_XYZ[0][0] * rD) + (CamConstants.CONE_TO_XYZ[0][1] * gD) + (CamConstants.CONE_TO_XYZ[0][2] * bD);
        final float y = (CamConstants.CONE_TO_XYZ[1][0] * rD) + (CamConstants.CONE_TO_XYZ[1][1] * gD) + (CamConstants.CONE_TO_XYZ[1][2] * bD);
        final float z = (CamConstants.CONE_TO_XYZ[2][0] * rD) + (CamConstants.CONE_TO_XYZ[2][1] * gD) + (CamConstants.CONE_TO_XYZ[2][2] * bD);

        // Convert XYZ to an ARGB color
        return XyzConverter.toArgb(x, y, z);
    }

    /**
     * Leaves all six fields at 0.
     */
    public CamColor() {}
}
