/*
 * Holds one boolean flag, defaulting to true, created through a request helper on a config content
 * URI.
 */
package unnamed;

public final class MeasurementFlags3 {
   public static final BooleanFlag deeplinkFlag = (new CameraSupportHelper(ConfigUris.contentUri(), false, true)).createBooleanRequest("measurement.sdk.collection.retrieve_deeplink_from_bow_2", true);
}
