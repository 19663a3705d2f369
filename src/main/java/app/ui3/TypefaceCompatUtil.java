/*
 * Static file helpers for font loading. createTempFile reserves a unique empty file in the app
 * cache directory. copyResourceToTempFile streams a raw resource into that file through
 * writeStreamToFile. mmap maps a content URI read-only into memory. The helpers report IOException
 * failures by returning false or null, and closeQuietly keeps close errors from replacing a
 * result.
 */
package app.ui3;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public abstract class TypefaceCompatUtil {
    /**
     * Null is accepted and close failures are swallowed, so callers can close inside finally
     * blocks without another try.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    public static boolean copyResourceToTempFile(File copyTo, Resources res, int id) {
        InputStream rawResource = null;
        try {
            // The stream is closed in finally even when the copy returns false. closeQuietly also
            // handles the null left behind if openRawResource throws.
            rawResource = res.openRawResource(id);
            return writeStreamToFile(copyTo, rawResource);
        } finally {
            closeQuietly(rawResource);
        }
    }

    public static boolean writeStreamToFile(File dest, InputStream is) {
        // Disk writes are allowed on this thread during the copy, and the saved policy is restored
        // in finally so the relaxed policy never outlasts the call.
        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream outputStream = null;
        try {
            try {
                // Passing false truncates an existing file instead of appending to it.
                outputStream = new FileOutputStream(dest, false);
                byte[] buffer = new byte[1024];
                while (true) {
                    // Copies 1024 bytes at a time. read returns -1 at end of stream, which is the
                    // only success exit.
                    int read = is.read(buffer);
                    if (read != -1) {
                        outputStream.write(buffer, 0, read);
                    } else {
                        return true;
                    }
                }
            } catch (IOException e) {
                // An IOException from open, read or write is logged and turned into false. A
                // partially written file is left for the caller to delete.
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
                return false;
            }
        } finally {
            closeQuietly(outputStream);
            StrictMode.setThreadPolicy(threadPolicy);
        }
    }

    public static File createTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Names look like .font1234-56-0, combining process id, thread id and a counter, so
        // concurrent threads and processes pick different files.
        StringBuilder sb = new StringBuilder(".font");
        sb.append(Process.myPid());
        sb.append("-");
        sb.append(Process.myTid());
        sb.append("-");
        String string = sb.toString();
        // Tries suffixes 0 to 99 and takes the first file that createNewFile actually created. An
        // existing name or an IOException moves on to the next suffix, and after 100 misses null
        // is returned.
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, string + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException unused) {
            }
        }
        return null;
    }

    public static MappedByteBuffer mmap(Context context, Uri uri) {
        try {
            // Opens the URI read-only through the ContentResolver with no cancellation signal; a
            // null descriptor leaves nothing to map.
            ParcelFileDescriptor parcelFileDescriptorOpenFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r", null);
            if (parcelFileDescriptorOpenFileDescriptor == null) {
                if (parcelFileDescriptorOpenFileDescriptor == null) {
                    return null;
                }
                parcelFileDescriptorOpenFileDescriptor.close();
                return null;
            }
            try {
                FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptorOpenFileDescriptor.getFileDescriptor());
                try {
                    FileChannel channel = fileInputStream.getChannel();
                    // Maps the whole file from offset 0 to channel.size(). The mapping stays valid
                    // after the stream and the descriptor are closed.
                    MappedByteBuffer mappedByteBufferMap = channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
                    fileInputStream.close();
                    parcelFileDescriptorOpenFileDescriptor.close();
                    return mappedByteBufferMap;
                } catch (Throwable th) {
                    // On failure the stream is closed, and any close error is attached as
                    // suppressed so the original exception stays primary.
                    try {
                        fileInputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            } catch (Throwable th3) {
                // The descriptor is closed after any failure in the inner block, then the
                // exception is rethrown. IOException becomes null below, while other throwables
                // propagate.
                try {
                    parcelFileDescriptorOpenFileDescriptor.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
                throw th3;
            }
        } catch (IOException unused) {
            return null;
        }
    }
}
