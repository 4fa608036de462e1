/*
 * Static helpers for reading saved state from a Bundle. The required lookups throw an
 * IllegalArgumentException naming the key, and toMap copies every entry into a read-only map.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.os.BundleCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BundleUtils
{

	public static final int DEFAULT_INT = 0;

	public static final int getRequiredInt(Bundle bundle, String str)
	{
		// A null key throws NullPointerException at once.
		str.getClass();

		// A stored MIN_VALUE is told apart from a missing key by a second read with MAX_VALUE as
		// default. A missing key returns each default in turn, so only absence fails both tests.
		// For example, a stored MIN_VALUE gives MIN_VALUE on the second read, which is not
		// MAX_VALUE, so it is returned.
		int defaultVal = Integer.MIN_VALUE;

		int value = bundle.getInt(str, defaultVal);

		if (value != defaultVal
				|| bundle.getInt(str, Integer.MAX_VALUE) != Integer.MAX_VALUE)
			return value;

		throw missingKey(str);
	}

	public static final ArrayList getRequiredParcelableList(Bundle bundle, String key)
	{
		Class clazz = Parcelable.class;

		ArrayList list;

		// On API 34 and later the typed BundleCompat lookup is used, and older releases use the
		// untyped getter.
		if (Build.VERSION.SDK_INT >= 34) {
			list = BundleCompat.getParcelableArrayList(bundle, key, clazz);
		} else {
			list = bundle.getParcelableArrayList(key);
		}

		// Null covers both an absent key and a value that is not a parcelable list, and both are
		// reported as missing.
		if (list == null) {
			throw missingKey(key);
		}
		return list;
	}

	public static final boolean containsNullValue(Bundle bundle, String str)
	{
		str.getClass();
		return bundle.containsKey(str) && bundle.get(str) == null;
	}

	public static final Map<String, Object> toMap(Bundle bundle)
	{
		int size = bundle.size();
		// LinkedHashMap keeps the bundle's key order, and keys whose values are null are still
		// kept.
		Map<String, Object> seriesMap = new LinkedHashMap<>(size);

		for (Object o : bundle.keySet())
		{
			String key = (String) o;

			key.getClass();
			Object obj2 = bundle.get(key);

			seriesMap.put(key, obj2);
		}
		return Collections.unmodifiableMap(seriesMap);
	}

	private static IllegalArgumentException missingKey(String key)
	{
		return new IllegalArgumentException("No valid saved state was found for the key '" + key + "'.");
	}
}
