package Gbt.core.rest;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.rest.models.AMIRestSessionData;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.Cookie;

/**
 * A request holds the builder's own map instances, not copies. Setter calls on the builder after
 * build() therefore also change the built request's maps.
 */
public abstract class RESTRequest {

    /**
     * Stored and sent under exactly this lower-case key.
     */
    private static final String CSRF_TOKEN_KEY = "x-csrftoken";

    protected RESTProtocolHeaders protocolHeader;
    protected String hostname;
    protected int port;
    protected RESTHttpMethods httpMethods;
    protected String contentType;
    protected Map<String, String> queryPair;
    protected Map<String, String> headers;
    protected Map<String, Object> formData;
    protected Object rawJsonData;
    protected Map<String, Cookie> cookies;
    protected String uploadFileName;
    protected InputStream inputStream;

    /**
     * The self-typed builder parameter lets subclass builders keep their own type through chained
     * calls.
     */
    protected <T extends Builder<T>> RESTRequest(final Builder<T> builder) {
        this.protocolHeader = builder.protocolHeader;
        this.hostname = builder.hostname;
        this.port = builder.port;
        this.httpMethods = builder.httpMethods;
        this.contentType = builder.contentType;
        this.queryPair = builder.queryPair;
        this.headers = builder.headers;
        this.formData = builder.formData;
        this.rawJsonData = builder.rawJsonData;
        this.cookies = builder.cookies;
        this.uploadFileName = builder.uploadFileName;
        this.inputStream = builder.inputStream;
    }

    /**
     * Use Gbt RESTRequestImpl builder to get full fields builder or use Gbt SessionRequest builder to get light
     * fields builder.
     *
     * @param <T>       Builder type, use in inherit mode.
     */
    public abstract static class Builder<T extends Builder<T>> {

        /**
         * HTTPS by default. Port defaults to 0, which getRestURI leaves out of the URI.
         */
        private RESTProtocolHeaders protocolHeader = RESTProtocolHeaders.HTTPS;
        private String hostname;
        private int port;
        private RESTHttpMethods httpMethods;
        private String contentType;
        /**
         * These maps are created once per builder and only ever appended to. Putting an existing
         * key again overwrites its value.
         */
        private final Map<String, String> queryPair = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();
        private final Map<String, Object> formData = new HashMap<>();
        private String uploadFileName;
        private InputStream inputStream;
        private Object rawJsonData;

        private final Map<String, Cookie> cookies = new HashMap<>();

        /**
         * Subclasses return this, so each fluent setter returns the concrete builder type.
         */
        protected abstract T getThis();

        /**
         *
         * @return The built request.
         */
        public abstract RESTRequest build();

        /**
         * Set protocol header, HTTPS by default.
         *
         * @param protocolHeader The {@link RESTProtocolHeaders}.
         * @return This {@link RESTRequest.Builder}.
         */
        public T setProtocolHeader(RESTProtocolHeaders protocolHeader) {
            this.protocolHeader = protocolHeader;
            return getThis();
        }

        /**
         * Set hostname, there's no http:// or https:// header in this part.
         *
         * @param hostname The system hostname.
         * @return This {@link RESTRequest.Builder}.
         */
        public T setHostname(String hostname) {
            this.hostname = hostname;
            return getThis();
        }

        /**
         * Set service port, 0 leaves the port out of the URI.
         *
         * @param port The service port.
         * @return This {@link RESTRequest.Builder}.
         */
        public T setPort(int port) {
            this.port = port;
            return getThis();
        }

        /**
         * Set Http Methods.
         *
         * @param httpMethods {@link RESTHttpMethods}.
         * @return This {@link RESTRequest.Builder}.
         */
        public T setHttpMethods(RESTHttpMethods httpMethods) {
            this.httpMethods = httpMethods;
            return getThis();
        }

        /**
         * Set content type if needed.
         *
         * @param contentType Content type.
         * @return This {@link RESTRequest.Builder}.
         */
        public T setContentType(String contentType) {
            this.contentType = contentType;
            return getThis();
        }

        /**
         * This might use in complicated service query.
         *
         * @param name query pair key.
         * @param value query pair value.
         * @return This {@link RESTRequest.Builder}.
         */
        public T setQueryPair(String name, String value) {
            // A null or whitespace-only key or value is dropped without error, e.g. ("page", " ")
            // adds nothing.
            if (!isValidString(name))
                return getThis();
            if (!isValidString(value))
                return getThis();
            this.queryPair.put(name, value);
            return getThis();
        }

        /**
         * This might use in complicated service query.
         *
         * @param queryPair Add query pair in Map.
         * @return This {@link RESTRequest.Builder}.
         */
        public T setQueryPair(Map<String, String> queryPair) {
            // This Map overload skips the blank checks and copies every entry as given. A null map
            // throws NullPointerException from putAll.
            this.queryPair.putAll(queryPair);
            return getThis();
        }

        /**
         * This method will append headers.
         *
         * @param name The header key.
         * @param value The header value.
         * @return This {@link RESTRequest.Builder}.
         */
        public T setHeaders(String name, String value) {
            if (!isValidString(name))
                return getThis();
            if (!isValidString(value))
                return getThis();
            this.headers.put(name, value);
            return getThis();
        }

        /**
         * This method will append headers.
         *
         * @param headers Headers in Map data.
         * @return This {@link RESTRequest.Builder}.
         */
        public T setHeaders(Map<String, String> headers) {
            // Unlike setHeaders(name, value), blank names or values are copied as given.
            this.headers.putAll(headers);
            return getThis();
        }

