package net.syronix.metatrader5.ui.widgets;

/**
 * The listener FlatTabs keeps for a change of its selected tab; FlatTabs holds it and tells it
 * nothing, so it has no members.
 */
public interface TabListener {
}
