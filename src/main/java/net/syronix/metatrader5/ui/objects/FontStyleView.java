/*
 * Builds a vertical row made of a spinner and a preview text view. The spinner is filled with the
 * TrueType and OpenType files found in the system font directory at construction time. The
 * directory is read only once, so fonts added later are offered only when the view is made again.
 * When the directory cannot be listed, listFiles gives null and the spinner stays empty.
 */
package net.syronix.metatrader5.ui.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import net.syronix.metatrader5.R;

import unnamed.FontEntry;
import unnamed.FontStyleListener;
import unnamed.SpinnerSelectionListener;

/**
 * The font row of a chart object's parameters: a list of the device's font files and a preview
 * (the text the screen puts in it) drawn in the one picked. Picking a font sets the preview's typeface and tells the listener
 * (SpinnerSelectionListener kind 2).
 */
public final class FontStyleView extends LinearLayout {
    /** Directory whose font files are offered. */
    public static final String FONTS_DIR = "/system/fonts";
    public final static int mode = 0;

    public final ArrayList<FontEntry> fonts = new ArrayList<>();
    public final Spinner spinner;
    public final TextView preview;
    public FontStyleListener listener;

    public FontStyleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        File[] files = new File(FONTS_DIR).listFiles();
        if (files != null) {
            // Sorting the File objects orders the entries by path, which within one directory
            // means by file name.
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                // A name with no dot gets an empty extension and is skipped. The extension is
                // lowercased, so "Font.TTF" is accepted just like "font.ttf".
                String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
                if (extension.equals("ttf") || extension.equals("otf")) {
                    // The shown name drops the extension, so "Roboto-Regular.ttf" becomes
                    // "Roboto-Regular". Here dot is never negative, because an empty extension
                    // never matches.
                    fonts.add(new FontEntry(name.substring(0, dot), file.getPath()));
                }
            }
        }

        spinner = new Spinner(context);
        // The adapter works on the fonts list itself, and each row's text is the entry's toString
        // placed in the param_title view.
        ArrayAdapter<FontEntry> adapter = new ArrayAdapter<>(context, R.layout.record_param_spinner, R.id.param_title, fonts);
        adapter.setDropDownViewResource(R.layout.record_param_spinner_dropdown);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 2));
        addView(spinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        preview = new TextView(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
