/*
 * Reads and writes values in the private SharedPreferences file named mt5, reached through the
 * context that init stores. Until init runs, every getter returns its default and every put
 * returns false without writing. Puts use commit, so they write synchronously and report success.
 * Objects are Java-serialized and stored as Base64 strings, and the favorites code builds on this
 * to keep a recent-first list of at most six entries. The set and get overloads only forward to
 * the typed methods.
 */
package net.syronix.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import net.syronix.common.tools.DeviceInfo;
import net.syronix.metatrader5.types.ObjectInfo;

//+------------------------------------------------------------------+
//| Application settings                                             |
//+------------------------------------------------------------------+
public class Settings {
   /**
    * Null until init; getPreferences checks it on every call.
    */
   private static Context appContext = null;

   //+------------------------------------------------------------------+
   //| Initialize settings object                                       |
   //+------------------------------------------------------------------+
   public static void init(Context application) {
     // Keeps the application context rather than the one passed in, so an activity given here is
     // not held.
     appContext = application.getApplicationContext();
   }

   //+------------------------------------------------------------------+
   //| Return preferences storage                                       |
   //+------------------------------------------------------------------+
   public static SharedPreferences getPreferences() {
      return appContext == null ? null : appContext.getSharedPreferences("mt5", Context.MODE_PRIVATE);
   }

   //+------------------------------------------------------------------+
   //| Return news load enabled state                                   |
   //+------------------------------------------------------------------+
   public static boolean isNewsEnabled() {
      return getBoolean("News.LoadEnabled", true);
   }

   //+------------------------------------------------------------------+
   //| Return wide screen state                                         |
   //+------------------------------------------------------------------+
   public static boolean isWideScreen() {
      return DeviceInfo.isWideScreen();
   }

   //+------------------------------------------------------------------+
   //| Return integer value                                             |
   //+------------------------------------------------------------------+
   public static int getInt(String key, int def) {
      SharedPreferences pref = getPreferences();
      // Before init the default comes back unchanged.
      return pref != null ? pref.getInt(key, def) : def;
   }

   //+------------------------------------------------------------------+
   //| Save integer value                                               |
   //+------------------------------------------------------------------+
   public static boolean putInt(String key, int value) {
      SharedPreferences pref = getPreferences();
      if (pref == null)
         return false;
      SharedPreferences.Editor editor = pref.edit();
      editor.putInt(key, value);
      // commit writes synchronously and returns whether the write succeeded, so callers such as
      // putObject can pass that result on.
      return editor.commit();
   }

   //+------------------------------------------------------------------+
   //| Return long value                                                |
   //+------------------------------------------------------------------+
   public static long getLong(String key, long fallback) {
      SharedPreferences pref = getPreferences();
      if (pref != null)
         try {
            return pref.getLong(key, fallback);
         } catch (RuntimeException e) {
         }
      return fallback;
   }

   //+------------------------------------------------------------------+
   //| Save long value                                                  |
   //+------------------------------------------------------------------+
   public static boolean putLong(String key, long value) {
      SharedPreferences pref = getPreferences();
      if (pref == null)
         return false;
      SharedPreferences.Editor editor = pref.edit();
      editor.putLong(key, value);
      return editor.commit();
   }

   //+------------------------------------------------------------------+
   //| Return boolean value                                             |
   //+------------------------------------------------------------------+
   public static boolean getBoolean(String key, boolean def) {
      SharedPreferences pref = getPreferences();
      return pref != null ? pref.getBoolean(key, def) : def;
   }

   //+------------------------------------------------------------------+
   //| Save boolean value                                               |
   //+------------------------------------------------------------------+
   public static boolean putBoolean(String key, boolean value) {
      SharedPreferences pref = getPreferences();
      if (pref == null)
         return false;
      SharedPreferences.Editor editor = pref.edit();
      editor.putBoolean(key, value);
      return editor.commit();
   }

