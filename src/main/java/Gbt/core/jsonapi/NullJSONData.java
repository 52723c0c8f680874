/*
 * Carries an error flag and a message as a JSON body; Jackson sees only the public getters, which
 * map to "Error" and "Messages", and each setter returns this so calls can be chained.
 */
package Gbt.core.jsonapi;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Common For Nothing Request JSON Class.
 * 
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public final class NullJSONData extends AbstractJSONPOJO {

	private boolean error;
	private String messages;

	public NullJSONData setMessages(final String messages) {
		this.messages = messages;
		return this;
	}

	@JsonProperty("Messages")
	public String getMessages() {
		return messages;
	}

	public NullJSONData setError(final boolean error) {
		this.error = error;
		return this;
	}

	/**
	 * Reflective invoke boxes this primitive, so it is never null: form data from the base class
	 * always holds "Error", and checkFieldsFullNull always returns false.
	 */
	@JsonProperty("Error")
	public boolean isError() {
		return error;
	}

}
