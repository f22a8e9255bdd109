/*
 * Finds every generated Binding class by listing the directory that holds SwitchRowBinding's class
 * file, then builds each one by reflection. It uses the shortest inflate overload where one
 * exists, else it inflates a layout named after the class and calls bind. Errors thrown inside a
 * binding are gathered, so one run reports every broken binding at once. The test then requires no
 * failures and more than 50 bindings built.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.allelix.app.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingLayoutsTest {

    /**
     * Every binding in the build inflates its layout and finds all its views: by inflate() where it
     * has one, else by bind() over its include layout (part_&lt;name&gt;, or &lt;name&gt; itself).
     */
    @Test
    public void everyBindingFindsAllItsViews() throws Exception {
        // Inflating under AppTheme lets themed attributes in the layouts resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // This needs the classes as loose files on disk, since a jar has no directory to list.
        File dir = new File(SwitchRowBinding.class.getResource("SwitchRowBinding.class").toURI()).getParentFile();
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (String file : dir.list()) {
            if (!file.endsWith("Binding.class")) {
                continue;
            }
            String name = file.substring(0, file.length() - ".class".length());
            Class<?> binding = Class.forName("app.ui.binding." + name);
            try {
                Object result;
                Method inflate = null;
                // Keeps the inflate method whose first parameter is a LayoutInflater and that has
                // the fewest parameters.
                for (Method m : binding.getMethods()) {
                    if (m.getName().startsWith("inflate") && m.getParameterTypes()[0] == LayoutInflater.class
                            && (inflate == null || m.getParameterCount() < inflate.getParameterCount())) {
                        inflate = m;
                    }
                }
                if (inflate != null) {
                    Object[] args = inflate.getParameterCount() == 1
                            ? new Object[] {inflater} : new Object[] {inflater, null, false};
                    result = inflate.invoke(null, args);
                } else {
                    // ItemIconLabelBinding binds the tab views of item_icon_label, the others their include.
                    String layout = name.replaceAll("Binding$", "").replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
                    int layoutId = context.getResources().getIdentifier("part_" + layout, "layout", context.getPackageName());
                    if (layoutId == 0) {
                        layoutId = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
                    }
                    // getIdentifier returns 0 for an unknown name. This AssertionError is not an
                    // InvocationTargetException, so it stops the whole test at once.
                    assertTrue("no layout for " + name, layoutId != 0);
                    View root = inflater.inflate(layoutId, null, false);
                    result = binding.getMethod("bind", View.class).invoke(null, root);
                }
                assertNotNull(result);
                bound++;
            } catch (InvocationTargetException e) {
                // The cause is what the binding itself threw, such as a view it could not find.
                failures.add(name + ": " + e.getCause());
            }
        }
        assertEquals("", String.join("\n", failures));
        // Guards against a listing that silently finds only a few classes.
        assertTrue(bound > 50);
    }
}
