/*
 * Dialog fragment that shows a login and server hash from its arguments as a QR code image, and
 * titles the sheet with the login and the server name. onViewCreated builds link text from the
 * encoded credentials and puts it in one numeric, alphanumeric or byte segment. It then finds the
 * smallest version from 1 to 40 whose capacity at error-correction level 2 holds it, fills and
 * pads the data codewords, and draws the QrMatrix modules into a bitmap for the image view.
 * onCreateDialog reads the same two arguments for the subtitle.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

import net.syronix.metatrader5.ui.QRCredentials;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.ServerRecord;

public class QrAuthFragment extends BaseDialogFragment {

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_qr_auth, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // -1 marks a missing login; with no argument bundle, both values stay unset and the checks
        // below dismiss the dialog.
        long login = -1;
        byte[] serverHash = null;
        final Bundle arguments = getArguments();
        if (arguments != null) {
            login = arguments.getLong("ARG_LOGIN", -1);
            serverHash = arguments.getByteArray("ARG_SERVER_HASH");
        }
        final ImageView qrImage = view.findViewById(R.id.qr_image);
        if (qrImage == null) {
            dismiss();
            return;
        }
        if (login == -1 || serverHash == null) {
            dismiss();
            return;
        }
        // When the encoder yields null or empty text, no code is drawn and the dialog is dismissed
        // at the end of the method.
        String credentials = QRCredentials.encodeBase64(login, serverHash);
        if (credentials != null && !credentials.isEmpty()) {
            String dataContent = "tradingapp://account?credentials=" + credentials;
            ArrayList<SymbolSpec> segments = new ArrayList<>();
            if (!dataContent.equals("")) {
                Pattern digitsPattern = SymbolSpec.DIGITS_PATTERN;
                if (digitsPattern.matcher(dataContent).matches()) {
                    if (!digitsPattern.matcher(dataContent).matches()) {
                        Logger2.illegalArgument("String contains non-numeric characters");
                        return;
                    }
                    // numeric mode: groups of up to three digits
                    BitSequence digitBits = new BitSequence();
                    int end;
                    // A full group takes 10 bits, a trailing two digits 7 bits and a trailing one
                    // 4 bits (count*3+1), so 12345 becomes 123 in 10 bits and 45 in 7 bits.
                    for (int start = 0; start < dataContent.length(); start = end) {
                        int count = Math.min(dataContent.length() - start, 3);
                        end = start + count;
                        digitBits.append(Integer.parseInt(dataContent.subSequence(start, end).toString()), count * 3 + 1);
                    }
                    segments.add(new SymbolSpec(SymbolMode.NUMERIC, dataContent.length(), digitBits));
                } else {
                    Pattern alphanumericPattern = SymbolSpec.ALPHANUMERIC_PATTERN;
                    if (alphanumericPattern.matcher(dataContent).matches()) {
                        if (!alphanumericPattern.matcher(dataContent).matches()) {
                            Logger2.illegalArgument("String contains unencodable characters in alphanumeric mode");
                            return;
                        }
                        // alphanumeric mode: pairs of characters in 11 bits, a trailing one in 6 bits
                        BitSequence charBits = new BitSequence();
                        int i;
                        // Each pair is 45 times the first character's table index plus the
                        // second's, so AB gives 10*45+11 = 461.
                        for (i = 0; i <= dataContent.length() - 2; i += 2) {
                            int high = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".indexOf(dataContent.charAt(i)) * 45;
                            charBits.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".indexOf(dataContent.charAt(i + 1)) + high,
                                    11);
                        }
                        if (i < dataContent.length()) {
                            charBits.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".indexOf(dataContent.charAt(i)), 6);
                        }
                        segments.add(new SymbolSpec(SymbolMode.ALPHANUMERIC, dataContent.length(), charBits));
                    } else {
                        // Text that matches neither pattern is written as its UTF-8 bytes, 8 bits
                        // each, and its count is the byte count, not the character count.
                        byte[] bytes = dataContent.getBytes(StandardCharsets.UTF_8);
                        Objects.requireNonNull(bytes);
                        BitSequence byteBits = new BitSequence();
                        for (byte value : bytes) {
                            byteBits.append(value & 0xff, 8);
                        }
                        segments.add(new SymbolSpec(SymbolMode.BYTE, bytes.length, byteBits));
                    }
                }
            }
            int version = 1;
            while (true) {
                // This is the capacity in bits at level 2; versions are tried upward, so the first
                // fit is the smallest symbol.
                int maxDataBits8 = QrMatrix.dataCodewordCount(version, 2) << 3;
                // total encoded length of all segments, -1 if a segment does not fit this version
                int segmentCount = segments.size();
                long totalBits = 0L;
                int index = 0;
                int usedBits;
                while (true) {
                    if (index >= segmentCount) {
                        usedBits = (int) totalBits;
                        break;
                    }
                    SymbolSpec segment = segments.get(index);
                    index++;
                    Objects.requireNonNull(segment);
                    // The count field width depends on the version band: (version+7)/17 gives 0
                    // for versions 1 to 9, 1 for 10 to 26 and 2 for 27 to 40.
                    int countBits = segment.symbol.charCountBits[(version + 7) / 17];
                    // A segment fits when its count is below 2 to the power of the field width,
                    // for example under 256 for 8 bits; each adds 4 mode bits plus its count and
                    // data bits, and a sum past Integer.MAX_VALUE also counts as not fitting.
                    if (segment.precision < 1 << countBits) {
                        totalBits += countBits + 4L + segment.properties.length;
                        if (totalBits <= Integer.MAX_VALUE) {
                            continue;
                        }
                    }
                    usedBits = -1;
                    break;
                }
                if (usedBits != -1 && usedBits <= maxDataBits8) {
                    // Starting from level 2, the last level in this array whose capacity still
                    // holds usedBits is kept, without changing the version.
                    int[] ecls = ArrayUtils.ordinals(4);
                    int minEcl = 2;
                    for (int ecl : ecls) {
                        if (usedBits <= QrMatrix.dataCodewordCount(version, ecl) << 3) {
                            minEcl = ecl;
                        }
                    }
                    BitSequence dataBits2 = new BitSequence();
                    for (SymbolSpec seg : segments) {
                        // Each segment writes its 4-bit mode indicator, its count in the version's
                        // width, then its data bits one by one.
                        dataBits2.append(seg.symbol.modeBits, 4);
                        dataBits2.append(seg.precision, seg.symbol.charCountBits[(version + 7) / 17]);
                        BitSequence properties = seg.properties;
                        if (Integer.MAX_VALUE - dataBits2.length < properties.length) {
                            Logger2.illegalState("Maximum length reached");
                            return;
                        }
                        for (int k = 0; k < properties.length; k++) {
                            dataBits2.bits.set(dataBits2.length, properties.bits.get(k));
                            dataBits2.length++;
                        }
                    }
                    int dataCapacity1 = QrMatrix.dataCodewordCount(version, minEcl) << 3;
                    // Up to four zero terminator bits are added, fewer when capacity is nearly
                    // full, then zeros up to the next byte boundary, so 83 bits get 5 more.
                    dataBits2.append(0, Math.min(4, dataCapacity1 - dataBits2.length));
                    dataBits2.append(0, (8 - dataBits2.length % 8) % 8);
                    // The remaining capacity is filled with pad bytes alternating between 236 and
                    // 17, since 236 XOR 253 is 17 and 17 XOR 253 is 236.
                    for (int padByte = 236; dataBits2.length < dataCapacity1; padByte ^= 253) {
                        dataBits2.append(padByte, 8);
                    }
                    byte[] dataCodewords = new byte[dataBits2.length / 8];
                    // Bits are packed most significant first: bit 9 lands in byte 1, shifted left
                    // by 6.
                    for (int i = 0; i < dataBits2.length; i++) {
                        int byteIndex = i >>> 3;
                        if (i < 0 || i >= dataBits2.length) {
                            throw new IndexOutOfBoundsException();
                        }
                        dataCodewords[byteIndex] = (byte) (dataCodewords[byteIndex] | (dataBits2.bits.get(i) ? 1 : 0) << (7 - (i & 7)));
                    }
                    QrMatrix qr0 = new QrMatrix(dataCodewords, version, minEcl);

                    boolean[][] result = qr0.modules;
                    int matrixSize = qr0.size;
                    // Each module becomes a 15x15 pixel block, so a 21-module matrix gives a
                    // 315x315 bitmap; dark modules are opaque black and light ones opaque white.
                    int scale = 15;

                    int imageSize = matrixSize * scale;
                    Bitmap bitmap = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
                    for (int y = 0; y < matrixSize; y++) {
                        for (int x = 0; x < matrixSize; x++) {
                            boolean isBlack = (x >= 0 && x < matrixSize && y >= 0 && y < matrixSize && result[y][x]);
                            int color = isBlack ? 0xFF000000 : 0xFFFFFFFF;
                            for (int dy = 0; dy < scale; dy++) {
                                for (int dx = 0; dx < scale; dx++) {
                                    bitmap.setPixel(x * scale + dx, y * scale + dy, color);
                                }
                            }
                        }
                    }
                    qrImage.setImageBitmap(bitmap);
                    return;
                }
                // Past version 40 the data cannot fit, and the exception reports either the bit
                // count against the level-2 capacity or that a segment's count overflows its
                // field.
                if (version >= 40) {
                    String msg = usedBits != -1 ? String.format("Data length = %d bits, Max capacity = %d bits", Integer.valueOf(usedBits), Integer.valueOf(maxDataBits8)) : "Segment too long";
                    throw new QrCapacityException(msg);
                }
                version++;
            }
        }
        dismiss();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ActionSheetDialog dialog = new ActionSheetDialog(requireActivity());

        String title = getString(R.string.scan_qr_to_connect_title);
        String subtitle = null;

        // The subtitle stays null unless both the login and the server hash are present.
        Bundle arguments = getArguments();
        if (arguments != null) {
            long login = arguments.getLong("ARG_LOGIN", -1);
            byte[] serverHash = arguments.getByteArray("ARG_SERVER_HASH");
            if (login != -1 && serverHash != null) {
                String serverName = null;
                // The server name comes from the server list by hash, then from the stored account
                // record; when neither gives a non-empty name, the subtitle is the bare login, for
                // example 12345 alone.
                ServerRecord server = ServersBase.get(serverHash);
                if (server != null) serverName = server.name;

                if (serverName == null) {
                    AccountRecord acc = null;
                    AccountsBase accountsBase = AccountsBase.getInstance();
                    if (accountsBase != null) acc = accountsBase.accountsGet(login, serverHash);
                    if (acc != null) serverName = acc.server;
                }

                if (serverName != null && !serverName.isEmpty()) {
                    subtitle = login + " — " + serverName;
                } else {
                    subtitle = String.valueOf(login);
                }
            }
        }

        dialog.setTitles(title, subtitle);
        return dialog;
    }
}
