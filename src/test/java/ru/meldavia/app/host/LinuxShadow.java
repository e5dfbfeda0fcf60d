// Stands in for the device's Linux system calls (libcore.io.Linux behind android.system.Os), which
// Robolectric only imitates: open, fstat, lstat, fsync and close act on the real files here.
package ru.meldavia.app.host;

import android.system.ErrnoException;
import android.system.OsConstants;
import android.system.StructStat;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

@Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
public class LinuxShadow extends ShadowLinux {
    /** What each descriptor opened here holds: a RandomAccessFile, or a FileChannel on a folder. */
    private static final Map<FileDescriptor, AutoCloseable> OPEN = Collections.synchronizedMap(new IdentityHashMap<>());
    /**
     * A folder's descriptor is a bare new FileDescriptor whose number is -1, so fstat looks up its
     * path here instead of in /proc.
     */
    private static final Map<FileDescriptor, Path> FOLDERS = Collections.synchronizedMap(new IdentityHashMap<>());

    @Implementation
    @Override
    protected FileDescriptor open(String path, int flags, int mode) throws ErrnoException {
        Path file = Paths.get(path);
        // This is checked before existence, so O_NOFOLLOW on a symbolic link gives ELOOP even with
        // O_CREAT.
        if ((flags & OsConstants.O_NOFOLLOW) != 0 && Files.isSymbolicLink(file)) {
            throw new ErrnoException("open", OsConstants.ELOOP);
        }
        // NOFOLLOW_LINKS makes a dangling link count as existing, so O_CREAT with O_EXCL on it
        // gives EEXIST.
        boolean exists = Files.exists(file, LinkOption.NOFOLLOW_LINKS);
        if ((flags & OsConstants.O_CREAT) != 0 && (flags & OsConstants.O_EXCL) != 0 && exists) {
            throw new ErrnoException("open", OsConstants.EEXIST);
        }
        if (!exists && (flags & OsConstants.O_CREAT) == 0) {
            throw new ErrnoException("open", OsConstants.ENOENT);
        }
        try {
            // A folder cannot be opened as a RandomAccessFile, so it is held as a read channel
            // under a fresh descriptor.
            if (Files.isDirectory(file)) {
                FileDescriptor descriptor = new FileDescriptor();
                OPEN.put(descriptor, FileChannel.open(file, StandardOpenOption.READ));
                FOLDERS.put(descriptor, file);
                return descriptor;
            }
            // O_ACCMODE masks the access bits; O_WRONLY opens "rw" just as O_RDWR does.
            boolean readOnly = (flags & OsConstants.O_ACCMODE) == OsConstants.O_RDONLY;
            RandomAccessFile opened = new RandomAccessFile(path, readOnly ? "r" : "rw");
            // The descriptor handed back is the RandomAccessFile's own, so reads and writes
            // through it reach the real file, and close must release the RandomAccessFile.
            OPEN.put(opened.getFD(), opened);
            return opened.getFD();
        } catch (IOException e) {
            // Any I/O failure, such as a missing parent folder, is reported as EIO.
            throw new ErrnoException("open", OsConstants.EIO);
        }
    }

    @Implementation
    @Override
    protected StructStat fstat(FileDescriptor descriptor) throws ErrnoException {
        Path folder = FOLDERS.get(descriptor);
        // Other descriptors are resolved through their /proc/self/fd link, and stat follows that
        // link, so the result describes the open file itself.
        return stat(folder != null ? folder : Paths.get("/proc/self/fd/" + number(descriptor)), true);
    }

    @Implementation
    @Override
    protected StructStat lstat(String path) throws ErrnoException {
        return stat(Paths.get(path), false);
    }

    @Implementation
    public void fsync(FileDescriptor descriptor) throws ErrnoException {
        try {
            AutoCloseable held = OPEN.get(descriptor);
            // A folder channel is flushed with force(true); a file descriptor uses
            // FileDescriptor.sync, whose SyncFailedException is an IOException and so becomes EIO.
            if (held instanceof FileChannel) {
                ((FileChannel) held).force(true);
            } else {
                descriptor.sync();
            }
        } catch (IOException e) {
            throw new ErrnoException("fsync", OsConstants.EIO);
        }
    }

    @Implementation
    public void close(FileDescriptor descriptor) throws ErrnoException {
        try {
            AutoCloseable held = OPEN.remove(descriptor);
            FOLDERS.remove(descriptor);
            if (held != null) {
                held.close();
            } else {
                // A descriptor that this class did not open is closed through a FileInputStream
                // wrapped around it; closing the stream closes the descriptor.
                new java.io.FileInputStream(descriptor).close();
            }
        } catch (Exception e) {
            throw new ErrnoException("close", OsConstants.EIO);
        }
    }

    /**
     * Reads FileDescriptor's private fd field by reflection; a descriptor made with new
     * FileDescriptor() gives -1.
     */
    static int number(FileDescriptor descriptor) {
        try {
            Field field = FileDescriptor.class.getDeclaredField("fd");
            field.setAccessible(true);
            return field.getInt(descriptor);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static StructStat stat(Path path, boolean follow) throws ErrnoException {
        try {
            // The unix attribute view of the JDK's file system is read, so this needs a Unix-like
            // host.
            Map<String, Object> a = follow
                    ? Files.readAttributes(path, "unix:*")
                    : Files.readAttributes(path, "unix:*", LinkOption.NOFOLLOW_LINKS);
            // Block size is fixed at 4096, and the block count is the size in 512-byte units
            // rounded up: a 1000-byte file gives (1000 + 511) / 512 = 2.
            return new StructStat(
                    ((Number) a.get("dev")).longValue(), ((Number) a.get("ino")).longValue(),
                    ((Number) a.get("mode")).intValue(), ((Number) a.get("nlink")).longValue(),
                    ((Number) a.get("uid")).intValue(), ((Number) a.get("gid")).intValue(),
                    ((Number) a.get("rdev")).longValue(), ((Number) a.get("size")).longValue(),
                    seconds(a.get("lastAccessTime")), seconds(a.get("lastModifiedTime")),
                    seconds(a.get("ctime")), 4096L, (((Number) a.get("size")).longValue() + 511) / 512);
        } catch (IOException e) {
            // Every I/O failure, not only a missing path, is reported as ENOENT.
            throw new ErrnoException("stat", OsConstants.ENOENT);
        }
    }

    private static long seconds(Object time) {
        // Times are whole seconds; the fraction is dropped.
        return ((java.nio.file.attribute.FileTime) time).toMillis() / 1000L;
    }
}
