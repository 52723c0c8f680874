package Gbt.utility.rest.models.common;

import javax.ws.rs.core.MediaType;

/**
 * One part of a multipart form request whose content is sent as JSON under its own media type,
 * for example the UpdateParameters part of a Redfish multipart firmware upload. The content is
 * written with the project's JSON settings; a String content is sent as it is.
 */
public final class RestCustomJsonFormData {

    private Object content;

    private MediaType mediaType = MediaType.APPLICATION_JSON_TYPE;

    public Object getContent() {
        return content;
    }

    public void setContent(final Object content) {
        this.content = content;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(final MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
