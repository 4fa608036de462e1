package net.syronix.metatrader5.ui.accounts.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import net.syronix.channels.MaterialCheckedView;
import net.syronix.metatrader5.R;
import net.syronix.tools.Journal;

import unnamed.AddressViewModel;
import unnamed.BaseHiltFragment;
import unnamed.ContentFileStream;
import unnamed.PreliminaryDataClickListener;
import unnamed.PreliminaryDataTask;
import unnamed.ResultHandler;
import unnamed.TypedDelegate;

/**
 * The address step of a preliminary real account: the address form of the view model and the
 * photos of the identity document (front and back) and of the address document, each taken with
 * the camera once its permission is granted.
 */
public final class PreliminaryDataFragment extends BaseHiltFragment {
    public TypedDelegate preliminaryHelper;
    public AddressViewModel viewModel;
    // the photo file of the running camera capture
    public File cameraSession;
    // the document view the running capture is for
    public int pendingDocument;
    public final HashMap<Integer, byte[]> documents = new HashMap<>();
    public ActivityResultLauncher<String> cameraPermissionLauncher;

    public PreliminaryDataFragment() {
        super((byte) 5);
    }

    @Override
    public final String getScreenTag() {
        return "Open Real Account Address";
    }

    public final AddressViewModel getViewModel() {
        if (viewModel == null)
            viewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        return viewModel;
    }

    public final AddressViewModel viewModel() {
        return getViewModel();
    }

    /**
     * Takes a photo for the document shown by the view with this id, asking for the camera
     * permission first.
     */
    public final void pickDocument(int documentId) {
        pendingDocument = documentId;
        if (cameraPermissionLauncher != null)
            cameraPermissionLauncher.launch("android.permission.CAMERA");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ResultHandler(this, (byte) 4));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_register_preliminary, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitleResource(R.string.open_real_account_title);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View identityFront = view.findViewById(R.id.identity_document_front);
        if (identityFront != null)
            identityFront.setOnClickListener(new PreliminaryDataClickListener(this, (byte) 1));
        View identityBack = view.findViewById(R.id.identity_document_back);
        if (identityBack != null)
            identityBack.setOnClickListener(new PreliminaryDataClickListener(this, (byte) 2));
        View addressFront = view.findViewById(R.id.address_document_front);
        if (addressFront != null)
            addressFront.setOnClickListener(new PreliminaryDataClickListener(this, (byte) 3));
        Button submit = view.findViewById(R.id.submit_address);
        if (submit != null)
            submit.setOnClickListener(new PreliminaryDataClickListener(this, (byte) 0));
        updateDocuments(view);
        // the view model's fields are collected while the view is started
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(this, null, (byte) 17));
    }

    /**
     * Each document view is checked while a photo is held for it.
     */
    public final void updateDocuments(View root) {
        if (root == null)
            return;
        int[] ids = {R.id.identity_document_front, R.id.identity_document_back, R.id.address_document_front};
        for (int id : ids) {
            MaterialCheckedView view = root.findViewById(id);
            if (view != null)
                view.setChecked(documents.get(id) != null);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // CameraCapture starts the capture under this request code
        if (requestCode != R.id.account_server || resultCode != -1)
            return;
        if (cameraSession == null) {
            Journal.add("Accounts", "take photo internal error");
            return;
        }
        byte[] photo = ContentFileStream.readContentBytes(Uri.fromFile(cameraSession), requireContext().getContentResolver());
        if (photo != null)
            documents.put(pendingDocument, photo);
        updateDocuments(getView());
    }
}
