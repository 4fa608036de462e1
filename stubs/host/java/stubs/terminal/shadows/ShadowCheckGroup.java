/*
 * Stand-in for the native method of net.syronix.metatrader5.helpers.CheckGroup (the terminal
 * core's group and path mask matching), for the Robolectric host: masks are comma-separated
 * alternatives with '*' for any text, '?' for one character and a leading '!' to exclude.
 */
package stubs.terminal.shadows;

import net.syronix.metatrader5.helpers.CheckGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.TradeServer;

@Implements(CheckGroup.class)
public class ShadowCheckGroup {
    @Implementation
    protected static boolean isMatch(String groupName, String pattern) {
        return groupName != null && pattern != null && TradeServer.matches(groupName, pattern);
    }
}
