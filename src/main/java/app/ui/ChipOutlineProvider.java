/*
 * Gives a view the outline of a chip's drawable, so shadows and clipping follow the chip's shape.
 */
package app.ui;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override
    @TargetApi(21)
    public void getOutline(View view, Outline outline) {
        ChipDrawable drawable;
        if ((drawable = (ChipDrawable) chip.getChipDrawable()) != null) {
            drawable.getOutline(outline);
        } else {
            // Without a drawable, the outline is made fully transparent, so no shadow is cast.
            outline.setAlpha(0f);
        }
    }
}
