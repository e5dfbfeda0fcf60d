// Stands in for ParcelFileDescriptor.dup(FileDescriptor) on the device: the copy reads and writes
// the same file as the original, where Robolectric's copies the content to a temporary file.
package ru.meldavia.app.host;

import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

@Implements(ParcelFileDescriptor.class)
public class DescriptorShadow extends ShadowParcelFileDescriptor {
    @Implementation
    protected static ParcelFileDescriptor dup(FileDescriptor original) throws IOException {
        int number = LinuxShadow.number(original);
        int flags = 0;
        // The flags line of a /proc/self/fdinfo entry gives the open flags in octal, hence radix
        // 8.
        for (String line : (List<String>) Files.readAllLines(Paths.get("/proc/self/fdinfo/" + number))) {
            if (line.startsWith("flags:")) {
                flags = Integer.parseInt(line.substring(6).trim(), 8);
            }
        }
        // Reopens the file that the descriptor's /proc link points to, so the result is a new open
        // of the same file and not a copy.
        return ParcelFileDescriptor.open(
                Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number)).toFile(),
                (flags & 3) == 0 ? ParcelFileDescriptor.MODE_READ_ONLY : ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
