/*
 * Tests the chat client in four phone scenarios and one tablet scenario, each starting its own
 * MainActivity against the stubs.terminal.Chat server, which the tests also call directly to act
 * as the other user. The chat works on its own thread, so waitFor polls a condition while
 * advancing the paused main looper, and idle advances it one second for work that stays on the
 * main thread. The activity and manager fields are set by start, or by the first test itself, and
 * are shared by host, open, create and signIn, so one of these must run before the helpers.
 * Screens are reached through the content NavHostFragment's primary navigation fragment and
 * checked through their public views, adapters and message lists.
 */
package net.syronix.metatrader5;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatDialogsFragmentMt5;
import net.syronix.channels.ChatGroupConstructor;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatMessagesFragment;
import net.syronix.channels.ChatShareContentFragment;
import net.syronix.channels.MessageAttachment;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.mql5.ChatDialogManager;
import stubs.terminal.Chat;
import unnamed.AppComponent;
import unnamed.ChatMessageItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat: a user signs in from the Chat tab; a private dialog that another user started is opened
 * from its row in the dialogs list, and its messages list shows what the other side wrote (the
 * first message under its date), the text sent, the answer and a file picked with the attach
 * button; a text and a file shared from another app, the dialog picked on the share screen, are
 * sent and the file downloaded. A group made on the group screen with a member found by its search
 * keeps the properties changed on the screen that the messages' edit item opens and the avatar
 * picked there and cropped on the crop screen, and shows in the member's dialogs list; the member
 * tapped there gets a private chat.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp") // the launcher's phone, whose properties screen shows the members under the fields
public class ChatTest {

