/*
 * Maps the active network to a small generation code and provides compare-and-set helpers for
 * AsyncFuture and WaiterNode fields. The network check returns Wi-Fi first and otherwise maps the
 * mobile subtype through a switch. Each compare-and-set locks the future it changes, so it only
 * excludes writers that lock the same object.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public abstract class ConnectivityUtils
{
    // Returns 0 (none/unknown), 1 (2G), 2 (3G), 3 (LTE), 4 (Wi-Fi) or 5 (NR).
    public static int getNetworkType(Context context)
    {
        if(context != null)
        {
            ConnectivityManager conMan = (ConnectivityManager)context.getSystemService("connectivity");
            if(conMan != null)
            {
                int networkType = 0;
                // The subtype is read only when a telephony service exists; without one
                // networkType stays 0 and the result is 0, even on Wi-Fi.
                if((TelephonyManager)context.getSystemService("phone") != null)
                {
                    NetworkInfo info = conMan.getActiveNetworkInfo();
                    if(info != null && info.isConnected())
                    {
                        // Type 1 is ConnectivityManager.TYPE_WIFI.
                        if(info.getType() == 1)
                            return 4;
                        // The subtype is a TelephonyManager network type: for example 13 (LTE)
                        // maps to 3 and 20 (NR) maps to 5.
                        networkType = info.getSubtype();
                    } else
                    {
                        return 0;
                    }
                }
                switch(networkType)
                {
                default:
                    return 0;

                case 20:
                    return 5;

                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return 1;

                case 13:
                    return 3;

                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return 2;
                }
            }
        }
        return 0;
    }

    public boolean compareAndSetNext(AsyncFuture future, ValueState expected, ValueState update){
        synchronized(future){
            // This compares references with != and not equals, so only the same instance matches.
            if(future.next != expected)
                return false;
            future.next = update;
        }
        return true;
    }

    public boolean compareAndSetItem(AsyncFuture future, Object expected, Object update){
        synchronized(future){
            if(future.item != expected)
                return false;
            future.item = update;
        }
        return true;
    }

    public boolean compareAndSetState(AsyncFuture future, WaiterNode expected, WaiterNode update){
        synchronized(future){
            if(future.waiters != expected)
                return false;
            future.waiters = update;
        }
        return true;
    }

    /**
     * This is a plain write with no lock, unlike the compare-and-set helpers above.
     */
    public void setNext(WaiterNode node, WaiterNode next)
    {
        node.next = next;
    }

    public void setThread(WaiterNode node, Thread thread)
    {
        node.owner = thread;
    }
}