   //+------------------------------------------------------------------+
   //| Return string value                                              |
   //+------------------------------------------------------------------+
   public static String getString(String key, String def) {
      SharedPreferences pref = getPreferences();
      return pref != null ? pref.getString(key, def) : def;
   }

   //+------------------------------------------------------------------+
   //| Save string value                                                |
   //+------------------------------------------------------------------+
   public static boolean putString(String key, String value) {
      SharedPreferences pref = getPreferences();
      if (pref == null)
         return false;
      SharedPreferences.Editor editor = pref.edit();
      editor.putString(key, value);
      return editor.commit();
   }

   //+------------------------------------------------------------------+
   //| Return client id: a hex number made once for this installation   |
   //| and kept (null before init)                                      |
   //+------------------------------------------------------------------+
   public static synchronized String getClientId() {
      String id = getString("Client.Id", null);
      // Before init, no id is made or stored and null is returned. The method is synchronized so
      // two first calls can't create two different ids.
      if (id == null && getPreferences() != null) {
         // Masking with Long.MAX_VALUE clears the sign bit, giving a non-negative value of 1 to 16
         // lowercase hex digits (e.g. 31 becomes 1f). If putString fails, the id is still
         // returned, but a new one is made on the next call.
         id = Long.toHexString(new java.security.SecureRandom().nextLong() & Long.MAX_VALUE);
         putString("Client.Id", id);
      }
      return id;
   }

   //+------------------------------------------------------------------+
   //| Return machine id the web services know this installation by     |
   //| (null until assigned)                                            |
   //+------------------------------------------------------------------+
   public static String mid() {
      return getString("GCM.Uid", null);
   }

   //+------------------------------------------------------------------+
   //| Return the token the web services authorize this installation    |
   //| with (null until assigned)                                       |
   //+------------------------------------------------------------------+
   public static String getAuthToken() {
      return getString("Auth.Token", null);
   }

