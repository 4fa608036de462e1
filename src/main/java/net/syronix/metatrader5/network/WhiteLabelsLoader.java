/*
 * Fetches the server list data file over HTTP, or reads the bundled raw resource, copies its bytes
 * into a 512 KB direct buffer and passes them with the app files path to the native processLabels.
 * A true result, or an HTTP 304, stores the update time and resets WhiteLabels.BackOff to 10000
 * ms; other failures call scheduleRetry, which starts a Timer running LabelsRetryTask after that
 * backoff. A static counter, raised by the constructor and lowered by onComplete or by a matching
 * isDuplicate, backs hasActiveLoaders.
 */
package net.syronix.metatrader5.network;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AllocationRequester;
import net.syronix.metatrader5.terminal.Publisher;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;
import unnamed.StorageDirs;
import net.syronix.mql5.HttpRequest;
import net.syronix.mql5.HttpTask;

//+------------------------------------------------------------------+
// Load white labels
//+------------------------------------------------------------------+
public class WhiteLabelsLoader extends HttpTask {
   /**
    * Loaders constructed minus those completed or matched as duplicates; it is static, so it spans
    * every instance, and volatile, so hasActiveLoaders reads the latest value from any thread.
    */
   private static volatile int instances = 0;
   /**
    * Both flags go unchanged to processLabels and to each scheduled retry, so a retry keeps the
    * mode of the load that failed.
    */
   private final boolean forceReload;
   private final boolean isFirstLoad;
   /**
    * readStreamInto fills it from its current position, so after a read the position equals the
    * byte count that applyLabels hands to native code; the whole payload has to fit in its
    * capacity.
    */
   private final ByteBuffer buffer;
   private int state = -1;

   //+------------------------------------------------------------------+
   // Constructor
   //+------------------------------------------------------------------+
   public WhiteLabelsLoader(boolean forceReload, boolean isFirstLoad) {
      // 512 * 1024 = 524288 bytes, allocated direct because the buffer itself is passed to the
      // native method, and direct memory is what native code can address without a copy.
      this.buffer = ByteBuffer.allocateDirect(512 * 1024);
      this.forceReload = forceReload;
      this.isFirstLoad = isFirstLoad;
      instances++;
   }

   //+------------------------------------------------------------------+
   // Task finished
   //+------------------------------------------------------------------+
   @Override
   public final void onComplete() {
      instances--;
      // Publisher.send posts event 0x2c only when a handler exists and that event has subscribers,
      // and skips it while an identical message is still pending.
      Publisher.send(0x2c);
   }

   //+------------------------------------------------------------------+
   // This is a duplicate?
   //+------------------------------------------------------------------+
   @Override
   public final boolean isDuplicate(HttpTask task) {
      boolean canSkip = false;
      // Any other WhiteLabelsLoader with the same isFirstLoad counts as a duplicate, whatever its
      // forceReload.
      if (task instanceof WhiteLabelsLoader && ((WhiteLabelsLoader) task).isFirstLoad == isFirstLoad) {
         // Lowers the shared counter once per match, balancing one constructor increment so
         // hasActiveLoaders can return to false.
         instances--;
         canSkip = true;
      }
      return canSkip;
   }

   //+------------------------------------------------------------------+
   // Request url
   //+------------------------------------------------------------------+
   @Override
   public final String getUrl(HttpRequest request) {
      String url;
      // Point 0 uses the global base URL and later points use their own URL, with the same path
      // appended; since %1$s is followed directly by cdn/, each base must end with a slash.
      if (request.getPointIndex() == 0) {
         Journal.debug("WhiteLabel: Start labels request");
         url = String.format("%1$scdn/mobile/servers/mt5.dat", HttpRequest.getBaseUrl());
      }
      else {
         Journal.debug("WhiteLabel: Start labels request throw point " + request.getPointIndex());
         url = String.format("%1$scdn/mobile/servers/mt5.dat", request.getPointUrl());
      }
      return url;
   }

   //+------------------------------------------------------------------+
   // Post request
   //+------------------------------------------------------------------+
   @Override
   public final String getPostData() {
      return null;
   }

   //+------------------------------------------------------------------+
   // Return read timeout
   //+------------------------------------------------------------------+
   @Override
   public final int getReadTimeout() {
      return 20000;
   }

   //+------------------------------------------------------------------+
   // Return connect timeout
   //+------------------------------------------------------------------+
   @Override
   public final int getConnectTimeout() {
      return 20000;
   }

