/*
 * Lists the terminal's certificates and keeps the list current. The list is filled when the view
 * is created and again on every start. While started, the fragment is subscribed to Publisher
 * events 1011 and 1012, whose listener reloads the list. Importing runs a document picker whose
 * result becomes an intent for CertificateImportActivity. Exporting uses a plain activity-result
 * launcher handled by ResultHandler, and both view models are fetched lazily with the fragment as
 * their store owner.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.accounts.CertificateImportActivity;
import net.syronix.ui.Publisher;

import unnamed.CallbackDispatcher;
import unnamed.CertificateImportViewModel;
import unnamed.CertificateLogin;
import unnamed.FragmentMenuHandler;
import unnamed.MultiTypeArrayAdapter;
import unnamed.ResultHandler;
import unnamed.TerminalSessionManager;
import unnamed.ToolbarFragment;

/**
 * The certificates of the terminal's certificate base; the menu imports one, the session view
 * model exports one to the file picked by the user.
 */
public class CertificatesFragment extends ToolbarFragment {
    /**
     * The fragment's copy of the certificates; only updateCertificates rewrites it.
     */
    public final ArrayList<CertificateLogin> certificates = new ArrayList<>();
    // the certificate base changed: the list is read again
    public final CallbackDispatcher certificatesListener = new CallbackDispatcher(this, (byte) 4);
    public ListView certificatesList;
    public ArrayAdapter<CertificateLogin> certificatesAdapter;
    public Terminal certificateManager;
    public ActivityResultLauncher<Boolean> importLauncher;
    public ActivityResultLauncher<Intent> exportLauncher;
    public AlertDialog progressDialog;
    public TerminalSessionManager session;
    public CertificateImportViewModel importModel;

    public CertificatesFragment() {
        super(0);
        menuProvider = new FragmentMenuHandler(this, (byte) 3);
    }

    @Override
    public String getScreenTag() {
        return "Certificates";
    }

    public final TerminalSessionManager getSession() {
        // ViewModelProvider(this) returns the same instance for this fragment's store, so caching
        // it here changes no behaviour, only saves the lookup.
        if (session == null)
            session = new ViewModelProvider(this).get(TerminalSessionManager.class);
        return session;
    }

    /**
     * Another name for getSession; both return the one cached TerminalSessionManager.
     */
    public final TerminalSessionManager getViewModel() {
        return getSession();
    }

    public final CertificateImportViewModel certificatesModel() {
        if (importModel == null)
            importModel = new ViewModelProvider(this).get(CertificateImportViewModel.class);
        return importModel;
    }

    /**
     * Reads the certificates of the terminal again into the list and its adapter.
     */
    public static void updateCertificates(ListView list, ArrayList<CertificateLogin> certificates, ArrayAdapter<CertificateLogin> adapter) {
        // With no terminal, or a null result, the list ends up empty: for example, 0 certificates
        // hides the ListView, while 2 show it.
        Terminal terminal = Terminal.getInstance();
        List<CertificateLogin> loaded = terminal != null ? terminal.certificatesGet() : null;
        certificates.clear();
        if (loaded != null)
            certificates.addAll(loaded);
        // The adapter is cleared and refilled in the same call, so its rows always match the
        // certificates list.
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(certificates);
        }
        if (list != null)
            list.setVisibility(certificates.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once here; updateCertificates reads Terminal.getInstance() afresh on each call and
        // does not use this field.
        certificateManager = Terminal.getInstance();
        // the user picks the certificate's file; the import screen gets its URI, told whether to connect after the import
        importLauncher = registerForActivityResult(new ActivityResultContract<Boolean, Intent>() {
            // Carried from createIntent to parseResult, because the picker's result does not
            // include the launch input; each launch overwrites it.
            boolean tryToConnect;

            @Override
            public Intent createIntent(Context context, Boolean tryToConnect) {
                // A null input counts as false.
                this.tryToConnect = Boolean.TRUE.equals(tryToConnect);
                return new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
            }

            @Override
            public Intent parseResult(int resultCode, Intent intent) {
                // A cancelled picker, a missing intent or a missing URI yields null, and the
                // callback below then starts nothing.
                return resultCode != Activity.RESULT_OK || intent == null || intent.getData() == null ? null
                        : new Intent(requireContext(), CertificateImportActivity.class).setData(intent.getData())
                        .putExtra("ARG_TRY_TO_CONNECT_AFTER_IMPORT", tryToConnect);
            }
        }, intent -> {
            if (intent != null)
                startActivity(intent);
        });
        exportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, (byte) 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_certificates, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        certificatesList = view.findViewById(R.id.certificates_list);
        // each row shows the certificate's name and its issuer
        certificatesAdapter = new MultiTypeArrayAdapter(requireContext(), R.layout.item_certificate, R.id.text);
        if (certificatesList != null)
            certificatesList.setAdapter(certificatesAdapter);
        // Fills the list at once; onStart fills it again after subscribing.
        updateCertificates(certificatesList, certificates, certificatesAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribing here and unsubscribing in onStop pairs the two; the reload after subscribing
        // catches changes made while the fragment was stopped.
        Publisher.subscribe(1011, certificatesListener);
        Publisher.subscribe(1012, certificatesListener);
        updateCertificates(certificatesList, certificates, certificatesAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleResource(R.string.certificates);
    }

    @Override
    public void onStop() {
        Publisher.unsubscribe(1011, certificatesListener);
        Publisher.unsubscribe(1012, certificatesListener);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Dismissed with the view so the dialog does not stay attached to a window that is gone.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
        super.onDestroyView();
    }
}
