/*
 * An immutable value made for one drawer row. Every field is final and set once in the
 * constructor. job is a Callable whose call returns the server icon bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

/**
 * What one account row of the drawer shows: the account, its server, its marks, and the job that
 * loads the server icon (null when the row shows none). The job blocks, so it runs off the main
 * thread.
 */
public final class DemoRequest {
    public final long accountId;
    public final String name;
    public final String company;
    public final boolean loggedIn;
    public final boolean showProgress;
    public final boolean showDeposit;
    /**
     * The mark resources are boxed Integers rather than ints, so a row can carry no mark at all.
     */
    public final Integer accountMarkRes;
    public final Integer readonlyMarkRes;
    public final Callable<Bitmap> job;

    public DemoRequest(long accountId, String name, String company, boolean loggedIn, boolean showProgress,
                       boolean showDeposit, Integer accountMarkRes, Integer readonlyMarkRes, Callable<Bitmap> job) {
        this.accountId = accountId;
        this.name = name;
        this.company = company;
        this.loggedIn = loggedIn;
        this.showProgress = showProgress;
        this.showDeposit = showDeposit;
        this.accountMarkRes = accountMarkRes;
        this.readonlyMarkRes = readonlyMarkRes;
        this.job = job;
    }
}
