/*
 * Formats download and upload rates, given as byte counts, into text and writes them to the detail
 * screen's two speed labels.
 */
package app.callbacks;

import com.syriria.garrowavpn.ui.GarrowDetailActivity;

public final class SpeedUpdateRunnable implements Runnable{

    public final GarrowDetailActivity activity;
    public final long downBytes;
    public final long upBytes;
    public SpeedUpdateRunnable(GarrowDetailActivity activity, long downBytes, long upBytes){
        this.activity = activity;
        this.downBytes = downBytes;
        this.upBytes = upBytes;
    }

    @Override
    public final void run() {
        // Decimal units with truncation: 999 gives "↓ 999 byte/s", 1999 gives "↓ 1 kb/s", 1000000
        // still gives "↓ 1000 kb/s" because that bound is inclusive, and 2500000 gives "↓ 2 mb/s".
        String down = downBytes < 1000L ? "\u2193 " + downBytes + " byte/s"
                : downBytes <= 1000000L ? SpeedFormatter.formatRate(downBytes, 1000L, new StringBuilder("\u2193 "), " kb/s")
                : SpeedFormatter.formatRate(downBytes, 1000000L, new StringBuilder("\u2193 "), " mb/s");
        String up = upBytes < 1000L ? "\u2191 " + upBytes + " byte/s"
                : upBytes <= 1000000L ? SpeedFormatter.formatRate(upBytes, 1000L, new StringBuilder("\u2191 "), " kb/s")
                : SpeedFormatter.formatRate(upBytes, 1000000L, new StringBuilder("\u2191 "), " mb/s");
        activity.binding.downloadText.setText(down);
        activity.binding.uploadText.setText(up);
    }
}
