/*
 * Hosts a GraphParamsFragment that edits the colour and width of one indicator graph, which arrive
 * as Intent extras together with the graph's position. Edits go back to the caller as the activity
 * result. The result Intent is pre-filled with all three values, so each later GraphParamsListener
 * callback overwrites only one extra and the caller still receives the full set. Without a
 * position extra the activity finishes at once and sets no result.
 */
package net.syronix.metatrader5.ui.indicators;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;

public class IndicatorGraphParamsActivity extends MetaTraderBaseActivity
        implements GraphParamsListener {

    /**
     * Shared by onCreate and both listener callbacks; it accumulates the latest values across
     * changes.
     */
    private Intent resultIntent = new Intent();

    //region ------ MetaTraderBaseActivity

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Set action bar title
        String name = intent.getStringExtra("name");
        setTitle(name);

        setContentView(R.layout.activity_graph_params);
        int color = intent.getIntExtra("color", Color.WHITE);
        int width = intent.getIntExtra("width", 1);
        int position = intent.getIntExtra("position", -1);
        // -1 is the default used when no position extra was sent.
        if (position == -1) {
            finish();
        } else {
            resultIntent.putExtra("position", position);
            resultIntent.putExtra("width", width);
            resultIntent.putExtra("color", color);

            GraphParamsFragment fragment = new GraphParamsFragment();
            Bundle args = new Bundle();
            args.putInt("color", color);
            args.putInt("width", width);
            args.putInt("position", position);
            fragment.setArguments(args);

            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion ------ MetaTraderBaseActivity

    //region ------ GraphParamsListener

    @Override
    public final void onWidthChanged(int width) {
        resultIntent.putExtra("width", width);
        // The result is set on every change rather than on exit, so leaving by the home button or
        // back still returns the last edit as RESULT_OK; with no change the caller gets the
        // default cancelled result.
        setResult(RESULT_OK, resultIntent);
    }

    @Override
    public final void onColorChanged(int color) {
        resultIntent.putExtra("color", color);
        setResult(RESULT_OK, resultIntent);
    }

    //endregion ------ GraphParamsListener
}
