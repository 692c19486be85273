package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resources that aapt packs are the ones Robolectric loads, under the ids the code writes as numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {
    @Test
    public void numericIdsResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(com.dratazo.viewer.R.string.string_0060), context.getString(2131820640));
        assertEquals("dratazo", context.getString(com.dratazo.sdk.R.string.pandasuitescheme));
    }
}
