/*
 * Performs one blocking SNTP exchange. requestTime resolves the server, writes the local time into
 * the transmit field of a 48-byte client packet, sends it, and reads the reply into the same
 * buffer. time is then derived from the reply's receive and transmit timestamps together with the
 * local send and arrival times. A timeout or network failure throws IOException and leaves time
 * unchanged.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A simple SNTP client (RFC 4330): one request over UDP port 123; time holds the server's
 * transmit time in milliseconds since 1970, corrected by half the round trip.
 */
public final class NtpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int TIMEOUT_MS = 5000;
    // seconds from 1900 (NTP era) to 1970 (Unix epoch)
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    public long time;

    public void requestTime(String server) throws IOException {
        InetAddress address = InetAddress.getByName(server);
        byte[] buffer = new byte[NTP_PACKET_SIZE];
        // LI 0, version 3, mode 3 (client)
        buffer[0] = 0x1B;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            long requestTime = System.currentTimeMillis();
            // The request's transmit field at offset 40 becomes the originate time that the server
            // echoes back.
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            // Blocks for at most 5 seconds, then throws SocketTimeoutException.
            socket.receive(response);
            long responseTime = System.currentTimeMillis();
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            // The round trip minus the server's hold time: sent at 0, back at 100, held 20 ms by
            // the server, gives 80.
            long roundTrip = (responseTime - requestTime) - (transmitTime - receiveTime);
            // Half is added as the one-way delay, so a round trip of 80 gives transmit plus 40; a
            // negative round trip counts as 0.
            this.time = transmitTime + Math.max(roundTrip, 0) / 2;
        }
    }

    private static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // The fraction is in units of 2^-32 s, so 0x80000000 adds 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    private static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + OFFSET_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) (seconds & 0xFF);
            seconds >>= 8;
            buffer[offset + 4 + i] = (byte) (fraction & 0xFF);
            fraction >>= 8;
        }
    }
}
