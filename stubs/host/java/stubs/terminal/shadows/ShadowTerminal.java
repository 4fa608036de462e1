/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.Terminal, for the
 * Robolectric host: initialize made the terminal object and kept it in Terminal.instanceHolder.
 */
package stubs.terminal.shadows;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.tools.Journal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.CoroutineOwner;

@Implements(Terminal.class)
public class ShadowTerminal {
    @Implementation
    protected static void initialize(Context context) {
        Core.server();
        CoroutineOwner holder = Terminal.instanceHolder;
        synchronized (holder.lock) {
            if (holder.value != null)
                return;
        }
        Terminal terminal = create(context);
        synchronized (holder.lock) {
            holder.value = terminal;
        }
        terminal.writeVersionToJournal(context);
        openBases(terminal, context);
    }

    /** the terminal's own initialize(Context), where its class chain has one, opens its bases */
    private static void openBases(Terminal terminal, Context context) {
        for (Class<?> c = terminal.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("initialize", Context.class);
                if (Modifier.isStatic(m.getModifiers()))
                    continue;
                m.setAccessible(true);
                Object opened = m.invoke(terminal, context);
                if (Boolean.FALSE.equals(opened))
                    Journal.add("Terminal", "Terminal bases not opened");
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                Journal.add("Terminal", "Terminal bases not opened: " + e.getCause());
                return;
            }
        }
    }

    /** the terminal's constructor takes the context where the chain asks for one */
    private static Terminal create(Context context) {
        try {
            for (Constructor<?> c : Terminal.class.getDeclaredConstructors()) {
                c.setAccessible(true);
                if (c.getParameterCount() == 1 && c.getParameterTypes()[0].isInstance(context))
                    return (Terminal) c.newInstance(context);
            }
            Constructor<Terminal> c = Terminal.class.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create the terminal", e);
        }
    }

    /** the databases are the trade server's memory: closing them ends the session */
    @Implementation
    protected static void shutdownDatabases() {
        Core.server().disconnect();
        Journal.add("Terminal", "Databases closed");
    }
}
