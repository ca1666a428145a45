/*
 * Holds an upload's settings, request and response. prepare adds only the SDK level and model,
 * fewer fields than the real CCT backend adds.
 */
package backend;

import android.os.Build;

import java.net.URL;

import transport.EventInternal;

/**
 * Stand-in for datatransport's CCT backend: its encoder and read timeout, the metadata it adds to
 * each event, and the request and response of one upload.
 */
public final class TransportBackend {
    public final Object encoder;
    public final int readTimeout;

    public TransportBackend(Object encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    public EventInternal prepare(EventInternal event) {
        return event.withMetadata("sdk-version", String.valueOf(Build.VERSION.SDK_INT))
                .withMetadata("model", Build.MODEL);
    }

    public static final class Request {
        public final URL url;
        public final Object body;
        public final String apiKey;

        public Request(URL url, Object body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    public static final class Response {
        public final int status;
        public final URL redirect;
        public final long nextRequestWaitMillis;

        public Response(int status, URL redirect, long nextRequestWaitMillis) {
            this.status = status;
            this.redirect = redirect;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
        }
    }
}
