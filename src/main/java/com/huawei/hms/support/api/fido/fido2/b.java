/*
 * Common Android-side FIDO2 client logic built on a Context. It packs registration and
 * authentication requests into string maps and hands them to the abstract a(...) sender with an
 * operation type. It decodes results from the "message" and "status" extras of a returned Intent,
 * and queries two content provider URIs for platform authenticator information. The nested class a
 * wraps an Intent that a caller can launch for a result. Lookups and decoding catch exceptions,
 * log them and return a fallback value.
 */
package com.huawei.hms.support.api.fido.fido2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.syronix.metatrader5.R;

abstract class b {
    /**
     * b_3 is queried by hasPlatformAuthenticators, which reads only the first row; c_2 is queried
     * by getPlatformAuthenticators, which decodes every row.
     */
    private static final Uri b_3 = Uri.parse("content://com.huawei.hms.contentprovider/com.huawei.hms.fido.fido2.client.provider.FidoContentProvider/hasPlatformAuthenticators");
    private static final Uri c_2 = Uri.parse("content://com.huawei.hms.contentprovider/com.huawei.hms.fido.fido2.client.provider.FidoContentProvider/getPlatformAuthenticators");
    /**
     * The Context used for string resources, package info and the content resolver; it is set once
     * in the constructor.
     */
    protected Context a_3;

    /**
     * Fido2Intent backed by an Intent that may be null; canLaunch is true only when one is
     * present.
     */
    protected static class a implements Fido2Intent {
        private Intent a_3;

        public a(Intent intent) {
            this.a_3 = intent;
        }

        public static Intent a(a wrapper) {
            return wrapper.a_3;
        }

        @Override
        public boolean canLaunch() {
            return this.a_3 != null;
        }

