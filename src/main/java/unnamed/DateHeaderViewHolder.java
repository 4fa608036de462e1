/*
 * Base holder for chat message rows that draws the shared decorations above each message. bind
 * compares the current message with the one before it and shows a dd.MM.yyyy date header when they
 * fall on different days. It also shows an unread separator when the message id equals the
 * adapter's lastSeenId. After that it passes the message to the subclass's onBindItem. The
 * previous and current messages stay in fields so that subclasses can read them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.syronix.metatrader5.R;

public abstract class DateHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateText;
    public final View dateSpacer;
    public final ChatMessageAdapter listener;
    /**
     * Set on each bind. Null when the message is the first one bound, which forces a date header.
     */
    public ChatMessage2 previous;
    public ChatMessage2 current;
    public final View topSpacer;
    public final View unreadSpacer;

    public DateHeaderViewHolder(ChatMessageAdapter chatAdapter, View view) {
        super(view);
        this.listener = chatAdapter;
        this.topSpacer = view.findViewById(R.id.top_spacer);
        this.dateSpacer = view.findViewById(R.id.date_spacer);
        this.unreadSpacer = view.findViewById(R.id.unread_spacer);
        this.dateText = (TextView) view.findViewById(R.id.date);
    }

    /**
     * A null previous message always gets a header. When previous is non-null, the header appears
     * only if the year differs or the day of year differs.
     */
    public final void bind(ChatMessage2 previousMessage, ChatMessage2 currentMessage) {
        Date date = null;
        this.current = currentMessage;
        this.previous = previousMessage;
        // Every bind starts by hiding topSpacer. The unread check runs last, so it can make
        // topSpacer visible again even when no date header is shown.
        this.topSpacer.setVisibility(View.GONE);
        // a date header is shown unless both messages fall on the same day
        if (previousMessage == null) {
            date = new Date(currentMessage.time);
        } else {
            Date previousDate = new Date(previousMessage.time);
            Date currentDate = new Date(currentMessage.time);
            boolean sameDay = false;
            // Same day means same year and same day of year. This overwrites
            // the shared DateHelper.calendar.
            if (DateHelper.getYear(previousDate) == DateHelper.getYear(currentDate)) {
                Calendar calendar = DateHelper.calendar;
                calendar.setTime(previousDate);
                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                calendar.setTime(currentDate);
                sameDay = dayOfYear == calendar.get(Calendar.DAY_OF_YEAR);
            }
            if (!sameDay) {
                date = new Date(currentMessage.time);
            }
        }
        this.topSpacer.setVisibility(date != null ? View.VISIBLE : View.GONE);
        if (date != null) {
            this.dateSpacer.setVisibility(View.VISIBLE);
            long time = date.getTime();
            // SimpleDateFormat.format accepts a Number as epoch milliseconds. A new formatter is
            // built on each call in the default locale.
            String text = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Long.valueOf(time));
            this.dateText.setText(text);
        } else {
            this.dateSpacer.setVisibility(View.GONE);
        }
        ChatMessageAdapter chatMessageAdapter = this.listener;
        long lastSeenId = chatMessageAdapter.lastSeenId;
        // -1 means that no message is marked; otherwise only the single message whose id matches
        // gets the separator.
        boolean isFirstUnread = lastSeenId != -1 && this.current.id == lastSeenId;
        if (isFirstUnread) {
            this.topSpacer.setVisibility(View.VISIBLE);
            this.unreadSpacer.setVisibility(View.VISIBLE);
        } else {
            this.unreadSpacer.setVisibility(View.GONE);
        }
        // Runs after previous and current are stored, so subclasses see both.
        onBindItem(currentMessage);
    }

    public abstract void onBindItem(ChatMessage2 chatMessage);
}
