/*
 * One Comparator whose mode byte, fixed at construction, selects among unrelated orderings for
 * positions, chat dialogs, chat users, byte arrays, log files, object groups and capture options.
 * Each mode casts both arguments to the types it expects, so an instance must only see objects of
 * its mode's types. Any mode outside 0 to 7, including negative values, falls through to the
 * capture-option ordering.
 */
package unnamed;

import android.media.MediaCodec;
import android.text.TextUtils;

import java.util.Comparator;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatUser;
import net.syronix.channels.PushDialogItem;
import net.syronix.metatrader5.types.TradePosition;

public final class SortComparator implements Comparator {
    public final byte mode;

    public SortComparator(byte b) {
        this.mode = b;
    }

    @Override
    public final int compare(Object left, Object right) {
        byte mode = this.mode;
        switch (mode) {
            // Positions with different symbols sort by symbol descending (Z before A); equal
            // symbols sort by volume, largest first.
            case 0: {
                TradePosition leftPos = (TradePosition) left;
                TradePosition rightPos = (TradePosition) right;
                int result;
                if (!Preconditions4.equal(leftPos.symbol, rightPos.symbol)) {
                    result = rightPos.symbol.compareTo(leftPos.symbol);
                } else {
                    result = Long.compare(rightPos.volume, leftPos.volume);
                }
                return result;
            }
            // Oldest date first.
            case 1: {
                TradePosition leftPos = (TradePosition) left;
                TradePosition rightPos = (TradePosition) right;
                return Long.compare(leftPos.date, rightPos.date);
            }
            // Dialogs and push items can be mixed. Each side's time is the dialog's own time or
            // the time of its last message, and newer items come first because right is compared
            // against left.
            case 2: {
                long leftTime = left instanceof ChatDialog ? ((ChatDialog) left).time
                        : ((PushDialogItem) left).getLastMessage().getTime();
                return Long.compare(right instanceof ChatDialog ? ((ChatDialog) right).time
                        : ((PushDialogItem) right).getLastMessage().getTime(), leftTime);
            }
            // Verified dialogs come before all others, and anything that is not a ChatDialog
            // counts as unverified. Ties return 0, so a stable sort keeps their existing order.
            case 3: {
                int leftVerified = left instanceof ChatDialog && ((ChatDialog) left).isVerified() ? 1 : 0;
                int rightVerified = right instanceof ChatDialog && ((ChatDialog) right).isVerified() ? 1 : 0;
                return rightVerified - leftVerified;
            }
            // Both users need at least one role, or reading roles[0] throws.
            case 4: {
                ChatUser leftUser = (ChatUser) left;
                ChatUser rightUser = (ChatUser) right;
                int leftValue = leftUser.roles[0];
                // Descending by roles[0].
                return Integer.compare(rightUser.roles[0], leftValue);
            }
            // Shorter arrays sort first. Arrays of equal length compare byte by byte as signed
            // values, so {1, -1} sorts before {1, 5} because -1 < 5.
            case 5: {
                byte[] leftBytes = (byte[]) left;
                byte[] rightBytes = (byte[]) right;
                if (leftBytes.length != rightBytes.length) {
                    return leftBytes.length - rightBytes.length;
                }
                for (int i = 0; i < leftBytes.length; ++i) {
                    if (leftBytes[i] != rightBytes[i]) {
                        return leftBytes[i] - rightBytes[i];
                    }
                }
                return 0;
            }
            // Newest log date first, through compareTo on the date field.
            case 6: {
                LogFile leftLog = (LogFile) left;
                LogFile rightLog = (LogFile) right;
                return rightLog.date.compareTo(leftLog.date);
            }
            // Groups with an empty or null symbol sort before those that have one, and two such
            // groups tie. All other groups compare by symbol ascending.
            case 7: {
                ObjectGroup leftGroup = (ObjectGroup) left;
                ObjectGroup rightGroup = (ObjectGroup) right;
                int ret = 0;
                if (TextUtils.isEmpty(leftGroup.symbol) && TextUtils.isEmpty(rightGroup.symbol)) {
                    ret = 0;
                } else if (TextUtils.isEmpty(leftGroup.symbol) && !TextUtils.isEmpty(rightGroup.symbol)) {
                    ret = -1;
                } else if (!TextUtils.isEmpty(leftGroup.symbol) && TextUtils.isEmpty(rightGroup.symbol)) {
                    ret = 1;
                } else {
                    ret = leftGroup.symbol.compareTo(rightGroup.symbol);
                }
                return ret;
            }
            // Capture options sort by optionId ascending.
            default: {
                CaptureOption leftOption = (CaptureOption) left;
                CaptureOption rightOption = (CaptureOption) right;
                return leftOption.optionId.compareTo(rightOption.optionId);
            }
        }
    }
}
