/*
 * Edits one chart object through an ObjectSettingsEditor held by a lazily created view model whose
 * store owner is this fragment. On onViewCreated the object is read from the terminal into the
 * editor's state holders, but only if the editor holds no object yet. The name field writes every
 * change back into the editor. The done item has the editor apply its state and then writes the
 * object to the chart, closing the screen only when both succeed. onStart leaves the screen when
 * no object could be loaded, and it subscribes to object events until onStop.
 */
package net.syronix.metatrader5.ui.objects;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import kotlin.LazyThreadSafetyMode;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.ObjectInfo;
import net.syronix.ui.Publisher;

import unnamed.Action;
import unnamed.CallbackDispatcher;
import unnamed.ClassReferences;
import unnamed.FragmentHolder;
import unnamed.FragmentRouteResolver;
import unnamed.FragmentRouter;
import unnamed.Lazy2;
import unnamed.LazyValueSupplier;
import unnamed.LazyValues;
import unnamed.LazyViewModel;
import unnamed.ObjectInfoClickListener;
import unnamed.ObjectParser;
import unnamed.ObjectSettingsEditor;
import unnamed.ToolbarFragment;

/**
 * The properties of one chart object (handed in as "OBJECT_NAME" and "CHART_ID"): the editor view
 * model holds them while they are edited, the done item writes them back to the chart; the levels
 * button opens the object's levels.
 */
public final class ObjectInfoFragment extends ToolbarFragment {
    public final LazyViewModel viewModelLazy;
    // the object was deleted or changed on the chart: this screen closes
    public final CallbackDispatcher objectListener = new CallbackDispatcher(this, (byte) 13);
    public FragmentHolder router;
    public Bundle arguments;
    public String objectName;
    public ObjectInfo objectInfo;
    public int chartId = -1;

    public ObjectInfoFragment() {
        super(0);
        // The fragment itself is the store owner. NONE skips locking, since the value is only
        // requested from this fragment's lifecycle and UI callbacks.
        Lazy2 storeOwner = LazyValues.create(LazyThreadSafetyMode.NONE, (Action) () -> this);
        // Nothing is created yet; the editor is built on the first getEditor call.
        viewModelLazy = new LazyViewModel(ClassReferences.get(ObjectSettingsEditor.class),
                new LazyValueSupplier(storeOwner, (byte) 18),
                new FragmentRouteResolver(this, storeOwner, (byte) 16),
                new LazyValueSupplier(storeOwner, (byte) 19));
    }

    public final ObjectSettingsEditor getEditor() {
        return (ObjectSettingsEditor) viewModelLazy.getValue();
    }

    public final ObjectSettingsEditor getViewModel() {
        return getEditor();
    }

    @Override
    public final String getScreenTag() {
        return "Object Info";
    }

    @Override
    public final void injectDependencies() {
        super.injectDependencies();
        router = viewModelFactory;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_object_info, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        arguments = getArguments();
        if (arguments != null) {
            objectName = arguments.getString("OBJECT_NAME", null);
            // Without CHART_ID the id stays -1. Without OBJECT_NAME, loadObject returns early and
            // onStart then closes the screen.
            chartId = arguments.getInt("CHART_ID", -1);
        }
        ObjectSettingsEditor editor = getEditor();
        // Only an editor that holds no object is loaded, so a view recreated over an existing
        // editor keeps its unsaved edits instead of rereading the chart.
        if (editor.objectInfo == null)
            loadObject(editor);
        // Stays null when loading failed, which onStart uses to leave the screen.
        objectInfo = editor.objectInfo;
        setTitle2(objectName);

        EditText name = view.findViewById(R.id.name);
        if (name != null) {
            // The text is set before the watcher is added, so filling the field does not write
            // back into the editor.
            name.setText((String) editor.nameState.getValue());
            name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every keystroke is stored at once, so applyChanges on the done item sees the
                    // latest name without waiting for a focus change.
                    getEditor().nameState.setStateValue(s.toString());
                }
            });
        }
        Button levels = view.findViewById(R.id.levels);
        if (levels != null)
            levels.setOnClickListener(new ObjectInfoClickListener(this, (byte) 3));
    }

    /**
     * Reads the object from the chart into the editor: its name (kept as the original, which
     * passes the name check unchanged), its line and its properties.
     */
    public final void loadObject(ObjectSettingsEditor editor) {
        Terminal terminal = Terminal.getInstance();
        if (terminal == null || objectName == null)
            return;
        ObjectInfo info = terminal.objectInfoGet(chartId, objectName);
        if (info == null)
            return;
        editor.objectInfo = info;
        editor.lookupKeyWithRPC = chartId;
        editor.colorOpt = info.name;
        editor.nameState.setStateValue(info.name);
        editor.colorState.setStateValue(info.color);
        editor.widthState.setStateValue(info.width);
        editor.styleState.setStateValue(info.style);
        // The levels are copied into a new list, so editing them does not change the ObjectInfo's
        // own list. A missing list becomes an empty one.
        editor.levelsState.setStateValue(info.levels == null ? new java.util.ArrayList() : new java.util.ArrayList(info.levels));
        editor.periodsState.setStateValue(info.getPeriods());
        // entry 0 shows the object on every symbol (no symbol of its own), entry 1 on its own
        editor.symbolsState.setStateValue(java.util.Arrays.asList(getString(R.string.all_symbols), info.symbol));
        // No symbol selects entry 0; a symbol selects entry 1.
        editor.symbolIndexState.setStateValue(info.symbol == null ? 0 : 1);
        editor.drawBackgroundState.setStateValue(info.draw_background);
        byte[] data = info.getData();
        // An object without data leaves the editor's chart as it was.
        if (data != null)
            editor.chart = ObjectParser.parse(data, info.type);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Objects with a null or empty name are not subscribed; the unsubscribe in onStop runs
        // either way.
        if (objectName != null && !objectName.isEmpty())
            Publisher.subscribe(1014, objectListener);
        // with no object there is nothing to edit
        if (objectInfo == null)
            ((FragmentRouter) viewModelFactory).navigateBack();
    }

    @Override
    public final void onStop() {
        super.onStop();
        Publisher.unsubscribe(1014, objectListener);
    }

    @Override
    public final void onCreateMenuItems(Menu menu, MenuInflater inflater) {
        MenuItem done = menu.add(0, R.id.menu_done, 0, R.string.done);
        done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_done)
            return super.onOptionsItemSelected(item);
        ObjectSettingsEditor editor = getEditor();
        Terminal terminal = Terminal.getInstance();
        // the object is written back under its old name, which the update renames
        if (terminal != null && editor.applyChanges() && terminal.updateObject(chartId, objectName, editor.objectInfo))
            ((FragmentRouter) viewModelFactory).close(this);
        return true;
    }
}
