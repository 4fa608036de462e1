/*
 * Immutable value holder that pairs an AccountRecord with display strings, status flags, badge and
 * button switches, links and type codes for one account. All 28 fields are final and set once in
 * the constructor. equals, hashCode and toString each take in all 28 fields in the same order, so
 * two instances match only when every field matches. The class has no behaviour beyond this value
 * semantics and its printed form.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import net.syronix.metatrader5.types.AccountRecord;

public final class AccountEntity {
    public final AccountRecord account;
    public final boolean isCurrent;
    public final int connectionStatus;
    public final boolean isConnected;
    public final boolean isOtpAllowed;
    public final String title;
    public final String name;
    public final String company;
    public final String balance;
    public final String currency;
    public final String email;
    public final String phone;
    public final String accessPointInfo;
    public final long login;
    public final String serverName;
    /**
     * serverHash is the only array field. hashCode and toString go through Arrays helpers, so the
     * array's bytes feed the hash and the printed text rather than its identity.
     */
    public final byte[] serverHash;
    /**
     * iconHash is the only field that hashCode checks for null itself, adding 0 when it is null.
     * equals compares it through Preconditions4.areEqual.
     */
    public final String iconHash;
    public final boolean showQrCode;
    public final boolean showDemoBadge;
    public final boolean showReadOnlyBadge;
    public final boolean showContestBadge;
    public final boolean showPreliminaryBadge;
    public final boolean showDepositButton;
    public final boolean tradeNotificationsEnabled;
    /**
     * Compared with List.equals, so the same elements in a different order make two entities
     * unequal.
     */
    public final List links;
    public final int accountType;
    public final long clientLogin;
    public final boolean isHedge;

    /**
     * Arguments are stored in parameter order. Only currency (str5) and serverHash (bArr) are
     * checked: calling getClass on null throws NullPointerException, so a null for either fails
     * here. Other references are stored unchecked. The caller's serverHash array itself is kept,
     * so changing its bytes later changes this entity's hashCode and toString output.
     */
    public AccountEntity(AccountRecord accountRecord, boolean z, int i, boolean z2, boolean z3, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, long j, String str9, byte[] bArr, String str10, boolean z4, boolean z5, boolean z6, boolean z7, boolean z8, boolean z9, boolean z10, List list, int i2, long j2, boolean z11) {
        str5.getClass();
        bArr.getClass();
        this.account = accountRecord;
        this.isCurrent = z;
        this.connectionStatus = i;
        this.isConnected = z2;
        this.isOtpAllowed = z3;
        this.title = str;
        this.name = str2;
        this.company = str3;
        this.balance = str4;
        this.currency = str5;
        this.email = str6;
        this.phone = str7;
        this.accessPointInfo = str8;
        this.login = j;
        this.serverName = str9;
        this.serverHash = bArr;
        this.iconHash = str10;
        this.showQrCode = z4;
        this.showDemoBadge = z5;
        this.showReadOnlyBadge = z6;
        this.showContestBadge = z7;
        this.showPreliminaryBadge = z8;
        this.showDepositButton = z9;
        this.tradeNotificationsEnabled = z10;
        this.links = list;
        this.accountType = i2;
        this.clientLogin = j2;
        this.isHedge = z11;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (this != obj) {
            if (!(obj instanceof AccountEntity)) {
                return false;
            }
            AccountEntity entityAccount = (AccountEntity) obj;
            if (this.account.equals(entityAccount.account) && this.isCurrent == entityAccount.isCurrent && this.connectionStatus == entityAccount.connectionStatus && this.isConnected == entityAccount.isConnected && this.isOtpAllowed == entityAccount.isOtpAllowed && this.title.equals(entityAccount.title) && this.name.equals(entityAccount.name) && this.company.equals(entityAccount.company) && this.balance.equals(entityAccount.balance) && Preconditions4.areEqual(this.currency, entityAccount.currency) && this.email.equals(entityAccount.email) && this.phone.equals(entityAccount.phone) && this.accessPointInfo.equals(entityAccount.accessPointInfo) && this.login == entityAccount.login && this.serverName.equals(entityAccount.serverName) && Preconditions4.areEqual(this.serverHash, entityAccount.serverHash) && Preconditions4.areEqual(this.iconHash, entityAccount.iconHash) && this.showQrCode == entityAccount.showQrCode && this.showDemoBadge == entityAccount.showDemoBadge && this.showReadOnlyBadge == entityAccount.showReadOnlyBadge && this.showContestBadge == entityAccount.showContestBadge && this.showPreliminaryBadge == entityAccount.showPreliminaryBadge && this.showDepositButton == entityAccount.showDepositButton && this.tradeNotificationsEnabled == entityAccount.tradeNotificationsEnabled && this.links.equals(entityAccount.links) && this.accountType == entityAccount.accountType && this.clientLogin == entityAccount.clientLogin && this.isHedge == entityAccount.isHedge) {
                return true;
            }
        } else {
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        int hash = StringFormatter.hashBoolean(this.account.hashCode() * 31, 31, this.isCurrent);
        int hash2 = Errors.hashString(HashHelpers.hashLong(Errors.hashString(Errors.hashString(Errors.hashString(Errors.hashString(Errors.hashString(Errors.hashString(Errors.hashString(Errors.hashString(StringFormatter.hashBoolean(StringFormatter.hashBoolean(StringFormatter.hashInt(this.connectionStatus, hash, 31), 31, this.isConnected), 31, this.isOtpAllowed), 31, this.title), 31, this.name), 31, this.company), 31, this.balance), 31, this.currency), 31, this.email), 31, this.phone), 31, this.accessPointInfo), 31, this.login), 31, this.serverName);
        // serverHash enters by content through Arrays.hashCode and is added to the running value.
        // That sum is multiplied by 31 before iconHash is added.
        int hash3 = (Arrays.hashCode(this.serverHash) + hash2) * 31;
        String str = this.iconHash;
        int hash4 = StringFormatter.hashBoolean(StringFormatter.hashBoolean(StringFormatter.hashBoolean(StringFormatter.hashBoolean(StringFormatter.hashBoolean(StringFormatter.hashBoolean(StringFormatter.hashBoolean((hash3 + (str == null ? 0 : str.hashCode())) * 31, 31, this.showQrCode), 31, this.showDemoBadge), 31, this.showReadOnlyBadge), 31, this.showContestBadge), 31, this.showPreliminaryBadge), 31, this.showDepositButton), 31, this.tradeNotificationsEnabled);
        int hash5 = HashHelpers.hashObject(this.links, hash4, 31);
        int hash6 = HashHelpers.hashLong(StringFormatter.hashInt(this.accountType, hash5, 31), 31, this.clientLogin);
        // isHedge is added last with no further multiplication, using Boolean.hashCode: 1231 for
        // true, 1237 for false.
        return Boolean.hashCode(this.isHedge) + hash6;
    }

    @Override
    public final String toString() {
        // Converted first so the bytes print as a bracketed list, for example [1, 2], instead of
        // an array identity string.
        String strArrays = Arrays.toString(this.serverHash);
        StringBuilder sb = new StringBuilder("EntityAccount(account=");
        sb.append(this.account);
        sb.append(", isCurrent=");
        sb.append(this.isCurrent);
        sb.append(", connectionStatus=");
        sb.append(this.connectionStatus);
        sb.append(", isConnected=");
        sb.append(this.isConnected);
        sb.append(", isOtpAllowed=");
        sb.append(this.isOtpAllowed);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", name=");
        Errors.appendAll(sb, this.name, ", company=", this.company, ", balance=");
        Errors.appendAll(sb, this.balance, ", currency=", this.currency, ", email=");
        Errors.appendAll(sb, this.email, ", phone=", this.phone, ", accessPointInfo=");
        sb.append(this.accessPointInfo);
        sb.append(", login=");
        sb.append(this.login);
        Errors.appendAll(sb, ", serverName=", this.serverName, ", serverHash=", strArrays);
        sb.append(", iconHash=");
        sb.append(this.iconHash);
        sb.append(", showQrCode=");
        sb.append(this.showQrCode);
        sb.append(", showDemoBadge=");
        sb.append(this.showDemoBadge);
        sb.append(", showReadOnlyBadge=");
        sb.append(this.showReadOnlyBadge);
        sb.append(", showContestBadge=");
        sb.append(this.showContestBadge);
        sb.append(", showPreliminaryBadge=");
        sb.append(this.showPreliminaryBadge);
        sb.append(", showDepositButton=");
        sb.append(this.showDepositButton);
        sb.append(", tradeNotificationsEnabled=");
        sb.append(this.tradeNotificationsEnabled);
        sb.append(", links=");
        sb.append(this.links);
        sb.append(", accountType=");
        sb.append(this.accountType);
        Errors.appendLong(sb, ", clientLogin=", this.clientLogin, ", isHedge=");
        return sb.append(this.isHedge).append(")").toString();
    }
}
