/*
 * Holds seven final session settings and gives them value equality, a hash and a text form. equals
 * compares the fields in declaration order and returns false at the first mismatch.
 * inputConfigurations may be null everywhere, while outputConfigurations, executor, stateCallback
 * and sessionParameters must be non-null for hashCode. outputConfigurations and sessionParameters
 * must also be non-null for equals.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;

public final class SessionConfig {
    public final int sessionType;
    /**
     * This is the only field that equals and hashCode both guard against null.
     */
    public final ArrayList inputConfigurations;
    public final ArrayList outputConfigurations;
    public final Executor executor;
    /**
     * equals compares this field by reference, so two distinct callbacks make two configs unequal
     * even if the callbacks are equal.
     */
    public final SessionStateCallback stateCallback;
    public final int sessionTemplateId;
    public final Map sessionParameters;

    public SessionConfig(int sessionType, ArrayList inputConfigurations, ArrayList outputConfigurations, Executor executor, SessionStateCallback stateCallback, int sessionTemplateId, Map sessionParameters) {
        this.sessionType = sessionType;
        this.inputConfigurations = inputConfigurations;
        this.outputConfigurations = outputConfigurations;
        this.executor = executor;
        this.stateCallback = stateCallback;
        this.sessionTemplateId = sessionTemplateId;
        this.sessionParameters = sessionParameters;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SessionConfig)) {
            return false;
        } else {
            SessionConfig config = (SessionConfig)other;
            if (this.sessionType != config.sessionType) {
                return false;
            } else if (!java.util.Objects.equals(this.inputConfigurations, config.inputConfigurations)) {
                return false;
            } else if (!this.outputConfigurations.equals(config.outputConfigurations)) {
                return false;
            } else if (!java.util.Objects.equals(this.executor, config.executor)) {
                return false;
            } else if (this.stateCallback != config.stateCallback) {
                return false;
            } else if (this.sessionTemplateId != config.sessionTemplateId) {
                return false;
            } else {
                return this.sessionParameters.equals(config.sessionParameters);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Each field's hash is added and the running result multiplied by 31. With sessionType 1
        // and null inputs, the result is (1 * 31 + 0) * 31 = 961 before outputConfigurations is
        // added.
        int result = Integer.hashCode(this.sessionType);
        Object input = this.inputConfigurations;
        int inputHash;
        if (input == null) {
            inputHash = 0;
        } else {
            inputHash = input.hashCode();
        }

        result = (result * 31 + inputHash) * 31;
        result = (this.outputConfigurations.hashCode() + result) * 31;
        result = (this.executor.hashCode() + result) * 31;
        result = (this.stateCallback.hashCode() + result) * 31;
        // sessionTemplateId, the running result and 31 are passed to StringFormatter.mixInt, whose
        // result carries on the chain.
        result = StringFormatter.mixInt(this.sessionTemplateId, result, 31);
        return (this.sessionParameters.hashCode() + result) * 31;
    }

    @Override
    public final String toString() {
        // The text uses the name SessionConfigData and always ends with sessionColorSpace=null, a
        // value this class does not hold.
        return "SessionConfigData(sessionType=" + this.sessionType + ", inputConfiguration=" + this.inputConfigurations + ", outputConfigurations=" + this.outputConfigurations + ", executor=" + this.executor + ", stateCallback=" + this.stateCallback + ", sessionTemplateId=" + this.sessionTemplateId + ", sessionParameters=" + this.sessionParameters + ", sessionColorSpace=null)";
    }
}
