package net.syronix.metatrader5.ui.widgets;

/**
 * The listener a FlatTabs holds for its tabs; FlatTabs calls none of its members.
 */
public interface TabListener {
}
