/*
 * Two separate helpers. One sends a history period to the trading terminal after checking it and
 * shifting it by the time zone. The other renders a ByteString as printable text with escapes.
 */
package unnamed;

import com.google.protobuf.ByteString;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.tools.Journal;

public abstract class HistoryUtils {
    /**
     * A zero value for either bound, or a missing terminal instance, is logged to the Journal and
     * ends the call with nothing sent.
     */
    public static void setHistoryPeriod(int type, long from, long to) {
        if (from == 0) {
            Journal.add("History Settings", "Can't set history period. From = 0.");
            return;
        }
        if (to == 0) {
            Journal.add("History Settings", "Can't set history period. To = 0.");
            return;
        }
        TerminalTrade terminal = Terminal.getInstance();
        if (terminal == null) {
            Journal.add("History Settings", "Can't set history period. Terminal is null.");
            return;
        }
        // Each bound is shifted by the offset that TimeUtils.zoneOffset computes from that bound's
        // own value.
        from = from + TimeUtils.zoneOffset(from);
        to = to + TimeUtils.zoneOffset(to);
        terminal.tradeHistoryPeriod(type, from, to);
    }

    /**
     * Builds the text byte by byte. Printable ASCII from 0x20 to 0x7e passes through, and
     * backslash and both quote characters get a leading backslash.
     */
    public static String escapeBytes(ByteString input) {
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.byteAt(i);
            switch (b) {
                case 7:  builder.append(""); break;
                case 8:  builder.append(""); break;
                case 12: builder.append(""); break;
                case 10: builder.append(""); break;
                case 13: builder.append(""); break;
                case 9:  builder.append(""); break;
                case 11: builder.append(""); break;
                case '\\': builder.append("\\\\"); break;
                case '\'': builder.append("\\'"); break;
                case '"' : builder.append("\\\""); break;
                default:
                    if (b >= 0x20 && b <= 0x7e) {
                        builder.append(((char) b));
                    } else {
                        // Three-digit octal escape
                        builder.append('\\');
                        // The byte is sign-extended to int, but the masks keep only its low eight
                        // bits. For example, 0x7F gives \177 and 0xFF (-1) gives \377.
                        builder.append((char) ((b >>> 6 & 3) + '0'));
                        builder.append((char) ((b >>> 3 & 7) + '0'));
                        builder.append((char) ((b & 7) + '0'));
                    }
                    break;
            }
        }
        return builder.toString();
    }


}
