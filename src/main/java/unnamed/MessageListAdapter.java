package unnamed;

import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import net.syronix.metatrader5.R;

/**
 * Backs a list of mail conversations, one record_mail_message row per item. getView reuses or
 * inflates a row and bolds unread items. It picks an icon drawable from the item's icon key and
 * shows the timestamp in UTC, as a clock time when under 24 hours old and as a date otherwise. In
 * delete mode the time is hidden and a checkbox shows whether the item's id is in selectedIds. The
 * caller owns items, deleteMode and the shared selectedIds set, and the adapter reads them each
 * time a row is drawn.
 */
public final class MessageListAdapter extends BaseAdapter {
    /**
     * Controls whether rows show the delete checkbox instead of the time; getView reads it for
     * every row.
     */
    public boolean deleteMode;
    /**
     * Starts as an empty list; every element is cast to MessageItem when it is read.
     */
    public List items;
    /**
     * Starts at -1.
     */
    public long lastSelectedId;
    public final LayoutInflater inflater;
    /**
     * The set passed in is kept as is, so changes the caller makes to it show up on the next
     * redraw.
     */
    public final HashSet selectedIds;
    public final SimpleDateFormat timeFormat;
    public final SimpleDateFormat dateFormat;

    public MessageListAdapter(Context ctx, HashSet selectedIds) {
        this.selectedIds = selectedIds;

        Object service = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater = (LayoutInflater)service;

        this.lastSelectedId = -1;

        // Fixed patterns in the default locale, so month names in the date follow the device
        // language.
        this.timeFormat = new SimpleDateFormat("HH:mm");
        this.dateFormat = new SimpleDateFormat("dd MMM yyyy");

        items = CollectionsKt.emptyList();

        // Both formats use UTC, so the times shown are UTC times, not device-local times.
        TimeZone tz = TimeZone.getTimeZone("UTC");
        this.timeFormat.setTimeZone(tz);
        this.dateFormat.setTimeZone(tz);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        Object item = null;
        // Positions outside 0 to size-1, such as -1 or size, give null instead of throwing.
        if (position < this.items.size() && position >= 0) {
            item = this.items.get(position);
        }
        return item;
    }

    @Override
    public final long getItemId(int position) {
        long id = -1L;
        // Out-of-range positions give -1 as the id.
        if (position < this.items.size() && position >= 0) {
            id = ((MessageItem)this.items.get(position)).id;
        }
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parentView) {
        MessageItem message = (MessageItem) this.getItem(position);

        if (convertView == null) {
            // Inflated with attachToRoot false, because the list view attaches the row itself.
            convertView = this.inflater.inflate(R.layout.record_mail_message, parentView, false);
        }

        if (message == null) {
            // For a position with no item, a recycled row comes back unchanged.
            return convertView;
        }

        ImageView icon = convertView.findViewById(R.id.icon);
        TextView name = convertView.findViewById(R.id.name);
        TextView lastMessage = convertView.findViewById(R.id.last_message);
        TextView time = convertView.findViewById(R.id.time);

        // Unread messages are shown in bold
        int style = message.read ? 0 : 1;

        if (name != null) {
            name.setText(message.name);
            name.setTypeface((Typeface)null, style);
        }
        if (lastMessage != null) {
            lastMessage.setText(message.lastMessage);
            lastMessage.setTypeface((Typeface)null, style);
        }
        if (icon != null) {
            Context context = icon.getContext();

            Drawable drawable = null;
            ResourceKey key = message.icon;
            // A bitmap key is wrapped directly, an avatar key is drawn from its name and color,
            // and a resource id is decoded on every bind; any other key, or null, sets a null
            // drawable and clears the icon.
            if (key instanceof BitmapIcon) {

                Bitmap bitmap = ((BitmapIcon) key).bitmap;
                drawable = new ThumbnailDrawable(bitmap);

            } else if (key instanceof AvatarIcon) {

                drawable = new AvatarDrawable(context, ((AvatarIcon) key).name, ((AvatarIcon)key).color);

            } else if (key instanceof ResourceId) {

                int resId = ((ResourceId) key).resId;
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                drawable = new ThumbnailDrawable(bitmap);

            }

            icon.setImageDrawable(drawable);
        }

        long stamp = message.time;
        String timeStr;
        if (time != null) {
            // A zero timestamp clears the text and leaves the time and checkbox visibility as they
            // were.
            if (stamp == 0L) {
                time.setText((CharSequence)null);
            } else {
                long now = System.currentTimeMillis();
                // The test is elapsed time, not calendar day: 86400000 ms is 24 hours, so a
                // message from 23:00 the day before viewed at 09:00 shows "23:00", while one 25
                // hours old shows its date. A timestamp in the future also counts as today.
                boolean isToday = now - stamp < 86400000L;
                if (isToday) {
                    Date date = new Date(stamp);
                    timeStr = this.timeFormat.format(date);
                } else {
                    Date date = new Date(stamp);
                    timeStr = this.dateFormat.format(date);
                }
                time.setText(timeStr);
                // While deleting, the time is hidden and the checkbox is shown in its
                // place.
                if (this.deleteMode) {
                    time.setVisibility(View.GONE);
                } else {
                    time.setVisibility(View.VISIBLE);
                }
            }
        }

        CheckBox deleteCheckBox = convertView.findViewById(R.id.delete_checkbox);
        if (deleteCheckBox != null) {
            if (!this.deleteMode) {
                deleteCheckBox.setVisibility(View.GONE);
            } else {
                deleteCheckBox.setVisibility(View.VISIBLE);

                // The id is boxed to Long, so a match needs the set to hold Long values.
                Long id = message.id;
                boolean found = this.selectedIds.contains(id);
                deleteCheckBox.setChecked(found);

            }
        }

        return convertView;
    }
}
