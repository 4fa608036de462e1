/*
 * Loads the account list and the OTP data from files in the terminal folder once the parent chain
 * has initialized, and releases the accounts base on shutdown. Most operations are native calls.
 * Java adds the steps around account deletion and the parsing of the SyroNix ID. Deleting an
 * account removes it natively, tells the subclass through onAccountRemoved, deletes a server
 * folder left empty and notifies the terminal controller.
 */
package net.syronix.metatrader5.terminal;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.nio.Buffer;
import java.util.List;

import net.syronix.metatrader5.tools.FilePaths;
import net.syronix.tools.Journal;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.DemoResultRecord;
import net.syronix.metatrader5.types.ServerRecord;

public abstract class TerminalAccounts extends TerminalServers {
  public TerminalAccounts(Context context) {
    super(context);
  }

  @Override
  public boolean initialize(Context context) {
    // The parent chain runs first, and a failure there stops loading before any account file is
    // opened.
    if (!super.initialize(context))
      return false;

    StringBuilder file = FilePaths.getTerminalPath(context);
    if (file == null)
      return false;
    file.append("accounts.dat");

    boolean accountsLoaded = accountsBaseInitialize(file.toString());
    // A fresh builder is fetched because the first one already ends in accounts.dat, and appending
    // to it would give a path ending in accounts.datdata.dat.
    if ((file = FilePaths.getTerminalPath(context)) == null)
      return false;
    file.append("data.dat");

    // The && short-circuits, so data.dat is opened for OTP only when the accounts file loaded; a
    // failed accounts load returns false without touching it.
    return accountsLoaded && accountsOTPInitialize(file.toString());
  }

  @Override
  public void shutdown() {
    // Parent resources are released before the accounts base.
    super.shutdown();
    accountsBaseShutdown();
  }

  // delete an account
  public boolean deleteAccount(long login, byte[] serverId) {
    if (!internalDeleteAccount(login, serverId))
      return false;

    // The server record is read after the native delete, so a missing server returns false even
    // though the account is already removed.
    ServerRecord server = serversGet(serverId);
    if (server == null)
      return false;

    onAccountRemoved(server.name, login);

    // removing the server folder if it is left empty
    StringBuilder folder = FilePaths.getServerPath(server.name);
    if (folder != null) {
      File serverFolder = new File(folder.toString());
      if (serverFolder.exists()) {
        // The folder is deleted only when it holds no entries, so files of other accounts on the
        // same server stay in place.
        if (serverFolder.list().length == 0)
          serverFolder.delete();
      }
    }

    // notifying about the change
    Terminal terminal = Terminal.getInstance();
    if (terminal != null) {
      terminal.getController().onAccountDeleted();
    }
    return true;
  }

  private native boolean internalDeleteAccount(long login, byte[] serverId);

  protected abstract void onAccountRemoved(String server, long login);

  // methods
  private native boolean accountsBaseInitialize(String accountsPath);
  private native void accountsBaseShutdown();

  public final native int accountsTotal();

  public final native boolean accountsMigration(Buffer file, String password);

  public final native AccountRecord accountsGet(long login, byte[] serverId);

  public final native boolean accountsGet(List records);

  public final native boolean accountsAdd(byte[] serverId, String account, long login, String password);

  public final native boolean accountsChangePassword(int accountId, String password, String passwordNew);

  public final native boolean accountsAllocate(byte[] server, String login, String country, String city,
          String email, String phone, int balance, int leverage, int spread, int flags);

  public final native DemoResultRecord accountsAllocationResult();

  public final native void accountsAllocationCancel();

  public final native boolean accountsLoadGroups(byte result[]);

  public final native void accountsLoadGroupsCancel();

  public native boolean accountsConnect(String account);

  public native int accountsMinPassword();

  public final void setSyroNixId(String syroNixId) {
    long id;

    try {
      // Null or empty text maps to 0; otherwise the text is read as hexadecimal, so "1A" gives 26.
      id = TextUtils.isEmpty(syroNixId) ? 0 : Long.parseLong(syroNixId, 16);
    } catch (NumberFormatException e) {
      // On unparsable text only a journal line is written, and accountsMQID is not called, so the
      // native ID keeps its previous value.
      Journal.add("Accounts", "Can't process SyroNixID value: '%1$s'", new Object[]{syroNixId});
      return;
    }
    accountsMQID(id);
  }

  private native void accountsMQID(long id);

  public native boolean accountsSetCampaign(String utmCampaign);

  // OTP interface
  native boolean accountsOTPInitialize(String otpPath);

  // quering current OTP password
  public native int accountsOTPGet();

  // returns True if OTP password is set
  public native boolean accountsOTPIsSet();

  // check OTP password
  public native boolean accountsOTPCheck(char[] otpPassword);

  // set OTP password
  public native boolean accountsOTPPassword(char[] password, char[] passwordOld);

  // bind OTP password on a server
  public native boolean accountsOTPBind(boolean master, long login, String password, String filePath,
          byte[] serverId);

  // cancel current OTP processing
  public native void accountsOTPBindCancel();
}
