/*
 * Shares one class among several jobs. The constructor chosen fixes what first, second, third and
 * fourth mean, and each method casts them to the types of its own job, so a method called on a
 * holder of another kind fails with ClassCastException. updatePriceViews pushes a quote row into
 * two price views only where the row differs from the previous one. scanDnsPoints times a connect
 * to every DNS entry on a new thread and reports each result to the DNS manager. openCommunity
 * opens a web page in the browser.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import net.syronix.channels.ChatManager;
import net.syronix.dns.DNSEntry;
import net.syronix.dns.DNSManager;
import net.syronix.metatrader5.ui.selected.PriceView;
import net.syronix.tools.Settings;

/**
 * Holds the parts one job works on; kind says which job. Kind 6 binds the bid and ask price views
 * of a quotes row to a quote, in the row's colours. Kind 1 scans the API points of the DNS manager
 * (scanDnsPoints). Kind 2 holds the main activity's chat manager, terminal helper, presenter parts
 * and navigation holder (the fourth part).
 */
public final class MultiHolder implements PriceChangeListener {
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * The constructors fix kinds 1, 2 and 3, while the four-argument price-view constructor stores
     * whatever kind it is given.
     */
    public final byte kind;
    /**
     * Unlike the other three parts it is not final; only the kind-2 constructor sets it, so on
     * other kinds it stays null until some code assigns it.
     */
    public Object fourth;
    /**
     * As the trade dialog tick chart's price listener: a ValueHolder2 whose value is the dialog's
     * TradeController.
     */
    public Object target;

    /**
     * Kind 1 is the kind scanDnsPoints works on, and that method reads only second, the DNS
     * manager, and third, the system services.
     */
    public MultiHolder(ChannelHolder2 hub, DNSManager dnsManager, SystemServices services) {
        this.first = hub;
        this.second = dnsManager;
        this.third = services;
        this.kind = 1;
    }

    public MultiHolder(ChatManager chatManager, TerminalHelper helper, Object presenter, DependencyHolder navigation) {
        this.first = chatManager;
        this.second = helper;
        this.third = presenter;
        this.fourth = navigation;
        this.kind = 2;
    }

    /**
     * Kind 3: the push handler's registration parts: the stored push id, the registrar that binds
     * it and the chat manager.
     */
    public MultiHolder(Helper tokenStore, Registrar registrar, ChatManager chatManager) {
        this.first = tokenStore;
        this.second = registrar;
        this.third = chatManager;
        this.kind = 3;
    }

    /**
     * The caller chooses the kind; updatePriceViews never checks it and needs only first and
     * second to be PriceView objects and third to be a SelectedColors.
     */
    public MultiHolder(PriceView bidView, PriceView askView, SelectedColors colors, byte kind) {
        this.first = bidView;
        this.second = askView;
        this.third = colors;
        this.kind = kind;
    }

    /**
     * Sets only what changed since the previous quote of the row (all of it when there is none):
     * digits, prices, and the colour of each price from its direction (0 up, 1 down, else
     * unchanged).
     */
    public final void updatePriceViews(QuoteRow previous, QuoteRow quote) {
        PriceView bidView = (PriceView) first;
        PriceView askView = (PriceView) second;
        SelectedColors colors = (SelectedColors) third;
        // One digits value serves both prices, so both views change their digits together.
        if (previous == null || previous.digits != quote.digits) {
            bidView.setDigits(quote.digits);
            askView.setDigits(quote.digits);
        }
        // Each field is compared on its own, so a quote with an equal bid, for example 1.2345
        // followed by 1.2345, leaves the bid view untouched while other fields may still update.
        if (previous == null || previous.bid != quote.bid) {
            bidView.setPrice(quote.bid);
        }
        if (previous == null || previous.ask != quote.ask) {
            askView.setPrice(quote.ask);
        }
        // The colour follows the direction code, not the price, so a changed price with the same
        // direction keeps its old colour.
        if (previous == null || previous.bidDirection != quote.bidDirection) {
            bidView.setTextColor(directionColor(colors, quote.bidDirection));
        }
        if (previous == null || previous.askDirection != quote.askDirection) {
            askView.setTextColor(directionColor(colors, quote.askDirection));
        }
    }

