/*
 * Holds one server entry: name, company, icon, time, ping, an account count byte, a 16-byte hash,
 * website, demo and limited-access switches, two finteza values and a build number. The object is
 * written to a Parcel field by field, with the hash last. Reading back goes through CREATOR, a
 * ParcelCreator built with the byte 26.
 */
package net.syronix.metatrader5.types;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreator;

public class ServerRecord implements Parcelable {
    public final String name;
    public final String company;
    public final String icon;
    public final long time;
    public final int ping;
    public final byte accounts;
    /**
     * Always allocated as 16 zero bytes. Neither constructor fills it. Only the reference is
     * final, so its bytes can be changed in place.
     */
    public final byte[] hash = new byte[16];
    public final String website;
    public final boolean demoEnable;
    public final boolean limitedAccess;
    public final int fintezaFlags;
    public final String fintezaMasterSite;
    public final int build;

    /**
     * Only reachable through the public constructor below, which forwards every argument except
     * the last one.
     */
    private ServerRecord(String name, String company, String icon,
                         byte accounts, int ping, long time,
                         String website, boolean demoEnable,
                         boolean limitedAccess, int fintezaFlags,
                         String fintezaMasterSite, int build) {
        this.name = name;
        this.company = company;
        this.icon = icon;
        this.time = time;
        this.ping = ping;
        this.accounts = accounts;
        this.website = website;
        this.demoEnable = demoEnable;
        this.limitedAccess = limitedAccess;
        this.fintezaFlags = fintezaFlags;
        this.fintezaMasterSite = fintezaMasterSite;
        this.build = build;
    }

    // the last argument is ignored
    public ServerRecord(String name, String company, String icon,
                        byte accounts, int ping, long time,
                        String website, boolean demoEnable,
                        boolean limitedAccess, int fintezaFlags,
                        String fintezaMasterSite, int build, int reserved) {
        // The reserved value is dropped here and stored nowhere.
        this(name, company, icon, accounts, ping, time, website, demoEnable,
                limitedAccess, fintezaFlags, fintezaMasterSite, build);
    }

    @Override
    public String toString() {
        return name;
    }

    //
    // Parcelable interface
    //

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, @SuppressWarnings("unused") int flags) {
        parcel.writeString(name);
        parcel.writeString(company);
        parcel.writeString(icon);
        parcel.writeByte(accounts);
        parcel.writeInt(ping);
        parcel.writeLong(time);
        parcel.writeString(website);
        // Each boolean is written as a single byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (demoEnable ? 0x01 : 0x00));
        parcel.writeByte((byte) (limitedAccess ? 0x01 : 0x00));
        parcel.writeInt(fintezaFlags);
        parcel.writeString(fintezaMasterSite);
        parcel.writeInt(build);
        parcel.writeByteArray(hash);
    }

    /**
     * Built from ParcelCreator with the byte 26 rather than from a Parcel constructor of this
     * class.
     */
    public static final Creator<ServerRecord> CREATOR
            = new ParcelCreator((byte) 26);
}
