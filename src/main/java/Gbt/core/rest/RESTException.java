package Gbt.core.rest;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

/**
 * This class provide extended {@link java.lang.Exception} features.
 *
 */

public final class RESTException extends Exception {
    private static final long serialVersionUID = 1L;
    /**
     * Null when the message-only constructor is used. The status and header getters then fall back
     * to 0 and null instead of throwing.
     */
    private Response response;
    /**
     * Stays null unless set. restExceptionMessages uses null here to choose between logging this
     * body and logging the message.
     */
    private String unexpectedBody;

    /**
     * Simple construct a {@link RESTException} with message.
     * @param message An exception message for RESTException.
     */
    public RESTException(String message) {
        super(message);
    }

    /**
     * Construct a {@link RESTException} with {@link Response} and message.
     *
     * @param response The {@link Response} object represent response body.
     * @param message An exception message for RESTException.
     */
    public RESTException(Response response, String message) {
        super(message);
        this.response = response;
    }

    /**
     * Construct a {@link RESTException} with {@link Response}, message and cause.
     *
     * @param response The {@link Response} object represent response body.
     * @param message An exception message for RESTException.
     * @param throwable The cause of this exception.
     */
    public RESTException(Response response, String message,
                         Throwable throwable) {
        super(message, throwable);
        this.response = response;
    }

    /**
     * Will access {@link Response} getStatus method.
     *
     * @return Response status code, 0 if there is no response.
     */
    public int getStatusCode() {
        // 0 is never a real HTTP status, so callers can tell "no response" apart from an actual
        // status code.
        return response == null ? 0 : response.getStatus();
    }

    /**
     * Will access {@link Response} getStringHeaders method.
     *
     * @return All respond header in {@link MultivaluedMap}, null if there is no response.
     */
    public MultivaluedMap<String, String> getResponseHeaders() {
        return response == null ? null : response.getStringHeaders();
    }

    /**
     * Get response body.
     *
     * @return Unexpected response body.
     */
    public String getUnexpectedBody() {
        return unexpectedBody;
    }

    /**
     * Can set unexpected body by this method.
     * @param unexpectedBody The unexpected body string.
     * @return {@link RESTException}.
     */
    public RESTException setUnexpectedBody(String unexpectedBody) {
        // Returns this so it can be chained in a throw, e.g. throw new RESTException(r,
        // "msg").setUnexpectedBody(body).
        this.unexpectedBody = unexpectedBody;
        return this;
    }

}