        @Override
        public void launchFido2Activity(final Activity activity, final int requestCode) {
            Log.i("Fido2ClientCommonImpl", "launchFido2Activity.");
            // startActivityForResult runs on the activity's UI thread: at once if already there,
            // otherwise once the Runnable is posted. The requestCode comes back with the result.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(a.a(a.this), requestCode);
                }
            });
        }
    }

    public b(Context context) {
        this.a_3 = context;
    }

    /**
     * Reads this app's label from the package manager and concatenates it into a String. Any
     * failure, such as the package not being found, is logged and yields "APP".
     */
    private String a() {
        try {
            return "" + this.a_3.getPackageManager().getApplicationInfo(this.a_3.getPackageName(), 128).loadLabel(this.a_3.getPackageManager());
        } catch (Exception e) {
            Log.e("Fido2ClientCommonImpl", "Failed to get App Name. user default value 'APP'." + e.getMessage());
            return "APP";
        }
    }

    public String b() {
        return this.a_3.getString(R.string.err_unknown);
    }

    public String c() {
        return this.a_3.getString(R.string.generic_error_sys_integrity_failed);
    }

    public String d() {
        return this.a_3.getString(R.string.hms_framework_error);
    }

    /**
     * Builds the "sign" request map. a(Map) first rewrites the extensions in place on the same map
     * the options object holds, so the options given to i.d already carry the comma-joined value.
     * The map is then sent through the abstract a(...) with GET_AUTHENTICATION_INTENT.
     */
    public void getAuthenticationIntent(Fido2AuthenticationRequest fido2AuthenticationRequest, NativeFido2AuthenticationOptions nativeFido2AuthenticationOptions, Fido2IntentCallback fido2IntentCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("operation", "sign");
        a(fido2AuthenticationRequest.getPublicKeyCredentialRequestOptions().getExtensions());
        hashMap.put("message", i.d(fido2AuthenticationRequest.getPublicKeyCredentialRequestOptions()));
        hashMap.put("tokenBinding", i.d(fido2AuthenticationRequest.getTokenBinding()));
        hashMap.put("appName", a());
        hashMap.put("nativeOptions", i.d(nativeFido2AuthenticationOptions));
        a("fido.sendFido2Request", hashMap, fido2IntentCallback, com.huawei.hms.fido_fido2.c.GET_AUTHENTICATION_INTENT);
    }

    /**
     * A null Intent returns j.a(5, ...). Status 0 decodes the "message" extra into an assertion
     * response paired with the success string. A missing status reads as -1 and, like any other
     * nonzero status, goes to j.a unchanged. An exception while decoding goes to j.a(3, ...).
     */
    public Fido2AuthenticationResponse getFido2AuthenticationResponse(Intent intent) {
        if (intent == null) {
            Log.e("Fido2ClientCommonImpl", "Unexpected error. Failed to decode Fido2AuthenticationResponse from Intent data. Intent data is null.");
            return j.a(5, this.a_3);
        }
        try {
            String stringExtra = intent.getStringExtra("message");
            int intExtra = intent.getIntExtra("status", -1);
            if (intExtra == 0) {
                AuthenticatorAssertionResponse response = i.a(stringExtra, AuthenticatorAssertionResponse.class);
                return new Fido2AuthenticationResponse(this.a_3.getString(R.string.success), response);
            }
            return j.a(intExtra, this.a_3);
        } catch (Exception e) {
            Log.e("Fido2ClientCommonImpl", "Failed to decode Fido2AuthenticationResponse from Intent data. " + e.getMessage());
            return j.a(3, this.a_3);
        }
    }

    /**
     * Same flow as the authentication decoder, but with j.b and an attestation response: 5 for a
     * null Intent, status 0 for success, -1 when no status extra is present, and 3 after an
     * exception.
     */
    public Fido2RegistrationResponse getFido2RegistrationResponse(Intent intent) {
        if (intent == null) {
            Log.e("Fido2ClientCommonImpl", "Unexpected error. Failed to decode Fido2RegistrationResponse from Intent data. Intent data is null.");
            return j.b(5, this.a_3);
        }
        try {
            String stringExtra = intent.getStringExtra("message");
            int intExtra = intent.getIntExtra("status", -1);
            if (intExtra == 0) {
                AuthenticatorAttestationResponse response = i.a(stringExtra, AuthenticatorAttestationResponse.class);
                return new Fido2RegistrationResponse(this.a_3.getString(R.string.success), response);
            }
            return j.b(intExtra, this.a_3);
        } catch (Exception e) {
            Log.e("Fido2ClientCommonImpl", "Failed to decode Fido2RegistrationResponse from Intent data. " + e.getMessage());
            return j.b(3, this.a_3);
        }
    }

    @Deprecated
    public Collection<AuthenticatorMetadata> getPlatformAuthenticators() {
        // Never null: a null cursor gives an empty list, and an exception keeps whatever rows were
        // added before it.
        ArrayList<AuthenticatorMetadata> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = this.a_3.getContentResolver().query(c_2, null, null, null, null);
            if (cursor == null) {
                Log.e("Fido2ClientCommonImpl", "Unexpected error. getPlatformAuthenticators(). Failed to call FidoContentProvider. Returned cursor is null.");
                return arrayList;
            }
            if (cursor.moveToFirst()) {
                do {
                    // Each row's "platformAuthenticatorJson" column goes through i.a to one
                    // AuthenticatorMetadata; an exception on any row ends the loop through the
                    // catch.
                    arrayList.add(i.a(cursor.getString(cursor.getColumnIndex("platformAuthenticatorJson")), AuthenticatorMetadata.class));
                } while (cursor.moveToNext());
            } else {
                Log.i("Fido2ClientCommonImpl", "getPlatformAuthenticators(). Returned cursor is empty.");
            }
            if (arrayList.size() == 0) {
                Log.i("Fido2ClientCommonImpl", "No platformAuthenticators.");
            }
        } catch (Exception e) {
            Log.e("Fido2ClientCommonImpl", "Unexpected error. getPlatformAuthenticators(). Failed to call FidoContentProvider. " + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e("Fido2ClientCommonImpl", "Failed to close cursor.");
                }
            }
        }
        return arrayList;
    }

    public void getRegistrationIntent(Fido2RegistrationRequest fido2RegistrationRequest, NativeFido2RegistrationOptions nativeFido2RegistrationOptions, Fido2IntentCallback fido2IntentCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("operation", "reg");
        a(fido2RegistrationRequest.getPublicKeyCredentialCreationOptions().getExtensions());
        hashMap.put("message", i.d(fido2RegistrationRequest.getPublicKeyCredentialCreationOptions()));
        hashMap.put("tokenBinding", i.d(fido2RegistrationRequest.getTokenBinding()));
        hashMap.put("appName", a());
        hashMap.put("nativeOptions", i.d(nativeFido2RegistrationOptions));
        a("fido.sendFido2Request", hashMap, fido2IntentCallback, com.huawei.hms.fido_fido2.c.GET_REGISTRATION_INTENT);
    }

    @Deprecated
    public boolean hasPlatformAuthenticators() {
        Cursor cursor = null;
        try {
            cursor = this.a_3.getContentResolver().query(b_3, null, null, null, null);
            if (cursor == null) {
                Log.e("Fido2ClientCommonImpl", "Unexpected error. hasPlatformAuthenticators(). Failed to call FidoContentProvider. Returned cursor is null.");
                return false;
            }
            if (cursor.moveToFirst()) {
                // Boolean.valueOf is true only for "true" in any letter case, so a null or other
                // value reads as false. The finally block still closes the cursor after this
                // return.
                return Boolean.valueOf(cursor.getString(cursor.getColumnIndex("hasPlatformAuthenticators"))).booleanValue();
            }
            Log.e("Fido2ClientCommonImpl", "Unexpected error. hasPlatformAuthenticators(). Failed to call FidoContentProvider. Returned cursor is empty.");
        } catch (Exception e) {
            Log.e("Fido2ClientCommonImpl", "Unexpected error. hasPlatformAuthenticators(). Failed to call FidoContentProvider." + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e("Fido2ClientCommonImpl", "Failed to close cursor.");
                }
            }
        }
        return false;
    }

    // Replaces the list stored under "hms_ra_c_pacl_01" with its comma-separated form.
    public void a(Map<String, Object> map) {
        // Only a non-empty List is rewritten; a null map, a missing key or a value of another type
        // leaves the map unchanged. For example, [a, b, c] becomes "a,b,c" from each element's
        // toString, with no comma after the last.
        if (map != null) {
            List list = map.get("hms_ra_c_pacl_01") instanceof List ? (List) map.get("hms_ra_c_pacl_01") : null;
            if (list != null && list.size() > 0) {
                StringBuilder sb = new StringBuilder();
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    sb.append(list.get(index));
                    if (index < size - 1) {
                        sb.append(',');
                    }
                }
                map.put("hms_ra_c_pacl_01", sb.toString());
            }
        }
    }

    /**
     * Subclasses implement the actual send. Both request builders pass "fido.sendFido2Request" and
     * differ only in the map contents and operationType.
     */
    public abstract void a(String apiName, Map<String, String> params, Fido2IntentCallback fido2IntentCallback, com.huawei.hms.fido_fido2.c operationType);

    public boolean isSupported() {
        return true;
    }
}
