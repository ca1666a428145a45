// Stands in for the app-events SDK's on-device model runner. No model file ships here, so, as the
// runner does before its model is downloaded, a prediction gives no result (null).
package app.ml;

public final class NativeLib {
    public enum Method { MTML_INTEGRITY_DETECT }

    public static String[] invoke(Method method, float[][] dense, String[] texts) {
        return null;
    }
}
