package app.ads;

/**
 * Times shared by the ad managers: requestTime is set when a load starts and showTime when the ad
 * is shown; analytics reports the time since each.
 */
public class BaseAdManager {
    /**
     * Epoch milliseconds from System.currentTimeMillis, as loadNext sets it.
     */
    public long requestTime;
    public long showTime;
}
