package net.taldario.funnyjokes.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled jokes database from the assets to the app's database path.
 */
public class CopyDB {

    static final String NAME = "jokes.db";

    /**
     * Throws an unchecked exception when the copy fails, so that the caller does not mark it done.
     */
    public static void copy(Context context) {
        File target = context.getDatabasePath(NAME);
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(NAME);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
        } catch (IOException e) {
            throw new IllegalStateException("Could not copy the jokes database", e);
        }
    }
}
