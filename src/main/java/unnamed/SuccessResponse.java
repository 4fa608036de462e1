/*
 * An x52 result with a status code, a body, headers and uz metrics. equals compares the code, the
 * body through Preconditions4.a, the headers with equals, and the metrics by reference. headers
 * and metrics must be non-null, because both equals and hashCode call them directly.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SuccessResponse implements x52 {
    public final int code;
    public final Object body;
    public final LinkedHashMap headers;
    public final uz metrics;

    public SuccessResponse(int code, Object body, LinkedHashMap headers, uz metrics) {
        this.code = code;
        this.body = body;
        this.headers = headers;
        this.metrics = metrics;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SuccessResponse) && this.code == ((SuccessResponse) obj).code && Preconditions4.a(this.body, ((SuccessResponse) obj).body) && this.headers.equals(((SuccessResponse) obj).headers) && this.metrics == ((SuccessResponse) obj).metrics;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.code) * 31;
        Object obj = this.body;
        // Computed as ((code*31 + bodyHash)*31 + headersHash)*31 + metricsHash, with bodyHash 0
        // for a null body.
        return this.metrics.hashCode() + ((this.headers.hashCode() + ((result + (obj == null ? 0 : obj.hashCode())) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Success(code=" + this.code + ", body=" + this.body + ", headers=" + this.headers + ", metrics=" + this.metrics + ")";
    }
}