        /**
         * Append form data. This request will treat int, double, boolean, String type as a raw data even if get in an
         * object. Set extra POJO will be cast as a POJO in Java and treat the content as a JSON in HTTP.
         *
         * @param key The payload key.
         * @param data The payload value.
         * @return This {@link RESTRequest.Builder}.
         */
        public T setFormData(String key, Object data) {
            if (!isValidString(key))
                return getThis();
            // Only a null value is dropped. Any non-null object, including an empty string, is
            // kept.
            if (data == null)
                return getThis();
            this.formData.put(key, data);
            return getThis();
        }

        /**
         * Append form data. This request will treat int, double, boolean, String type as a raw data even if get in an
         * object. Set extra POJO will be cast as a POJO in Java and treat the content as a JSON in HTTP.
         *
         * @param formData The payload data in Map.
         * @return This {@link RESTRequest.Builder}.
         */
        public T setFormData(Map<String, Object> formData) {
            // Unlike setFormData(key, data), entries are not filtered for blank keys or null
            // values.
            this.formData.putAll(formData);
            return getThis();
        }

        /**
         * This method is supporting upload file with multiple part.
         *
         * @param uploadFileName The upload file name.
         * @return This {@link RESTRequest.Builder}.
         */
        public T setUploadFileName(String uploadFileName) {
            this.uploadFileName = uploadFileName;
            return getThis();
        }

        /**
         * This method support upload file with input stream multiple part.
         *
         * @param inputStream The upload file {@link java.io.InputStream}.
         * @return This {@link RESTRequest.Builder}.
         */
        public T setInputStream(InputStream inputStream) {
            this.inputStream = inputStream;
            return getThis();
        }

        /**
         *
         * @param rawJsonData The object raw data.
         * @return This {@link RESTRequest.Builder}.
         */
        public T setRawJsonData(Object rawJsonData) {
            this.rawJsonData = rawJsonData;
            return getThis();
        }

        /**
         * Will get a session data from previous login action. That will append session data in headers as a CSRF token
         * and response's cookies.
         * 
         * @param sessionData login data.
         * @return This {@link RESTRequest.Builder}.
         */
        public T setCookies(AMIRestSessionData sessionData) {
            // Null session data leaves the builder unchanged, so a request can still be built
            // before any login.
            if (sessionData == null)
                return getThis();
            // The CSRF header is skipped only when the token equals the empty string. Session
            // cookies overwrite existing cookies of the same name.
            if (!"".equals(sessionData.getCSRFToken()))
                this.headers.put(CSRF_TOKEN_KEY, sessionData.getCSRFToken());
            this.cookies.putAll(sessionData.getCookies());
            return getThis();
        }

    }

    /**
     *
     * @return service hostname.
     */
    public String getHostname() {
        return hostname;
    }

    /**
     *
     * @return Current http method.
     */
    public RESTHttpMethods getHttpMethod() {
        return httpMethods;
    }

    /**
     *
     * @return The set content type, or null if not set.
     */
    public String getContentType() {
        return contentType;
    }

    /**
     *
     * @return Get query pairs.
     */
    public Map<String, String> getQueryPair() {
        return queryPair;
    }

    /**
     *
     * @return Get header maps.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     *
     * @return Get form data.
     */
    public Map<String, Object> getFormData() {
        return formData;
    }

    /**
     *
     * @return Get upload file name.
     */
    public String getUploadFileName() {
        return uploadFileName;
    }

    /**
     *
     * @return Get upload {@link java.io.InputStream}.
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     *
     * @return Get Object data.
     */
    public Object getRawJsonData() {
        return rawJsonData;
    }

    /**
     * Will get session cookies.
     *
     * @return Cookies for current service authenticate.
     */
    public Map<String, Cookie> getCookies() {
        return cookies;
    }

    /**
     * This request will append POJO output as form data.
     * @param inputData A {@link AbstractJSONPOJO} as request payload.
     * @return {@link RESTRequest}.
     */
    public final RESTRequest setRawJsonAsFormData(AbstractJSONPOJO inputData) {
        // Mutates an already-built request. POJO fields are merged into the existing form data and
        // overwrite keys that are already present.
        formData.putAll(inputData.parserToFormData());
        return this;
    }

    /**
     * This request will append POJO output as form data, filtered by the allow tag.
     * @param inputData A {@link AbstractJSONPOJO} as request payload.
     * @param allowTag The allow tag used to filter the data.
     * @return {@link RESTRequest}.
     */
    public final RESTRequest setRawJsonAsFormData(AbstractJSONPOJO inputData, String allowTag) {
        // Same merge as above, but only the fields selected by allowTag are added.
        formData.putAll(inputData.parserToFormData(allowTag));
        return this;
    }

    /**
     * Entry point for the full builder, which also accepts a service URI and service ID.
     */
    public static final RESTRequestImpl.Builder create() {
        return new RESTRequestImpl.Builder();
    }

    /**
     * Whitespace-only strings count as invalid, e.g. "  " returns false.
     */
    private static final boolean isValidString(String arg) {
        if (arg == null)
            return false;
        if (arg.trim().isEmpty())
            return false;
        else
            return true;
    }

    /**
     *
     * @return This feature will get service route url from model.
     */
    public abstract String getRestURI();

}