    /**
     * Starts a scan of the API points on a background thread and returns. Each point, on the
     * current kind of network, is reached by a TLS-port connect; the DNS manager gets its latency
     * or a failure code as its requests report them (1 unknown host, 2 connect timeout, 3 refused,
     * 8 other). The next scan is allowed an hour later, in time since boot.
     */
    public final void scanDnsPoints() {
        final DNSManager dnsManager = (DNSManager) second;
        final SystemServices services = (SystemServices) third;
        // Written before the thread starts, so the hour's wait begins even if the scan later
        // fails. elapsedRealtime ignores changes to the wall clock; for example, at 5,000,000 ms
        // since boot the stored value is 8,600,000.
        Settings.setLong("MQAPI.Points.Rescan", SystemClock.elapsedRealtime() + 60 * 60_000L);
        Thread scan = new Thread(() -> {
            // The network kind is read once for the whole scan. On cellular the connect timeout
            // doubles to 10 s, and the same flag picks the entries and goes with every report.
            final boolean slow = services.isOnCellular();
            final int timeout = slow ? 10000 : 5000;
            // Entries are tried one after another, so a scan can last up to the number of entries
            // times the timeout; for example, 6 unreachable points on Wi-Fi take about 30 s.
            for (DNSEntry entry : dnsManager.entries(slow, services.hasGlobalIpv6Address())) {
                RequestTiming timing = new RequestTiming();
                // Only the connect is measured: start and connectStart hold the same instant, and
                // so do connectEnd and end.
                timing.start = System.currentTimeMillis();
                timing.connectStart = timing.start;
                // try-with-resources closes the socket right after the connect, whether it
                // succeeds or fails; no data is ever sent.
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(entry.address, 443), timeout);
                    timing.connectEnd = System.currentTimeMillis();
                    timing.end = timing.connectEnd;
                    dnsManager.reportSuccess(entry, timing, slow);
                } catch (UnknownHostException e) {
                    dnsManager.reportFailure(entry, 1, slow);
                } catch (SocketTimeoutException e) {
                    dnsManager.reportFailure(entry, 2, slow);
                } catch (ConnectException e) {
                    String message = e.getMessage();
                    // A ConnectException whose message contains "refused", in any letter case,
                    // counts as code 3; a null message or any other text gives code 8.
                    dnsManager.reportFailure(entry, message != null && message.toLowerCase(Locale.ROOT).contains("refused") ? 3 : 8, slow);
                } catch (IOException | RuntimeException e) {
                    dnsManager.reportFailure(entry, 8, slow);
                }
            }
        }, "Points scan");
        // Returns at once, and no reference to the thread is kept, so nothing can wait for the
        // scan or cancel it.
        scan.start();
    }

    /**
     * Maps a direction code to a colour: 0 gives upColor, 1 gives downColor, and any other value,
     * for example 2 or -1, gives neutralColor.
     */
    private static int directionColor(SelectedColors colors, int direction) {
        switch (direction) {
            case 0:
                return colors.upColor;
            case 1:
                return colors.downColor;
            default:
                return colors.neutralColor;
        }
    }

    /**
     * Kind 2: opens the traders community site in the app's language in the browser; the context
     * may be any context, so the browser starts in a task of its own.
     */
    public final void openCommunity(android.content.Context context) {
        // The page path is the short language code that LocaleUtils gives for the context's
        // locale.
        final Locale locale = ModifyPositionUseCase.localeOf(context);
        final android.net.Uri uri = android.net.Uri.parse("https://www.community.example/" + LocaleUtils.getSupportedLanguageShort(locale));
        final android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no app able to show the page, the failure is written to the journal instead of
        // crashing the caller.
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            net.syronix.tools.Journal.add("Android", "Unable to open " + uri);
        }
    }
}
