package Gbt.core.receivers.async;

import Gbt.core.receivers.RESTClientReceiver;
import Gbt.core.rest.RESTRequest;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.slf4j.MDC;

/**
 * The async mode REST java task.<br>
 * 
 * <p>
 * This is a java task for asynchronous http request.<br>
 * </p>
 * 
 */
public final class RestAsyncInvocationTask implements Callable<Response>{
	
	
	/** The RESTClientReceiver instance. */
	private final RESTClientReceiver restClientReceiver = RESTClientReceiver.getInstance();
	/** The REST Client instance for asynchronous request. */
	private final Client httpClient;
	/** The RESTRequest instance. */
	private final RESTRequest request;
	/** The log file path. */
	private final String logPath;
	
	/**
	 * Instantiates a new REST asynchronous invocation task.
	 *
	 * @param builder the builder
	 */
	public RestAsyncInvocationTask (final Builder builder) {
		// The log path is copied out and the builder's buffer is emptied, so the next build on
		// this builder starts from an empty path and needs setLogPath again.
		this.httpClient = builder.httpClient;
		this.request = builder.request;
		this.logPath = builder.logPathBuilder.toString();
		builder.logPathBuilder.setLength(0);
	}
	
	/* (non-Javadoc)
	 * @see java.util.concurrent.Callable#call()
	 */
	@Override
	public Response call () throws CancellationException, ExecutionException{
		
		// WebTarget is immutable in JAX-RS, so each queryParam result must be reassigned or the
		// parameter is lost.
		WebTarget target = httpClient.target(this.request.getRestURI());
		// setup query parameters
		if (!this.request.getQueryPair().isEmpty()) {
			for (String queryKey : this.request.getQueryPair().keySet()) {
				target = target.queryParam(queryKey, this.request.getQueryPair().get(queryKey));
			}
		}
		// set the accept MIME type.
		Invocation.Builder invocationBuilder = target.request("application/json");
		// setup headers
		if (!this.request.getHeaders().isEmpty()) {
			for (String headerKey : this.request.getHeaders().keySet()) {
				invocationBuilder.header(headerKey, this.request.getHeaders().get(headerKey));
			}
		}
		// setup cookies if need
		if (!this.request.getCookies().isEmpty()) {
			for (String cookieKey : this.request.getCookies().keySet()) {
				// Only the map value is sent; the Cookie object carries its own name, so the map
				// key is used just for iteration.
				invocationBuilder.cookie(this.request.getCookies().get(cookieKey));
			}
		}
		// push the log file name to the MDC.
		MDC.put("LogFileName", this.logPath);
		switch (this.request.getHttpMethod()) {
		case DELETE:
			try {
				// A DELETE with neither form data nor raw JSON goes out without a body. Otherwise
				// the body is sent through method() with the Jersey method workaround property
				// set, so the HttpURLConnection-based connector does not refuse the method and
				// body combination.
				if (this.request.getFormData().isEmpty() && this.request.getRawJsonData() == null) {
					return invocationBuilder.delete();
				} else {
					return invocationBuilder.property(
							"jersey.config.client.httpUrlConnection.setMethodWorkaround", 
							Boolean.TRUE).method(this.request.getHttpMethod().toString(), 
							this.restClientReceiver.serialize(this.request));
				}
			} catch (final ProcessingException pe) {
				// Any ProcessingException, not only a timeout, is rethrown as ExecutionException
				// with the original kept as its cause.
				throw new ExecutionException("Send HTTP "+this.request.getHttpMethod().toString()
						+" request fail, connection time out.", pe);
			} finally {
				// always remove/clear the MDC data.
				MDC.remove("LogFileName");
				// clear() drops every MDC key on this thread, including keys set outside this
				// task.
				MDC.clear();
			}
		case GET:
			try {
				return invocationBuilder.get();
			} catch (final ProcessingException pe) {
				throw new ExecutionException("Send HTTP "+this.request.getHttpMethod().toString()
						+" request fail, connection time out.", pe);
			} finally {
				// always remove/clear the MDC data.
				MDC.remove("LogFileName");
				MDC.clear();
			}
		// PATCH always uses method() with the workaround, even when there is no body.
		case PATCH:
			try {
				return invocationBuilder.property(
						"jersey.config.client.httpUrlConnection.setMethodWorkaround", 
						Boolean.TRUE).method(this.request.getHttpMethod().toString(), 
						this.restClientReceiver.serialize(this.request));
			} catch (final ProcessingException pe) {
				throw new ExecutionException("Send HTTP "+this.request.getHttpMethod().toString()
						+" request fail, connection time out.", pe);
			} finally {
				// always remove/clear the MDC data.
				MDC.remove("LogFileName");
				MDC.clear();
			}
		case POST:
			try {
				return invocationBuilder.post(this.restClientReceiver.serialize(this.request));
			} catch (final ProcessingException pe) {
				throw new ExecutionException("Send HTTP "+this.request.getHttpMethod().toString()
						+" request fail, connection time out.", pe);
			} finally {
				// always remove/clear the MDC data.
				MDC.remove("LogFileName");
				MDC.clear();
			}
		case PUT:	
			try {
				return invocationBuilder.put(this.restClientReceiver.serialize(this.request));
			} catch (final ProcessingException pe) {
				throw new ExecutionException("Send HTTP "+this.request.getHttpMethod().toString()
						+" request fail, connection time out.", pe);
			} finally {
				// always remove/clear the MDC data.
				MDC.remove("LogFileName");
				MDC.clear();
			}
		// Any other HTTP method fails with CancellationException before a request is sent.
		default:
			throw new CancellationException("Unsupported HTTP method : "+this.request.getHttpMethod().toString()
					+" for REST request.");
		}
	}
	
	/**
	 * The RestAsyncInvocationTask builder class.
	 */
	public static final class Builder {
		
		/** The REST client used by the task. */
		private Client httpClient;
		/** The REST request sent by the task. */
		private RESTRequest request;
		/** The accumulated log path. */
		private StringBuilder logPathBuilder;
		
		/**
		 * Instantiates a new builder.
		 */
		public Builder () {
			this.logPathBuilder = new StringBuilder();
		}
		
		/**
		 * Builds the task.
		 *
		 * @param logName the log name
		 * @return the rest async invocation task
		 */
		public RestAsyncInvocationTask build (final String logName) {
			// logName goes after any segments added by setLogPath, e.g.
			// setLogPath("a").setLogPath("b").build("x") gives "a/b/x".
			this.logPathBuilder.append(logName);
			return new RestAsyncInvocationTask(this);
		}
		
		/**
		 * Sets the HTTP R/W client for asynchronous mode.
		 *
		 * @param httpClient the http client
		 * @return the builder
		 */
		public Builder setHttpClient (final Client httpClient) {
			this.httpClient = httpClient;
			return this;
		}
		
		/**
		 * Sets the REST request instance.
		 *
		 * @param request the request
		 * @return the builder
		 */
		public Builder setRequest (final RESTRequest request) {
			this.request = request;
			return this;
		}
		
		/**
		 * Sets the log path.
		 *
		 * @param logPath the log path
		 * @return the builder
		 */
		public Builder setLogPath (final String logPath) {
			// Each call adds a segment and a slash, so repeated calls build up nested directories.
			this.logPathBuilder.append(logPath).append("/");
			return this;
		}
		
	}
	
}
