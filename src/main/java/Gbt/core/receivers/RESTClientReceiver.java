package Gbt.core.receivers;

import Gbt.core.jsonapi.GbtJsonModules;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.async.RestAsyncInvocationTask;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTRequest;
import Gbt.utility.SMBIOS.SmbiosTypeBase;
import Gbt.utility.SMBIOS.SmbiosTypeCollection;
import Gbt.utility.redfish.RestFullResponseData;
import Gbt.utility.rest.models.AMIRestSessionData;
import Gbt.utility.rest.models.common.RestCustomJsonFormData;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import org.glassfish.jersey.client.ClientProperties;
import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;
import org.glassfish.jersey.logging.LoggingFeature;
import org.slf4j.LoggerFactory;

/**
 * Singleton that sends the REST and Redfish requests of the BMC services through JAX-RS clients.
 * It builds HTTPS clients that trust the BMC's self-signed certificate and any host name, sends
 * requests synchronously or on its task pool, and turns the responses into the project's JSON
 * models. A response whose HTTP status is not 2xx makes syncInvoke throw a RESTException that
 * carries the response and its body.
 */
public final class RESTClientReceiver extends AbstractCommandReceiver {

    private static final String RECEIVER_NAME = "Gbt REST Client Receiver";
    /** Timeouts of a client made without explicit ones, in milliseconds. */
    private static final int DEFAULT_CONNECT_TIMEOUT = 20 * 1000;
    private static final int DEFAULT_READ_TIMEOUT = 60 * 1000;
    /** Largest entity the debug logging prints. */
    private static final int DEBUG_MAX_ENTITY_SIZE = 8192;

    /**
     * Reads and writes bodies with the settings of JacksonCommonUtil's mapper (non-null output,
     * strict reading, enums and dates as text, Joda and GbtJsonModules); JacksonCommonUtil itself
     * cannot read text into a generic JavaType.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, true)
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
            .enable(SerializationFeature.WRITE_ENUMS_USING_TO_STRING)
            .enable(DeserializationFeature.READ_ENUMS_USING_TO_STRING)
            .registerModule(new JodaModule())
            .registerModule(new GbtJsonModules())
            .setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

    /**
     * Jersey's LoggingFeature logs through java.util.logging. This logger hands its lines to the
     * slf4j logger of this class, so in debug mode they land in the log file that the invocation
     * task names in the MDC.
     */
    private static final Logger DEBUG_LOGGER = Logger.getLogger(RESTClientReceiver.class.getName());

    static {
        final org.slf4j.Logger target = LoggerFactory.getLogger(RESTClientReceiver.class);
        DEBUG_LOGGER.setUseParentHandlers(false);
        DEBUG_LOGGER.setLevel(Level.INFO);
        DEBUG_LOGGER.addHandler(new Handler() {
            @Override
            public void publish(final LogRecord record) {
                target.debug(record.getMessage());
            }

            @Override
            public void flush() {
                // Nothing is buffered here.
            }

            @Override
            public void close() {
                // The slf4j logger needs no closing.
            }
        });
    }

    /** Accepts any certificate chain, as BMCs serve self-signed certificates. */
    private static final X509TrustManager TRUST_ALL = new X509TrustManager() {
        @Override
        public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
            // Trust every client.
        }

