package app.integrity;

import app.ml.NativeLib;
import com.facebook.internal.Utility;
import crash.CrashReporter;

public final class IntegrityChecker {

    public static final IntegrityChecker INSTANCE = new IntegrityChecker();

    public static boolean checking = false;
    public static boolean passed = false;

    /**
     * Returns true only when the native detector returns something other than "none". It returns
     * false when the crash reporter is enabled, when the detector throws, or when reporting an
     * error itself throws.
     */
    public final boolean verify(String packageName) {
        if (CrashReporter.isDisabled(this)) return false;
        boolean disabled;
        try {
            disabled = CrashReporter.isDisabled(this);
        } catch (Throwable e) {
            CrashReporter.handleThrowable(e, this);
            return false;
        }
        String resultStr = null;
        if (!disabled) {
            try {
                // The detector gets one row of 30 zero features, so only packageName varies
                // between calls.
                float[] input = new float[30];
                for (int i = 0; i < 30; i++) {
                    input[i] = 0;
                }
                String[] results = NativeLib.invoke(NativeLib.Method.MTML_INTEGRITY_DETECT,
                        new float[][]{input}, new String[]{packageName});

                // A null result array and a null first entry both count as "none", meaning no
                // detection.
                if (results != null) {
                    resultStr = results[0];
                    if (resultStr == null) {
                        resultStr = "none";
                    }
                } else {
                    resultStr = "none";
                }
            } catch (Throwable e) {
                try {
                    CrashReporter.handleThrowable(e, this);
                } catch (Throwable reportError) {
                    CrashReporter.handleThrowable(reportError, this);
                    return false;
                }
                return false;
            }
        }
        // any result other than "none" counts as a detection
        try {
            return !Utility.areObjectsEqual("none", resultStr);
        } catch (Throwable e) {
            CrashReporter.handleThrowable(e, this);
        }
        return false;
    }
}
