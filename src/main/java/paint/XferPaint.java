/*
 * Paint subclass whose constructors can preset flags and a Porter-Duff transfer mode, and which
 * ignores requests to change text locales.
 */
package paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public class XferPaint extends Paint {
    public XferPaint(){}
    public XferPaint(int flags){
        super(flags);
    }
    public XferPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        this.setXfermode(new PorterDuffXfermode(mode));
    }
    public XferPaint(PorterDuff.Mode mode){
        this.setXfermode(new PorterDuffXfermode(mode));
    }
    /**
     * No-op, so text locales set through this method never reach the underlying paint.
     */
    @Override
    public void setTextLocales(LocaleList locales) {
        // Do nothing.
    }
}
