package host;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a screen as the device would (tests run with NATIVE graphics) into target/screens/<name>.png. */
public final class Screens {
    private Screens() {
    }

    public static File draw(Activity activity, String name) throws IOException {
        return draw(activity.getWindow().getDecorView(), name);
    }

    public static File draw(Dialog dialog, String name) throws IOException {
        return draw(dialog.getWindow().getDecorView(), name);
    }

    private static File draw(View root, String name) throws IOException {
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