    @Test
    public void aUserSignsInFromTheChatTabAndAWrongPasswordIsRefused() throws Exception {
        Network.online();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The ChatManager is taken from the application's generated component, the same instance
        // the screens use.
        manager = ((AppComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent()).chatManager.get();
        View form = signIn(ME, "Harbor-41");
        // A wrong password keeps the framework dialog open, shows the server's message under the
        // field and leaves no user signed in.
        assertEquals("Auth invalid password", ((TextView) form.findViewById(R.id.password_hint)).getText().toString());
        assertEquals(null, manager.currentUserLogin());

        // The form is still open, so only the password is typed again and the title tap submits
        // it.
        Launcher.steps(activity, "type:id/password=Harbor-42;tap:id/login_title");
        // The sign-in completes on the chat thread, so the check polls until the manager reports
        // the login.
        waitFor(() -> ME.equals(manager.currentUserLogin()));
        idle();
        View list = host().getChildFragmentManager().getPrimaryNavigationFragment().getView();
        assertEquals(View.GONE, list.findViewById(R.id.register_panel).getVisibility());
        // The sign-in form, found by its tag, must be closed once the user is signed in.
        assertTrue(activity.getFragmentManager().findFragmentByTag("dialog") == null);
    }

    @Test
    public void aDialogOpenedFromItsRowShowsTheOtherSidesMessagesAndWhatIsSentATextAndAFileSharedToIt() throws Exception {
        Chat.User other = start();
        // the other user opens a private dialog and writes first (on the server)
        Chat.Dialog dialog = Chat.get().privateChat(other.id, Chat.get().byLogin(ME).id);
        Chat.get().post(other.id, dialog.id, "Hi Marta", null, 0);
        ChatDialogsFragmentMt5 list = (ChatDialogsFragmentMt5) host().getChildFragmentManager().getPrimaryNavigationFragment();
        // The row appears only after the chat thread has fetched the dialog; its position is
        // looked up again for the click.
        waitFor(() -> row(list, dialog.id) >= 0);
        list.recyclerView.findViewHolderForAdapterPosition(row(list, dialog.id)).itemView.performClick();
        idle();
        ChatMessagesFragment messages = (ChatMessagesFragment) host().getChildFragmentManager().getPrimaryNavigationFragment();
        // rows lists the texts newest first, so the sent text is expected before the received one
        // in the next check.
        waitFor(() -> rows(messages).equals(Arrays.asList("Hi Marta")));
        Launcher.steps(activity, "type:id/message_input=Hello Oskar;tap:id/send");
        waitFor(() -> rows(messages).equals(Arrays.asList("Hello Oskar", "Hi Marta")));
        // the other side answers (on the server)
        Chat.get().post(other.id, dialog.id, "Got it, thanks", null, 0);
        waitFor(() -> rows(messages).equals(Arrays.asList("Got it, thanks", "Hello Oskar", "Hi Marta")));
        // the first message has its date over it
        View first = messages.layoutManager.findViewByPosition(2);
        assertEquals(View.VISIBLE, first.findViewById(R.id.date_spacer).getVisibility());
        assertEquals(View.GONE, messages.layoutManager.findViewByPosition(1).findViewById(R.id.date_spacer).getVisibility());

        // a file picked with the attach button goes out with the text
        File notes = File.createTempFile("notes", ".txt");
        Files.write(notes.toPath(), "levels for the week".getBytes());
        // pick: answers the file chooser that the attach button opens, using the temp file's path.
        Launcher.steps(activity, "tap:id/attach;pick:" + notes + ";type:id/message_input=My notes;tap:id/send");
        // The text alone can show before the send completes, so the check also waits for a
        // positive id and exactly one file on the newest message.
        waitFor(() -> rows(messages).get(0).equals("My notes") && messages.getMessages().get(0).id > 0 && messages.getMessages().get(0).files.size() == 1);
        assertEquals(notes.length(), ((MessageAttachment) messages.getMessages().get(0).files.get(0)).getFileSize());

        // a text and a file shared from another app, the dialog picked in the list
        File picked = File.createTempFile("report", ".txt");
        Files.write(picked.toPath(), "quarterly figures".getBytes());
        // ACTION_SEND carrying both EXTRA_TEXT and EXTRA_STREAM acts like another app sharing a
        // text together with a file.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Here are the figures")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picked));
        // the system's share sheet finds the app and starts its activity with the intent
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0).activityInfo.name);
        // A second activity built with the intent replaces the field, so host() and the later
        // steps work on it.
        activity = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        waitFor(() -> host().getChildFragmentManager().getPrimaryNavigationFragment() instanceof ChatShareContentFragment);
        ChatShareContentFragment picker = (ChatShareContentFragment) host().getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor(() -> row(picker, dialog.id) >= 0);
        picker.recyclerView.findViewHolderForAdapterPosition(row(picker, dialog.id)).itemView.performClick();
        idle();
        ChatMessagesFragment shared = (ChatMessagesFragment) host().getChildFragmentManager().getPrimaryNavigationFragment();
        // The messages screen opened from the share picker sends the shared text and file through
        // its action button.
        shared.actionButton.performClick();
        waitFor(() -> rows(shared).get(0).equals("Here are the figures") && shared.getMessages().get(0).id > 0 && shared.getMessages().get(0).files.size() == 1);
        MessageAttachment file = (MessageAttachment) shared.getMessages().get(0).files.get(0);
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.txt");
        // The attachment is fetched by message id and size into a cache file; the wait compares
        // lengths, then the contents are compared.
        manager.downloadAttachment(shared.getMessages().get(0).id, file.getFileSize(), saved);
        waitFor(() -> saved.length() == picked.length());
        assertEquals("quarterly figures", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void aGroupMadeOnItsScreenReachesAFoundMemberKeepsItsPropertiesAndACroppedAvatar() throws Exception {
        start();
        // a user of the community besides the data file's (the private chat with him is this test's alone)
        Chat.User other = Chat.get().byLogin("lena_park") != null ? Chat.get().byLogin("lena_park") : Chat.get().register("lena_park", "Lena Park", "lena@park.example", "Pine-31");
        // create(false, ...) fills the group form and returns the members screen that its next
        // button opens.
        ChatGroupConstructor constructor = (ChatGroupConstructor) create(false, "Desk Traders", "Ideas");
        constructor.searchInput.setText("lena");
        // The search for "lena" must list exactly one user, whose row is then picked at position 0
        // as a member.
        waitFor(() -> constructor.groupsListView.adapter.getCount() == 1);
        constructor.onItemClick(null, null, 0, 0);
        constructor.createButton.performClick();
        waitFor(() -> host().getChildFragmentManager().getPrimaryNavigationFragment() instanceof ChatMessagesFragment);
        // The messages screen that follows the create button shows the new group, so its chatId is
        // the group's id.
        long id = ((ChatMessagesFragment) host().getChildFragmentManager().getPrimaryNavigationFragment()).chatId;
        assertEquals("Desk Traders", manager.getDialog(id).name);

        // the messages screen's edit item opens the properties; a photo picked for the avatar is cropped on its screen, and
        // once it is uploaded the properties (their changes saved) give way to the messages again
        File photo = File.createTempFile("desk", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A real 600 by 400 PNG is written so the picker has an image to open on the crop
            // screen.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Launcher.steps(activity, "tap:id/menu_chat_edit;type:id/group_name=Desk Talk;type:id/description=Ideas of the desk;"
                + "tap:id/avatar;tap:text/Document from file;pick:" + photo + ";wait:500;tap:id/button_done;wait:2500");
        waitFor(() -> "Desk Talk".equals(manager.getDialog(id).name));
        assertEquals("Ideas of the desk", manager.getDialog(id).description);
        // The avatar counts as uploaded when the dialog has a hash and the dialog manager no
        // longer marks it as loading.
        waitFor(() -> manager.getDialog(id).avatarHash != null && !ChatDialogManager.getInstance().isAvatarLoading(id));

        // a member tapped on the properties screen: the private chat with him opens and takes a text
        Launcher.steps(activity, "tap:id/menu_chat_edit;wait:1500;tap:text/Lena Park");
        // The group's messages are also a ChatMessagesFragment, so the dialog it shows must also
        // be private.
        waitFor(() -> host().getChildFragmentManager().getPrimaryNavigationFragment() instanceof ChatMessagesFragment
                && manager.getDialog(((ChatMessagesFragment) host().getChildFragmentManager().getPrimaryNavigationFragment()).chatId).isPrivate());
        ChatMessagesFragment direct = (ChatMessagesFragment) host().getChildFragmentManager().getPrimaryNavigationFragment();
        Launcher.steps(activity, "type:id/message_input=A word in private;tap:id/send");
        // The private dialog must be in the other user's list on the server and must show the text
        // just sent.
        waitFor(() -> Chat.get().dialogsOf(other.id).contains(Chat.get().dialog(direct.chatId)) && rows(direct).equals(Arrays.asList("A word in private")));

        // The group made earlier must also be in the member's dialogs on the server.
        assertTrue(Chat.get().dialogsOf(other.id).contains(Chat.get().dialog(id)));
    }

    @Test
    public void aChannelMadeOnItsScreenIsKeptAndAnotherUsersChannelIsFoundOnTheSearchScreenAndOpens() throws Exception {
        Chat.User other = start();
        ((ChatGroupConstructor) create(true, "Gold Signals", "Daily ideas")).createButton.performClick();
        waitFor(() -> host().getChildFragmentManager().getPrimaryNavigationFragment() instanceof ChatMessagesFragment);
        long mine = ((ChatMessagesFragment) host().getChildFragmentManager().getPrimaryNavigationFragment()).chatId;
        assertEquals("Gold Signals", manager.getDialog(mine).name);

        // The other user creates a channel directly on the stub server, which the app only learns
        // of through its search.
        long id = Chat.get().create(other, Chat.CHANNEL, "Silver Desk", "Metals", true, false, new long[0], new long[0], "", 0).id;
        // The search screen is opened directly with its filter and page arguments instead of
        // through a typed query.
        Bundle search = new Bundle();
        search.putString("MESSAGES_FILTER", "silver");
        search.putInt("PAGE", 1);
        ListView found = open(R.id.nav_chat_search, search).getView().findViewById(R.id.channels_list);
        // Exactly one channel matches "silver", and it must be the one just created.
        waitFor(() -> found.getCount() == 1 && ((ChatDialog) found.getItemAtPosition(0)).id == id);
        // The click is made with a null view at position 0, which is enough for the list's item
        // listener.
        found.performItemClick(null, 0, 0);
        idle();
        assertEquals(id, ((ChatMessagesFragment) host().getChildFragmentManager().getPrimaryNavigationFragment()).chatId);
    }

    /**
     * Logins the test data file must hold; start signs in as ME and returns the server user for
     * OTHER.
     */
    private static final String ME = "marta_quinn", OTHER = "oskar_vale";
    private MainActivity activity;
    private ChatManager manager;

    /** the device online, the main screen, the chat user of the data file signed in from the Chat tab; the other user back */
    private Chat.User start() throws InterruptedException {
        Network.online();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        manager = ((AppComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent()).chatManager.get();
        // The right password signs in; signIn returns at once when a user is already signed in.
        signIn(ME, "Harbor-42");
        waitFor(() -> ME.equals(manager.currentUserLogin()));
        return Chat.get().byLogin(OTHER);
    }

    /** the Chat tab's sign-in button, the login and password typed into the form and its button; the form back (null when signed in) */
    private View signIn(String login, String password) throws InterruptedException {
        Launcher.steps(activity, "tap:id/bottom_bar_chat");
        // With no register panel the user is already signed in and there is no form to fill.
        if (!Launcher.shows(activity, "id/register_panel"))
            return null; // signed in by a test before
        Launcher.steps(activity, "tap:id/login_button;type:id/login=" + login + ";type:id/password=" + password + ";tap:id/login_title");
        // The form is a framework fragment found by its tag on the framework fragment manager, not
        // the support one.
        android.app.Fragment form = activity.getFragmentManager().findFragmentByTag("dialog");
        return form == null ? null : form.getView(); // closed once signed in
    }

    /** the chat list's add menu, the form filled and its next button: the members screen back */
    private Fragment create(boolean channel, String name, String description) {
        activity.findViewById(R.id.menu_chat_add).performClick();
        idle();
        View form = host().getChildFragmentManager().getPrimaryNavigationFragment().getView();
        // The channel switch is tapped only for channels; a group keeps the form's default.
        if (channel)
            form.findViewById(R.id.chat_create_channel).performClick();
        ((TextView) form.findViewById(R.id.name)).setText(name);
        ((TextView) form.findViewById(R.id.edit_description)).setText(description);
        form.findViewById(R.id.chat_create_next).performClick();
        idle();
        return host().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private NavHostFragment host() {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private Fragment open(int destination, Bundle args) {
        // Navigates the content controller straight to a destination with arguments and idles so
        // the new fragment is created before it is returned.
        host().getNavController().navigate(destination, args);
        idle();
        return host().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** the dialog's row in a dialogs list, -1 when it is not listed */
    private static int row(ChatDialogsFragmentMt5 list, long id) {
        // Only ChatMessageItem entries carry a dialog; other items are skipped, but the index
        // returned is still the adapter position that findViewHolderForAdapterPosition takes.
        for (int i = 0; i < list.dialogsAdapter.items.size(); i++)
            if (list.dialogsAdapter.items.get(i) instanceof ChatMessageItem && ((ChatMessageItem) list.dialogsAdapter.items.get(i)).dialog.id == id)
                return i;
        return -1;
    }

    /** the texts of the rows the messages list shows, newest first */
    private static List<String> rows(ChatMessagesFragment messages) {
        // A TreeMap keyed by adapter position orders the texts by position whatever the child view
        // order; only rows laid out now are included. Example: children at positions 1 then 0 give
        // position 0's text first.
        TreeMap<Integer, String> shown = new TreeMap<>();
        for (int i = 0; i < messages.recyclerView.getChildCount(); i++) {
            View row = messages.recyclerView.getChildAt(i);
            shown.put(messages.recyclerView.getChildAdapterPosition(row), ((TextView) row.findViewById(R.id.text)).getText().toString());
        }
        return new ArrayList<>(shown.values());
    }

    private static void idle() {
        // Runs one second of main looper time, including delayed tasks due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** the chat thread works apart from the main looper: both run until the condition holds */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms real sleep plus 100 ms of looper time, so the chat thread
        // gets about five seconds of wall time.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The condition is checked once more, so a timeout fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void atATabletsSizeTheChatItemOpensTheChannelsListWhereAUserSignsInMakesAGroupAndWritesToItBesideTheList() throws Exception {
        Chat.User other = start(); // the tablet bar's Chat item, its sign-in panel and the login form
        // start has already signed in through the tablet's Chat item, so the sign-in panel must be
        // gone.
        assertFalse(Launcher.shows(activity, "id/register_panel"));
        Launcher.steps(activity, "tap:id/menu_chat_add;type:id/name=Tablet Desk;tap:id/chat_create_next;type:id/edit_search=oskar");
        // The search result arrives on the chat thread, so the text is polled for.
        waitFor(() -> Launcher.shows(activity, "text/Oskar Vale")); // found on the chat's thread
        Launcher.steps(activity, "tap:text/Oskar Vale;tap:id/create_group");
        waitFor(() -> Chat.get().dialogsOf(other.id).stream().anyMatch(d -> "Tablet Desk".equals(d.name)));
        // the group's messages open beside the list, where a text is written to it
        idle();
        // In the tablet layout the chat screen holds its own NavHostFragments; content_right shows
        // the group's messages.
        NavHostFragment right = (NavHostFragment) host().getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().findFragmentById(R.id.content_right);
        assertEquals(R.id.nav_chat_messages, right.getNavController().getCurrentDestination().getId());
        // the creation, made in the dialog container, is closed, and the list's pane shows the list
        NavHostFragment left = (NavHostFragment) right.getParentFragment().getChildFragmentManager().findFragmentById(R.id.content);
        assertEquals(R.id.nav_chat_dialogs_mt5, left.getNavController().getCurrentDestination().getId());
        long made = Chat.get().dialogsOf(other.id).stream().filter(d -> "Tablet Desk".equals(d.name)).findFirst().get().id;
        waitFor(() -> row((ChatDialogsFragmentMt5) left.getChildFragmentManager().getPrimaryNavigationFragment(), made) >= 0); // listed there
        Launcher.steps(activity, "type:id/message_input=Morning, Oskar;tap:id/send");
        waitFor(() -> {
            // The server object is locked because the chat thread adds messages to it while this
            // reads them.
            synchronized (Chat.get()) { // the chat thread adds to the messages
                return Chat.get().dialogsOf(other.id).stream().anyMatch(d -> "Tablet Desk".equals(d.name) && d.messages.stream().anyMatch(m -> "Morning, Oskar".equals(m.text)));
            }
        });
        // the messages pane's own toolbar keeps the group's edit item, whose properties list the member; their back closes them
        Launcher.steps(activity, "tap:id/menu_chat_edit;wait:1000");
        waitFor(() -> Launcher.shows(activity, "text/oskar_vale"));
        // Back closes the properties, so the member's login must no longer be shown.
        Launcher.steps(activity, "tap:id/actionbar_back;wait:500");
        assertFalse(Launcher.shows(activity, "text/oskar_vale"));
        Launcher.steps(activity, "tap:id/menu_chat_add;wait:500"); // closed, the creation opens again
        assertTrue(Launcher.shows(activity, "id/chat_create_next"));
    }
}
