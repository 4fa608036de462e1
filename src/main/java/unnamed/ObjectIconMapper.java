/*
 * getToolIcon is a plain switch over tool codes. findAccount reads the singleton AccountsBase and
 * copies its accounts into a new list before searching it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.types.AccountRecord;

/**
 * Helper functions for chart object icons and account lookup
 */
public abstract class ObjectIconMapper {
    /**
     * Codes 0 to 23 and 101 have icons; any other code, negatives included, gets the question-mark
     * drawable.
     */
    public static int getToolIcon(int toolType) {
        switch (toolType) {
            case 0:
                return R.drawable.ic_line_vertical;
            case 1:
                return R.drawable.ic_line_horisontal;
            case 2:
                return R.drawable.ic_line_trend;
            case 3:
                return R.drawable.ic_line_angle;
            case 4:
                return R.drawable.ic_line_cycle;
            case 5:
                return R.drawable.ic_line_arrowed;
            case 6:
                return R.drawable.ic_channel_equidistant;
            case 7:
                return R.drawable.ic_channel_stddev;
            case 8:
                return R.drawable.ic_channel_regression;
            case 9:
                return R.drawable.ic_channel_andrews_pitchfork;
            case 10:
                return R.drawable.ic_gann_line;
            case 11:
                return R.drawable.ic_gann_fan;
            case 12:
                return R.drawable.ic_gann_grid;
            case 13:
                return R.drawable.ic_fibonacci_retracement;
            case 14:
                return R.drawable.ic_fibonacci_time_zones;
            case 15:
                return R.drawable.ic_fibonacci_fan;
            case 16:
                return R.drawable.ic_fibonacci_arcs;
            case 17:
                return R.drawable.ic_fibonacci_channel;
            case 18:
                return R.drawable.ic_fibonacci_expansion;
            case 19:
                return R.drawable.ic_elliott_motive_wave;
            case 20:
                return R.drawable.ic_elliott_corrective_wave;
            case 21:
                return R.drawable.ic_shape_rectangle;
            case 22:
                return R.drawable.ic_shape_triangle;
            case 23:
                return R.drawable.ic_shape_ellipse;
            case 101:
                return R.drawable.ic_annotation_text;
            default:
                return R.drawable.ic_question_mark;
        }
    }

    /**
     * @param login  - account login
     * @param server - server where the account is hosted
     * @return <code>AccountRecord</code> object matching the passed details
     */
    public static AccountRecord findAccount(long login, String server) {
        // A null server returns null, even when login is 0.
        if (server == null)
            return null;

        // Login 0 returns the current account without looking at server.
        if (login == 0) {
            AccountsBase base = AccountsBase.getInstance();
            return base.accountCurrent();
        }

        // Both passes scan the same snapshot. The first takes an account on server whose login
        // equals login or, when login is -1, one with a saved password; the second lets -1 match
        // any account on that server. For example, with login -1 and server S holding A (no
        // password) and then B (password), the first pass returns B; if neither has a password,
        // the second returns A.
        List<AccountRecord> all = new ArrayList<>();
        AccountsBase base = AccountsBase.getInstance();
        base.accountsGet(all);
        for (AccountRecord account : all) {
            String accountServer = account.server;
            // Accounts with no server never match.
            if (accountServer == null)
                continue;
            if (accountServer.equals(server)
                    && ((login == -1 && account.hasPassword) || account.login == login)) {
                return account;
            }
        }

        for (AccountRecord account : all) {
            String accountServer = account.server;
            if (accountServer == null)
                continue;
            if (accountServer.equals(server)
                    && (login == -1 || account.login == login)) {
                return account;
            }
        }
        // Reached when no account on server fits.
        return null;
    }
}
