/*
 * Checks that getFontArray returns exactly two font asset paths and that each path loads as a
 * Typeface from the app's assets.
 */
package module.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConstantsTest {

    @Test
    public void fontArrayListsLoadableFontPaths() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> fonts = AppConstants.getFontArray(context);
        // Sorting makes the comparison independent of the order getFontArray returns.
        Collections.sort(fonts);
        assertEquals(Arrays.asList("All_Fonts/DejaVuSansMono.ttf", "All_Fonts/DejaVuSerif-Italic.ttf"), fonts);
        for (String font : fonts) {
            // Checks that each listed path loads as a Typeface from the assets.
            assertNotNull(Typeface.createFromAsset(context.getAssets(), font));
        }
    }
}
