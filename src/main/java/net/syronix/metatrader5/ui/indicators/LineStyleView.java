/*
 * Builds a line-parameter editor from the inflated param_line layout: a title, a colour swatch, a
 * width slider, a row of style tabs and a large LineStylePreview. Each setter sends its value both
 * to the matching control and to the preview, so the two agree. The style and width listeners are
 * wrapped in adapter classes and replace any set before, while the colour swatch only forwards
 * clicks.
 */
package net.syronix.metatrader5.ui.indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.indicators.view.LineColorView;

import unnamed.AttrResolver;
import unnamed.IntListener;
import unnamed.LineStyleChangeListener;
import unnamed.LineStyleListener;
import unnamed.LineWidthSliderListener;
import unnamed.UiHelper;

public final class LineStyleView extends FrameLayout {
    public final TextView title;
    public final LineColorView lineColorView;
    public final Slider widthSlider;
    public final TabLayout tabLayout;
    public final LineStylePreview preview;
    public final View content;

    public final static int defaultIndex = 0;

    public LineStyleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.param_line, this);

        title = findViewById(R.id.title);
        lineColorView = findViewById(R.id.param_line);
        widthSlider = findViewById(R.id.param_value);
        tabLayout = findViewById(R.id.tab_layout);
        preview = findViewById(R.id.preview);
        content = findViewById(R.id.content);

        // The tabs hold samples for styles 1, 2 and 3, which LineStylePreview draws as dash,
        // dot-dash and solid, so tab index equals style minus one. The second argument selects a
        // tab only if the row was empty before it was added, which for an empty layout is the
        // first tab.
        TabLayout.Tab tabA = tabLayout.newTab();
        tabA.setCustomView(createPreview(1));
        tabLayout.addTab(tabA, tabLayout.getTabCount() == 0);

        TabLayout.Tab tabB = tabLayout.newTab();
        tabB.setCustomView(createPreview(2));
        tabLayout.addTab(tabB, tabLayout.getTabCount() == 0);

        TabLayout.Tab tabC = tabLayout.newTab();
        tabC.setCustomView(createPreview(3));
        tabLayout.addTab(tabC, tabLayout.getTabCount() == 0);
    }

    public LineStylePreview createPreview(int style) {
        // Each sample is drawn 2 dp wide in the colour from the mt5ColorIconNormal attribute,
        // apart from the line colour set later.
        LineStylePreview preview = new LineStylePreview(Objects.requireNonNull(getContext()), null);
        @ColorInt int color = UiHelper.resolveTypedColor(getContext(), AttrResolver.resolveAttribute(this, R.attr.mt5ColorIconNormal));

        preview.setLineStyle(style);
        preview.setLineWidth(2f);
        preview.setLineColor(color);

        return preview;
    }

    public void setExpanded(boolean expand) {
        content.setVisibility(expand ? VISIBLE : GONE);
    }

    public void setTitle(String name) {
        title.setText(name);
    }

    public void setLineStyleVisibility(int visibility) {
        tabLayout.setVisibility(visibility);
    }

    public void setLineColor(@ColorInt int color) {
        lineColorView.setColor(color);
        preview.setLineColor(color);
    }

    public void setLineStyle(int style) {
        // Style 1 selects tab 0. Values outside 1..3 find no tab, so the tab selection stays while
        // the preview falls back to solid. Selecting a tab also notifies the tab listener added by
        // setOnStyleChangeListener.
        @Nullable TabLayout.Tab tabA = tabLayout.getTabAt(style - 1);
        if (tabA != null) tabA.select();
        preview.setLineStyle(style);
    }

    public void setLineWidth(int width) {
        widthSlider.setValue(width);
        // The preview reads the value back from the slider and treats it as dp, raising anything
        // below 1 to 1.
        preview.setLineWidth(widthSlider.getValue());
    }

    public void setOnColorClickListener(OnClickListener listener) {
        lineColorView.setOnClickListener(listener);
    }

    public void setOnStyleChangeListener(@NonNull IntListener listener) {
        // Clearing first leaves only the new adapter, but it also removes any other tab-selected
        // listener on this TabLayout.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new LineStyleChangeListener(this, listener));
    }

    public void setOnLineWidthChangeListener(LineStyleListener listener) {
        widthSlider.clearOnChangeListeners();
        widthSlider.addOnChangeListener(new LineWidthSliderListener(this, listener));
    }
}
