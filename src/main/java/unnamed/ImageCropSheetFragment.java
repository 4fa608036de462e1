/*
 * Bottom sheet that shows a bitmap in a crop view with cancel and done buttons, and wires itself
 * into Hilt injection. The caller sets sourceBitmap, and onViewCreated hands it to the CropView.
 * Attaching creates a context wrapper once and, on the first attach, builds the generated
 * component. After that, getContext and the layout inflater both go through wrappers tied to this
 * fragment.
 */
package unnamed;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;

import net.syronix.channels.CropView;
import net.syronix.metatrader5.R;

public class ImageCropSheetFragment extends BaseSheetFragment implements ComponentManagerHolder {
    public Bitmap sourceBitmap;
    public final Object lock;
    public boolean injected;
    public ActionCallback3 cropCallback;
    public CropView cropView;
    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile ComponentManager componentManager;
    /**
     * Holds the result of the get-context-fix check, which lets getContext keep returning the
     * wrapper after the host context is gone.
     */
    public boolean viewComponentInjected;
    public InflaterContextWrapper viewComponentManager;

    public ImageCropSheetFragment() {
        this.viewComponentInjected = false;
        this.lock = new Object();
        this.injected = false;
    }

    @Override
    public final String getSheetTag() {
        return ImageCropSheetFragment.class.getSimpleName();
    }

    @Override
    public final void onViewCreated() {
        // sourceBitmap is read at this point, so it has to be assigned before the sheet's view is
        // created.
        this.cropView = (CropView)this.rootView.findViewById(R.id.editor);
        this.cropView.setSource(this.sourceBitmap);
        // Both buttons share one listener class, told apart by the byte mode: 0 for cancel and 1
        // for done.
        this.rootView.findViewById(R.id.button_cancel).setOnClickListener(new CropSheetClickListener(this, (byte)0));
        this.rootView.findViewById(R.id.button_done).setOnClickListener(new CropSheetClickListener(this, (byte)1));
    }

    public final void initViewComponent() {
        // The wrapper is created only once, so repeated attaches keep the first context.
        if (this.viewComponentManager == null) {
            this.viewComponentManager = new InflaterContextWrapper(super.getContext(), this);
            this.viewComponentInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final InflaterContextWrapper viewComponentManager = this.viewComponentManager;
        // Throws IllegalStateException if an earlier attach bound the wrapper to a different
        // activity.
        Preconditions.checkState(viewComponentManager == null || ComponentManager.findActivity(viewComponentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initViewComponent();
        // The injected flag makes the component lookup happen only on the first attach through
        // either onAttach overload.
        if (!this.injected) {
            this.injected = true;
            ((ImageCropSheetInjector)this.generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.initViewComponent();
        if (!this.injected) {
            this.injected = true;
            ((ImageCropSheetInjector)this.generatedComponent()).getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context that wraps this fragment, so they can reach its component.
        return onGetLayoutInflater.cloneInContext((Context)new InflaterContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unsynchronized test skips the lock once the manager exists,
        // and the second test under the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Dialog onCreateDialog(final Bundle bundle) {
        final Dialog onCreateDialog = super.onCreateDialog(bundle);
        onCreateDialog.setOnShowListener(new SheetShowListener((byte)1));
        return onCreateDialog;
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment has no host context and the fix check was false;
        // otherwise it returns the wrapper, created on demand.
        if (super.getContext() == null && !this.viewComponentInjected) {
            return null;
        }
        this.initViewComponent();
        return (Context)this.viewComponentManager;
    }

    @Override
    public final int getLayoutId() {
        return  R.layout.bottom_sheet_chat_image_crop;
    }
}
