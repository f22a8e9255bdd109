package host;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps the file roots it first read in a static, for the process; on a device they never move,
 * but each Robolectric test has folders of its own. Tests that open files through it start without them.
 */
public final class FileRoots {
    private FileRoots() {
    }

    public static void forget() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
