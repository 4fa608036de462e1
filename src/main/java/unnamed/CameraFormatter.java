/*
 * Writes camera metadata as a titled text block. When the map is empty, the block is one line, the
 * title followed by "(None)". Otherwise each key becomes a name string and each value a string,
 * the pairs are sorted and each pair is written on its own two-space-indented line. keyedPair
 * builds the same pair type with the key first.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CameraFormatter {
  public static void appendCameraEntries(StringBuilder b, String title, Map<?, ?> metadata)
  {
    String nl = "\n";

    if (metadata.isEmpty()) {
      b.append(title.concat(": (None)" + nl));
    } else {
      b.append(title.concat(nl));
      List<AccountKey> sortedResults = new ArrayList<>(metadata.size());

      for (Map.Entry<?, ?> entry : metadata.entrySet()) {
        // Camera2 key objects give their own name; any other key, including null, goes through
        // String.valueOf.
        String key = entry.getKey() instanceof CameraCharacteristics.Key
            ? ((CameraCharacteristics.Key)entry.getKey()).getName()
            : entry.getKey() instanceof CaptureRequest.Key
            ? ((CaptureRequest.Key)entry.getKey()).getName()
            : entry.getKey() instanceof CaptureResult.Key
            ? ((CaptureResult.Key)entry.getKey()).getName() : String.valueOf(entry.getKey());

        // Object arrays are rendered by ArrayUtils2; every other value uses String.valueOf, so a
        // null value prints as "null".
        String value = entry.getValue() instanceof Object[]
            ? ArrayUtils2.formatArray((Object[])entry.getValue(), new ByteFormatter((byte) 18), 0x19)
            : String.valueOf(entry.getValue());

        sortedResults.add(new AccountKey(key, value));
      }

      // Output order comes from sorting with SortOrder2 built with 5, not from the map's iteration
      // order.
      for (AccountKey result : (List<AccountKey>) CollectionUtils.sortedWith(sortedResults, new SortOrder2((byte) 5))) {
        // The key goes through StringUtils3.padRight with 50 before the value is appended.
        b.append("  " + StringUtils3.padRight(50, (String) result.first) + " " + (String) result.second + nl);
      }
    }
  }

  /**
   * The arguments are swapped when the pair is built: key becomes the first element and value the
   * second.
   */
  public static AccountKey keyedPair(Object value, String key) {
    return new AccountKey(key, value);
  }
}
