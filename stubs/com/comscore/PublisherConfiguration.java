// Stand-in for comScore analytics (the served build needs its Android-only native library): a publisher
// client's configuration.
package com.comscore;

public final class PublisherConfiguration {
    public final String publisherId;

    private PublisherConfiguration(String publisherId) {
        this.publisherId = publisherId;
    }

    public static final class Builder {
        private String publisherId;

        public Builder publisherId(String id) {
            publisherId = id;
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(publisherId);
        }
    }
}