   //+------------------------------------------------------------------+
   // Handle response
   //+------------------------------------------------------------------+
   @Override
   public final void onResponse(Map<String, List<String>> headerFields, InputStream inputStream, int errCode) {
      // Save geo location
      if (headerFields != null) {
         // Checked before the status, so the first Geo value is saved even for error responses.
         List<String> geoHeader = headerFields.get("Geo");
         if (geoHeader != null && geoHeader.size() > 0) {
            AllocationRequester.setGeoLocation(geoHeader.get(0));
         }
      }
      // Status code
      if (inputStream == null) {
         // With no body, a 304 counts as success and gets the same stamps as a processed download.
         if (errCode == 304) {
            // 304 - file is up to date
            Settings.putLong("WhiteLabels.LastUpdate", System.currentTimeMillis());
            Settings.putLong("WhiteLabels.BackOff", 10000);
            Journal.debug("WhiteLabels: All labels up to date");
         }
         else {
            switch (errCode) {
               // A code of -1 or 404 ends with neither a journal entry nor a retry; only the final
               // debug line is written.
               case -1:
                  break;
               // 404 - file not found
               case 404:
                  break;
               // Others
               default:
                  // Any other code is logged and retried after the current backoff.
                  Journal.addFormatted("WhiteLabels", "Error while loading labels. Code: %1$d", errCode);
                  scheduleRetry(forceReload, isFirstLoad);
                  break;
            }
         }
      }
      else {
         // A failed read returns at once, without applying, retrying or writing the finished line.
         if (!readStreamInto(inputStream, this.buffer)) {
            return;
         }
         applyLabels(this.buffer);
      }
      Journal.debug("WhiteLabel: Labels request finished");
   }

   //+------------------------------------------------------------------+
   // Load labels from resource
   //+------------------------------------------------------------------+
   public final void loadFromResources(Context ctx) {
      // Feeds the bundled R.raw.mt5 through the same buffer and native path; a failed read just
      // skips processing and schedules no retry.
      InputStream in = ctx.getResources().openRawResource(R.raw.mt5);
      if (readStreamInto(in, this.buffer)) {
         applyLabels(this.buffer);
      }
   }

   //+------------------------------------------------------------------+
   // Are there loaders not finished yet
   //+------------------------------------------------------------------+
   public static boolean hasActiveLoaders() {
      return instances != 0;
   }

   //+------------------------------------------------------------------+
   // Process loaded labels
   //+------------------------------------------------------------------+
   private void applyLabels(ByteBuffer buffer) {
      // Without a files path the native step can't run, so the whole load is retried later with
      // the same flags.
      StringBuilder path = StorageDirs.getFilesPathBuilder();
      if (path == null) {
         Journal.add("WhiteLabel", "Can't obtain terminal object. Labels loading scheduled");
         scheduleRetry(this.forceReload, this.isFirstLoad);
      }
      else {
         Journal.debug("WhiteLabel: Processing labels");
         // On a fresh loader, buffer.position() is the number of bytes read, e.g. 300000 after a
         // 300000-byte file.
         boolean done = processLabels(buffer, buffer.position(), path.toString(), this.isFirstLoad, this.forceReload);
         if (done) {
            Settings.putLong("WhiteLabels.LastUpdate", System.currentTimeMillis());
            Settings.putLong("WhiteLabels.BackOff", 10000);
         }
         else {
            scheduleRetry(this.forceReload, this.isFirstLoad);
         }
      }
   }

   //+------------------------------------------------------------------+
   // Read stream into buffer
   //+------------------------------------------------------------------+
   private static boolean readStreamInto(InputStream inputStream, ByteBuffer buffer) {
      boolean result = true;
      if (inputStream != null && buffer != null) {
         byte[] array = new byte[1024];
         try {
            int actually = 0;
            // Copies 1024-byte chunks until read returns 0 or -1; bytes put before an IOException
            // stay in the buffer.
            while ((actually = inputStream.read(array)) > 0) {
               buffer.put(array, 0, actually);
            }
         }
         catch (IOException e) {
            Journal.addFormatted("WhiteLabels", "I/O error while read: %s", e.getMessage());
            result = false;
         }
      }
      else {
         result = false;
      }
      return result;
   }

   //+------------------------------------------------------------------+
   // Schedule retry
   //+------------------------------------------------------------------+
   private static void scheduleRetry(boolean forceReload, boolean isFirstLoad) {
      // This file only ever writes 10000 to the key, so a retry from here waits 10000 ms unless
      // other code stores a different value.
      long delay = Settings.getLong("WhiteLabels.BackOff", 10000);
      new Timer().schedule(new LabelsRetryTask(forceReload, isFirstLoad), delay);
      // Records twice the delay under GCM.SyncBackoff, e.g. 20000 ms for a 10000 ms backoff.
      Settings.putLong("GCM.SyncBackoff", 2 * delay);
   }

   //+------------------------------------------------------------------+
   // Implemented in JNI
   //+------------------------------------------------------------------+
   private native boolean processLabels(ByteBuffer buffer, int size, String path, boolean isFirstLoad, boolean forceReload);
}
