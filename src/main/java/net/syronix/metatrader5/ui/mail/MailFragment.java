/*
 * Rebuilds the mailbox view on each resume and copies every message of the group, with its text
 * and attachments, into the list adapter. Unread messages are marked read along the way. The reply
 * item opens the send screen with the last message as parent. The delete item removes the whole
 * group, refreshes the shared mailbox view model and leaves the screen. Attachments are copied
 * from their stream into the app's downloads folder and announced in a toast, and a coroutine tied
 * to the view's lifecycle feeds the view model's server state to the adapter.
 */
package net.syronix.metatrader5.ui.mail;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.NavHostFragment;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Mailbox;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.MailAttachment;
import net.syronix.metatrader5.types.MailMessage;
import net.syronix.tools.Journal;

import unnamed.CoroutineBuilders;
import unnamed.DisplayUtils2;
import unnamed.FragmentHolder;
import unnamed.MailboxViewModel;
import unnamed.FragmentRouter;
import unnamed.IconFactory;
import unnamed.MailAttachmentForwarder;
import unnamed.MailBody;
import unnamed.MailItem;
import unnamed.MailRecordAdapter;
import unnamed.MailUpdateHandler;
import unnamed.SystemServices;
import unnamed.ToolbarFragment;
import unnamed.ViewModelCloser;

/**
 * One conversation of the mailbox: the messages of the group given in the "GroupId" argument,
 * each with its body and attachments; opened messages are marked read, the reply item writes to
 * the last message and an attachment's save button stores it in the downloads folder.
 */
public class MailFragment extends ToolbarFragment
{
  /**
   * Set in onViewCreated and cleared in onDestroyView; refreshList and the reply item check the
   * adapter before using it.
   */
  public ListView listView;
  public MailRecordAdapter adapter;
  /**
   * Taken from viewModelFactory in onViewCreated; the reply item casts it to FragmentRouter.
   */
  public FragmentHolder router;
  // an attachment waiting for a storage permission result
  public MailAttachment pendingAttachment;

  public MailFragment()
  {
    super(0);
  }

  @Override
  public String getScreenTag()
  {
    return "Mail";
  }

  /**
   * Gives 0 when there are no arguments or no "GroupId", and that value goes to the mailbox calls
   * unchecked.
   */
  public final long getGroupId()
  {
    Bundle args = getArguments();
    return args == null ? 0 : args.getLong("GroupId", 0);
  }

  /**
   * Reads the messages of the group again, with their bodies and attachments.
   */
  public final void refreshList()
  {
    Terminal terminal = Terminal.getInstance();
    if (terminal == null || adapter == null)
      return;
    Mailbox mailbox = terminal.mailbox;
    long group = getGroupId();
    // The view is rebuilt first so that mailViewTotal and mailViewGet index the group's current
    // messages.
    mailbox.mailRebuildView();
    int total = mailbox.mailViewTotal(group);
    List<MailItem> items = new ArrayList<>();
    for (int i = 0; i < total; i++) {
      MailMessage message = mailbox.mailViewGet(group, i);
      // A null message at an index is skipped, so the list can hold fewer rows than total.
      if (message == null)
        continue;
      List<MailAttachment> attachments = mailbox.mailViewGetAttachments(message.id);
      MailBody body = new MailBody(null, mailbox.mailViewGetText(message.id));
      // The read flag copied here is the one from before marking, so a message opened now still
      // shows as unread in this pass.
      items.add(new MailItem(message.id, message.from, message.subject, message.time, message.isReaded,
          message.isWelcome(), false, body, attachments));
      if (!message.isReaded)
        mailbox.mailSetReaded(message.id);
    }
    // The adapter's items are replaced in place and its count set to match before it is told to
    // redraw.
    adapter.getItems().clear();
    adapter.getItems().addAll(items);
    adapter.setItemCount(items.size());
    adapter.notifyDataSetChanged();
    // The subject of the last message becomes the title; an empty group leaves the title as it
    // was.
    if (!items.isEmpty())
      setTitle2(items.get(items.size() - 1).subject);
  }

  /**
   * An attachment's save or show button: the app's own folder needs no storage permission, so it
   * is handled at once.
   */
  public final void processAttachment(MailAttachment attachment, boolean show)
  {
    handleAttachment(attachment, show);
  }

