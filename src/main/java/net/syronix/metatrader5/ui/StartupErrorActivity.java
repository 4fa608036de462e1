/*
 * Builds the screen shown when the terminal fails to start: a vertical layout holding the error
 * text from StartupErrorDetails and two buttons. Both buttons' clicks go to
 * StartupErrorClickListener, and a kind byte tells them apart: 1 for the report, 0 for close.
 */
package net.syronix.metatrader5.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.Probe;
import unnamed.StartupErrorClickListener;
import unnamed.StartupErrorDetails;

/**
 * Shown when the terminal could not start: the error's details, a button that closes the
 * application and one that mails a device report to support.
 */
public class StartupErrorActivity extends Hilt_StartupErrorActivity {
    /**
     * Launch flags of the screen; read by its click handlers.
     */
    public static int flags;

    /**
     * Created on first access through a ViewModelProvider scoped to this activity, so the same
     * Probe comes back across configuration changes.
     */
    public final Lazy<Probe> probe = LazyKt.lazy(() -> new ViewModelProvider(this).get(Probe.class));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built here instead of being inflated, so no layout resource backs this
        // screen.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView details = new TextView(this);
        details.setText(StartupErrorDetails.getText());
        layout.addView(details);
        Button report = new Button(this);
        report.setText("Send report");
        // Kind 1 is the report; the listener receives the activity together with its kind.
        report.setOnClickListener(new StartupErrorClickListener(this, (byte) 1));
        layout.addView(report);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new StartupErrorClickListener(this, (byte) 0));
        layout.addView(close);
        setContentView(layout);
    }
}
