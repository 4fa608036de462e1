/*
 * Hosts a data-binding layout inside a frame and binds it to a view model that the view owns for
 * its lifetime and exposes through getViewModel.
 */
package net.syronix.ui.selected;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.BindingIds;
import unnamed.DataBindingLayouts;
import unnamed.HasViewModel;
import unnamed.SelectedViewModel;

public class ExperimentalSelectedView extends FrameLayout implements HasViewModel<SelectedViewModel> {
    /**
     * Field initializers run before each constructor body, so this is already set when initBinding
     * reads it.
     */
    private final SelectedViewModel viewModel = new SelectedViewModel();

    public ExperimentalSelectedView(Context context) {
        super(context);
        initBinding();
    }

    public ExperimentalSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public ExperimentalSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    private void initBinding() {
        // With attachToRoot true, the inflated layout becomes this frame's child; if no binding
        // comes back, the view model is not bound.
        final ViewDataBinding vdb = DataBindingUtil.inflate(LayoutInflater.from(getContext()), DataBindingLayouts.SELECTED_VIEW, this, true);
        if (vdb != null) {
            vdb.setVariable(BindingIds.VIEW_MODEL, viewModel);
        }
    }

    @Override
    public SelectedViewModel getViewModel() {
        return viewModel;
    }
}
