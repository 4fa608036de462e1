/*
 * Holds the inputs of a request over a list of streams: a parameter map, an attribute map, a
 * filter list and an optional template. The constructor takes a bitmask that replaces chosen
 * arguments with empty collections or a null template. toString prints the streams, plus the
 * template's name when one is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StreamRequest {
    public final List streams;
    public final Map parameters;
    public final Map attributes;
    public final List filters;
    public final RequestTemplate template;

    /**
     * Bits of defaultsMask select the default value instead of the argument:
     * 2 parameters, 4 attributes, 8 filters, 0x10 template.
     */
    public StreamRequest(List streams, LinkedHashMap parameters, LinkedHashMap attributes, ArrayList filters,
            RequestTemplate template, int defaultsMask) {
        List filterList = filters;
        Map attributeMap = attributes;
        Map parameterMap = parameters;
        // One shared immutable empty map serves as the default for both parameters and attributes.
        Map emptyMap = Collections.emptyMap();
        if ((defaultsMask & 2) != 0) {
            parameterMap = emptyMap;
        }
        if ((defaultsMask & 4) != 0) {
            attributeMap = emptyMap;
        }
        if ((defaultsMask & 8) != 0) {
            filterList = Collections.emptyList();
        }
        // For example, mask 0x12 replaces parameters with an empty map and drops the template,
        // while attributes and filters keep the passed values. Streams are always taken as given.
        RequestTemplate requestTemplate = (defaultsMask & 0x10) != 0 ? null : template;
        this.streams = streams;
        this.parameters = parameterMap;
        this.attributes = attributeMap;
        this.filters = filterList;
        this.template = requestTemplate;
    }

    @Override
    public final String toString() {
        RequestTemplate template = this.template;
        String templateText = template == null ? "" : ", template=" + RequestTemplate.nameOf(template.value);
        // The class does not override hashCode, so the hex suffix is Object's identity hash and
        // tells apart requests that print alike.
        return "Request(streams=" + streams + templateText + ")@" + Integer.toHexString(hashCode());
    }
}
