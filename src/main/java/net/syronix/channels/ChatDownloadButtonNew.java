/*
 * Inflates view_chat_download_button and switches between a start icon, a progress ring with a
 * stop icon, or nothing, according to each DownloadState passed to setState. The container starts
 * hidden, so nothing shows until a state with index 0 or 1 arrives.
 */
package net.syronix.channels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import net.syronix.metatrader5.R;

import unnamed.DownloadState;
import unnamed.ArrayUtils;

public class ChatDownloadButtonNew extends FrameLayout {

    public CircularProgressIndicator progressIndicator;
    public FrameLayout container;
    public ImageView startIcon;
    public ImageView stopIcon;

    public ChatDownloadButtonNew(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChatDownloadButtonNew(@NonNull final Context context, @Nullable final AttributeSet attrs,
                                 final int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(final Context context) {
        View.inflate(context, R.layout.view_chat_download_button, this);
        container = (FrameLayout) findViewById(R.id.download_container);
        progressIndicator = (CircularProgressIndicator) findViewById(R.id.progress);
        startIcon = (ImageView) findViewById(R.id.start);
        stopIcon = (ImageView) findViewById(R.id.stop);
        container.setVisibility(GONE);
    }

    public void setState(final DownloadState st) {
        // Progress is applied with animation before the status check, so it is updated even when
        // the container ends up hidden.
        progressIndicator.setProgress(st.progress, true);
        // Index 2 hides only the container and leaves child visibilities as they were; indexes 0
        // and 1 set every child again, and any other index changes no visibility.
        switch (ArrayUtils.toStatusIndex(st.status)) {
            case 0:
                container.setVisibility(VISIBLE);
                startIcon.setVisibility(VISIBLE);
                progressIndicator.setVisibility(GONE);
                stopIcon.setVisibility(GONE);
                break;

            case 1:
                container.setVisibility(VISIBLE);
                progressIndicator.setVisibility(VISIBLE);
                stopIcon.setVisibility(VISIBLE);
                startIcon.setVisibility(GONE);
                break;

            case 2:
                container.setVisibility(GONE);
                break;

            default:
                break;
        }
    }
}
