/*
 * Stand-in for the ad service's publisher request (not served here): it carries nothing, as no
 * ad is ever loaded.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

	public static class Builder {
		public Builder setPublisherProvidedId(String publisherProvidedId) {
			return this;
		}

		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
