/*
 * Decodes a little-endian byte record into one of many chart object property types, chosen by an
 * integer type code. Each numbered case creates the object, gives it the wrapped buffer, rewinds
 * to position 0 and reads a fixed sequence of ints, longs and doubles into its fields. Every long
 * is multiplied by 1000 before it is stored, and some int fields are scaled by dividing by 10 or
 * 100. Codes 34 and 101 leave the reading to constructors that take the buffer, and any other code
 * returns null. The returned object keeps the buffer, which wraps the caller's array rather than
 * copying it.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class ObjectParser {
    public static final int NONE = 0;

    /**
     * data must hold at least as many bytes as the chosen layout reads. Otherwise a ByteBuffer
     * getter throws BufferUnderflowException partway through the case, and the exception leaves
     * this method with the half-filled object discarded. A null array makes ByteBuffer.wrap throw
     * before the switch runs.
     */
    public static BaseChartObject parse(byte[] data, int type) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // Set before the switch so that every read, including those inside the two delegating
        // constructors, is little-endian; the order call repeated in each case sets the same value
        // on the same buffer again.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        switch (type) {
            case 0: {
                RayTimeProperties rayTimeProperties = new RayTimeProperties();
                rayTimeProperties._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                // Reads start at byte 0. Case 0 reads one int at bytes 0 to 3 and one long at
                // bytes 4 to 11, so it needs 12 bytes.
                rayTimeProperties._mData.position(0);
                rayTimeProperties._mRay = rayTimeProperties._mData.getInt();
                // The raw long is scaled by 1000, so a stored 5 becomes 5000. Raw values above
                // Long.MAX_VALUE / 1000 wrap around silently.
                rayTimeProperties._mX = ((long) rayTimeProperties._mData.getLong()) * 1000;
                return rayTimeProperties;
            }
            case 1: {
                PointProperty pointProperty = new PointProperty();
                pointProperty._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                pointProperty._mData.position(0);
                // Case 1 reads only a single double from bytes 0 to 7, so it needs 8 bytes.
                pointProperty._mY = pointProperty._mData.getDouble();
                return pointProperty;
            }
            case 2: {
                TwoRayPointProperties twoRayPointProperties = new TwoRayPointProperties();
                twoRayPointProperties._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                twoRayPointProperties._mData.position(0);
                // Case 2 layout: two ints (bytes 0 to 7), two longs (8 to 23), then two doubles
                // (24 to 39), 40 bytes in all. Case 13 reads this same layout.
                twoRayPointProperties._mRay1 = twoRayPointProperties._mData.getInt();
                twoRayPointProperties._mRay2 = twoRayPointProperties._mData.getInt();
                twoRayPointProperties._mX1 = ((long) twoRayPointProperties._mData.getLong()) * 1000;
                twoRayPointProperties._mX2 = ((long) twoRayPointProperties._mData.getLong()) * 1000;
                twoRayPointProperties._mY1 = twoRayPointProperties._mData.getDouble();
                twoRayPointProperties._mY2 = twoRayPointProperties._mData.getDouble();
                return twoRayPointProperties;
            }
            case 3: {
                RayAngleProperties rayAngleProperties = new RayAngleProperties();
                rayAngleProperties._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                rayAngleProperties._mData.position(0);
                rayAngleProperties._mRay1 = rayAngleProperties._mData.getInt();
                rayAngleProperties._mRay2 = rayAngleProperties._mData.getInt();
                rayAngleProperties._mX1 = ((long) rayAngleProperties._mData.getLong()) * 1000;
                rayAngleProperties._mX2 = ((long) rayAngleProperties._mData.getLong()) * 1000;
                rayAngleProperties._mY1 = rayAngleProperties._mData.getDouble();
                rayAngleProperties._mY2 = rayAngleProperties._mData.getDouble();
                // The angle is stored as an int in tenths, so a raw 455 becomes 45.5. Case 3 is
                // case 2's 40 bytes plus this int, 44 bytes.
                rayAngleProperties._mAngle = ((double) rayAngleProperties._mData.getInt()) / 10.0d;
                return rayAngleProperties;
            }
            case 4: {
                TwoPointChartObject twoPointChartObject = new TwoPointChartObject();
                twoPointChartObject._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                twoPointChartObject._mData.position(0);
                // Case 4 layout: two longs (bytes 0 to 15), then two doubles (16 to 31), 32 bytes.
                twoPointChartObject._mX1 = ((long) twoPointChartObject._mData.getLong()) * 1000;
                twoPointChartObject._mX2 = ((long) twoPointChartObject._mData.getLong()) * 1000;
                twoPointChartObject._mY1 = twoPointChartObject._mData.getDouble();
                twoPointChartObject._mY2 = twoPointChartObject._mData.getDouble();
                return twoPointChartObject;
            }
            case 5: {
                TimeTwoPointObject timeTwoPointObject = new TimeTwoPointObject();
                timeTwoPointObject._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                timeTwoPointObject._mData.position(0);
                // Case 5 reads the same 32-byte layout as case 4 into a different type.
                timeTwoPointObject._mX1 = ((long) timeTwoPointObject._mData.getLong()) * 1000;
                timeTwoPointObject._mX2 = ((long) timeTwoPointObject._mData.getLong()) * 1000;
                timeTwoPointObject._mY1 = timeTwoPointObject._mData.getDouble();
                timeTwoPointObject._mY2 = timeTwoPointObject._mData.getDouble();
                return timeTwoPointObject;
            }
            case 6: {
                PointsWithFillingAndRays pointsWithFillingAndRays = new PointsWithFillingAndRays();
                pointsWithFillingAndRays._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                pointsWithFillingAndRays._mData.position(0);
                // Case 6 layout: three ints (bytes 0 to 11), three longs (12 to 35), three doubles
                // (36 to 59), 60 bytes. Case 17 reads the same layout.
                pointsWithFillingAndRays._mFill = pointsWithFillingAndRays._mData.getInt();
                pointsWithFillingAndRays._mRay1 = pointsWithFillingAndRays._mData.getInt();
                pointsWithFillingAndRays._mRay2 = pointsWithFillingAndRays._mData.getInt();
                pointsWithFillingAndRays._mX1 = ((long) pointsWithFillingAndRays._mData.getLong()) * 1000;
                pointsWithFillingAndRays._mX2 = ((long) pointsWithFillingAndRays._mData.getLong()) * 1000;
                pointsWithFillingAndRays._mX3 = ((long) pointsWithFillingAndRays._mData.getLong()) * 1000;
                pointsWithFillingAndRays._mY1 = pointsWithFillingAndRays._mData.getDouble();
                pointsWithFillingAndRays._mY2 = pointsWithFillingAndRays._mData.getDouble();
                pointsWithFillingAndRays._mY3 = pointsWithFillingAndRays._mData.getDouble();
                return pointsWithFillingAndRays;
            }
            case 7: {
                RayDeviationObject rayDeviationObject = new RayDeviationObject();
                rayDeviationObject._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                rayDeviationObject._mData.position(0);
                rayDeviationObject._mFill = rayDeviationObject._mData.getInt();
                rayDeviationObject._mRay1 = rayDeviationObject._mData.getInt();
                rayDeviationObject._mRay2 = rayDeviationObject._mData.getInt();
                rayDeviationObject._mX1 = ((long) rayDeviationObject._mData.getLong()) * 1000;
                rayDeviationObject._mX2 = ((long) rayDeviationObject._mData.getLong()) * 1000;
                rayDeviationObject._mY1 = rayDeviationObject._mData.getDouble();
                rayDeviationObject._mY2 = rayDeviationObject._mData.getDouble();
                // Divided by 100, so a raw 250 becomes 2.5. Case 7 needs 12 + 16 + 16 + 4 = 48
                // bytes.
                rayDeviationObject._mDevNum = ((double) rayDeviationObject._mData.getInt()) / 100.0d;
                return rayDeviationObject;
            }
            case 8: {
                RayObjectProperties rayObjectProperties = new RayObjectProperties();
                rayObjectProperties._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                rayObjectProperties._mData.position(0);
                // Case 8 reads three ints and two longs, 28 bytes, and no doubles.
                rayObjectProperties._mFill = rayObjectProperties._mData.getInt();
                rayObjectProperties._mRay1 = rayObjectProperties._mData.getInt();
                rayObjectProperties._mRay2 = rayObjectProperties._mData.getInt();
                rayObjectProperties._mX1 = ((long) rayObjectProperties._mData.getLong()) * 1000;
                rayObjectProperties._mX2 = ((long) rayObjectProperties._mData.getLong()) * 1000;
                return rayObjectProperties;
            }
            case 9: {
                ThreePointProperties threePointProperties = new ThreePointProperties();
                threePointProperties._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                threePointProperties._mData.position(0);
                // Unlike the other cases that read ray flags, case 9 reads its two ray ints last:
                // longs at bytes 0 to 23, doubles at 24 to 47, ints at 48 to 55, 56 bytes in all.
                threePointProperties._mX1 = ((long) threePointProperties._mData.getLong()) * 1000;
                threePointProperties._mX2 = ((long) threePointProperties._mData.getLong()) * 1000;
                threePointProperties._mX3 = ((long) threePointProperties._mData.getLong()) * 1000;
                threePointProperties._mY1 = threePointProperties._mData.getDouble();
                threePointProperties._mY2 = threePointProperties._mData.getDouble();
                threePointProperties._mY3 = threePointProperties._mData.getDouble();
                threePointProperties._mRay1 = threePointProperties._mData.getInt();
                threePointProperties._mRay2 = threePointProperties._mData.getInt();
                return threePointProperties;
            }
            case 10: {
                RayAngleScaleObject rayAngleScaleObject = new RayAngleScaleObject();
                rayAngleScaleObject._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                rayAngleScaleObject._mData.position(0);
                rayAngleScaleObject._mRay1 = rayAngleScaleObject._mData.getInt();
                rayAngleScaleObject._mRay2 = rayAngleScaleObject._mData.getInt();
                rayAngleScaleObject._mX1 = ((long) rayAngleScaleObject._mData.getLong()) * 1000;
                rayAngleScaleObject._mX2 = ((long) rayAngleScaleObject._mData.getLong()) * 1000;
                rayAngleScaleObject._mY1 = rayAngleScaleObject._mData.getDouble();
                // This angle is in hundredths, not tenths as in case 3, so a raw 4550 becomes
                // 45.5. Case 10 needs 8 + 16 + 8 + 4 + 8 = 44 bytes, with the last double starting
                // at byte 36.
                rayAngleScaleObject._mAngle = ((double) rayAngleScaleObject._mData.getInt()) / 100.0d;
                rayAngleScaleObject._mPipsPerBar = rayAngleScaleObject._mData.getDouble();
                return rayAngleScaleObject;
            }
            case 11: {
                PipsDirectionObject pipsDirectionObject = new PipsDirectionObject();
                pipsDirectionObject._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                pipsDirectionObject._mData.position(0);
                pipsDirectionObject._mX1 = ((long) pipsDirectionObject._mData.getLong()) * 1000;
                pipsDirectionObject._mX2 = ((long) pipsDirectionObject._mData.getLong()) * 1000;
                pipsDirectionObject._mY1 = pipsDirectionObject._mData.getDouble();
                // Case 11 layout: two longs (bytes 0 to 15), one double (16 to 23), the direction
                // int (24 to 27) and a double (28 to 35), 36 bytes.
                pipsDirectionObject._mDirection = pipsDirectionObject._mData.getInt();
                pipsDirectionObject._mPipsPerBar = pipsDirectionObject._mData.getDouble();
                return pipsDirectionObject;
            }
            case 12: {
                PipsDirectionTextObject pipsDirectionTextObject = new PipsDirectionTextObject();
                pipsDirectionTextObject._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                pipsDirectionTextObject._mData.position(0);
                pipsDirectionTextObject._mX1 = ((long) pipsDirectionTextObject._mData.getLong()) * 1000;
                pipsDirectionTextObject._mX2 = ((long) pipsDirectionTextObject._mData.getLong()) * 1000;
                pipsDirectionTextObject._mY1 = pipsDirectionTextObject._mData.getDouble();
                // Case 12 reads the same 36-byte layout as case 11.
                pipsDirectionTextObject._mDirection = pipsDirectionTextObject._mData.getInt();
                pipsDirectionTextObject._mPipsPerBar = pipsDirectionTextObject._mData.getDouble();
                return pipsDirectionTextObject;
            }
            case 13: {
                RayProperties rayProperties = new RayProperties();
                rayProperties._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                rayProperties._mData.position(0);
                // Case 13 needs the same 40 bytes as case 2 and reads them in the same order.
                rayProperties._mRay1 = rayProperties._mData.getInt();
                rayProperties._mRay2 = rayProperties._mData.getInt();
                rayProperties._mX1 = ((long) rayProperties._mData.getLong()) * 1000;
                rayProperties._mX2 = ((long) rayProperties._mData.getLong()) * 1000;
                rayProperties._mY1 = rayProperties._mData.getDouble();
                rayProperties._mY2 = rayProperties._mData.getDouble();
                return rayProperties;
            }
            case 14: {
                TwoPricePointObject twoPricePointObject = new TwoPricePointObject();
                twoPricePointObject._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                twoPricePointObject._mData.position(0);
                // Case 14 reads the 32-byte two-long, two-double layout of case 4.
                twoPricePointObject._mX1 = ((long) twoPricePointObject._mData.getLong()) * 1000;
                twoPricePointObject._mX2 = ((long) twoPricePointObject._mData.getLong()) * 1000;
                twoPricePointObject._mY1 = twoPricePointObject._mData.getDouble();
                twoPricePointObject._mY2 = twoPricePointObject._mData.getDouble();
                return twoPricePointObject;
            }
            case 15: {
                TimePricePoint timePricePoint = new TimePricePoint();
                timePricePoint._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                timePricePoint._mData.position(0);
                // Case 15 also reads the 32-byte layout of case 4.
                timePricePoint._mX1 = ((long) timePricePoint._mData.getLong()) * 1000;
                timePricePoint._mX2 = ((long) timePricePoint._mData.getLong()) * 1000;
                timePricePoint._mY1 = timePricePoint._mData.getDouble();
                timePricePoint._mY2 = timePricePoint._mData.getDouble();
                return timePricePoint;
            }
            case 16: {
                EllipseObjectProperties ellipseObjectProperties = new EllipseObjectProperties();
                ellipseObjectProperties._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                ellipseObjectProperties._mData.position(0);
                // Case 16 reads two leading ints, the second in hundredths, so a raw 150 gives a
                // scale of 1.5. Two longs and two doubles follow, 40 bytes in all.
                ellipseObjectProperties._mEllipse = ellipseObjectProperties._mData.getInt();
                ellipseObjectProperties._mScale = ((double) ellipseObjectProperties._mData.getInt()) / 100.0d;
                ellipseObjectProperties._mX1 = ((long) ellipseObjectProperties._mData.getLong()) * 1000;
                ellipseObjectProperties._mX2 = ((long) ellipseObjectProperties._mData.getLong()) * 1000;
                ellipseObjectProperties._mY1 = ellipseObjectProperties._mData.getDouble();
                ellipseObjectProperties._mY2 = ellipseObjectProperties._mData.getDouble();
                return ellipseObjectProperties;
            }
            case 17: {
                ThreePointFillingRays threePointFillingRays = new ThreePointFillingRays();
                threePointFillingRays._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                threePointFillingRays._mData.position(0);
                // Case 17 matches case 6 field for field: three ints, three longs, three doubles,
                // 60 bytes.
                threePointFillingRays._mFill = threePointFillingRays._mData.getInt();
                threePointFillingRays._mRay1 = threePointFillingRays._mData.getInt();
                threePointFillingRays._mRay2 = threePointFillingRays._mData.getInt();
                threePointFillingRays._mX1 = ((long) threePointFillingRays._mData.getLong()) * 1000;
                threePointFillingRays._mX2 = ((long) threePointFillingRays._mData.getLong()) * 1000;
                threePointFillingRays._mX3 = ((long) threePointFillingRays._mData.getLong()) * 1000;
                threePointFillingRays._mY1 = threePointFillingRays._mData.getDouble();
                threePointFillingRays._mY2 = threePointFillingRays._mData.getDouble();
                threePointFillingRays._mY3 = threePointFillingRays._mData.getDouble();
                return threePointFillingRays;
            }
            case 18: {
                RayAndPointProperties rayAndPointProperties = new RayAndPointProperties();
                rayAndPointProperties._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                rayAndPointProperties._mData.position(0);
                // Case 18 layout: two ints, three longs, then three doubles, 8 + 24 + 24 = 56
                // bytes.
                rayAndPointProperties._mRay1 = rayAndPointProperties._mData.getInt();
                rayAndPointProperties._mRay2 = rayAndPointProperties._mData.getInt();
                rayAndPointProperties._mX1 = ((long) rayAndPointProperties._mData.getLong()) * 1000;
                rayAndPointProperties._mX2 = ((long) rayAndPointProperties._mData.getLong()) * 1000;
                rayAndPointProperties._mX3 = ((long) rayAndPointProperties._mData.getLong()) * 1000;
                rayAndPointProperties._mY1 = rayAndPointProperties._mData.getDouble();
                rayAndPointProperties._mY2 = rayAndPointProperties._mData.getDouble();
                rayAndPointProperties._mY3 = rayAndPointProperties._mData.getDouble();
                return rayAndPointProperties;
            }
            case 19: {
                GannAngleObject gannAngleObject = new GannAngleObject();
                gannAngleObject._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                gannAngleObject._mData.position(0);
                // Case 19 layout: five longs (bytes 0 to 39), five doubles (40 to 79), then two
                // ints (80 to 87), 88 bytes, the longest fixed layout here.
                gannAngleObject._mX1 = ((long) gannAngleObject._mData.getLong()) * 1000;
                gannAngleObject._mX2 = ((long) gannAngleObject._mData.getLong()) * 1000;
                gannAngleObject._mX3 = ((long) gannAngleObject._mData.getLong()) * 1000;
                gannAngleObject._mX4 = ((long) gannAngleObject._mData.getLong()) * 1000;
                gannAngleObject._mX5 = ((long) gannAngleObject._mData.getLong()) * 1000;
                gannAngleObject._mY1 = gannAngleObject._mData.getDouble();
                gannAngleObject._mY2 = gannAngleObject._mData.getDouble();
                gannAngleObject._mY3 = gannAngleObject._mData.getDouble();
                gannAngleObject._mY4 = gannAngleObject._mData.getDouble();
                gannAngleObject._mY5 = gannAngleObject._mData.getDouble();
                // Unlike the angle fields in cases 3 and 10, degree is stored as the raw int with
                // no scaling.
                gannAngleObject._mDegree = gannAngleObject._mData.getInt();
                gannAngleObject._mLines = gannAngleObject._mData.getInt();
                return gannAngleObject;
            }
            case 20: {
                ChartObjectCurve chartObjectCurve = new ChartObjectCurve();
                chartObjectCurve._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                chartObjectCurve._mData.position(0);
                // Case 20 layout: three longs, three doubles and two ints, 24 + 24 + 8 = 56 bytes.
                chartObjectCurve._mX1 = ((long) chartObjectCurve._mData.getLong()) * 1000;
                chartObjectCurve._mX2 = ((long) chartObjectCurve._mData.getLong()) * 1000;
                chartObjectCurve._mX3 = ((long) chartObjectCurve._mData.getLong()) * 1000;
                chartObjectCurve._mY1 = chartObjectCurve._mData.getDouble();
                chartObjectCurve._mY2 = chartObjectCurve._mData.getDouble();
                chartObjectCurve._mY3 = chartObjectCurve._mData.getDouble();
                chartObjectCurve._mDegree = chartObjectCurve._mData.getInt();
                chartObjectCurve._mLines = chartObjectCurve._mData.getInt();
                return chartObjectCurve;
            }
            case 21: {
                ChannelObject channelObject = new ChannelObject();
                channelObject._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                channelObject._mData.position(0);
                // Case 21 layout: two longs, two doubles and a trailing filling int, 36 bytes.
                channelObject._mX1 = ((long) channelObject._mData.getLong()) * 1000;
                channelObject._mX2 = ((long) channelObject._mData.getLong()) * 1000;
                channelObject._mY1 = channelObject._mData.getDouble();
                channelObject._mY2 = channelObject._mData.getDouble();
                channelObject._mFilling = channelObject._mData.getInt();
                return channelObject;
            }
            case 22: {
                PointsWithFilling pointsWithFilling = new PointsWithFilling();
                pointsWithFilling._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                pointsWithFilling._mData.position(0);
                // Case 22 layout: three longs, three doubles and a trailing filling int, 52 bytes.
                pointsWithFilling._mX1 = ((long) pointsWithFilling._mData.getLong()) * 1000;
                pointsWithFilling._mX2 = ((long) pointsWithFilling._mData.getLong()) * 1000;
                pointsWithFilling._mX3 = ((long) pointsWithFilling._mData.getLong()) * 1000;
                pointsWithFilling._mY1 = pointsWithFilling._mData.getDouble();
                pointsWithFilling._mY2 = pointsWithFilling._mData.getDouble();
                pointsWithFilling._mY3 = pointsWithFilling._mData.getDouble();
                pointsWithFilling._mFilling = pointsWithFilling._mData.getInt();
                return pointsWithFilling;
            }
            case 23: {
                ThreePointFilling threePointFilling = new ThreePointFilling();
                threePointFilling._mData = buffer;
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                threePointFilling._mData.position(0);
                // Case 23 reads the same 52-byte layout as case 22.
                threePointFilling._mX1 = ((long) threePointFilling._mData.getLong()) * 1000;
                threePointFilling._mX2 = ((long) threePointFilling._mData.getLong()) * 1000;
                threePointFilling._mX3 = ((long) threePointFilling._mData.getLong()) * 1000;
                threePointFilling._mY1 = threePointFilling._mData.getDouble();
                threePointFilling._mY2 = threePointFilling._mData.getDouble();
                threePointFilling._mY3 = threePointFilling._mData.getDouble();
                threePointFilling._mFilling = threePointFilling._mData.getInt();
                return threePointFilling;
            }
            case 34:
                // The constructor gets the buffer already set to little-endian and still at
                // position 0, so the record layout is read there.
                return new TradeRequestRecord(buffer);
            case 101:
                // Code 101 also hands the whole little-endian buffer to its constructor.
                return new TextChartObject(buffer);
            // Codes 24 to 33, 35 to 100, negative codes and codes above 101 all return null, so
            // callers must check the result.
            default:
                return null;
        }
    }
}
