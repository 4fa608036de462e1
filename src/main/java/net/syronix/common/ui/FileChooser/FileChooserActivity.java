/*
 * Lets the user browse places and folders and pick a file, which is handed back to the caller as a
 * file Uri with RESULT_OK. A FolderNavigator backs the places list and also supplies the items
 * that FileAdapter shows in the content list. Choosing a place or a folder reloads those items and
 * the title. The depth counter lets Back return to the top listing of the current place before the
 * activity closes. Narrow screens get a toolbar and a places drawer, while wide screens use
 * another layout and the ActionBar title.
 */
package net.syronix.common.ui.FileChooser;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import net.syronix.common.ui.Toolbar;
import net.syronix.common.ui.drawer.DrawerLayout;
import net.syronix.metatrader5.R;

import unnamed.DisplayUtils;

public class FileChooserActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Stays null on wide screens, because the drawer is only looked up on narrow ones; onClick and
     * the places listener check for that.
     */
    private DrawerLayout drawerLayout;

    private Toolbar toolbar;
    private FolderNavigator navigator;
    private FileAdapter fileAdapter;

    /**
     * Goes up on each opened item and back to zero when the root listing is reloaded.
     * onBackPressed only compares it with zero, so one Back press returns to the root from any
     * level.
     */
    private int depth = 0;

    @Override
    public void onBackPressed()
    {
        if (depth > 0)
        {
            // Reuses the item-click path with position -1 to reload the root listing and title.
            // This relies on fileAdapter.getItem(-1) yielding null, so that the reset branch runs.
            onItemClick(null, null, -1, -1);
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();

        if (id == R.id.actionbar_back)
        {
            // The toolbar's back button serves as the drawer toggle: it closes the places drawer
            // when it is open and opens it otherwise.
            View drawerList = findViewById(R.id.drawer);

            if (drawerLayout != null && drawerList != null)
            {
                if (drawerLayout.isDrawerOpen(drawerList))
                {
                    drawerLayout.closeDrawer();
                }
                else
                {
                    drawerLayout.openDrawer(drawerList);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (DisplayUtils.isWideScreen())
        {
            setContentView(R.layout.fragment_file_chooser_wide);
        }
        else
        {
            // Window features must be requested before setContentView, so these calls come first
            // in this branch.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

            setContentView(R.layout.fragment_file_chooser);
        }

        navigator = new FolderNavigator(this, R.layout.record_file_chooser);

        ListView content = (ListView)findViewById(R.id.content_list);
        if (content != null)
        {
            // Passing null asks the navigator for the top listing of its current place.
            fileAdapter = new FileAdapter(this, navigator.getItems(null));
            content.setAdapter(fileAdapter);
            content.setOnItemClickListener(this);
        }

        if (!DisplayUtils.isWideScreen())
        {
            drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
            if (drawerLayout != null)
            {
                drawerLayout.closeDrawer();
            }

            toolbar = (Toolbar)findViewById(R.id.tool_bar);
            if (toolbar != null)
            {
                View divider = toolbar.findViewById(R.id.actionbar_divider);
                if (divider != null)
                {
                    divider.setVisibility(View.GONE);
                }

                ImageView icon = (ImageView)toolbar.findViewById(R.id.actionbar_back_icon);
                if (icon != null)
                {
                    // Replaces the back arrow with the drawer icon, to match onClick's use of this
                    // button as the drawer toggle.
                    icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_navigation_drawer));
                }

                View v = toolbar.findViewById(R.id.actionbar_back);
                if (v != null)
                {
                    v.setClickable(true);
                    v.setOnClickListener(this);
                }
            }
        }

        //  Navigator

        ListView placesList = (ListView)findViewById(R.id.places_list);
        placesList.setAdapter(navigator);
        placesList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Switches place, then refreshes both lists and the title, with the file list
                // starting at the new place's root. depth is not reset here.
                navigator.selectPlace(position);
                navigator.notifyDataSetChanged();

                setTitle(navigator.getTitle());

                if (fileAdapter != null)
                {
                    fileAdapter.setItems(navigator.getItems(null));
                }

                if (drawerLayout != null)
                {
                    drawerLayout.closeDrawer();
                }
            }
        });

        // Runs after toolbar is assigned, so setTitle writes to the toolbar label on narrow
        // screens and to the ActionBar on wide ones.
        setTitle(navigator.getTitle());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        FileItem item = fileAdapter.getItem(position);

        if (item != null)
        {
            depth++;
            // An item of type 1 ends the chooser by returning its path; any other item is opened
            // and its children replace the list.
            if (item.type != 1)
            {
                fileAdapter.setItems(navigator.getItems(item));
            }
            else
            {
                returnFile(item.path);
            }

            setTitle(item.name);
        }
        else
        {
            depth = 0;
            fileAdapter.setItems(navigator.getItems(null));
            setTitle(navigator.getTitle());
        }
    }

    @Override
    public void setTitle(CharSequence title)
    {
        // A null title is ignored and the current one stays.
        if (title == null) return;

        if (toolbar != null)
        {
            TextView label = (TextView)toolbar.findViewById(R.id.left_title);
            if (label != null)
            {
                label.setText(title);
            }
        }
        else
        {
            ActionBar actionBar = getActionBar();
            if (actionBar != null)
            {
                actionBar.setTitle(title);
            }
        }
    }

    private void returnFile(String path)
    {
        Intent intent = new Intent();
        // Wraps the path as a file Uri in the result Intent's data; finish() then delivers
        // RESULT_OK to the caller.
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        setResult(RESULT_OK, intent);
        finish();
    }
}
