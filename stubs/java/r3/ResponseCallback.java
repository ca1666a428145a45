package r3;

import java.util.Map;

/** Stand-in for a network response callback: url, status, error, body and headers. */
public interface ResponseCallback {
    void onResponse(String url, int status, Throwable error, byte[] body, Map headers);
}
