package Gbt.core.rest;

/**
 * Builds its URI from protocol, host, optional port, service path and optional service ID.
 */
public class RESTRequestImpl extends RESTRequest {
    private final String serviceURI;
    private final String serviceId;

    protected RESTRequestImpl(RESTRequestImpl.Builder builder) {
        super(builder);
        this.serviceURI = builder.serviceURI;
        this.serviceId = builder.serviceId;
    }

    public static class Builder extends RESTRequest.Builder<RESTRequestImpl.Builder> {
        /**
         * Both stay null until set. A null serviceId leaves the ID segment out of the URI.
         */
        private String serviceURI;
        private String serviceId;

        @Override
        protected RESTRequestImpl.Builder getThis() {
            return this;
        }

        @Override
        public RESTRequestImpl build() {
            return new RESTRequestImpl(this);
        }

        /**
         * This service URI is service rest api call path.
         *
         * @param serviceURI Service rest api call path.
         * @return This {@link RESTRequest.Builder}.
         */
        public RESTRequestImpl.Builder setServiceURI(String serviceURI) {
            this.serviceURI = serviceURI;
            return getThis();
        }

        /**
         * The service ID on REST service is up to service standard.
         *
         * @param serviceId Service rest ID.
         * @return This {@link RESTRequest.Builder}.
         */
        public RESTRequestImpl.Builder setServiceId(int serviceId) {
            // Decimal text, e.g. 42 becomes "42" and -5 becomes "-5".
            this.serviceId = Integer.toString(serviceId, 10);
            return getThis();
        }

        /**
         * The service ID on REST service is up to service standard.
         *
         * @param serviceId Service rest ID.
         * @return This {@link RESTRequest.Builder}.
         */
        public RESTRequestImpl.Builder setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return getThis();
        }
    }

    @Override
    public String getRestURI() {
        return protocolHeader.toString() + hostname + (port == 0 ? "" : ":" + port) + serviceURI
            + (serviceId == null ? "" : "/" + serviceId);
    }

}
