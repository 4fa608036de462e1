/*
 * Holds the settings for one camera session: camera id, streams, exclusive stream groups, optional
 * input and postview stream, template, mode, parameters, listeners and flags. equals, hashCode and
 * toString cover every stored field. requiredParameters is always EmptyMapHolder.INSTANCE, and
 * each instance builds its own MetadataTransformer, so equality also depends on
 * MetadataTransformer.equals.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CameraSessionConfig {

    /**
     * Must not be null; the constructor calls getClass() on it so that a null fails immediately.
     */
    public final String cameraId;
    public final List streams;
    public final List exclusiveStreamGroups;
    /**
     * input and postviewStream may be null; equals uses areEqual and hashCode substitutes 0 for
     * them.
     */
    public final ArrayList input;
    public final StreamConfigEntry postviewStream;
    public final int sessionTemplate;
    public final Map sessionParameters;
    public final int sessionMode;
    public final Map defaultParameters;
    public final List defaultListeners;
    public final List graphStateListeners;
    /**
     * Always set to the shared EmptyMapHolder.INSTANCE, whatever the caller passes.
     */
    public final Map requiredParameters;

    public final MetadataTransformer metadataTransform;
    public final GraphFlags flags;

    /**
     * The ColumnMap argument becomes defaultParameters, and the LinkedHashMap becomes
     * sessionParameters.
     */
    public CameraSessionConfig(String str, List streams, List exclusiveStreamGroups, ArrayList input, StreamConfigEntry postviewStream, int i, LinkedHashMap linkedHashMap, int i2, ColumnMap columnMap, List list, List list2, GraphFlags flags) {
        MetadataTransformer metadataTransform = new MetadataTransformer();
        str.getClass();
        this.cameraId = str;
        this.streams = streams;
        this.exclusiveStreamGroups = exclusiveStreamGroups;
        this.input = input;
        this.postviewStream = postviewStream;
        this.sessionTemplate = i;
        this.sessionParameters = linkedHashMap;
        this.sessionMode = i2;
        this.defaultParameters = columnMap;
        this.defaultListeners = list;
        this.graphStateListeners = list2;
        this.requiredParameters = EmptyMapHolder.INSTANCE;
        this.metadataTransform = metadataTransform;
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraSessionConfig)) {
            return false;
        }
        CameraSessionConfig cameraSessionConfig = (CameraSessionConfig) obj;
        // Nullable fields go through areEqual; the rest call equals directly, so they must be
        // non-null.
        return Preconditions4.areEqual(this.cameraId, cameraSessionConfig.cameraId) && this.streams.equals(cameraSessionConfig.streams) && this.exclusiveStreamGroups.equals(cameraSessionConfig.exclusiveStreamGroups) && Preconditions4.areEqual(this.input, cameraSessionConfig.input) && Preconditions4.areEqual(this.postviewStream, cameraSessionConfig.postviewStream) && this.sessionTemplate == cameraSessionConfig.sessionTemplate && this.sessionParameters.equals(cameraSessionConfig.sessionParameters) && this.sessionMode == cameraSessionConfig.sessionMode && this.defaultParameters.equals(cameraSessionConfig.defaultParameters) && this.defaultListeners.equals(cameraSessionConfig.defaultListeners) && this.graphStateListeners.equals(cameraSessionConfig.graphStateListeners) && this.requiredParameters.equals(cameraSessionConfig.requiredParameters) && this.metadataTransform.equals(cameraSessionConfig.metadataTransform) && this.flags.equals(cameraSessionConfig.flags);
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 chaining, in the same field order as equals.
        int i = this.cameraId.hashCode() * 31;
        int c = ArrayUtils.hashCombine(this.streams, i, 31);
        int c1 = ArrayUtils.hashCombine(this.exclusiveStreamGroups, c, 31);
        ArrayList arrayList = this.input;
        int i1 = (c1 + (arrayList == null ? 0 : arrayList.hashCode())) * 31;
        StreamConfigEntry postview = this.postviewStream;
        int i2 = (i1 + (postview == null ? 0 : postview.hashCode())) * 31;
        int c2 = StringFormatter.hashCombine(this.sessionTemplate, i2, 31);
        int i3 = (this.sessionParameters.hashCode() + c2) * 31;
        // After sessionMode, a constant 1 is folded in as one extra step before defaultParameters.
        int i4 = ((Integer.hashCode(this.sessionMode) + i3) * 31 + 1) * 31;
        int i5 = (this.defaultParameters.hashCode() + i4) * 31;
        int c3 = ArrayUtils.hashCombine(this.defaultListeners, i5, 31);
        int c4 = ArrayUtils.hashCombine(this.graphStateListeners, c3, 31);
        // 29791 is 31³, the same as chaining two more steps that each add 0.
        int i6 = (this.requiredParameters.hashCode() + c4) * 29791;
        // Hashes the transformer's transform field rather than the transformer itself.
        int i7 = (this.metadataTransform.transform.hashCode() + i6) * 31;
        return (this.flags.hashCode() + i7) * 31;
    }

    @Override
    public final String toString() {
        // Fields that are not stored are printed as fixed values: defaultTemplate is formatted
        // from 1, and the backend and color space entries are null.
        return "Config(camera=" + CameraNameFormatter.format(this.cameraId) + ", streams=" + this.streams + ", exclusiveStreamGroups=" + this.exclusiveStreamGroups + ", input=" + this.input + ", postviewStream=" + this.postviewStream + ", sessionTemplate=" + RequestTemplates.format(this.sessionTemplate) + ", sessionParameters=" + this.sessionParameters + ", sessionMode=" + OperatingModeUtils.formatMode(this.sessionMode) + ", defaultTemplate=" + RequestTemplates.format(1) + ", defaultParameters=" + this.defaultParameters + ", defaultListeners=" + this.defaultListeners + ", graphStateListeners=" + this.graphStateListeners + ", requiredParameters=" + this.requiredParameters + ", cameraBackendId=null, customCameraBackend=null, metadataTransform=" + this.metadataTransform + ", flags=" + this.flags + ", sessionColorSpace=null)";
    }
}
