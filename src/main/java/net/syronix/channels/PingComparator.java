/*
 * Orders servers by ascending ping, so a sort puts the lowest ping first and Integer.MAX_VALUE
 * entries last; equal pings compare as 0.
 */
package net.syronix.channels;

import java.util.Comparator;

public final class PingComparator implements Comparator
{
    @Override
    public final int compare(Object o1, Object o2)
    {
        SocketChatEngine.Server server1 = (SocketChatEngine.Server)o1;
        SocketChatEngine.Server server2 = (SocketChatEngine.Server)o2;
        if (server1.ping > server2.ping) return 1;
        if (server1.ping < server2.ping) return -1;
        return 0;
    }
}
