/*
 * Describes a preference entry whose target is an Intent built from XML attributes. inflate reads
 * a package, component class, action and data URI into one Intent, creating it lazily and reusing
 * it, and stores one more attribute string; the package, data and extra string first pass through
 * resolveApplicationId so they can refer to the app's own package. equals and hashCode both rely
 * on the Intent's filter comparison, so extras never affect equality.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;

public final class IntentDestination extends AbstractPreference {
    public String attributeValue;
    public Intent intent;

    public IntentDestination(PreferenceOwner owner) {
        super(owner);
    }

    /**
     * Returns null for null input; otherwise asks StringUtils.replaceAllOccurrences to put the
     * context's package name in place of the ${applicationId} placeholder.
     */
    public static String resolveApplicationId(Context context, String str) {
        String replaceAllOccurrences;
        if (str == null) {
            return null;
        }
        String packageName = context.getPackageName();
        // Throws NullPointerException at once if the context reports no package name.
        packageName.getClass();
        replaceAllOccurrences = StringUtils.replaceAllOccurrences(str, "${applicationId}", packageName);
        return replaceAllOccurrences;
    }

    @Override // unnamed.AbstractPreference
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof IntentDestination) || !super.equals(obj)) {
            return false;
        }
        Intent intent = this.intent;
        // filterEquals compares action, data, type, package, component and categories but not
        // extras, matching filterHashCode in hashCode; two null intents also count as equal.
        if (!(intent != null ? intent.filterEquals(((IntentDestination) obj).intent) : ((IntentDestination) obj).intent == null)) {
            return false;
        }
        return Intents.equalsNullable(this.attributeValue, ((IntentDestination) obj).attributeValue);
    }

    @Override // unnamed.AbstractPreference
    public final int hashCode() {
        int hashCode = super.hashCode() * 31;
        Intent intent = this.intent;
        int hashCode2 = (hashCode + (intent != null ? intent.filterHashCode() : 0)) * 31;
        String attributeValue = this.attributeValue;
        return hashCode2 + (attributeValue != null ? attributeValue.hashCode() : 0);
    }

    @Override // unnamed.AbstractPreference
    public final void inflate(Context context, AttributeSet attributeSet) {
        super.inflate(context, attributeSet);
        // Attribute indices read below: 4 is the package, 0 the component class, 1 the action, 2
        // the data URI and 3 the stored attribute string.
        TypedArray obtainAttributes = context.getResources().obtainAttributes(attributeSet, Styleable.ATTRIBUTES);
        obtainAttributes.getClass();
        String resolveApplicationId = resolveApplicationId(context, obtainAttributes.getString(4));
        Intent intent = this.intent;
        // Each step creates the Intent only if none exists yet, so inflating an instance that
        // already holds one updates it instead of replacing it.
        if (intent == null) {
            intent = new Intent();
            this.intent = intent;
        }
        intent.setPackage(resolveApplicationId);
        String string = obtainAttributes.getString(0);
        if (string != null) {
            // a leading dot means a class name relative to the application package
            if (string.charAt(0) == '.') {
                // For example ".Main" in package com.a becomes com.a.Main before the ComponentName
                // is built.
                string = Strings.concat(context.getPackageName(), string);
            }
            ComponentName componentName = new ComponentName(context, string);
            Intent intent2 = this.intent;
            if (intent2 == null) {
                intent2 = new Intent();
                this.intent = intent2;
            }
            intent2.setComponent(componentName);
        }
        String string2 = obtainAttributes.getString(1);
        Intent intent3 = this.intent;
        if (intent3 == null) {
            intent3 = new Intent();
            this.intent = intent3;
        }
        // Runs even when the action attribute is absent, so a null action clears any earlier
        // action.
        intent3.setAction(string2);
        String resolveApplicationId2 = resolveApplicationId(context, obtainAttributes.getString(2));
        if (resolveApplicationId2 != null) {
            Uri parse = Uri.parse(resolveApplicationId2);
            Intent intent4 = this.intent;
            if (intent4 == null) {
                intent4 = new Intent();
                this.intent = intent4;
            }
            intent4.setData(parse);
        }
        this.attributeValue = resolveApplicationId(context, obtainAttributes.getString(3));
        // A TypedArray must not be read after recycle, so every attribute is fetched before this
        // call.
        obtainAttributes.recycle();
    }

    @Override // unnamed.AbstractPreference
    public final String toString() {
        String action;
        Intent intent = this.intent;
        // The component class name takes priority; the action is shown only when no component is
        // set, and neither is appended when both are absent.
        ComponentName component = intent != null ? intent.getComponent() : null;
        StringBuilder sb = new StringBuilder(super.toString());
        if (component != null) {
            sb.append(" class=");
            sb.append(component.getClassName());
        } else {
            Intent intent2 = this.intent;
            action = intent2 != null ? intent2.getAction() : null;
            if (action != null) {
                sb.append(" action=");
                sb.append(action);
            }
        }
        return sb.toString();
    }
}
