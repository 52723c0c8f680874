/*
 * Maps HTTP method names to enum constants that each keep their own name string. parse turns a
 * string into a constant, the is* checks compare that stored string against private copies of the
 * same names, and toString exposes it for both Java and Jackson. The Unsupport constant is the
 * fallback for any name outside the five methods.
 */
package Gbt.core.rest;

import com.fasterxml.jackson.annotation.JsonValue;

public enum RESTHttpMethods {
    Unsupport("Unsupport"), GET("GET"), POST("POST"), PUT("PUT"), PATCH("PATCH"), DELETE("DELETE");

    private static final String UNSUPPORT_ITEM = "Unsupport";
    private static final String GET_ITEM = "GET";
    private static final String POST_ITEM = "POST";
    private static final String PUT_ITEM = "PUT";
    private static final String PATCH_ITEM = "PATCH";
    private static final String DELETE_ITEM = "DELETE";
    private final String item;

    private RESTHttpMethods(final String item) {
        this.item = item;
    }

    @Override
    @JsonValue
    public String toString() {
        return item;
    }

    public boolean isGET() {
        return item.equals(GET_ITEM);
    }

    public boolean isPOST() {
        return item.equals(POST_ITEM);
    }

    public boolean isPUT() {
        return item.equals(PUT_ITEM);
    }

    public boolean isDELETE() {
        return item.equals(DELETE_ITEM);
    }

    public boolean isPATCH() { return item.equals(PATCH_ITEM); }

    public boolean isUnsupport() {
        return item.equals(UNSUPPORT_ITEM);
    }

    /**
     * Matching ignores case ("delete" becomes "DELETE", giving DELETE), while "HEAD" or null
     * yields Unsupport; the null check must come first because toUpperCase on null throws.
     */
    public static final RESTHttpMethods parse(String method) {
        if (method == null) {
            return Unsupport;
        }
        switch (method.toUpperCase()) {
            case "GET":
                return RESTHttpMethods.GET;
            case "POST":
                return RESTHttpMethods.POST;
            case "PUT":
                return RESTHttpMethods.PUT;
            case "PATCH":
                return RESTHttpMethods.PATCH;
            case "DELETE":
                return RESTHttpMethods.DELETE;
            default:
                return Unsupport;
        }
    }
}
