/*
 * Resolves the launcher intent to MainActivity through the manifest, reads the button labels in
 * the root layout in order, taps the chosen one, and opens the resulting intent in FrameView. At
 * the end it prints how many frames were loaded.
 */
package photoframe2019.vindiaapp.com.photoframe2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The start: the host launches the manifest's launcher activity and the user taps a category
 * (-Dcategory=..., Nature when not given); FrameView opens for it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void tappingACategoryOpensTheEditor() {
        String category = System.getProperty("category", "Nature");
        // setPackage limits resolution to this app's activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("photoframe2019.vindiaapp.com.photoframe2019");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // This checks the manifest as well as the built activity: the launcher intent must resolve
        // to MainActivity.
        assertEquals(MainActivity.class.getName(), main.getPackageManager().resolveActivity(launch, 0).activityInfo.name);

        // The content view's first child is the layout root, and every child of it must be a
        // Button.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        String[] shown = new String[buttons.getChildCount()];
        for (int i = 0; i < shown.length; i++) {
            Button button = (Button) buttons.getChildAt(i);
            shown[i] = button.getText().toString();
            if (shown[i].equals(category)) {
                button.performClick();
            }
        }
        // Fixes the labels and their order, which are also the category names FrameView receives.
        assertEquals("[Nature, Flower, Love, Birthday]", Arrays.toString(shown));

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FrameView.class.getName(), opened.getComponent().getClassName());
        assertEquals(category, opened.getStringExtra("category"));
        FrameView editor = Editor.open(opened);
        assertNotNull(((ImageView) editor.findViewById(R.id.image)).getDrawable());
        System.out.println("FrameView opened for " + category + " with " + editor.frameData.length + " frames");
    }
}
