/*
 * Reads the app name through ResourceReader using the generated R id and the Robolectric
 * application context.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import au.com.pacificmags.digital.diabeticliving.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceReaderTest {
    @Test
    public void readsTheAppNameThroughR() {
        ResourceReader reader = new ResourceReader(RuntimeEnvironment.getApplication());
        // The expected text comes from the app's string resources for app_name.
        assertEquals("Magazine Reader", reader.getString(R.string.app_name));
    }
}
