package net.syronix.metatrader5.terminal;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

import unnamed.DatabaseManager;

/**
 * Root of the terminal class chain. The native methods below run against the library whose
 * initialization is logged in writeVersionToJournal.
 */
public abstract class TerminalNative
{
	/**
	 * Network type codes. 5G is 5, after WIFI at 4, so the values do not rank connection speed.
	 */
	public static final int      NETWORK_TYPE_UNKNOWN = 0;
	public static final int      NETWORK_TYPE_2G      = 1;
	public static final int      NETWORK_TYPE_3G      = 2;
	public static final int      NETWORK_TYPE_4G      = 3;
	public static final int      NETWORK_TYPE_WIFI    = 4;
	public static final int      NETWORK_TYPE_5G      = 5;

	public static final int      ACCOUNT_INVALID_PASSWORD      = 0;
	public static final int      ACCOUNT_NEED_PASSWORD         = 1;
	public static final int      ACCOUNT_NEED_CERTPASSWORD     = 2;

	public final DatabaseManager databaseManager;
	public final NetworkManager network;

	/***
	 * Terminal constructor
	 */
	public TerminalNative() {
		databaseManager = new DatabaseManager();
		// The network manager is given the database manager, so the database manager must be
		// created first.
		network = new NetworkManager(databaseManager);
	}

	/**
	 * Device ID, Android ID methods
	 * @return String of id
	 */
	public static native String getAndroidID();
	public static native String getDeviceID();

	/**
	 * Writes device and terminal version information to the journal
	 * @param context the current application context
	 */
	public void writeVersionToJournal(final Context context)
	{
		// Version information
		Journal.add("Terminal", "Native library initialization started");
		String device = Build.BRAND +
						" " + Build.DEVICE +
						" (" + Build.DISPLAY + ")" +
						", OS: " + Build.VERSION.RELEASE + " (" + Build.VERSION.CODENAME + ")" +
						", SDK: " + Build.VERSION.SDK_INT;
		Journal.add("Terminal", "Device: " + device);

		String freeSpace = "Unknown";
		try {
			final File dataDirectory = Environment.getDataDirectory();
			final StatFs stat = new StatFs(dataDirectory.getPath());
			// Free bytes are block size times available blocks, e.g. 4096 × 1000 = 4,096,000,
			// formatted for the context's locale. Any exception keeps "Unknown".
			freeSpace = "Free space: " + Formatter.formatFileSize(context, stat.getBlockSizeLong() * stat.getAvailableBlocksLong());
		} catch (Exception e) {
			// free space stays "Unknown" when the data directory can't be queried
		}
		Journal.add("Terminal", freeSpace);
		Journal.add("Terminal", "Kernel: " + System.getProperty("os.version"));

		// The raw offset ignores daylight saving. For example, −19,800,000 ms gives hours 5 and
		// minutes |−330 % 60| = 30, printed as "GMT-05:30".
		final long offset = TimeZone.getDefault().getRawOffset();
		Journal.add("Terminal",
					String.format(Locale.ENGLISH, "Locale: GMT%1c%02d:%02d",
								  offset >= 0 ? '+' : '-',
								  Math.abs(offset / 3600000L),
								  Math.abs((offset / 60000L) % 60L)));

		logTerminalVersion();
		Journal.add("Terminal", "Native library initialized");
		// Applies the stored OTP time delta after the version is logged. It is 0 when none was
		// ever saved.
		setUnixTimeDelta(Settings.getLong("OTP.TimeDelta", 0L));
	}

	/**
	 * Init bases by assets form apk file
	 *
	 * @param dataDir App data directory
	 * @param assets  Assets from apk pack
	 */
	public native void basesCheckDefaults(String dataDir, AssetManager assets);

	/**
	 * Prepares the terminal's storage at the app's start: the bases under the files directory are
	 * checked against the defaults packed in the apk's assets
	 * @param context the current application context
	 */
	public void prepareStorage(final Context context)
	{
		basesCheckDefaults(context.getFilesDir().getAbsolutePath(), context.getAssets());
	}

	/**
	 * Save base caches to disk
	 */
	public native int basesSaveCaches();

	public native void setUnixTimeDelta(long delta);

	public native void logTerminalVersion();
}
