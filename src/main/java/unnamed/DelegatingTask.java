/*
 * One action type whose run does one of two jobs, chosen by kind, which is set by the constructor
 * used. Kind 0 reads HTTP/2 frames from a reader and closes the connection when reading stops.
 * Kind 1 finishes a quote list load in a fragment and shows the empty state when needed. The first
 * and second fields hold that job's two objects.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

import net.syronix.metatrader5.ui.selected.SelectedFragment;
import kotlin.Unit;

public final class DelegatingTask implements Action {

    public final Object first;
    public final Object second;
    public final byte kind;

    public DelegatingTask (Http2Connection http2Connection, FrameReader reader) {
        this.kind = 0;
        this.first = http2Connection;
        this.second = reader;
    }

    public DelegatingTask (SelectedFragment selectedFragment, ListViews listViews) {
        this.kind = 1;
        // The fragment goes in second and the list views in first, and the default branch of run
        // reads them in that order.
        this.second = selectedFragment;
        this.first = listViews;
    }

    @Override
    public final Object run () {
        switch (kind) {
            case 0: {
                // Reads frames until the stream ends, then closes the connection
                FrameReader reader = (FrameReader) second;
                Http2Connection connection = (Http2Connection) first;
                // INTERNAL_ERROR remains only if something other than IOException escapes the try;
                // the finally block still closes the connection with it.
                ErrorCode2 connectionErrorCode = ErrorCode2.INTERNAL_ERROR;
                ErrorCode2 streamErrorCode = ErrorCode2.INTERNAL_ERROR;
                IOException errorException = null;

                try {
                    // The first read is called with true and must succeed, otherwise the exchange
                    // fails as a missing SETTINGS preface.
                    if (!reader.readFrame(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    while (reader.readFrame(false, this)) {
                    }
                    connectionErrorCode = ErrorCode2.NO_ERROR;
                    streamErrorCode = ErrorCode2.CANCEL;
                } catch (IOException e) {
                    errorException = e;
                    connectionErrorCode = ErrorCode2.PROTOCOL_ERROR;
                    streamErrorCode = ErrorCode2.PROTOCOL_ERROR;
                } finally {
                    connection.closeConnection(connectionErrorCode, streamErrorCode, errorException);
                    HexDigits.closeQuietly(reader);
                }
                return Unit.INSTANCE;
            }
            default: {
                SelectedFragment fragment = (SelectedFragment) second;
                ListViews posted = fragment.listViews;
                ListViews listviews = (ListViews) first;
                // Only the list views the fragment currently holds can trigger the empty state; a
                // task for older list views just clears its loading flag.
                if (posted == listviews) {
                    BaseListAdapter adapter = fragment.quotesAdapter;
                    if (adapter == null) {
                        Preconditions4.fail("quotesAdapter");
                        throw null;
                    }
                    ArrayList data = (ArrayList) adapter.items;
                    boolean isEmpty = data.size() == 0;
                    if (isEmpty) {
                        SelectedFragment.updateEmptyState(listviews, true);
                    }
                }
                listviews.loading = false;
                return Unit.INSTANCE;
            }
        }
    }
}
