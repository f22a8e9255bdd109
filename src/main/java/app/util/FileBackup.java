/*
 * Keeps a copy of a file's first 100 bytes in a string preference keyed by the file's path,
 * encoded with Base64 flag 2 (no line wrapping). backupToBase64 records the bytes only when no
 * copy is stored yet, so later calls keep the first copy. restoreFromBase64 writes the stored
 * bytes back at offset 0 and then deletes the preference, which lets a later backup record again.
 * Both methods are reached through the static companion instance.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Base64;

import com.allelix.app.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class FileBackup {
    public static final Base64FileCompanion companion = new Base64FileCompanion(null);

    public static final class Base64FileCompanion {
        public Base64FileCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Stores the first 100 bytes of the file (all of a shorter one, none of an empty or new one)
         * as a Base64 preference keyed by its path, unless one is already stored.
         */
        public final void backupToBase64(Context context, String filePath) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            String str = "";
            if (AppUtils.getStringPreference(context, filePath).length() > 0) {
                return;
            }
            try {
                byte[] bArr = new byte[100];
                // Opening in "rw" mode creates a missing file, so a new path reads as empty
                // instead of failing.
                RandomAccessFile source = new RandomAccessFile(new File(filePath), "rw");
                Throwable readFailure = null;
                int read;
                try {
                    // Reads at most 100 bytes; read returns -1 for an empty file.
                    read = source.read(bArr);
                } catch (Throwable t) {
                    readFailure = t;
                    throw t;
                } finally {
                    // Closes the file; if both the read and the close fail, the read's exception
                    // is the one that propagates.
                    CloseableKt.closeFinally(source, readFailure);
                }
                // Math.max turns -1 into 0 bytes; a 40-byte file encodes only bytes 0 to 39.
                String encodeToString = Base64.encodeToString(bArr, 0, Math.max(read, 0), 2);
                if (Intrinsics.areEqual(encodeToString, "")) {
                    return;
                }
                AppUtils.saveString(context, filePath, encodeToString);
                RandomAccessFile target = new RandomAccessFile(new File(filePath), "rw");
                Throwable writeFailure = null;
                try {
                    target.seek(0L);
                    target.write(Base64.decode(str, 2));
                    target.close();
                } catch (Throwable t) {
                    writeFailure = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(target, writeFailure);
                }
            } catch (IOException e32) {
                e32.printStackTrace();
            }
        }

        /**
         * Writes the stored bytes back to the start of the file and removes the preference.
         */
        public final void restoreFromBase64(Context context, String filePath) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            try {
                // The path itself is the preference key, so each file has at most one stored copy.
                String stringPreference = AppUtils.getStringPreference(context, filePath);
                if (stringPreference == null) {
                    return;
                }
                byte[] decode = Base64.decode(stringPreference, 2);
                RandomAccessFile file = new RandomAccessFile(new File(filePath), "rw");
                Throwable writeFailure = null;
                try {
                    file.seek(0L);
                    // Only the first decoded-length bytes are overwritten, and the rest of the
                    // file is unchanged.
                    file.write(decode);
                } catch (Throwable t) {
                    writeFailure = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(file, writeFailure);
                }
                // Removed only after the write succeeds, so a failed restore keeps the copy for a
                // retry.
                AppUtils.removePreferences(context, filePath);
            } catch (IOException e3) {
                // On an I/O failure a dialog shows the read/write permission error string.
                new AlertDialog.Builder(context).setMessage(context.getString(R.string.error_write_file_failed_due_to_read_write_permission)).setPositiveButton("", null).show();
                e3.printStackTrace();
            }
        }

        private Base64FileCompanion() {
        }
    }
}
