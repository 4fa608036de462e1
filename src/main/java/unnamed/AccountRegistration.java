package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

/**
 * Registers accounts.
 */
public final class AccountRegistration {

    /**
     * Published when tryAllocate rejects the entered data.
     */
    public static final int ERR_TERMINALINFO = 1038;
    // Registration state
    public static final int STATE_PREPARE = 1;
    public static final int STATE_DEMO = 2;
    public static final int STATE_REAL = 3;
    // Currencies list that supported by manager
    public static final String[] ALLOWED_CURRENCIES = {"EUR", "CHF", "JPY", "GBP",};
    /**
     * Created lazily by getInstance while holding lock.
     */
    public static AccountRegistration instance;
    public static final Object lock = new Object();
    // Registration state
    public int state = STATE_PREPARE;
    // List of servers
    public ServerRecord[] servers;
    // Selected server
    public ServerRecord selectedServer = null;
    // The cache of groups for every server hash
    public final Vector<ServerGroupCache> cachedGroups = new Vector<>();
    /**
     * Set to the size of the list passed to setServers and reset to 0 by loadSettings.
     */
    public int serverCount = 0;
    // Name, language and contact
    // The kind chosen on the personal data screen (an AccountType ordinal), kept so the screen
    // shows it again.
    public int accountType = 0;
    public String firstName;
    public String middleName;
    public String lastName;
    public String language;
    public int gender = 0;
    public String phone;
    public String email;
    public String zip;
    public String stateName;
    // Additional info
    public String documentHtml = null;
    public List documents = new ArrayList<>();
    public List documentScans = new ArrayList<>();
    public String city = null;
    public String address = null;
    public String country = null;
    public String taxId = null;
    public Long birthDate = null;
    public int employment = 0;
    public int industry = 0;
    public int education = 0;
    public int incomeSource = 0;
    public long annualIncome = 0;
    public long netWorth = 0;
    public long annualDeposit = 0;
    public int forexExperience = 0;
    public int cfdExperience = 0;
    public int futuresExperience = 0;
    public int stocksExperience = 0;
    // Deposit and leverage
    public int deposit = 0;
    public int leverage = 1;
    public int agentId = 1;
    // The verification codes typed for the phone and the email (0 when none was asked), and the
    // flags of the agreements accepted.
    public long phoneCode = 0;
    public long emailCode = 0;
    public int agreementCount = 0;
    // Group desired settings
    public ServerLabelInfo.Group group;
    public long groupNumber;
    public long ownerNumber;
    // If an account allocation is in progress
    public boolean inProgress = false;
    public boolean needsDocuments = true;
    public int progress = 0;
    // The subscriptions manager
    public final MutableLiveData loader = new MutableLiveData();
    // The subscriptions listener
    public final GroupsLoadListener serverListener = new GroupsLoadListener(this);
    // Request result listener
    public final AccountResultCallback resultCallback = new AccountResultCallback(this, (byte) 0);
    public long timestamp = 0;
    public String tag = null;
    public final AccountResultCallback statusListener = new AccountResultCallback(this, (byte) 1);

