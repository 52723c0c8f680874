/*
 * Holds the URI scheme prefixes, including "://", that request builders put before a hostname;
 * Jackson writes each as that prefix.
 */
package Gbt.core.rest;

import com.fasterxml.jackson.annotation.JsonValue;

public enum RESTProtocolHeaders {

    HTTP("http://"), HTTPS("https://");
    private final String header;

    private RESTProtocolHeaders(final String header) {
        this.header = header;
    }

    @Override
    @JsonValue
    public String toString() {
        return header;
    }
}
