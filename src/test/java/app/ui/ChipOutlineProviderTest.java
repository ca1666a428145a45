/*
 * Checks that ChipOutlineProvider fills an Outline from the chip's drawable. The Chip uses a
 * MaterialComponents theme so that it can be built with its chip drawable.
 */
package app.ui;

import static org.junit.Assert.assertFalse;

import android.graphics.Outline;
import android.view.ContextThemeWrapper;

import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChipOutlineProviderTest {

    @Test
    public void outlineComesFromTheChipDrawable() {
        Chip chip = new Chip(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light));
        chip.layout(0, 0, 200, 64);
        // The drawable gets the same 200x64 bounds as the view, so it has a non-empty area to
        // outline.
        chip.getChipDrawable().setBounds(0, 0, 200, 64);
        Outline outline = new Outline();
        new ChipOutlineProvider(chip).getOutline(chip, outline);
        assertFalse(outline.isEmpty());
    }
}