  /**
   * Saves an attachment in the app's downloads folder; show also tells the saved file's path.
   */
  public final void handleAttachment(MailAttachment attachment, boolean open)
  {
    if (attachment == null || !isAdded())
      return;
    // Falls back to internal storage when external storage is unavailable; the file takes the
    // attachment's short name, and an existing file of that name is overwritten.
    File folder = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    if (folder == null)
      folder = requireContext().getFilesDir();
    File file = new File(folder, attachment.getShortName());
    try (InputStream in = attachment.getStream(); OutputStream out = new FileOutputStream(file)) {
      byte[] buffer = new byte[8192];
      int read;
      // Copies in 8 KiB chunks until end of stream; the try block closes both streams, and an
      // error is journalled with no toast.
      while ((read = in.read(buffer)) > 0)
        out.write(buffer, 0, read);
    } catch (IOException e) {
      Journal.add("Mail", "Can't save attachment: " + e.getMessage());
      return;
    }
    // The toast shows the full path when open is true, otherwise just the file name.
    showToast(open ? file.getAbsolutePath() : file.getName());
  }

  @Override
  public void onCreateMenuItems(Menu menu, MenuInflater menuInflater)
  {
    MenuItem reply = menu.add(0, R.id.menu_mail_send, 0, R.string.mail_reply);
    reply.setIcon(new IconFactory(requireContext()).getIcon(R.drawable.ic_mail_reply));
    reply.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    MenuItem delete = menu.add(0, R.id.menu_delete, 0, R.string.delete);
    delete.setIcon(new IconFactory(requireContext()).getIcon(R.drawable.ic_delete));
    delete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item)
  {
    // the conversation is deleted from the mailbox, which is shown again
    if (item.getItemId() == R.id.menu_delete) {
      Terminal terminal = Terminal.getInstance();
      // With no terminal or a failed delete nothing happens, yet the item still counts as handled.
      if (terminal != null && terminal.mailbox.mailDeleteGroup(getGroupId())) {
        getMailViewModel().launchRefresh();
        NavHostFragment.findNavController(this).popBackStack();
      }
      return true;
    }
    if (item.getItemId() != R.id.menu_mail_send)
      return false;
    // the reply goes to the last message of the conversation
    if (adapter != null && adapter.getItemCount() > 0) {
      MailItem last = (MailItem) adapter.getItem(adapter.getItemCount() - 1);
      if (last != null) {
        // The fragment's own argument bundle is reused when present, so ParentId is added beside
        // GroupId.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putLong("ParentId", last.id);
        // Where DisplayUtils2.densityChecked holds, the send screen opens in the right pane beside
        // this one.
        int container = DisplayUtils2.densityChecked ? R.id.content_right : R.id.content;
        ((FragmentRouter) router).navigate(container, R.id.nav_send_mail, args, null);
      }
    }
    return true;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_mail, container, false);
  }

  // the mailbox view model (the list's): the adapter loads the broker icons of the messages through it
  public MailboxViewModel getMailViewModel()
  {
    // Taken from the activity's store on each call, so every call returns the same instance while
    // the activity lives.
    return new ViewModelProvider(requireActivity()).get(MailboxViewModel.class);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    router = viewModelFactory;
    listView = view.findViewById(R.id.list);
    adapter = new MailRecordAdapter(view.getContext(), new SystemServices(view.getContext()),
        new ViewModelCloser(getViewLifecycleOwner().getLifecycle(), Dispatchers.getMain()));
    adapter.setIconLoader(new MailAttachmentForwarder(this, (byte) 0));
    listView.setAdapter(adapter);
    // the server of the connected account reaches the adapter, which shows its logo on its messages
    MailboxViewModel model = getMailViewModel();
    CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null,
        (scope, continuation) -> model.serverStateFlow.collect(new MailUpdateHandler(this, (byte) 1), (Continuation) continuation), 3);
    // The refresh starts only after the collector above has been launched.
    model.launchRefresh();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Read again on every resume, not only after the view is made, which also marks newly arrived
    // messages read.
    refreshList();
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    listView = null;
    adapter = null;
  }
}
