/*
 * Keeps a toolbar's back arrow in step with navigation: on each destination change it decides
 * whether the new destination counts as a child screen of this container. Kind 0 reads the toolbar
 * and its ToggleClickListener from a Builder; any other kind reads a channels Toolbar and a
 * ChatBackListener from an AuthManager. The result sets both the icon and the listener's enabled
 * flag. The listener is installed only when the toolbar has none yet, so an existing one is never
 * replaced.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import java.util.HashSet;

import net.syronix.common.ui.Toolbar;
import net.syronix.metatrader5.R;

public final class ToolbarBackListener implements NavigationCallback
{
	public final byte kind;
	public final Object target;
	public final int destinationId;

	public ToolbarBackListener(Object target, int destinationId, byte kind)
	{
		this.kind = kind;
		this.target = target;
		this.destinationId = destinationId;
	}

	@Override
	public final void onDestinationChanged(NavController navController, NavDestination navItem, Bundle args)
	{
		boolean isChild;
		switch (kind)
		{
			case 0:
			{
				Builder builder = (Builder) target;
				int destId = navItem.getId();
				View bar = (View) builder.toolbarView;
				if (bar != null)
				{
					HashSet allowedIds = NavigationIds.idSet;
					// A non-empty NavigationIds.idSet decides alone; otherwise container
					// membership plus two extra screens under R.id.content count.
					if (allowedIds != null && !allowedIds.isEmpty())
					{
						isChild = allowedIds.contains(destId);
					} else
					{
						isChild = NavigationIds.isNavItemInContainer(destinationId, destId) || (destinationId == R.id.content && (destId == R.id.nav_account_allocation_result || destId == R.id.nav_order_send));
					}
					ToggleClickListener listener = (ToggleClickListener) builder.backListener;
					// Both toolbar classes get the same treatment; a view of neither type is left
					// unchanged.
					if (bar instanceof Toolbar)
					{
						Toolbar toolbar = (Toolbar) bar;
						toolbar.updateBackIcon(isChild);
						listener.enabled = isChild;
						if (toolbar.getOnBackListener() == null)
							toolbar.setOnBackListener(listener);
					}
					if (bar instanceof net.syronix.channels.Toolbar)
					{
						net.syronix.channels.Toolbar toolbar = (net.syronix.channels.Toolbar) bar;
						toolbar.updateBackIcon(isChild);
						listener.enabled = isChild;
						if (toolbar.getOnBackListener() == null)
							toolbar.setOnBackListener(listener);
					}
				}
				break;
			}
			default:
			{
				AuthManager authState = (AuthManager) target;
				int destId = navItem.getId();
				net.syronix.channels.Toolbar toolbar = (net.syronix.channels.Toolbar) authState.helper;
				if (toolbar != null)
				{
					// R.id.content has only the chat dialog list as a child, R.id.content_right
					// has three chat screens, and any other container never shows the arrow.
					if (destinationId == R.id.content)
					{
						isChild = destId == R.id.nav_chat_dialogs_mt5;
					} else
					{
						isChild = destinationId == R.id.content_right &&
								(destId == R.id.nav_chat_messages ||
										destId == R.id.nav_push_messages ||
										destId == R.id.nav_choose_chat);
					}
					ChatBackListener listener = (ChatBackListener) authState.paint;
					if (toolbar != null)
					{
						toolbar.updateBackIcon(isChild);
						listener.enabled = isChild;
						if (toolbar.getOnBackListener() == null)
							toolbar.setOnBackListener(listener);
					}
				}
				break;
			}
		}
	}
}