    /**
     * The singleton instance of the service.
     */
    public static AccountRegistration getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new AccountRegistration();
                // Listeners are subscribed once, when the single instance is created.
                Publisher.subscribe(46, instance.serverListener);
                Publisher.subscribe(22, instance.resultCallback);
                Publisher.subscribe(1, instance.statusListener);
            }
        }
        return instance;
    }

    public static String getDeviceInfo() {
        StringBuilder sb = new StringBuilder("Android ");
        sb.append(Build.VERSION.RELEASE);
        sb.append(", ");
        sb.append(Build.BRAND);
        sb.append(" ");
        sb.append(Build.DEVICE);
        sb.append(" ");
        sb.append("(");
        sb.append(Build.DISPLAY);
        sb.append(")");
        sb.setLength(62);
        return sb.toString();
    }

    /**
     * Returns the groups whose preliminary flag differs from the supplied value.
     *
     * @param groups groups to check (non-null)
     * @param state preliminary flag value to exclude
     * @return filtered groups (non-null)
     */
    public static ServerLabelInfo.Group[] filterGroups(ServerLabelInfo.Group[] groups, boolean state) {
        List<ServerLabelInfo.Group> filtered = new LinkedList<>();
        for (ServerLabelInfo.Group group : groups) {
            // Null entries are dropped, and the remaining groups keep their order.
            if (group != null && group.isPreliminary() != state) {
                filtered.add(group);
            }
        }
        ServerLabelInfo.Group[] result = new ServerLabelInfo.Group[filtered.size()];
        return filtered.toArray(result);
    }

    /**
     * Begins a new demo server registration.
     *
     * @return true if the registration is started.
     */
    public boolean startDemoRegistration(List<ServerRecord> servers) {
        if (servers.isEmpty()) {
            return false;
        }
        // loadSettings resets the state to STATE_PREPARE and clears servers, so it must run before
        // setState. Because servers has just been cleared, sameServers returns false here and
        // groups are always requested.
        loadSettings();
        setState(STATE_DEMO);
        applyServer(servers.get(0));
        // Load server groups if needed
        if (!sameServers(servers)) {
            setServers(servers);
        }
        return true;
    }

    /**
     * Begins a new real server registration. Loads registration
     * settings and sets the STATE_REAl state.
     *
     * @return true if the registration was started
     */
    public boolean startRealRegistration(List<ServerRecord> servers) {
        // Servers are necessary
        if (servers.isEmpty()) {
            return false;
        }
        // Load defaults
        loadSettings();
        // Select default server and set servers list
        setState(STATE_REAL);
        applyServer(servers.get(0));
        // servers was cleared by loadSettings, so the group load always starts here.
        if (!sameServers(servers)) {
            setServers(servers);
        }
        return true;
    }

    /**
     * Reloads data from Settings into the registration object.
     */
    public void loadSettings() {
        // Clear active state
        inProgress = false;
        // Terminate/forget about previous server(s) loading
        AccountsBase.getInstance().accountsLoadGroupsCancel();
        // Clear cached values and queues like a new object
        cachedGroups.clear();
        servers = null;
        serverCount = 0;
        
        firstName = Settings.getString("name", null);
        middleName = Settings.getString("middle_name", null);
        lastName = Settings.getString("last_name", null);
        language = Settings.getString("language", null);
        gender = Settings.getInt("gender", 0);
        phone = Settings.getString("phone", null);
        email = Settings.getString("email", null);
        zip = Settings.getString("zip", null);
        stateName = Settings.getString("state_name", null);

        // Long.MIN_VALUE marks a birth date that was never stored and maps to null.
        long birthDateValue = Settings.getLong("birth_date", Long.MIN_VALUE);
        if (birthDateValue == Long.MIN_VALUE) {
            birthDate = null;
        } else {
            birthDate = birthDateValue;
        }
        city = Settings.getString("city", null);
        address = Settings.getString("address", null);
        country = Settings.getString("country", null);
        taxId = Settings.getString("tax_id", null);
        employment = Settings.getInt("employment", 0);
        industry = Settings.getInt("industry", 0);
        education = Settings.getInt("education", 0);
        incomeSource = Settings.getInt("income_source", 0);
        annualIncome = Settings.getLong("annual_income", 0L);
        netWorth = Settings.getLong("net_worth", 0L);
        annualDeposit = Settings.getLong("annual_deposit", 0L);
        forexExperience = Settings.getInt("forex_experience", 0);
        cfdExperience = Settings.getInt("cfd_experience", 0);
        futuresExperience = Settings.getInt("futures_experience", 0);
        stocksExperience = Settings.getInt("stocks_experience", 0);
        
        // Default interaction state
        loader.setValue(null);
        progress = 0;
        
        if (phone != null) {
            // Compressing phone number
            phone = phone.replace(" ", "");
        }
        
        // Publishes a state change, so listeners see STATE_PREPARE after every reload.
        setState(STATE_PREPARE);
        
        // New lists are created rather than cleared, so lists already handed out keep their
        // contents.
        documents = new ArrayList<>();
        documentScans = new ArrayList<>();
    }

    /**
     * Select a server with the hash set.
     *
     * @param server new server
     */
    public boolean selectServer(ServerRecord server) {
        // Validate assigned values
        if (server == null || servers == null) {
            return false;
        }
        for (ServerRecord srv : servers) {
            // Servers match by hash content. The passed object, not the list element, becomes the
            // selected server.
            if (Arrays.equals(srv.hash, server.hash)) {
                selectedServer = server;
                return true;
            }
        }
        return false;
    }

    /**
     * Change the registration state.
     *
     * @param state new state
     */
    public void setState(int state) {
        this.state = state;
        Publisher.publish(1028);
    }

    /**
     * Creates a new account using current settings.
     *
     * @return true if an allocation has started
     */
    public boolean allocate() {
        // Allowed only in STATE_DEMO or STATE_REAL with no allocation running. The next state is
        // STATE_REAL + 2 = 5 for real accounts and STATE_REAL + 1 = 4 for demo accounts.
        if ((state != STATE_DEMO && state != STATE_REAL) || inProgress) {
            return false;
        }

        if (state == STATE_REAL) {
            return tryAllocate(STATE_REAL + 2);
        } else {
            return tryAllocate(STATE_REAL + 1);        
        }
    }

    /**
     * Creates a new account using current settings.
     *
     * @param newState next state if an allocation was started
     * @return true if an allocation was started
     */
    public boolean tryAllocate(int newState) {
        // Validate operation state.
        if ((state != STATE_DEMO && state != STATE_REAL) || inProgress) {
            return false;
        }
        AccountsBase accountsBase = AccountsBase.getInstance();

        String groupName = null;
        if (group != null) groupName = group.name;

        // The server hash must be exactly 16 bytes. Leverage and deposit may be 0 but not
        // negative.
        if (selectedServer == null || selectedServer.hash.length != 16 ||
                leverage < 0 || deposit < 0 ||
                TextUtils.isEmpty(firstName) || TextUtils.isEmpty(email) || 
                TextUtils.isEmpty(phone) || TextUtils.isEmpty(groupName) ||
                TextUtils.isEmpty(selectedServer.company)) {
            Publisher.publish(ERR_TERMINALINFO);
            return false;
        }

        if (state == STATE_REAL) {
            byte[] serverHash = selectedServer.hash;
            // Look up the selected group among the cached groups of the server
            ServerLabelInfo.Group g = null;
            if (serverHash != null) {
                search:
                for (int i = 0; i < cachedGroups.size(); ++i) {
                    ServerGroupCache entry = cachedGroups.get(i);
                    if (entry != null && Arrays.equals(entry.hash, serverHash) && entry.realGroups != null) {
                        for (ServerLabelInfo.Group candidate : entry.realGroups) {
                            if (candidate != null && TextUtils.equals(candidate.name, groupName)) {
                                g = candidate;
                                break search;
                            }
                        }
                    }
                }
            }
            if (g != null && g.requireDocuments()) {
                // Fails without publishing an error and without changing inProgress.
                if (documentScans.isEmpty() || documents.isEmpty()) {
                    return false;
                }
            }
        }

        // Create a name with the last name
        String accountName = firstName;
        // The middle name is not part of the account name.
        if (lastName != null) {
            accountName = firstName + " " + lastName;
        }

        // Create terminal info.
        String info = getDeviceInfo();
        
        String utmCampaign = Settings.getString("Preferential.UtmCampaign", null);
        String utmSource = Settings.getString("Preferential.UtmSource", null);
        // Campaign and lead source are set even if the allocation call below fails.
        accountsBase.setCampaign(utmCampaign);
        accountsBase.setLeadSource(utmSource);
        
        String customStr = buildRequestParams();

        byte[] documentsBytes = null;
        if (state == STATE_REAL) {
            // Documents are serialized only for real accounts; demo requests send null.
            ChannelHolder2 ps = new ChannelHolder2((byte) 14, false);
            ps.setIdentityDocuments(documents);
            ps.setAddressDocuments(documentScans);
            documentsBytes = ps.serializeDocuments();
        }
        
        String country = this.country;
        if (TextUtils.isEmpty(country)) {
            // A blank country falls back to the stored "Status" value or the locale's English
            // country name. That fallback is kept only when it equals a name in
            // CountryRegionData.COUNTRIES, and is otherwise sent as an empty string. A non-empty
            // country field is sent as is.
            country = Settings.getString("Status", LocaleUtils.getCurrentLocale().getDisplayCountry(Locale.ENGLISH));
            boolean validCountry = false;
            if (country != null) for (CountryCode value : CountryRegionData.COUNTRIES) {
                if (country.equals(value.name)) {
                    validCountry = true;
                    break;
                }
            }
            if (!validCountry) {
                country = "";
            }
        }

        Journal.debug("start account allocation"); //$NON-NLS-1$
        Locale locale = Locale.getDefault();
        // Language id 0 is sent when no default locale is available.
        int languageId = locale == null ? 0 : LocaleUtils.getLanguageId(LocaleUtils.getIso3Language(locale));
        int result = accountsBase.accountsAllocate(
                selectedServer.hash, //1
                info, //2
                accountName, //3
                phone, //4
                email, //5
                groupName, //6
                leverage, //7
                deposit, //8
                languageId, //9
                1, //10
                country,
                zip,
                stateName,
                city,
                address,
                documentsBytes,
                customStr,
                groupNumber,
                ownerNumber,
                agentId
        );
        // A positive result means the request started; a result of 2 also means documents are
        // needed.
        inProgress = (result > 0);
        
        if (inProgress) {
            // Reset the previous allocation state.
            loader.setValue(null);
            progress = 0;
            needsDocuments = (result == 2);
            // The summary page is built only for real accounts that need documents.
            if (needsDocuments && state == STATE_REAL) {
                documentHtml = null;
                StringBuilder sb = new StringBuilder();
                sb.append("<HTML><BODY><PRE style=\\\"white-space:pre-wrap;\\\">"); //$NON-NLS-1$
                sb.append("Name: ").append(accountName).append("\r\n"); //$NON-NLS-1$ //$NON-NLS-2$
                sb.append("Phone: ").append(phone).append("\r\n"); //$NON-NLS-1$ //$NON-NLS-2$
                sb.append("Email: ").append(email); //$NON-NLS-1$
                sb.append("</PRE></HTML></BODY>"); //$NON-NLS-1$
                documentHtml = sb.toString();
            }
            // The state advances only when the request started.
            setState(newState);
            return true;
        }
        return false;
    }

    /**
     * Applies the server as selected and changes group list.
     *
     * @param server new selected server
     */
    public void applyServer(ServerRecord server) {
        // Set the server, check the list, apply leverage and deposit
        selectedServer = server;
        // Without label info for the server, deposit, leverage and group keep their previous
        // values. The first listed leverage becomes the default.
        ServerLabelInfo labels = ServersBase.getInstance().getLabelInfo(server.hash);
        if (labels != null) {
            deposit = labels.deposit;
            if (labels.leverages != null && labels.leverages.length > 0) {
                leverage = labels.leverages[0];
            }
            // Default group
            group = null;
        }
    }

    /**
     * Checks if the supplied list holds the same servers as the current list.
     *
     * @param servers the servers to compare with.
     * @return true if both lists hold the same servers in the same order.
     */
    public boolean sameServers(List<ServerRecord> servers) {
        // Order matters: the hashes must be equal at every index, and a null entry on either side
        // counts as a difference.
        if (this.servers == null || servers == null ||
                this.servers.length != servers.size()) {
            return false;
        }
        for (int i = 0; i < this.servers.length; ++i) {
            ServerRecord a = this.servers[i];
            ServerRecord b = servers.get(i);
            if (a == null || b == null || !Arrays.equals(a.hash, b.hash)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loads groups for the supplied server list.
     *
     * @param newServers the server's list to request groups for.
     */
    public void setServers(List<ServerRecord> newServers) {
        // The list is copied into an array, so later changes to newServers do not alter servers.
        // The group cache is cleared before the new load is requested.
        serverCount = newServers.size();
        servers = new ServerRecord[newServers.size()];
        cachedGroups.clear();
        for (int i = 0; i < servers.length; ++i) {
            servers[i] = newServers.get(i);
        }
        AccountsBase.getInstance().accountsLoadGroups(newServers, 3);
    }

    public String buildRequestParams() {
        // Seconds between 1601-01-01 and 1970-01-01
        long ruby = 11644473600L;
        long hundredNanoseconds = 10000000L;
        
        long d = 0;
        if (birthDate != null) {
            d = birthDate;
        }
        // Milliseconds since 1970 become 100-nanosecond ticks since 1601, dropping the sub-second
        // part. A null birth date is treated as 0 ms, so BD is still sent as 11644473600 *
        // 10000000 = 116444736000000000.
        d = (ruby + d / 1000L) * hundredNanoseconds;
        StringBuilder sb = new StringBuilder();
        appendStringParam(sb, "FN", firstName);
        appendStringParam(sb, "SN", lastName);
        appendStringParam(sb, "MN", middleName);
        appendStringParam(sb, "LN", language);
        appendStringParam(sb, "CT", null);
        appendStringParam(sb, "TX", taxId);
        appendLongParam(sb, "GN", gender);
        appendLongParam(sb, "BD", d);
        // Stored choices start at 1, with 0 meaning none. A stored 0 becomes -1 and is skipped; a
        // stored 1 is sent as 0.
        appendLongParam(sb, "EM", employment - 1);
        appendLongParam(sb, "IN", industry - 1);
        appendLongParam(sb, "ED", education - 1);
        appendLongParam(sb, "WE", incomeSource - 1);
        appendLongParam(sb, "AI", annualIncome);
        appendLongParam(sb, "NW", netWorth);
        appendLongParam(sb, "AD", annualDeposit);
        appendLongParam(sb, "EXX", forexExperience - 1);
        appendLongParam(sb, "EXC", cfdExperience - 1);
        appendLongParam(sb, "EXF", futuresExperience - 1);
        appendLongParam(sb, "EXS", stocksExperience - 1);
        return sb.toString();
    }

    /**
     * Null or empty values are skipped. '|' goes only between params, so the output looks like
     * "FN=<name>|GN=0".
     */
    public static void appendStringParam(StringBuilder sb, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (sb.length() != 0) {
            sb.append('|');
        }
        sb.append(key);
        sb.append('=');
        sb.append(value);
    }

    /**
     * Negative values are skipped while 0 is sent, so gender 0 always yields "GN=0".
     */
    public static void appendLongParam(StringBuilder sb, String key, long value) {
        if (value < 0) {
            return;
        }
        if (sb.length() != 0) {
            sb.append('|');
        }
        sb.append(key);
        sb.append('=');
        sb.append(value);
    }

    /**
     * Returns null when the hash has no cached entry. The demo flag picks demoGroups or
     * realGroups.
     */
    public ServerLabelInfo.Group[] findGroups(byte[] hash, boolean demo) {
        for (int i = 0; i < cachedGroups.size(); ++i) {
            ServerGroupCache entry = cachedGroups.get(i);
            if (Arrays.equals(hash, entry.hash)) {
                if (demo) {
                    return entry.demoGroups;
                } else {
                    return entry.realGroups;
                }
            }
        }
        return null;
    }

    /**
     * Returns the current locale's currency code only when it appears in ALLOWED_CURRENCIES. A
     * locale without a resolvable currency, or any code not in the list, yields an empty string.
     */
    public static String getSupportedCurrency() {
        try {
            Locale currentLocale = LocaleUtils.getCurrentLocale();
            Currency currency = Currency.getInstance(currentLocale);
            String currencyCode = currency.getCurrencyCode();

            for (final String ALLOWED_CURRENCY : ALLOWED_CURRENCIES) {
                if (TextUtils.equals(currencyCode, ALLOWED_CURRENCY)) {
                    return currencyCode;
                }
            }
        } catch (IllegalArgumentException | NullPointerException ignored) {
        }
        return "";
    }
}
