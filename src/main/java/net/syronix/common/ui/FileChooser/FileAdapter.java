/*
 * Adapter over its own copy of the chooser's items. The list passed in is copied, setItems
 * replaces the copy and refreshes the view, and each row shows only the item's name.
 */
package net.syronix.common.ui.FileChooser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;

/**
 * The files and folders of the folder shown in the chooser, one record_file_chooser row each.
 */
public class FileAdapter extends BaseAdapter
{
    private final Context context;
    private final List<FileItem> items = new ArrayList<>();

    public FileAdapter(Context context, List<FileItem> items)
    {
        this.context = context;
        // The list is copied, so later changes to the caller's list do not reach the adapter until
        // setItems is called.
        this.items.addAll(items);
    }

    public void setItems(List<FileItem> newItems)
    {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    /**
     * Null for a position outside the list.
     */
    @Override
    public FileItem getItem(int position)
    {
        if (position < 0 || position >= items.size())
            return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, so ids change whenever setItems supplies a new list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as it is; a new row is inflated without a parent. Either way,
        // only its name text is set.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.record_file_chooser, null);
        TextView name = (TextView)view.findViewById(R.id.file_name);
        name.setText(items.get(position).name);
        return view;
    }
}
