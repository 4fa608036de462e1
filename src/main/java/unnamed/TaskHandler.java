/*
 * Multipurpose handler whose byte type decides what the two untyped slots primary and secondary
 * hold and which methods apply. Each method casts those slots to the types it expects, so calling
 * a method on an instance built for another purpose fails with ClassCastException. With type 12 it
 * builds a signed login query from a Uri.Builder and a StringBuilder of parameter values. As a
 * credential callback it checks a CancellationSignal against a chat login dialog before acting on
 * a Google ID token or an error, and as a list callback it forwards results and keeps a running
 * count. It also toggles message selections, indexes broker lists and rebuilds drawables with
 * rounded bitmap layers.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.Trace;
import android.os.UserManager;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.Range;
import android.view.ActionMode;
import android.view.Choreographer;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsSeekBar;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.syronix.brokers.BrokerInfo;
import net.syronix.metatrader5.ui.chat.ChatLoginDialog;
import net.syronix.channels.ChatMessage;
import net.syronix.channels.PushMessage;
import net.syronix.tools.Journal;

public class TaskHandler implements CredentialManagerCallback<Object, GetCredentialException>, SelectionChangeListener, Callback2 {
    /**
     * Set once by every constructor; the byte constructor uses it to choose the slot contents, and
     * onFailure and onSuccess switch on it, treating 28 apart from every other value.
     */
    public final byte type;
    public static TaskHandler sInstance;
    public static final int[] PROGRESS_DRAWABLE_ATTRS = new int[]{android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    /**
     * Untyped slot whose content depends on the type and on which constructor ran; methods cast it
     * without checking.
     */
    public Object primary;
    public Object secondary;

    public static final TaskHandler DEFAULT_RANGE;
    public static final Object LOCK;

    static {
        // Built with type 2 from two ValuePairs, (0,0) in primary and (1,1) in secondary.
        DEFAULT_RANGE = new TaskHandler(new ValuePair(Float.valueOf(0.0f), Float.valueOf(0.0f)), new ValuePair(Float.valueOf(1.0f), Float.valueOf(1.0f)), ((byte)2));
        LOCK = new Object();
    }

    /**
     * Only types 6, 8, 12, 13 and 25 get fresh slot objects; any other type leaves both slots
     * null, so methods that cast the slots need one of those types or another constructor.
     */
    public TaskHandler(byte type) {
        super();
        this.type = type;
        List list = CollectionsKt.emptyList();
        switch(this.type) {
            case 6: {
                // Choreographer.getInstance throws unless the calling thread has a Looper, so type
                // 6 must be built on such a thread; secondary keeps that same looper.
                this.primary = Choreographer.getInstance();
                this.secondary = Looper.myLooper();
                break;
            }
            case 8: {
                this.primary = new Rect();
                this.secondary = new Rect();
                break;
            }
            case 12: {
                // These are the two builders that addParam and buildQuery cast the slots to.
                this.primary = new Uri.Builder();
                this.secondary = new StringBuilder();
                break;
            }
            case 13: {
                // These are the two maps that putBrokers fills.
                this.primary = new LinkedHashMap();
                this.secondary = new LinkedHashMap();
                break;
            }
            case 25: {
                this.primary = new Paint();
                this.secondary = new Paint();
                break;
            }
            default: {
                this.primary = null;
                this.secondary = null;
            }
        }
    }

    /**
     * Type 1 keeps the seek bar in primary; secondary stays null.
     */
    public TaskHandler(AbsSeekBar seekBar) {
        super();
        this.type = ((byte)1);
        this.primary = seekBar;
    }

    /**
     * Only the type is set; the flag is ignored and both slots stay null.
     */
    public TaskHandler(byte type, boolean flag) {
        super();
        this.type = type;
    }

    public TaskHandler(Object primary, Object secondary, byte type) {
        super();
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The single object goes into secondary, not primary, which stays null.
     */
    public TaskHandler(Object primary, byte type) {
        super();
        this.type = type;
        this.secondary = primary;
    }

    /**
     * The arguments land swapped compared with the three-argument constructor: the first goes to
     * secondary, the second to primary.
     */
    public TaskHandler(Object primary, Object secondary, byte type, boolean flag) {
        super();
        this.type = type;
        this.secondary = primary;
        this.primary = secondary;
    }

    /**
     * Type 7 keeps the builder in primary and the tag in secondary.
     */
    public TaskHandler(String tag, com.google.android.gms.common.api.Api.AbstractClientBuilder builder, TerminalHelper helper) {
        super();
        this.type = ((byte)7);
        this.primary = builder;
        this.secondary = tag;
    }

    /**
     * Each value is added to the URI query, where Uri.Builder encodes it, and also appended raw,
     * with no key or separator, to the text that buildQuery later hashes, so the order of calls
     * decides the signed string. A null value is appended as the text "null".
     */
    public final void addParam(String key, String value) {
        ((Uri.Builder)this.primary).appendQueryParameter(key, value);
        ((StringBuilder)this.secondary).append(value);
    }

    /**
     * Needs an instance of type 12. Both builders are cleared first so a reused instance starts
     * fresh, then parameters go in a fixed order: login and hashed password when the token is
     * empty, otherwise the token; then mt; mqid only for a non-empty serverID; signature last.
     * Returns the encoded query without a leading question mark.
     */
    public final String buildQuery(String login, String password, String token, String serverID) {
        String token2 = null;
        Uri.Builder uriBuilder = (Uri.Builder) this.primary;
        uriBuilder.clearQuery();
        StringBuilder queryBuilder = (StringBuilder) this.secondary;
        queryBuilder.setLength(0);
        if(TextUtils.isEmpty(token)) {
            this.addParam("login", login);
            // Fixed 51-byte buffer for the decoded salt; more hex pairs than fit raise
            // ArrayIndexOutOfBoundsException, a subclass of IndexOutOfBoundsException, so the same
            // catch handles it.
            byte[] data = new byte[51];
            String hex = "4164766572746973696e6735637265656e7361766572357570706f7274734578706572696d656e74616c4d656469615031616e";
            int i = 0;
            int i1 = 0;
            boolean decoded;
            try {
                // Decode the hex salt into bytes
                while (i < hex.length()) {
                    // The first digit becomes the high nibble and is OR-ed with the second; digits
                    // 'a' and '3' give 10 << 4 | 3 = 163, stored as byte -93.
                    int digit = Character.digit(hex.charAt(i), 16) << 4;
                    ++i;
                    // An odd-length string leaves a dangling digit; throwing here sets decoded to
                    // false, and the password parameter then receives a null token2.
                    if (i >= hex.length()) {
                        throw new IndexOutOfBoundsException();
                    }
                    digit |= Character.digit(hex.charAt(i), 16);
                    ++i;
                    data[i1] = (byte) (digit & 0xFF);
                    ++i1;
                }
                decoded = true;
            } catch (IndexOutOfBoundsException unused) {
                decoded = false;
            }

            if (decoded) {
                try {
                    // Double SHA-256 of the salted password, hex encoded
                    MessageDigest messageDig1 = MessageDigest.getInstance("SHA-256");
                    // The password bytes come from the platform default charset and are followed
                    // by the salt bytes before digesting.
                    messageDig1.update(password.getBytes());
                    messageDig1.update(data);
                    byte[] b41 = messageDig1.digest();
                    StringBuilder hashBuilder = new StringBuilder();
                    byte[] data1 = b41;
                    int length1 = data1.length;
                    for (int i2 = 0; i2 < length1; i2++) {
                        byte b6 = data1[i2];
                        // Masking with 255 turns a signed byte such as -1 into 255, so %02x prints
                        // "ff"; every byte yields exactly two characters, 64 for a SHA-256 digest.
                        hashBuilder.append(String.format("%02x", Integer.valueOf(b6 & 255)));
                    }

                    MessageDigest messageDig5 = MessageDigest.getInstance("SHA-256");
                    // The second round hashes the 64-character lowercase hex text of the first
                    // digest, not its raw bytes.
                    messageDig5.update(hashBuilder.toString().getBytes());
                    byte[] b71 = messageDig5.digest();
                    hashBuilder.setLength(0);
                    byte[] data2 = b71;
                    int length2 = data2.length;
                    for (int i3 = 0; i3 < length2; i3++) {
                        byte b7 = data2[i3];
                        hashBuilder.append(String.format("%02x", Integer.valueOf(b7 & 255)));
                    }

                    token2 = hashBuilder.toString();
                } catch (NoSuchAlgorithmException unused) {
                    token2 = null;
                }
            }

            this.addParam("password", token2);
        } else {
            this.addParam("token", token);
        }

        this.addParam("mt", "5");
        if(!TextUtils.isEmpty(serverID)) {
            this.addParam("mqid", serverID);
        }

        // Signature: MD5 of all parameter values plus nonce and time, followed by nonce and time
        String signature = null;
        try {
            // nextInt(90000) returns 0 to 89999, so the nonce is always a five-digit number from
            // 10000 to 99999.
            int random = 10000 + new SecureRandom().nextInt(90000);
            long time = System.currentTimeMillis();
            // The hashed text is every parameter value in addParam order, then the nonce, the
            // millisecond time and a fixed constant; the signature itself is later added through
            // uriBuilder directly and is never part of this text.
            String dataToHash = queryBuilder.append(random).append(time).append("jue15QnbaB2rA@6miVHM6oXk").toString();
            byte[] bytes = dataToHash.getBytes(StandardCharsets.UTF_8);
            MessageDigest messageDig = MessageDigest.getInstance("MD5");
            messageDig.update(bytes);
            byte[] digest = messageDig.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b5 : digest) {
                hexString.append(String.format("%02x", Integer.valueOf(b5 & 255)));
            }

            if(hexString.length() != 32) {
                hexString.setLength(32);
            }

            // The final signature is the 32 hex characters of MD5 followed by the nonce digits and
            // the decimal time, so nonce 12345 with time 1000 would append "123451000".
            hexString.append(random);
            hexString.append(time);
            signature = hexString.toString().toLowerCase();
        }
        catch(NoSuchAlgorithmException algorithmException) {
        }

        uriBuilder.appendQueryParameter("signature", signature);
        return uriBuilder.build().getEncodedQuery();
    }

    @Override
    public final void onSelected(Object object) {
        // Needs primary to hold the selection set and secondary the adapter.
        HashSet selection = (HashSet)this.primary;
        FilterAdapterBase adapter = (FilterAdapterBase)this.secondary;
        if(object instanceof PushMessage) {
            PushMessage message = (PushMessage)object;
            if(adapter.isSelectable()) {
                long topicId = message.getId();
                // Membership toggles: an id already present is removed, otherwise it is added; the
                // same set object is then pushed to selectedItems.
                if(selection.contains(topicId)) {
                    selection.remove(topicId);
                }
                else {
                    selection.add(topicId);
                }

                adapter.selectedItems.setValue(selection);
            }
        }

        // A ChatMessage in non-selectable mode opens its messaging page on the website, in the
        // language derived from the device locale, only for a non-zero id and when a locale can be
        // read; otherwise nothing opens.
        if(!adapter.isSelectable() && object instanceof ChatMessage) {
            ChatStateHolder order = adapter.linkOpener;
            ChatMessage message = (ChatMessage)object;
            Context context = adapter.context;
            if(message.id != 0L) {
                Resources resources = context.getResources();
                Configuration configuration;
                Locale locale;
                if(resources != null && (configuration = resources.getConfiguration()) != null) {
                    locale = configuration.locale;
                }
                else {
                    locale = null;
                }
                if(locale != null) {
                    order.openWebsite(context, "https://www.mql5.com/" + LocaleUtils.getSupportedLanguage(locale) + "/messaging/" + message.id, false);
                }
            }
        }

        // Runs for every object, including ones that matched neither branch.
        adapter.notifyChanged();
    }

    @Override
    public final void onError(GetCredentialException object) {
        // Acts only when the dialog's current sign-in signal is this callback's own and is not
        // cancelled, so errors from superseded or cancelled requests are ignored; it then clears
        // the dialog's signal and journals the message.
        Throwable e = (GetCredentialException)object;
        ChatLoginDialog dialog = (ChatLoginDialog)this.secondary;
        CancellationSignal signal = dialog.googleSignInSignal;
        CancellationSignal cancellation = (CancellationSignal)this.primary;
        if(signal == cancellation && !cancellation.isCanceled()) {
            dialog.googleSignInSignal = null;
            JournalLogger logJournal = dialog.journalLogger;
            String message = "Google auth failed: " + e.getMessage();
            // getClass throws NullPointerException when the logger is null, before Journal.add is
            // reached.
            logJournal.getClass();
            Journal.add("Chat", message);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // A failure is turned into an empty list so the receiver gets the same result shape as on
        // success; the count in secondary is left unchanged.
        switch(this.type) {
            case 28: {
                ((MessagesAfterHandler)this.primary).onResult(new ArrayList<>());
                return;
            }
            default: {
                ((ActionCallback3)this.primary).onResult(new ArrayList<>());
                return;
            }
        }
    }

    @Override
    public final void onResult(Object result) {
        // Uses the same staleness check as onError, then also requires the dialog to pass its own
        // check and still have a view, and only then clears the signal. Only a CustomCredential of
        // the Google ID token type with a non-empty token and id reaches loginWithGoogle; every
        // other shape is journaled.
        GetCredentialResponse credential = (GetCredentialResponse)result;
        ChatLoginDialog dialog = (ChatLoginDialog)this.secondary;
        CancellationSignal cancellation = (CancellationSignal)this.primary;
        if (dialog.googleSignInSignal != cancellation || cancellation.isCanceled()) {
            return;
        }
        if (!dialog.F() || dialog.getView() == null) {
            return;
        }
        dialog.googleSignInSignal = null;
        Credential data2 = credential.getCredential();
        if (data2 instanceof CustomCredential) {
            CustomCredential custom = (CustomCredential)data2;
            if ("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL".equals(custom.getType())) {
                try {
                    GoogleIdTokenCredential credential2 = GoogleIdTokenCredential.createFrom(custom.getData());
                    String token = credential2.getIdToken();
                    String email = credential2.getId();
                    if (TextUtils.isEmpty(token) || TextUtils.isEmpty(email)) {
                        return;
                    }
                    String username = email;
                    if (email != null) {
                        // The username is the part before the first '@': an '@' at index 5 keeps
                        // the first five characters, while an '@' at index 0 or no '@' keeps the
                        // whole id.
                        int index = email.indexOf("@");
                        if (index > 0) {
                            username = email.substring(0, index);
                        }
                    }
                    dialog.loginWithGoogle(username, email, token);
                    return;
                } catch (IllegalArgumentException ex) {
                    JournalLogger logger = dialog.journalLogger;
                    String message = "Invalid Google credential: " + ex.getMessage();
                    logger.getClass();
                    Journal.add("Chat", message);
                    return;
                }
            } else {
                dialog.journalLogger.getClass();
                Journal.add("Chat", "Unexpected Google credential type");
                return;
            }
        }
        dialog.journalLogger.getClass();
        Journal.add("Chat", "Unexpected Google credential type");
    }

    @Override
    public final void onSuccess(Object result) {
        // The list size is added to the owner's count before forwarding, so the count accumulates
        // over every successful result: a count of 20 plus 15 items gives 35, and an empty list
        // leaves it unchanged.
        switch(this.type) {
            case 28: {
                List list = (List)result;
                CoroutineOwner owner = (CoroutineOwner)this.secondary;
                int count = owner.count;
                owner.count = list.size() + count;
                ((MessagesAfterHandler)this.primary).onResult(list);
                return;
            }
            default: {
                List list = (List)result;
                CoroutineOwner owner = (CoroutineOwner)this.secondary;
                int count = owner.count;
                owner.count = list.size() + count;
                ((ActionCallback3)this.primary).onResult(list);
                return;
            }
        }
    }

    public final void putBrokers(String name, List brokers) {
        // Needs type 13. A null name throws here before either map changes. Primary maps each name
        // to its list; secondary maps company to broker across all calls, so a later broker with
        // the same company replaces the value while the LinkedHashMap keeps that key's first
        // position.
        name.getClass();
        ((LinkedHashMap)this.primary).put(name, brokers);
        for(BrokerInfo info : (List<BrokerInfo>)brokers) {
            ((LinkedHashMap)this.secondary).put(info.getCompany(), info);
        }
    }

    /**
     * Recurses through layer drawables; only bitmap layers are replaced, and any other drawable is
     * returned unchanged.
     */
    public final Drawable toRoundedDrawable(Drawable drawable, boolean clip) {
        if(!(drawable instanceof LayerDrawable)) {
            if(!(drawable instanceof BitmapDrawable)) {
                return drawable;
            }
            Bitmap data = ((BitmapDrawable)drawable).getBitmap();
            // The first bitmap seen is kept in secondary; later calls do not replace it.
            if(((Bitmap)this.secondary) == null) {
                this.secondary = data;
            }

            // All eight radii, an x and a y value for each of the four corners, are 5 pixels.
            RoundRectShape roundRectShape = new RoundRectShape(new float[]{5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f}, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            Bitmap bitmap = data;
            // The bitmap repeats horizontally and clamps vertically, and the source paint's color
            // filter carries over.
            shapeDrawable.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            shapeDrawable.getPaint().setColorFilter(((BitmapDrawable)drawable).getPaint().getColorFilter());
            // With clip set, the shape is wrapped in a ClipDrawable, so how much of it shows
            // depends on the drawable's level.
            return !clip ? ((Drawable)shapeDrawable) : new ClipDrawable(shapeDrawable, 3, 1);
        }

        LayerDrawable container = (LayerDrawable)drawable;
        int number = container.getNumberOfLayers();
        Drawable[] drawableList = new Drawable[number];
        for(int i = 0; i < number; i++) {
            int id = container.getId(i);
            // Layers with either of two specific ids are rebuilt with clipping, all others
            // without; nested layer drawables recurse.
            drawableList[i] = this.toRoundedDrawable(container.getDrawable(i), id == 16908301 || id == 16908303);
        }

        LayerDrawable layerDrawable = new LayerDrawable(drawableList);
        // A new LayerDrawable starts without the per-layer settings, so id, gravity, size and
        // insets are copied index by index; these per-layer accessors need API level 23.
        for(int i = 0; i < number; i++) {
            layerDrawable.setId(i, container.getId(i));
            layerDrawable.setLayerGravity(i, container.getLayerGravity(i));
            layerDrawable.setLayerWidth(i, container.getLayerWidth(i));
            layerDrawable.setLayerHeight(i, container.getLayerHeight(i));
            layerDrawable.setLayerInsetLeft(i, container.getLayerInsetLeft(i));
            layerDrawable.setLayerInsetRight(i, container.getLayerInsetRight(i));
            layerDrawable.setLayerInsetTop(i, container.getLayerInsetTop(i));
            layerDrawable.setLayerInsetBottom(i, container.getLayerInsetBottom(i));
            layerDrawable.setLayerInsetStart(i, container.getLayerInsetStart(i));
            layerDrawable.setLayerInsetEnd(i, container.getLayerInsetEnd(i));
        }

        return layerDrawable;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Under erasure the cast to T is unchecked, so the original Throwable is thrown unchanged;
        // the declared return type lets callers write throw rethrowUnchecked(e) to end a code
        // path.
        throw (T) thrown;
    }
}
