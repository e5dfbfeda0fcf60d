/*
 * Keeps a directory of newline-terminated diagnostic segment files under a canonical root, and
 * settles an interrupted compaction that merges several source files into fewer chunk files. A
 * transaction file lists each source and chunk with name, size and hash. recover parses it and
 * checks that it is in the exact form encodeCompaction writes, then decides the next step from
 * which of the diagnostics, staging and backup directories exist. withRecoveredDiagnostics is the
 * entry point: it runs recover under a shared lock and hands a reader to the caller only when the
 * result is READY. Directory scans go through listSafeFiles and whole-file checks through
 * entryFor, so the name, size and line-terminator rules apply the same way everywhere.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class DiagnosticsStore {
    /**
     * Canonical form of the constructor's root; the diagnostics, staging, backup and transaction
     * paths are all direct children of it.
     */
    public final File root;
    /**
     * Every input stream, directory check, guarded file task and directory fsync in this class
     * goes through this object.
     */
    public final FileSystem fileSystem;
    public final File diagnosticsDir;
    public final File stagingDir;
    public final File backupDir;
    /**
     * recover treats a missing transaction file as the idle case, and otherwise parses it as the
     * compaction plan.
     */
    public final File transactionFile;
    /**
     * Receives TransactionStage markers as finishTransaction progresses; the constructor always
     * installs DiagnosticsLambda(4) here.
     */
    public final StageRecorder stageListener;

    // Diagnostic file names: "live-<8 digits>T<9 digits>Z-<8 hex digits>.jsonl".
    public static final TextPattern namePattern = new TextPattern("^live-[0-9]{8}T[0-9]{9}Z-[a-f0-9]{8}\\.jsonl$");
    /**
     * Sixty-four lowercase hex characters, the length of a hex-encoded SHA-256 digest; every hash
     * column in the transaction file must match it.
     */
    public static final TextPattern hashPattern = new TextPattern("^[a-f0-9]{64}$");

    /**
     * Any IOException from getCanonicalFile is rethrown unchecked through rethrowUnchecked, so the
     * constructor declares no checked exception.
     */
    public DiagnosticsStore(File root, FileSystem fileSystem) {
        try {
            StageRecorder listener = new DiagnosticsLambda(4);
            this.fileSystem = fileSystem;
            this.stageListener = listener;
            // Canonicalizing matters to listSafeFiles: entries are compared in canonical and
            // absolute form, and a symlinked component in the root would make every entry differ.
            this.root = root.getCanonicalFile();
            this.diagnosticsDir = new File(this.root, "diagnostics");
            this.stagingDir = new File(this.root, "diagnostics-stage");
            this.backupDir = new File(this.root, "diagnostics-backup");
            this.transactionFile = new File(this.root, "diagnostics-transaction");
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public final Object withRecoveredDiagnostics(UnaryFunction body) throws ErrnoException, IOException, NoSuchAlgorithmException {
        Object result;
        // DiagnosticsLock.LOCK is a static field, not a per-instance lock, so recovery and the
        // body's reading are serialized across every store that uses it.
        synchronized (DiagnosticsLock.LOCK) {
            // LIMITED and any other non-READY result end here with an IOException, so body runs
            // only after a full recovery.
            if (this.recover() != RecoveryState.READY) throw new IOException("Diagnostic recovery unavailable");
            // The reader is opened and body is run while the lock is still held, so no recovery
            // can change the files during the read.
            result = body.invoke(new DiagnosticsReader(Objects.requireNonNull(this.root)).open());
        }
        return result;
    }

    /**
     * Hashes the file with requireLineTerminator set, so a file over 256 KiB or without a trailing
     * newline reaches Failures.fail instead of producing an entry. On an error, closeFinally
     * closes the stream before the error is rethrown; otherwise the stream is closed after the
     * entry is built.
     */
    public final SourceEntry entryFor(File file) throws IOException {
        ParcelFileDescriptor.AutoCloseInputStream input = fileSystem.openInputStream(file);
        SourceEntry fileEntry;
        try {
            String name = file.getName();
            fileEntry = createEntry(name, input, true);
        } catch (Throwable ex) {
            Closeables.closeFinally(input, ex);
            throw ex;
        }
        input.close();
        return fileEntry;
    }

    public final SourceEntry createEntry(String name, InputStream inputStream, boolean requireLineTerminator) {
        try {
            // The name is checked before any byte is read, so a misnamed file is never hashed.
            if (namePattern.matchEntire(name)) {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                // Mask 8 applies the default segment size limit.
                long length = copySegment(this, inputStream, null, digest, 0L, requireLineTerminator, 8);
                // The entry holds the byte count and the digest bytes joined into text by
                // DiagnosticsLambda(3). matchesEntries compares such entries with the ones parsed
                // from the transaction file, so both must use the same hash text.
                return new SourceEntry(name, length, ArrayUtils.joinToString(digest.digest(), new DiagnosticsLambda(3)));
            }
            Failures.fail("Unexpected diagnostic name");
            return null;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    // Bits of range select defaults: 4 drops the digest, 8 uses the 256 KiB limit,
    // 16 drops the line terminator requirement.
    public static long copySegment(
        DiagnosticsStore store,
        InputStream inputStream,
        OutputStream outputStream,
        MessageDigest messageDigest,
        long maxBytes,
        boolean requireLineTerminator,
        int range
    ) throws IOException {
        // Example: createEntry passes range 8, so its maxBytes of 0 is replaced by 262144, while
        // its digest and terminator flag are kept.
        MessageDigest digest = (range & 4) != 0 ? null : messageDigest;
        long maximumBytes =
            (range & 8) != 0
                ? 262144L
                : maxBytes;
        boolean requiredLineTerminator = ((range & 16) != 0) ? false : requireLineTerminator;
        // The store argument is not read; the method works only from its other arguments.
        byte[] buffer = new byte[8192];
        long total = 0L;
        int lastByte = -1;
        while (true) {
            int readCount = inputStream.read(buffer);
            if (readCount < 0) break;
            total += (long) readCount;
            // The limit is checked before the block is written or hashed. With full 8192-byte
            // reads, 32 reads total exactly 262144, which passes; a 33rd read brings the total to
            // 270336 and fails.
            if (total > maximumBytes) {
                Failures.fail("Diagnostic segment too large");
                return 0L;
            }
            // A zero-length read leaves lastByte from the earlier block, so lastByte always holds
            // the final byte seen so far.
            if (readCount > 0) {
                // lastByte first holds the index of the block's last byte, then that byte as a
                // value from 0 to 255.
                lastByte = readCount - 1;
                lastByte = buffer[lastByte] & 0xFF;
            }
            if (outputStream != null) outputStream.write(buffer, 0, readCount);
            if (digest != null) digest.update(buffer, 0, readCount);
        }
        // The segment must be non-empty and end in '\n' (10). "a\n" returns 2; an empty stream
        // fails, and so does "a".
        if (requiredLineTerminator && (total == 0L || lastByte != 10)) {
            Failures.fail("Incomplete diagnostic segment");
            return 0L;
        }
        return total;
    }

    /**
     * Returns the directory's entries in the order listFiles gives, after both the root and dir
     * pass checkDirectorySafe.
     */
    public final List listSafeFiles(File dir) {
        try {
            File root = this.root;
            fileSystem.checkDirectorySafe(root);
            fileSystem.checkDirectorySafe(dir);
            File[] rawEntries = dir.listFiles();
            // listFiles returns null when dir is not a readable directory, and that is reported as
            // unavailable rather than treated as empty.
            if (rawEntries != null) {
                // More than 256 entries fail before any entry is inspected; exactly 256 is
                // allowed.
                if (rawEntries.length <= 256) {
                    for (File entry : rawEntries) {
                        // Reject symlinks and anything that is not a regular file.
                        if (!Equality.areEqual(entry.getCanonicalFile(), entry.getAbsoluteFile()) || !entry.isFile()) {
                            Failures.fail("Unsafe diagnostic entry");
                            return null;
                        }
                    }
                    return ArrayUtils.toList(rawEntries);
                }
                Failures.fail("Diagnostic scan limit");
                return null;
            }
            Failures.fail("Diagnostic directory unavailable");
            return null;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Returns READY when the store can be read and LIMITED when the state cannot be settled now.
     * Malformed or inconsistent metadata or files reach Failures.fail. No rename or directory
     * removal happens until the plan and the relevant directories have passed their checks.
     */
    public final RecoveryState recover() throws ErrnoException, IOException, NoSuchAlgorithmException {
        try {
            File root = this.root;
            fileSystem.checkDirectorySafe(root);
            // With no transaction file there is no plan for settling leftover staging or backup
            // directories, so either one makes the result LIMITED.
            if (!transactionFile.exists()) {
                return (stagingDir.exists() || backupDir.exists()) ? RecoveryState.LIMITED : RecoveryState.READY;
            }

            ParcelFileDescriptor.AutoCloseInputStream stream = fileSystem.openInputStream(transactionFile);
            byte[] byteArray;
            try {
                // readMetadata caps the transaction file at 32768 bytes.
                byteArray = readMetadata(stream);
            } catch (Throwable ex) {
                Closeables.closeFinally(stream, ex);
                throw ex;
            }
            stream.close();
            Charset charset = TextCharsets.UTF_8;
            String decoded = new String(byteArray, charset);
            // The text must end with '\n'. That final newline is cut off with take before the text
            // is split into lines.
            if (decoded.length() > 0 && CharMatching.charsEqual(decoded.charAt(decoded.length() - 1), '\n', false)) {
                int end = decoded.length() - 1;
                List lines = StringOps.split(StringOps.take(end < 0 ? 0 : end, decoded), new char[]{'\n'});
                Object header = lines.isEmpty() ? null : lines.get(0);
                // The first line must be the exact header that encodeCompaction writes.
                if (Equality.areEqual(header, "BODYCAM-DIAGNOSTICS-COMPACTION-1")) {
                    ArrayList sources = new ArrayList();
                    ArrayList chunks = new ArrayList();
                    // Each later row is kind, name, size and hash separated by tabs. The name must
                    // match namePattern and the hash must match hashPattern.
                    for (String row : (List<String>) CollectionUtils.dropFirst(lines)) {
                        List fields = StringOps.split(row, new char[]{'\t'});
                        if (!(fields.size() == 4
                            && namePattern.matchEntire((CharSequence) fields.get(1))
                            && hashPattern.matchEntire((CharSequence) fields.get(3)))) {
                            Failures.fail("Invalid diagnostic transaction");
                            return null;
                        }
                        // The size must parse as a long from 0 to 262144, the same per-segment
                        // limit that copySegment applies.
                        Long maxSizeValue = NumberParsing.toLongOrNull((String) fields.get(2));
                        if (maxSizeValue == null) {
                            Failures.fail("Invalid diagnostic transaction");
                            return null;
                        }
                        long size = maxSizeValue;
                        if (0L > size || size > 262144L) {
                            Failures.fail("Invalid diagnostic transaction");
                            return null;
                        }
                        SourceEntry value = new SourceEntry((String) fields.get(1), size, (String) fields.get(3));
                        switch ((String) fields.get(0)) {
                            case "source":
                                // Every source row must come before every chunk row, the order
                                // encodeCompaction emits.
                                if (!chunks.isEmpty()) {
                                    Failures.fail("Invalid diagnostic transaction");
                                    return null;
                                }
                                sources.add(value);
                                break;
                            case "chunk":
                                chunks.add(value);
                                break;
                            default:
                                Failures.fail("Invalid diagnostic transaction");
                                return null;
                        }
                    }

                    int sourceCount = sources.size();
                    // A valid plan has 2 to 64 sources and at least one chunk, with fewer chunks
                    // than sources, so at least one chunk merges two or more sources.
                    if (2 <= sourceCount && sourceCount <= 64 && !chunks.isEmpty() && chunks.size() < sources.size()) {
                        ArrayList sourceNames = new ArrayList(CollectionSizing.sizeOrDefault(sources));
                        for (Object source : sources) {
                            sourceNames.add(((SourceEntry) source).name);
                        }
                        // Source names must be unique, which holds when the set keeps the full
                        // count. The list must also already be in EntryOrder(4) order.
                        if (CollectionUtils.toList(CollectionUtils.toSet(sourceNames)).size() == sources.size()
                            && sources.equals(CollectionUtils.sortedWith(sources, new EntryOrder(4)))) {
                            ArrayList chunkNames = new ArrayList(CollectionSizing.sizeOrDefault(chunks));
                            for (Object chunk : chunks) {
                                chunkNames.add(((SourceEntry) chunk).name);
                            }
                            // Chunk names must equal, in order, the first source name of each
                            // group that groupIntoChunks forms from the sources.
                            ArrayList groups = groupIntoChunks(sources);
                            ArrayList generatedNames = new ArrayList(CollectionSizing.sizeOrDefault(groups));
                            for (Object group : groups) {
                                generatedNames.add(((SourceEntry) CollectionUtils.first((List) group)).name);
                            }
                            if (chunkNames.equals(generatedNames)) {
                                ArrayList chunkBytes = new ArrayList(CollectionSizing.sizeOrDefault(chunks));
                                for (Object chunk : chunks) {
                                    chunkBytes.add(Long.valueOf(((SourceEntry) chunk).size));
                                }
                                // Each chunk size must equal the sum of its group's source sizes.
                                // Example: groups of 200000+50000 and 20000+10000 bytes require
                                // chunk sizes 250000 and 30000.
                                ArrayList groups2 = groupIntoChunks(sources);
                                ArrayList generatedBytes = new ArrayList(CollectionSizing.sizeOrDefault(groups2));
                                for (Object group : groups2) {
                                    Iterator groupIterator = ((List) group).iterator();
                                    long groupBytes = 0L;
                                    while (groupIterator.hasNext()) {
                                        groupBytes += ((SourceEntry) groupIterator.next()).size;
                                    }
                                    generatedBytes.add(Long.valueOf(groupBytes));
                                }
                                if (chunkBytes.equals(generatedBytes)) {
                                    long totalBytes = 0L;
                                    for (Object source : sources) {
                                        totalBytes += ((SourceEntry) source).size;
                                    }
                                    // The sources must total at most 4 MiB, and re-encoding the
                                    // parsed plan must reproduce the file byte for byte. So a size
                                    // written as "010" parses to 10 but re-encodes as "10" and is
                                    // rejected.
                                    if (totalBytes <= 4194304L && Arrays.equals(byteArray, encodeCompaction(new TransactionPlan(sources, chunks)))) {
                                        TransactionPlan plan = new TransactionPlan(sources, chunks);
                                        // metadataBytes is the transaction file's length plus the
                                        // length of every file in whichever of the three
                                        // directories exist.
                                        long metadataBytes = transactionFile.length();
                                        File[] firstSiblings = new File[3];
                                        firstSiblings[0] = diagnosticsDir;
                                        firstSiblings[1] = stagingDir;
                                        firstSiblings[2] = backupDir;
                                        for (File relevantFile : (List<File>) CollectionUtils.fromArray(firstSiblings)) {
                                            if (relevantFile.exists()) {
                                                Iterator fileIterator = listSafeFiles(relevantFile).iterator();
                                                long dirBytes = 0L;
                                                while (fileIterator.hasNext()) {
                                                    dirBytes = ((File) fileIterator.next()).length() + dirBytes;
                                                }
                                                metadataBytes += dirBytes;
                                            }
                                        }
                                        // There must be room for one more 256 KiB segment within 4
                                        // MiB. Using 3900000 bytes gives 4162144, which proceeds;
                                        // using 3950000 gives 4212144, which returns LIMITED
                                        // without changing anything.
                                        if (metadataBytes + 262144L > 4194304L) return RecoveryState.LIMITED;
                                        // Staging is complete but not yet renamed. Backup must
                                        // hold exactly the sources and staging exactly the chunks
                                        // before staging becomes the diagnostics directory.
                                        if (!diagnosticsDir.exists() && backupDir.exists() && stagingDir.exists()) {
                                            checkGeneration(backupDir, sources);
                                            checkGeneration(stagingDir, chunks);
                                            commitRename(stagingDir, diagnosticsDir);
                                            finishTransaction(plan);
                                            return RecoveryState.READY;
                                        }
                                        // The rename is already done: finishTransaction
                                        // re-verifies diagnostics against the chunks and then
                                        // works through the backups.
                                        if (diagnosticsDir.exists() && backupDir.exists() && !stagingDir.exists()) {
                                            finishTransaction(plan);
                                            return RecoveryState.READY;
                                        }
                                        // With no backup, diagnostics must hold either the
                                        // untouched sources or the finished chunks; any other
                                        // content falls through to LIMITED.
                                        if (diagnosticsDir.exists() && !backupDir.exists()) {
                                            boolean isSourceGeneration = matchesEntries(diagnosticsDir, sources);
                                            if (isSourceGeneration) {
                                                // A staging directory beside the intact sources is
                                                // checked file by file, and afterwards it must be
                                                // deletable as an empty directory.
                                                if (stagingDir.exists()) {
                                                    int capacity = MapSizing.capacity(CollectionSizing.sizeOrDefault(chunks));
                                                    if (capacity < 16) capacity = 16;
                                                    LinkedHashMap chunksByName = new LinkedHashMap(capacity);
                                                    for (Object chunk : chunks) {
                                                        chunksByName.put(((SourceEntry) chunk).name, chunk);
                                                    }
                                                    List stagedFiles = listSafeFiles(stagingDir);
                                                    LinkedHashMap stagedEntries = new LinkedHashMap();
                                                    stagedLoop:
                                                    for (File stagedFile : (List<File>) stagedFiles) {
                                                        // Each staged file must be named after a planned
                                                        // chunk and be no longer than that chunk's declared
                                                        // size.
                                                        SourceEntry expectedChunk = (SourceEntry) chunksByName.get(stagedFile.getName());
                                                        if (expectedChunk == null) {
                                                            Failures.fail("Unknown diagnostic staging file");
                                                            return null;
                                                        }
                                                        if (stagedFile.length() > expectedChunk.size) {
                                                            Failures.fail("Unexpected diagnostic staging size");
                                                            return null;
                                                        }
                                                        // Finds the source group whose first name is this
                                                        // chunk's name. The earlier chunk-name check ensures
                                                        // a match; otherwise the loop ends in
                                                        // NoSuchElementException. The labeled continue moves
                                                        // on to the next staged file once this comparison is
                                                        // done.
                                                        ArrayList sourceGroups = groupIntoChunks(sources);
                                                        for (Object groupObject : sourceGroups) {
                                                            List group = (List) groupObject;
                                                            if (!Equality.areEqual(((SourceEntry) CollectionUtils.first(group)).name, expectedChunk.name)) {
                                                                continue;
                                                            }
                                                            // A partly written chunk must be a byte-exact prefix of its sources.
                                                            MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                                            long stagedLength = stagedFile.length();
                                                            ParcelFileDescriptor.AutoCloseInputStream stagedInput = fileSystem.openInputStream(stagedFile);
                                                            try {
                                                                // Walks the group's sources in order, comparing
                                                                // min(source size, bytes left) from each. For
                                                                // sources of 100 and 50 bytes and a 120-byte staged
                                                                // file, 100 bytes are compared from the first
                                                                // source, then 20 from the second, and the loop
                                                                // stops.
                                                                Iterator sourceIterator = group.iterator();
                                                                long remaining = stagedLength;
                                                                while (sourceIterator.hasNext()) {
                                                                    SourceEntry source = (SourceEntry) sourceIterator.next();
                                                                    ParcelFileDescriptor.AutoCloseInputStream sourceInput =
                                                                        fileSystem.openInputStream(new File(diagnosticsDir, source.name));
                                                                    try {
                                                                        byte[] sourceBuffer = new byte[8192];
                                                                        byte[] stagedBuffer = new byte[8192];
                                                                        long toCompare = Math.min(source.size, remaining);
                                                                        while (toCompare > 0L) {
                                                                            int blockSize = (int) Math.min(8192L, toCompare);
                                                                            int read;
                                                                            // Both read loops fill the whole block, because one
                                                                            // read call may return fewer bytes. Running out
                                                                            // early means a file is shorter than its recorded
                                                                            // size.
                                                                            for (int offset = 0; offset < blockSize; offset += read) {
                                                                                read = sourceInput.read(sourceBuffer, offset, blockSize - offset);
                                                                                if (read <= 0) {
                                                                                    throw new IOException("Diagnostic prefix truncated");
                                                                                }
                                                                            }
                                                                            int stagedRead;
                                                                            for (int offset = 0; offset < blockSize; offset += stagedRead) {
                                                                                stagedRead = stagedInput.read(stagedBuffer, offset, blockSize - offset);
                                                                                if (stagedRead <= 0) {
                                                                                    throw new IOException("Diagnostic prefix truncated");
                                                                                }
                                                                            }
                                                                            for (int offset = 0; offset < blockSize; offset++) {
                                                                                if (sourceBuffer[offset] != stagedBuffer[offset]) {
                                                                                    throw new IOException("Diagnostic prefix mismatch");
                                                                                }
                                                                            }
                                                                            // Only staged bytes are hashed, so stagedHash is the
                                                                            // digest of the partial chunk as it is on disk.
                                                                            digest.update(stagedBuffer, 0, blockSize);
                                                                            long blockBytes = blockSize;
                                                                            toCompare -= blockBytes;
                                                                            remaining -= blockBytes;
                                                                        }
                                                                    } catch (Throwable ex) {
                                                                        Closeables.closeFinally(sourceInput, ex);
                                                                        throw ex;
                                                                    }
                                                                    sourceInput.close();
                                                                    if (remaining == 0L) break;
                                                                }
                                                                // Expected bytes still left over, or any byte past
                                                                // stagedLength, both count as a mismatch.
                                                                if (remaining != 0L || stagedInput.read() != -1) {
                                                                    throw new IOException("Diagnostic prefix mismatch");
                                                                }
                                                            } catch (Throwable ex) {
                                                                Closeables.closeFinally(stagedInput, ex);
                                                                throw ex;
                                                            }
                                                            stagedInput.close();
                                                            String stagedHash = ArrayUtils.joinToString(digest.digest(), new DiagnosticsLambda(3));
                                                            // stagedEntries keeps the size and hash of each
                                                            // staged file as checked, for the ChecksumVerifier
                                                            // calls below.
                                                            stagedEntries.put(stagedFile.getName(), new SourceEntry(stagedFile.getName(), stagedLength, stagedHash));
                                                            continue stagedLoop;
                                                        }
                                                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                                    }
                                                    // Diagnostics is verified against the sources again
                                                    // after the staged files are read and before any
                                                    // staged file is handed on.
                                                    checkGeneration(diagnosticsDir, sources);
                                                    for (File child : (List<File>) stagedFiles) {
                                                        // Each staged file is passed through readSafely to
                                                        // ChecksumVerifier mode 1, together with the entries
                                                        // recorded above.
                                                        fileSystem.readSafely(child, new ChecksumVerifier(this, child, stagedEntries, 1));
                                                    }
                                                    // File.delete removes only an empty directory, so
                                                    // any staged file still present makes this fail.
                                                    if (!stagingDir.delete()) {
                                                        Failures.fail("Diagnostic staging not empty");
                                                        return null;
                                                    }
                                                    fileSystem.fsyncDirectory(root);
                                                }
                                                // Both the branch with a staging directory and the
                                                // one without end here, handing the plan to
                                                // writeTransaction before reporting READY.
                                                writeTransaction(plan);
                                                return RecoveryState.READY;
                                            }
                                            // The chunks are already in place and no backup or
                                            // staging is left, so only the transaction step
                                            // remains.
                                            if (!stagingDir.exists() && matchesEntries(diagnosticsDir, chunks)) {
                                                writeTransaction(plan);
                                                return RecoveryState.READY;
                                            }
                                        }
                                        // Any other mix of directories and contents is left
                                        // untouched and reported as LIMITED.
                                        return RecoveryState.LIMITED;
                                    }
                                }
                            }
                        }
                    }
                    Failures.fail("Invalid diagnostic transaction");
                    return null;
                }
                Failures.fail("Invalid diagnostic transaction");
                return null;
            }
            Failures.fail("Invalid diagnostic transaction");
            return null;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Reads the whole stream in 4 KiB blocks into memory. A total of 32768 bytes is accepted; any
     * read that would pass that total fails before it is buffered.
     */
    public static byte[] readMetadata(InputStream inputStream) throws IOException {
        ByteArrayOutputStream metadata = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        while (true) {
            int byteCount = inputStream.read(bytes);
            if (byteCount < 0) break;
            if ((metadata.size() + byteCount > 32768)) {
                Failures.fail("Diagnostic metadata too large");
                return null;
            }
            metadata.write(bytes, 0, byteCount);
        }
        return metadata.toByteArray();
    }

    /**
     * Packs entries greedily in list order: a new group starts at the first entry, or when adding
     * an entry would push the group past 262144 bytes. Example: 200000, 50000, 20000 and 10000
     * give [200000, 50000] then [20000, 10000]. An entry over the limit on its own still forms a
     * group of its own.
     */
    public final ArrayList groupIntoChunks(List entries) {
        ArrayList chunks = new ArrayList();
        long currentBytes = 0L;
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            SourceEntry entry = (SourceEntry) iterator.next();
            if (chunks.isEmpty() || currentBytes + entry.size > 262144L) {
                chunks.add(new ArrayList());
                currentBytes = 0L;
            }
            ((List) CollectionUtils.last(chunks)).add(entry);
            currentBytes += entry.size;
        }
        return chunks;
    }

    /**
     * Writes the header, then every source row, then every chunk row. Each row is tab-separated
     * kind, name, size and hash ending in '\n', and the text is encoded as UTF-8. recover requires
     * the transaction file to equal this output exactly.
     */
    public static byte[] encodeCompaction(TransactionPlan plan) {
        StringBuilder builder = new StringBuilder();
        builder.append("BODYCAM-DIAGNOSTICS-COMPACTION-1\n");
        Iterator sourceIterator = plan.sources.iterator();
        while (sourceIterator.hasNext()) {
            SourceEntry entry = (SourceEntry) sourceIterator.next();
            builder.append("source\t" + entry.name + "\t" + entry.size + "\t" + entry.hash + "\n");
        }
        Iterator chunkIterator = plan.chunks.iterator();
        while (chunkIterator.hasNext()) {
            SourceEntry entry = (SourceEntry) chunkIterator.next();
            builder.append("chunk\t" + entry.name + "\t" + entry.size + "\t" + entry.hash + "\n");
        }
        Object charsets = builder.toString();
        String value = (String) charsets;
        Charset charset = TextCharsets.UTF_8;
        return value.getBytes(charset);
    }

    /**
     * Runs TransactionTask mode 3 for the plan on the transaction file through readSafely, then
     * fsyncs the root directory.
     */
    public final void writeTransaction(TransactionPlan plan) throws ErrnoException, IOException {
        fileSystem.readSafely(transactionFile, new TransactionTask(3, this, plan));
        File root = this.root;
        fileSystem.fsyncDirectory(root);
    }

    /**
     * Returns true only when dir holds exactly the expected entries in EntryOrder(7) order, with
     * equal names, sizes and hashes. The count is compared first, so a wrong number of files
     * returns false without hashing. Otherwise each file goes through entryFor, where a misnamed,
     * oversized or unterminated file reaches Failures.fail instead of giving false.
     */
    public final boolean matchesEntries(File dir, ArrayList expected) throws IOException {
        List files = listSafeFiles(dir);
        List fileEntries =
            CollectionUtils.sortedWith(files, new EntryOrder(7));
        if ((fileEntries.size() != expected.size())) return false;
        ArrayList actual = new ArrayList(CollectionSizing.sizeOrDefault(fileEntries));
        Iterator fileIterator = fileEntries.iterator();
        while (fileIterator.hasNext()) {
            File file = (File) fileIterator.next();
            actual.add(entryFor(file));
        }
        return actual.equals(expected);
    }

    /**
     * Settles a compaction whose chunks are already in diagnostics. It verifies the chunks, checks
     * each backup, hands each backup to ChecksumVerifier mode 0, removes the empty backup
     * directory, then runs the transaction step, recording a TransactionStage at each point.
     */
    public final void finishTransaction(TransactionPlan plan) throws ErrnoException, IOException {
        checkGeneration(diagnosticsDir, plan.chunks);
        stageListener.record(TransactionStage.COMMIT_VERIFIED);

        List backupFiles = listSafeFiles(backupDir);
        ArrayList expected = plan.sources;
        int expectedCapacity = MapSizing.capacity(CollectionSizing.sizeOrDefault(expected));
        if (expectedCapacity < 16) expectedCapacity = 16;
        LinkedHashMap expectedByName = new LinkedHashMap(expectedCapacity);
        Iterator entryIterator = expected.iterator();
        while (entryIterator.hasNext()) {
            SourceEntry entry = (SourceEntry) entryIterator.next();
            expectedByName.put(entry.name, entry);
        }

        // Unlike checkGeneration, any subset of the sources passes here, including an empty backup
        // directory. A file whose name is not a source looks up null and fails the equals.
        for (File backupFile : (List<File>) backupFiles) {
            SourceEntry actualEntry = entryFor(backupFile);
            if (!actualEntry.equals(expectedByName.get(backupFile.getName()))) {
                Failures.fail("Diagnostic backup mismatch");
                return;
            }
        }

        // Backups are processed in EntryOrder(5) order; stages are recorded before and after each
        // one, and backupDir is fsynced after each.
        List orderedBackups = CollectionUtils.sortedWith(backupFiles, new EntryOrder(5));
        Iterator backupIterator = orderedBackups.iterator();
        while (backupIterator.hasNext()) {
            File backupFile = (File) backupIterator.next();
            stageListener.record(TransactionStage.BEFORE_SOURCE_DELETE);
            fileSystem.readSafely(
                backupFile,
                new ChecksumVerifier(this, backupFile, expectedByName, 0)
            );
            fileSystem.fsyncDirectory(backupDir);
            stageListener.record(TransactionStage.SOURCE_DELETED);
        }

        // delete on a directory fails unless it is empty, so any backup file left after the loop
        // stops the sequence here.
        if ((backupDir.delete() ^ true)) {
            Failures.fail("Diagnostic backup not empty");
            return;
        }
        File root = this.root;
        fileSystem.fsyncDirectory(root);
        stageListener.record(TransactionStage.BACKUP_REMOVED);
        // The transaction step runs only after the backup directory is gone and the root has been
        // fsynced.
        writeTransaction(plan);
        stageListener.record(TransactionStage.TRANSACTION_REMOVED);
    }

    /**
     * Renames source to target only when target does not exist. An existing target or a failed
     * rename reaches Failures.fail; a successful rename is followed by an fsync of the root.
     */
    public final void commitRename(File source, File target) throws IOException {
        File root = this.root;
        fileSystem.checkDirectorySafe(root);
        fileSystem.checkDirectorySafe(source);
        if (target.exists() ^ true) {
            if (source.renameTo(target)) {
                fileSystem.fsyncDirectory(root);
                return;
            }
        }

        Failures.fail("Diagnostic commit unavailable");
        return;
    }

    public final void checkGeneration(File directory, ArrayList expected) throws IOException {
        // Turns a false from matchesEntries into a Failures.fail call carrying the mismatch
        // message.
        if (matchesEntries(directory, expected) == false) {
            Failures.fail("Diagnostic generation mismatch");
        }
    }

    // Lets checked exceptions through methods that do not declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable propagates unchanged;
        // the RuntimeException return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
