/*
 * Adapter over two fixed places that also lists their contents. The constructor fills titles and
 * roots in step; selectPlace moves the selection; getTitle and getView follow it; getItems lists
 * the selected root or a given folder. titles and roots share indexes, so position 0 is storage
 * and position 1 is downloads.
 */
package net.syronix.common.ui.FileChooser;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.syronix.metatrader5.R;

/**
 * The places of the chooser's navigator (the device storage and its downloads folder), one row
 * each, the selected one activated; lists the contents of the selected place or of a folder in it.
 */
public class FolderNavigator extends BaseAdapter
{
    private final Context context;
    private final int rowLayout;
    private final List<String> titles = new ArrayList<>();
    private final List<File> roots = new ArrayList<>();
    /**
     * Index into titles and roots. It starts at the storage place and only takes values that are
     * in range.
     */
    private int selected = 0;

    public FolderNavigator(Context context, int rowLayout)
    {
        this.context = context;
        this.rowLayout = rowLayout;

        titles.add(context.getString(R.string.file_chooser_storage));
        roots.add(Environment.getExternalStorageDirectory());
        titles.add(context.getString(R.string.file_chooser_downloads));
        roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
    }

    public void selectPlace(int position)
    {
        // An out-of-range position is ignored and the selection stays where it was.
        if (position >= 0 && position < roots.size())
            selected = position;
    }

    public String getTitle()
    {
        return titles.get(selected);
    }

    /**
     * The folders and files in folder, or in the selected place when folder is null; folders first,
     * each group by name. Empty when the folder can't be read.
     */
    public List<FileItem> getItems(FileItem folder)
    {
        File dir = folder == null ? roots.get(selected) : new File(folder.path);
        // listFiles returns null when the directory does not exist, is not a directory or cannot
        // be read, and that case ends as an empty list.
        File[] files = dir.listFiles();
        List<FileItem> folders = new ArrayList<>();
        List<FileItem> plain = new ArrayList<>();
        if (files != null)
        {
            for (File file : files)
            {
                FileItem item = new FileItem(file);
                (item.type == FileItem.TYPE_FOLDER ? folders : plain).add(item);
            }
        }
        // Sorting ignores case: folders b and A with file c.txt come out as A, b, c.txt.
        Collections.sort(folders, (a, b) -> a.name.compareToIgnoreCase(b.name));
        Collections.sort(plain, (a, b) -> a.name.compareToIgnoreCase(b.name));
        // The folders list, with the files appended, becomes the result.
        folders.addAll(plain);
        return folders;
    }

    @Override
    public int getCount()
    {
        return titles.size();
    }

    @Override
    public String getItem(int position)
    {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView != null ? convertView : View.inflate(context, rowLayout, null);
        TextView name = (TextView)view.findViewById(R.id.file_name);
        name.setText(titles.get(position));
        // Only the selected place's row is activated, so a recycled row drops the state it had
        // before.
        view.setActivated(position == selected);
        return view;
    }
}