   //+------------------------------------------------------------------+
   //| Save Java object by key (serialized and stored as a Base64       |
   //| string value)                                                    |
   //+------------------------------------------------------------------+
   public static boolean putObject(String key, Serializable object) {
      // writeObject accepts null, so putObject(key, null) stores a serialized null that getObject
      // later reads back as null.
      try {
         ByteArrayOutputStream bos = new ByteArrayOutputStream();
         ObjectOutputStream oos = new ObjectOutputStream(bos);
         oos.writeObject(object);
         // Closed before toByteArray so buffered block data is flushed into bos.
         oos.close();
         // Base64.DEFAULT wraps the output into lines, which decoding with the same flag accepts.
         return putString(key, new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT)));
      } catch (IOException e) {
      } catch (NullPointerException e) {
      }
      return false;
   }

   //+------------------------------------------------------------------+
   //| Return Java object by key (stored as a Base64 string value)      |
   //+------------------------------------------------------------------+
   public static Object getObject(String key) {
      try {
         // A missing key, unreadable data or an unknown class all end in a null result.
         String def = getString(key, null);
         byte[] base64Data = Base64.decode(def, Base64.DEFAULT);
         ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(base64Data));
         Object object = ois.readObject();
         ois.close();
         return object;
      } catch (NullPointerException e) {
         return null;
      } catch (IOException e) {
         return null;
      } catch (ClassNotFoundException e) {
         return null;
      }
   }

   //+------------------------------------------------------------------+
   //| Add object to favorites                                          |
   //+------------------------------------------------------------------+
   public static void addFavorite(int what) {
      Object favorites = getObject("Chart.Objects.Favorite");
      // When nothing is stored, or a stored null comes back, the list starts from a clone of the
      // defaults, so the shared default list itself is not edited.
      if (favorites == null)
         favorites = ObjectInfo._sDefaultFavorites.clone();

      try {
         ArrayList data = (ArrayList)favorites;
         // Removes every copy of what; i only advances when nothing was removed, so adjacent
         // duplicates are all caught. A non-Integer element throws ClassCastException.
         for (int i = 0; i < data.size();)
            if ((Integer)data.get(i) == what)
               data.remove(i);
            else
               i++;

         // For example, [3,5,7] with what 5 becomes [3,7] after removal, [3,7,5] after this add,
         // [3,3,7] after the shift below and [5,3,7] once slot 0 is set.
         if (data.size() < 0x06)
            data.add(Integer.valueOf(what));
         // Shifts every element one slot right, overwriting the last; with six entries and a new
         // value, [a,b,c,d,e,f] becomes [a,a,b,c,d,e], dropping f.
         for (int i = data.size() - 1; i > 0; i--)
            data.set(i, data.get(i - 1));
         data.set(0, Integer.valueOf(what));
         // Cuts any longer list read from storage back to six.
         while (data.size() > 0x06)
            data.remove(data.size() - 1);
         // Stored even when the order is unchanged, e.g. when what was already first.
         putObject("Chart.Objects.Favorite", data);
      } catch (ClassCastException ex) {
         // A value of the wrong type is replaced by a stored null, so the next call starts again
         // from the defaults.
         putObject("Chart.Objects.Favorite", null);
      }
   }

   //+------------------------------------------------------------------+
   //| Return object favorites                                          |
   //+------------------------------------------------------------------+
   public static ArrayList<Integer> getFavorites() {
      Object favorites = getObject("Chart.Objects.Favorite");
      // Without stored data, a fresh copy of the defaults is returned but not saved, so editing it
      // changes nothing stored.
      if (favorites == null)
         favorites = ObjectInfo._sDefaultFavorites.clone();
      try {
         // Only checks that the object is an ArrayList; element types are not checked here, and
         // any other object type yields null.
         return (ArrayList<Integer>)favorites;
      } catch (ClassCastException ex) {
         return null;
      }
   }

   //+------------------------------------------------------------------+
   //| Save values: set* are the same as put*                           |
   //+------------------------------------------------------------------+
   public static boolean setInt(String key, int value) {
      // These aliases forward to the put methods unchanged.
      return putInt(key, value);
   }

   public static boolean setLong(String key, long value) {
      return putLong(key, value);
   }

   public static boolean setBoolean(String key, boolean value) {
      return putBoolean(key, value);
   }

   public static boolean setString(String key, String value) {
      return putString(key, value);
   }

   //+------------------------------------------------------------------+
   //| set and get by the value's type                                  |
   //+------------------------------------------------------------------+
   public static boolean set(String key, int value) {
      // Java picks the overload by the argument's static type, so set(key, 5) stores an int and
      // set(key, 5L) a long; reading a value back through the other type's getter is a type
      // mismatch.
      return putInt(key, value);
   }

   public static boolean set(String key, long value) {
      return putLong(key, value);
   }

   public static boolean set(String key, String value) {
      return putString(key, value);
   }

   /**
    * The default's type picks the stored type read: get(key, 5L) reads a long, get(key, 5) an int.
    */
   public static int get(String key, int def) {
      return getInt(key, def);
   }

   public static long get(String key, long def) {
      return getLong(key, def);
   }

   public static String get(String key, String def) {
      return getString(key, def);
   }

   //+------------------------------------------------------------------+
   //| Return float value                                               |
   //+------------------------------------------------------------------+
   public static float getFloat(String key, float def) {
      SharedPreferences pref = getPreferences();
      // Unlike getLong, this getter does not catch a key stored as another type.
      return pref != null ? pref.getFloat(key, def) : def;
   }

   //+------------------------------------------------------------------+
   //| Save float value                                                 |
   //+------------------------------------------------------------------+
   public static boolean putFloat(String key, float value) {
      SharedPreferences pref = getPreferences();
      if (pref == null)
         return false;
      SharedPreferences.Editor editor = pref.edit();
      editor.putFloat(key, value);
      return editor.commit();
   }
}