        @Override
        public void checkServerTrusted(final X509Certificate[] chain, final String authType) {
            // Trust every server.
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    private static volatile RESTClientReceiver restClientReceiver;

    private RESTClientReceiver() {
        super();
    }

    /**
     * Get the singleton of RESTClientReceiver.
     *
     * @return The RESTClientReceiver instance.
     */
    public static final RESTClientReceiver getInstance() {
        if (restClientReceiver == null) {
            synchronized (RESTClientReceiver.class) {
                if (restClientReceiver == null) {
                    restClientReceiver = new RESTClientReceiver();
                }
            }
        }
        return restClientReceiver;
    }

    @Override
    public String getReceiverName() {
        return RECEIVER_NAME;
    }

    @Override
    public boolean closeReceivers() {
        if (restClientReceiver != null) {
            synchronized (RESTClientReceiver.class) {
                if (restClientReceiver != null) {
                    try {
                        restClientReceiver.close();
                        restClientReceiver = null;
                    } catch (Exception e) {
                        taskPool.shutdownNow();
                        taskPool = null;
                        restClientReceiver = null;
                        writeLogs(GbtLogLevel.ERROR, getReceiverName(), getReceiverName(), "Close " + getReceiverName() + " fail.", e);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Create an HTTPS client with the default timeouts (20 s connect, 60 s read).
     *
     * @param username BMC user name, sent as HTTP basic authentication.
     * @param password BMC user password.
     * @param debug Log every request and response in the command's log file.
     * @return The client.
     * @throws RESTException The SSL context cannot be initialised.
     */
    public Client createHttpsClient(final String username, final String password, final boolean debug) throws RESTException {
        try {
            return buildClient(username, password, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, debug);
        } catch (GeneralSecurityException gse) {
            throw new RESTException(null, "SSL context initialize fail.", gse);
        }
    }

    /**
     * Create an HTTPS client with the default timeouts (20 s connect, 60 s read).
     *
     * @param username BMC user name, sent as HTTP basic authentication.
     * @param password BMC user password.
     * @param logDirPath Log folder of the caller.
     * @param logName Log file name of the caller.
     * @param debug Log every request and response in the command's log file.
     * @return The client, or null when the SSL context cannot be initialised.
     */
    public Client createHttpsClient(final String username, final String password, final String logDirPath,
                                    final String logName, final boolean debug) {
        return createHttpsClient(username, password, logDirPath, logName, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, debug);
    }

    /**
     * Create an HTTPS client with the given timeouts.
     *
     * @param username BMC user name, sent as HTTP basic authentication.
     * @param password BMC user password.
     * @param logDirPath Log folder of the caller.
     * @param logName Log file name of the caller.
     * @param connectTimeout Connect timeout in milliseconds, 0 waits forever.
     * @param readTimeout Read timeout in milliseconds, 0 waits forever.
     * @param debug Log every request and response in the command's log file.
     * @return The client, or null when the SSL context cannot be initialised.
     */
    public Client createHttpsClient(final String username, final String password, final String logDirPath,
                                    final String logName, final int connectTimeout, final int readTimeout,
                                    final boolean debug) {
        try {
            return buildClient(username, password, connectTimeout, readTimeout, debug);
        } catch (GeneralSecurityException gse) {
            writeLogs(GbtLogLevel.ERROR, logDirPath, logName, "SSL context initialize fail.", gse);
            return null;
        }
    }

    /**
     * The HTTP compliance check is suppressed because the services send DELETE requests with a
     * body, which Jersey otherwise refuses.
     */
    private static Client buildClient(final String username, final String password, final int connectTimeout,
                                      final int readTimeout, final boolean debug) throws GeneralSecurityException {
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[] {TRUST_ALL}, new SecureRandom());
        final ClientBuilder builder = ClientBuilder.newBuilder()
                .sslContext(sslContext)
                .hostnameVerifier((hostname, session) -> true)
                .property(ClientProperties.CONNECT_TIMEOUT, connectTimeout)
                .property(ClientProperties.READ_TIMEOUT, readTimeout)
                .property(ClientProperties.SUPPRESS_HTTP_COMPLIANCE_VALIDATION, Boolean.TRUE)
                .register(HttpAuthenticationFeature.basic(username, password));
        if (debug) {
            builder.register(new LoggingFeature(DEBUG_LOGGER, Level.INFO, LoggingFeature.Verbosity.PAYLOAD_ANY,
                    DEBUG_MAX_ENTITY_SIZE));
        }
        return builder.build();
    }

    /**
     * Send the request and wait for its response.
     *
     * @param client The client to send with.
     * @param request The request.
     * @param logDirPath Log folder of the caller.
     * @param logName Log file name of the caller.
     * @return The response, whose status is 2xx.
     * @throws RESTException The request cannot be sent (no response attached), or the status is not
     *         2xx (response and its body attached).
     */
    public Response syncInvoke(final Client client, final RESTRequest request, final String logDirPath,
                               final String logName) throws RESTException {
        final String target = request.getHttpMethod() + " " + request.getRestURI();
        writeLogs(GbtLogLevel.TRACE, logDirPath, logName, "[" + request.getHostname() + "] " + target);
        final Response response;
        try {
            response = new RestAsyncInvocationTask.Builder().setHttpClient(client).setRequest(request)
                    .setLogPath(logDirPath).build(logName).call();
        } catch (CancellationException | ExecutionException e) {
            writeLogs(GbtLogLevel.ERROR, logDirPath, logName, "[" + request.getHostname() + "] " + e.getMessage());
            throw new RESTException(null, e.getMessage(), e.getCause() == null ? e : e.getCause());
        }
        writeLogs(GbtLogLevel.TRACE, logDirPath, logName, "[" + request.getHostname() + "] " + target + " : "
                + response.getStatus());
        if (response.getStatusInfo().getFamily() != Response.Status.Family.SUCCESSFUL) {
            final String body = readBody(response);
            throw new RESTException(response, "Unexpected HTTP status " + response.getStatus() + " ("
                    + response.getStatusInfo().getReasonPhrase() + ") of " + target).setUnexpectedBody(body);
        }
        return response;
    }

    /**
     * Send the request on the receiver's task pool. The future gives the response whatever its
     * status; a request that cannot be sent fails the future with an ExecutionException.
     *
     * @param client The client to send with.
     * @param request The request.
     * @param logDirPath Log folder of the caller.
     * @param logName Log file name of the caller.
     * @return The pending response.
     */
    public Future<Response> asyncInvoke(final Client client, final RESTRequest request, final String logDirPath,
                                        final String logName) {
        writeLogs(GbtLogLevel.TRACE, logDirPath, logName, "[" + request.getHostname() + "] "
                + request.getHttpMethod() + " " + request.getRestURI() + " (async)");
        return taskPool.submit(new RestAsyncInvocationTask.Builder().setHttpClient(client).setRequest(request)
                .setLogPath(logDirPath).build(logName));
    }

    /**
     * Build the request body from the request's content type: a multipart form of the form data
     * (File values as file parts, RestCustomJsonFormData as parts of their own media type, POJOs as
     * JSON parts, other values as text), an URL-encoded form, the input stream, or JSON of the raw
     * data (a String is sent as it is) or else of the form data map.
     *
     * @param request The request.
     * @return The entity, or null when the request has nothing to send.
     */
    public Entity<?> serialize(final RESTRequest request) {
        final MediaType mediaType = MediaType.valueOf(request.getContentType() == null
                ? MediaType.APPLICATION_JSON : request.getContentType());
        if (mediaType.isCompatible(MediaType.MULTIPART_FORM_DATA_TYPE)) {
            return multipartEntity(request.getFormData());
        }
        if (mediaType.isCompatible(MediaType.APPLICATION_FORM_URLENCODED_TYPE)) {
            final Form form = new Form();
            request.getFormData().forEach((key, value) -> form.param(key, String.valueOf(value)));
            return Entity.form(form);
        }
        if (request.getInputStream() != null) {
            return Entity.entity(request.getInputStream(), mediaType);
        }
        if (request.getRawJsonData() != null) {
            return Entity.entity(toJson(request.getRawJsonData()), mediaType);
        }
        if (!request.getFormData().isEmpty()) {
            return Entity.entity(toJson(request.getFormData()), mediaType);
        }
        return null;
    }

    /**
     * Read the body into the given type. Session data also takes the response's cookies.
     *
     * @param response The response.
     * @param genericType The target type.
     * @param <T> The target type.
     * @return The body as the target type.
     * @throws RESTException The body cannot be read into the type; the body is attached.
     */
    public <T> T deserialize(final Response response, final GenericType<T> genericType) throws RESTException {
        return readValue(response, MAPPER.getTypeFactory().constructType(genericType.getType()));
    }

    /**
     * Read the body into the given class. Session data also takes the response's cookies.
     *
     * @param response The response.
     * @param clazz The target class.
     * @param <T> The target type.
     * @return The body as the target class.
     * @throws RESTException The body cannot be read into the class; the body is attached.
     */
    public <T> T deserialize(final Response response, final Class<T> clazz) throws RESTException {
        return readValue(response, MAPPER.getTypeFactory().constructType(clazz));
    }

    /**
     * Read the body as a JSON tree.
     *
     * @param response The response.
     * @return The tree, a MissingNode for an empty body.
     * @throws RESTException The body is not JSON; the body is attached.
     */
    public JsonNode deserializeAsJsonNode(final Response response) throws RESTException {
        final String body = readBody(response);
        try {
            return MAPPER.readTree(body);
        } catch (JsonProcessingException jpe) {
            throw new RESTException(response, "Cannot parse the response body as JSON.", jpe).setUnexpectedBody(body);
        }
    }

    /**
     * Wrap status, headers and JSON body of the response.
     *
     * @param response The response.
     * @return The response data, with a null body when the response has none.
     * @throws RESTException The body is not JSON; the body is attached.
     */
    public RestFullResponseData deserializeAsCommonData(final Response response) throws RESTException {
        final RestFullResponseData data = new RestFullResponseData();
        data.setHttpStatus(response.getStatus());
        data.setResponseHeaders(response.getHeaders());
        final String body = readBody(response);
        try {
            data.setResponseBody(body.trim().isEmpty() ? null : MAPPER.readTree(body));
        } catch (JsonProcessingException jpe) {
            throw new RESTException(response, "Cannot parse the response body as JSON.", jpe).setUnexpectedBody(body);
        }
        return data;
    }

    /**
     * Save the body into the file, creating its folders.
     *
     * @param response The response.
     * @param file The target file, replaced when it exists.
     * @return The target file.
     * @throws RESTException The body cannot be read or written.
     */
    public File downloadFile(final Response response, final File file) throws RESTException {
        final File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = response.readEntity(InputStream.class)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | ProcessingException | IllegalStateException e) {
            throw new RESTException(response, "Cannot download the file " + file.getPath() + ".", e);
        }
        return file;
    }

    /**
     * Save the SMBIOS table of the body into the file and parse it.
     *
     * @param response The response.
     * @param file The dump file.
     * @return The parsed SMBIOS structures.
     * @throws RESTException The body cannot be read or written.
     */
    public List<SmbiosTypeBase> downloadSmbios(final Response response, final File file) throws RESTException {
        return SmbiosTypeCollection.parseFullSMBIOSData(downloadFile(response, file));
    }

    /**
     * Decode the Base64 text of the body into the file, creating its folders.
     *
     * @param response The response.
     * @param file The target file, replaced when it exists.
     * @return The target file.
     * @throws RESTException The body is not Base64 or the file cannot be written.
     */
    public File downloadBase64EncodedFile(final Response response, final File file) throws RESTException {
        final String body = readBody(response);
        final File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            Files.write(file.toPath(), Base64.getMimeDecoder().decode(body.trim()));
        } catch (IOException | IllegalArgumentException e) {
            throw new RESTException(response, "Cannot decode the file " + file.getPath() + ".", e).setUnexpectedBody(body);
        }
        return file;
    }

    /** Buffers the entity first, so a response can be read more than once. */
    private static String readBody(final Response response) throws RESTException {
        try {
            response.bufferEntity();
            return response.hasEntity() ? response.readEntity(String.class) : "";
        } catch (ProcessingException | IllegalStateException e) {
            throw new RESTException(response, "Cannot read the response body.", e);
        }
    }

    private static <T> T readValue(final Response response, final JavaType type) throws RESTException {
        final String body = readBody(response);
        try {
            final T data = MAPPER.readValue(body, type);
            if (data instanceof AMIRestSessionData) {
                // Kept as request cookies, so they go back in the Cookie header's form.
                final Map<String, Cookie> cookies = new HashMap<>();
                response.getCookies().forEach((name, cookie) -> cookies.put(name, cookie.toCookie()));
                ((AMIRestSessionData) data).setCookies(cookies);
            }
            return data;
        } catch (JsonProcessingException jpe) {
            throw new RESTException(response, "Cannot deserialize the response body as "
                    + type.getTypeName() + ".", jpe).setUnexpectedBody(body);
        }
    }

    /** A String is taken as JSON text already. */
    private static String toJson(final Object data) {
        if (data instanceof String) {
            return (String) data;
        }
        try {
            return MAPPER.writeValueAsString(data);
        } catch (JsonProcessingException jpe) {
            throw new ProcessingException("Cannot serialize the request payload.", jpe);
        }
    }

    /** Streams the parts, so large firmware images are not held in memory. */
    private static Entity<StreamingOutput> multipartEntity(final Map<String, Object> formData) {
        final String boundary = "Boundary_" + UUID.randomUUID().toString().replace("-", "");
        final StreamingOutput body = out -> {
            for (final Map.Entry<String, Object> part : formData.entrySet()) {
                writePart(out, boundary, part.getKey(), part.getValue());
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        };
        return Entity.entity(body, new MediaType("multipart", "form-data", Collections.singletonMap("boundary", boundary)));
    }

    private static void writePart(final OutputStream out, final String boundary, final String name, final Object value)
            throws IOException {
        final StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(name).append('"');
        if (value instanceof File) {
            final File file = (File) value;
            head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                    .append("Content-Type: ").append(MediaType.APPLICATION_OCTET_STREAM).append("\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            Files.copy(file.toPath(), out);
        } else {
            final String text;
            if (value instanceof RestCustomJsonFormData) {
                final RestCustomJsonFormData data = (RestCustomJsonFormData) value;
                head.append("\r\nContent-Type: ").append(data.getMediaType());
                text = toJson(data.getContent());
            } else if (value instanceof String || value instanceof Number || value instanceof Boolean
                    || value instanceof Character) {
                text = String.valueOf(value);
            } else {
                head.append("\r\nContent-Type: ").append(MediaType.APPLICATION_JSON);
                text = toJson(value);
            }
            head.append("\r\n\r\n").append(text);
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        }
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }
}
