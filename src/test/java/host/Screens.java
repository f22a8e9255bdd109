package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a screen as the device would (tests run with NATIVE graphics) into target/screens/<name>.png. */
public final class Screens {
    private Screens() {
    }

    public static File draw(Activity activity, String name) throws IOException {
        return draw(activity.getWindow(), name);
    }

    /** A dialog's window, drawn alone. */
    public static File draw(Window window, String name) throws IOException {
        View root = window.getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
