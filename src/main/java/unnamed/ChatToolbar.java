/*
 * Sets up the activity's shared toolbar for the chat screens. The constructor picks a mode from
 * the current navigation destination and looks up the toolbar's children. It then attaches
 * listeners that each receive this object and a byte tag, and shows or hides views for the chosen
 * mode. Those listeners report back through the public callback fields, which the owner assigns to
 * receive events.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.Navigation;

import kotlin.jvm.functions.Function1;

import net.syronix.metatrader5.R;

public final class ChatToolbar extends ChatViewHolder2 {
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView textView;
    public final ConstraintLayout chatLayout;
    public final RelativeLayout searchLayout;
    public final EditText searchEdit;
    public final ImageView searchIcon;
    public final TextView titleView;
    // Told when the left (back) icon is clicked.
    public ChangeListener dataHolder;
    // Handed the new search state (a Boolean) each time search opens or closes.
    public Function1 firstCallback;
    // Handed the right icon's view when it is clicked.
    public Function1 secondCallback;
    // Handed the search text (a String) each time it changes.
    public Function1 thirdCallback;
    /**
     * Set from the destination: 1 for nav_chat_dialogs_channels, 2 for nav_chat_messages, 3 for
     * any other; the layout branches and the margin step below read it.
     */
    public int mode;
    public boolean searchActive;

    public ChatToolbar(FragmentActivity activity, Context context, View view) {
        super(activity, context, view);

        // Stays 1 when the controller has no current back stack entry.
        this.mode = 1;
        // Looked up in the activity rather than in the passed view, so every findViewById below
        // searches the activity's toolbar, not the fragment's layout.
        this.anchorView = activity.findViewById(R.id.toolbar);

        // The passed view must belong to a navigation host; Navigation.findNavController throws
        // IllegalStateException when it finds no controller.
        NavBackStackEntry entry = Navigation.findNavController(view).getCurrentBackStackEntry();
        if (entry != null) {
            int destId = entry.getDestination().getId();
            if (destId == R.id.nav_chat_dialogs_channels) {
                this.mode = 1;
            } else if (destId == R.id.nav_chat_messages) {
                this.mode = 2;
            } else {
                this.mode = 3;
            }
        }

        this.leftIcon = this.anchorView.findViewById(R.id.icon_left);
        ImageView centerIcon = this.anchorView.findViewById(R.id.icon_center);
        this.rightIcon = this.anchorView.findViewById(R.id.icon_right);
        this.textView = this.anchorView.findViewById(R.id.text);
        ImageView profile = this.anchorView.findViewById(R.id.profile);
        TextView description = this.anchorView.findViewById(R.id.description);
        this.chatLayout = this.anchorView.findViewById(R.id.chat);
        this.searchLayout = this.anchorView.findViewById(R.id.search);
        this.searchEdit = this.anchorView.findViewById(R.id.edit_search);
        this.searchIcon = this.anchorView.findViewById(R.id.icon_search);
        this.titleView = this.anchorView.findViewById(R.id.title);

        // Each listener gets this toolbar plus a byte tag that picks its behaviour; one
        // ToolbarClickListener class serves the left, right and search icons under tags 0, 1 and
        // 2.
        this.leftIcon.setOnClickListener(new ToolbarClickListener(this, (byte) 0));
        this.rightIcon.setOnClickListener(new ToolbarClickListener(this, (byte) 1));
        this.chatLayout.setOnClickListener(new ResetCursorClickListener(this, (byte) 0));
        this.searchIcon.setOnClickListener(new ToolbarClickListener(this, (byte) 2));

        // Text and focus are cleared before the watcher and focus listener are attached, so this
        // reset never reaches them or thirdCallback.
        this.searchEdit.getText().clear();
        this.searchEdit.clearFocus();
        this.searchEdit.addTextChangedListener(new ToolbarTextWatcher(this, (byte) 4));
        this.searchEdit.setOnFocusChangeListener(new FocusChangeHandler2(this, (byte) 0));

        int mode = this.mode;
        // Mode 1 shows a back icon, the search box and an add icon on the right; the title and
        // chat header go to hideAll.
        if (mode == 1) {
            ChatViewHolder2.hideAll(this.titleView, this.chatLayout);
            View[] views = {this.leftIcon, this.searchLayout, this.rightIcon};
            for (int i = 0; i < 3; i++) {
                views[i].setVisibility(View.VISIBLE);
            }
            this.leftIcon.setImageResource(R.drawable.ic_back);
            this.leftIcon.setVisibility(View.VISIBLE);
            this.rightIcon.setImageResource(R.drawable.ic_add_rounded_blue);
            this.rightIcon.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            // Mode 2 shows the chat header with a back icon; the right icon is given the search
            // image and then passed to ChatViewHolder2.hide.
            ChatViewHolder2.hideAll(this.titleView, this.searchLayout);
            View[] views = {this.leftIcon, this.chatLayout, this.rightIcon};
            for (int i = 0; i < 3; i++) {
                views[i].setVisibility(View.VISIBLE);
            }
            this.leftIcon.setImageResource(R.drawable.ic_back);
            this.leftIcon.setVisibility(View.VISIBLE);
            this.rightIcon.setImageResource(R.drawable.ic_search);
            this.rightIcon.setVisibility(View.VISIBLE);
            ChatViewHolder2.hide(this.rightIcon);
        } else if (mode == 3) {
            // Mode 3 leaves only the title visible.
            ChatViewHolder2.hideAll(this.chatLayout, this.searchLayout, this.leftIcon, this.rightIcon);
            this.titleView.setVisibility(View.VISIBLE);
        } else if (mode == 4) {
            ChatViewHolder2.hideAll(this.chatLayout, this.searchLayout, this.leftIcon, this.rightIcon, this.titleView);
        }

        this.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ViewGroup.LayoutParams leftParams = this.leftIcon.getLayoutParams();
        // Assumes the left icon's parent gives margin layout params; any other params type throws
        // ClassCastException here.
        ViewGroup.MarginLayoutParams leftMarginParams = (ViewGroup.MarginLayoutParams) leftParams;
        int marginEnd = 0;
        // Only mode 3 gets a right margin, from toolbar_title_margin_start; every other mode
        // writes 0, so no margin is left over from an earlier value.
        if (this.mode == 3) {
            marginEnd = this.context.getResources().getDimensionPixelSize(R.dimen.toolbar_title_margin_start);
        }
        leftMarginParams.rightMargin = marginEnd;
        this.leftIcon.setLayoutParams(leftParams);
    }

    @Override
    public final int getViewId() {
        return R.id.toolbar;
    }
}
