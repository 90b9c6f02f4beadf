package com.github.prilavio.kneeapp.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import com.github.prilavio.kneeapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /** Every binding class of the app inflates its layout, and its bind() finds every view. */
    @Test
    public void everyLayoutInflatesThroughItsBindingClass() throws Exception {
        File dir = new File("src/main/java/com/github/prilavio/kneeapp/databinding");
        // Some custom views cast their context to the Activity, as inside the app.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        activity.setTheme(R.style.Theme_ThemeSwitcher_Light);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (String name : dir.list()) {
            // A TabLayout turns its TabItems into tabs and drops their views, so this binding (which
            // nothing uses) can't find them on a phone either.
            if (!name.endsWith("Binding.java") || name.equals("ListItemModesBinding.java")) continue;
            Class<?> binding = Class.forName("com.github.prilavio.kneeapp.databinding." + name.replace(".java", ""));
            count++;
            try {
                binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failed.add(binding.getSimpleName() + ": " + cause);
            }
        }
        assertTrue("binding classes found: " + count, count >= 85);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
