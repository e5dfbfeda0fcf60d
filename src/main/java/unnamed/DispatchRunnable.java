/*
 * Runs one of many small deferred actions, chosen by kind, each reading its two operands from left
 * and right and casting them to the types that action expects. Instances are built with a kind
 * number and handed to an executor or handler, so whoever calls run decides which thread each
 * action runs on. Two longer actions live in helper methods: shutting down the camera stack, and
 * compacting a diagnostics directory, whose outcome is posted back as a new instance of kind 17.
 * Operands of the wrong type for a kind fail with ClassCastException when run.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchRunnable implements Runnable {
	/**
	 * Selects the branch of run: values 0 to 28 have their own case, and any other value reaches
	 * the default error mapping.
	 */
	public final int kind;
	public final Object left;
	public final Object right;

	public DispatchRunnable(int kind, Object left, Object right) {
		this.kind = kind;
		this.left = left;
		this.right = right;
	}

	/**
	 * Tears down the camera stack held by left, then completes the completer in right with null.
	 * The shutDown flag is flipped with getAndSet, so resetting the manager, stopping the presence
	 * flow and releasing the pipe happen only on the first call. Every call still shuts the
	 * executor, quits the scheduler thread and completes the task.
	 */
	private final void stopCameraStream() {
		CameraRuntime host = ((CameraRuntime) this.left);
		FutureCompleter completableTask = ((FutureCompleter) this.right);
		CameraFactory cameraFactory = host.streamController;
		if (!cameraFactory.shutDown.getAndSet(true)) {
			CameraManagerState cameraManager = cameraFactory.cameraManager;
			cameraManager.getClass();
			cameraManager.active = false;
			// Current camera, open count and pending requests are cleared together under the
			// manager lock, so no reader holding that lock sees a half-reset state.
			synchronized (cameraManager.lock) {
				cameraManager.currentCamera = null;
				cameraManager.openCount = 0;
				cameraManager.pendingRequests.clear();
			}
			PipePresenceSource pipePresenceSource = cameraFactory.presenceSource;
			pipePresenceSource.getClass();
			Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
			// compareAndSet makes the job cancel happen once, even if collection is stopped from
			// two places.
			if (pipePresenceSource.collecting.compareAndSet(true, false)) {
				BackgroundJob collectionJob = pipePresenceSource.collectionJob;
				if (collectionJob != null) {
					collectionJob.cancel(null);
				}
				pipePresenceSource.collectionJob = null;
			}
			// Only a pipe that was already created is released, so stopping never builds one just
			// to close it; releasing the same pipe a second time throws.
			if (cameraFactory.cameraPipe.isInitialized()) {
				CameraPipe pipe = (CameraPipe) cameraFactory.cameraPipe.getValue();
				synchronized (pipe.lock) {
					if (pipe.released) {
						throw new IllegalStateException("Check failed.");
					}
					((CameraDeviceManager) pipe.components.deviceManager.get()).closeAll();
					pipe.released = true;
				}
			}
		}
		if (host.schedulerThread != null) {
			Executor lifecycleExecutor = host.executor;
			// Only a CameraExecutor is shut down here; an executor of any other type keeps
			// running.
			if (lifecycleExecutor instanceof CameraExecutor) {
				CameraExecutor serialExecutor = (CameraExecutor) lifecycleExecutor;
				synchronized (serialExecutor.lock) {
					if (!serialExecutor.service.isShutdown()) {
						serialExecutor.service.shutdown();
					}
				}
			}
			host.schedulerThread.quit();
		}
		// Completing with null tells whoever waits on this task that the stop has finished.
		completableTask.set(null);
	}

	/**
	 * Compacts the diagnostics directory when it is at its file limit, then reports the outcome.
	 * Under the global diagnostics lock, the state ends as READY when recovery is ready and the
	 * directory is missing, when there are fewer than 64 files, or when a compaction finishes.
	 * Every other path and any exception leave it LIMITED. The result is posted to the main
	 * handler as kind 17, which calls success with "ready" or "limited".
	 */
	private final void stageDiagnostics() {
		DiagnosticsChannel pendingUpload = (DiagnosticsChannel) this.left;
		CallResult result = ((CallResult) this.right);
		DiagnosticsStore diagnosticsStore = pendingUpload.store;
		diagnosticsStore.getClass();
		RecoveryState state = RecoveryState.LIMITED;
		synchronized (DiagnosticsLock.LOCK) {
			try {
				// Each break leaves this labeled block early and keeps the state LIMITED, unless
				// it was set to READY just before.
				evaluation: {
					if (diagnosticsStore.recover() != RecoveryState.READY) {
						break evaluation;
					}
					if (!diagnosticsStore.diagnosticsDir.exists()) {
						state = RecoveryState.READY;
						break evaluation;
					}
					List files = diagnosticsStore.listSafeFiles(diagnosticsStore.diagnosticsDir);
					Iterator fileIterator = files.iterator();
					long totalLength = 0L;
					while (fileIterator.hasNext()) {
						totalLength += ((File) fileIterator.next()).length();
					}
					// The file lengths plus a 262144-byte margin must fit in 4194304 bytes. For
					// example, 64 files totaling 3,900,000 bytes give 4,162,144 and pass this
					// check.
					if (totalLength + 262144L > 4194304L) {
						break evaluation;
					}
					if (files.size() < 64) {
						state = RecoveryState.READY;
						break evaluation;
					}
					if (files.size() > 64) {
						break evaluation;
					}
					// Exactly 64 files: they are compacted into chunks, provided every name is valid.
					if (!files.isEmpty()) {
						for (Object file : files) {
							String name = ((File) file).getName();
							name.getClass();
							if (!DiagnosticsStore.namePattern.matchEntire(name)) {
								break evaluation;
							}
						}
					}
					// Sorting fixes the order of the entries, which decides which files group into
					// which chunk and which name each chunk takes from its first entry.
					Iterable sortedFiles = CollectionUtils.sortedWith(files, new EntryOrder(6));
					List entries = new ArrayList<>(CollectionUtils.sizeOrDefault(sortedFiles));
					for (Object file : sortedFiles) {
						entries.add(diagnosticsStore.entryFor((File) file));
					}
					int entryCount = entries.size();
					long totalSize = 0L;
					for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
						totalSize += ((SourceEntry) entries.get(entryIndex)).size;
					}
					// The size is summed again from the entries, the values the plan will record,
					// and checked against the same limit.
					if (totalSize + 262144L > 4194304L) {
						break evaluation;
					}
					List chunks = diagnosticsStore.groupIntoChunks(entries);
					// Compaction goes ahead only if grouping yields fewer than 64 chunks and fewer
					// chunks than source entries, so it really lowers the file count.
					if (chunks.size() >= 64 || chunks.size() >= entries.size()) {
						break evaluation;
					}
					List chunkEntries = new ArrayList<>(CollectionUtils.sizeOrDefault(chunks));
					int chunkCount = chunks.size();
					for (int chunkIndex = 0; chunkIndex < chunkCount; chunkIndex++) {
						List chunk = (List) chunks.get(chunkIndex);
						// One digest per chunk is fed every segment in order, giving a hash over
						// the chunk's content as a whole.
						MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
						Iterator segmentIterator = chunk.iterator();
						while (segmentIterator.hasNext()) {
							SourceEntry segment = (SourceEntry) segmentIterator.next();
							ParcelFileDescriptor.AutoCloseInputStream stream = diagnosticsStore.fileSystem.openInputStream(new File(diagnosticsStore.diagnosticsDir, segment.name));
							try {
								// The copy must return exactly the recorded size. A file that
								// shrank or grew since it was listed aborts the whole compaction
								// as LIMITED.
								if (DiagnosticsStore.copySegment(diagnosticsStore, stream, null, messageDigest, segment.size, false, 16) != segment.size) {
									throw new IOException("Diagnostic source size changed");
								}
							} catch (Throwable failure) {
								// On failure the stream is closed with the original throwable
								// attached before it is rethrown; on success it is closed normally
								// below.
								Closeables.closeFinally(stream, failure);
								throw failure;
							}
							stream.close();
						}
						String chunkName = ((SourceEntry) CollectionUtils.first(chunk)).name;
						Iterator sizeIterator = chunk.iterator();
						long chunkSize = 0L;
						while (sizeIterator.hasNext()) {
							chunkSize += ((SourceEntry) sizeIterator.next()).size;
						}
						byte[] hash = messageDigest.digest();
						hash.getClass();
						String hexHash = ArrayUtils.joinToString(hash, new DiagnosticsLambda(3));
						// Each chunk entry takes its first segment's name, the sum of its segment
						// sizes and the joined digest, so it can be compared with the written file
						// later.
						chunkEntries.add(new SourceEntry(chunkName, chunkSize, hexHash));
					}
					TransactionPlan plan = new TransactionPlan(entries, chunkEntries);
					byte[] encodedPlan = DiagnosticsStore.encodeCompaction(plan);
					// The encoded plan must stay within 32768 bytes. Twice the data plus the plan
					// plus the margin must also fit in 4194304 bytes, since sources and staged
					// copies exist side by side until commit. With the 3,900,000-byte example,
					// 7,800,000 already exceeds the limit, so compaction stops here.
					if (encodedPlan.length > 32768 || totalSize * 2L + encodedPlan.length + 262144L > 4194304L) {
						break evaluation;
					}
					// The plan is written and the root directory synced before any staging, so the
					// intent is durable before files change. The stage listener records each
					// milestone of the sequence that follows.
					diagnosticsStore.fileSystem.writeSafely(diagnosticsStore.transactionFile, new DispatchAction(4, encodedPlan));
					File root = diagnosticsStore.root;
					root.getClass();
					diagnosticsStore.fileSystem.fsyncDirectory(root);
					diagnosticsStore.stageListener.record(TransactionStage.INTENT_DURABLE);
					// mkdir fails if the staging directory already exists, which throws and ends
					// as LIMITED rather than mixing new chunks into an older staging set.
					if (!diagnosticsStore.stagingDir.mkdir()) {
						throw new IOException("Diagnostic staging unavailable");
					}
					File stagingRoot = diagnosticsStore.root;
					stagingRoot.getClass();
					diagnosticsStore.fileSystem.fsyncDirectory(stagingRoot);
					Iterator chunkIterator = chunks.iterator();
					int written = 0;
					while (chunkIterator.hasNext()) {
						int current = written;
						written = current + 1;
						List chunk = (List) chunkIterator.next();
						diagnosticsStore.fileSystem.writeSafely(new File(diagnosticsStore.stagingDir, ((SourceEntry) chunkEntries.get(current)).name), new Block(6, chunk, diagnosticsStore));
						// Each written chunk is read back into an entry and must equal the planned
						// entry, or the compaction throws before anything is renamed.
						if (!diagnosticsStore.entryFor(new File(diagnosticsStore.stagingDir, ((SourceEntry) chunkEntries.get(current)).name)).equals(chunkEntries.get(current))) {
							throw new IOException("Diagnostic copy mismatch");
						}
						diagnosticsStore.stageListener.record(TransactionStage.CHUNK_WRITTEN);
					}
					diagnosticsStore.fileSystem.fsyncDirectory(diagnosticsStore.stagingDir);
					// Both directories are checked against the plan before the renames, which are
					// the first steps that alter the live directory.
					diagnosticsStore.checkGeneration(diagnosticsStore.diagnosticsDir, plan.sources);
					diagnosticsStore.checkGeneration(diagnosticsStore.stagingDir, plan.chunks);
					diagnosticsStore.stageListener.record(TransactionStage.CHUNKS_VERIFIED);
					// The original directory moves to the backup first and staging then takes its
					// name, so the live path holds either the original set or the full compacted
					// set.
					diagnosticsStore.commitRename(diagnosticsStore.diagnosticsDir, diagnosticsStore.backupDir);
					diagnosticsStore.stageListener.record(TransactionStage.ORIGINAL_RENAMED);
					diagnosticsStore.commitRename(diagnosticsStore.stagingDir, diagnosticsStore.diagnosticsDir);
					diagnosticsStore.stageListener.record(TransactionStage.STAGE_COMMITTED);
					diagnosticsStore.finishTransaction(plan);
					state = RecoveryState.READY;
				}
			} catch (Exception anyException) {
				state = RecoveryState.LIMITED;
			}
		}
		String status = state == RecoveryState.READY ? "ready" : "limited";
		pendingUpload.mainHandler.post(new DispatchRunnable(17, result, status));
	}

	@Override
	public final void run() {
		// Each case casts left and right to the types its kind expects and then returns; case 15
		// ends by returning or by throwing.
		switch (this.kind) {
			case 0: {
				o2 request = (o2) this.left;
				((j50) this.right).c(request);
				return;
			}
			case 1: {
				AppUpdateInstaller.finishSession(((AppUpdateInstaller) this.left), ((UpdateSession) this.right), null, "verificationFailed", 2);
				return;
			}
			case 2: {
				ScannerEvents holder = (ScannerEvents) this.left;
				Map values = (Map) this.right;
				// Values are dropped when no emitter is attached.
				ChannelSink handler = (ChannelSink) holder.emitter;
				if (handler != null) {
					handler.emit(values);
				}
				return;
			}
			case 3: {
				ScannerEvents holder = (ScannerEvents) this.left;
				String errorMessage = (String) this.right;
				ChannelSink handler = (ChannelSink) holder.emitter;
				if (handler != null) {
					FileSystem bridge = handler.stream;
					// The error is sent only while this handler has not ended and is still the one
					// stored in the bridge's reference, so a handler that was replaced stays
					// silent.
					if (!handler.ended.get() && ((AtomicReference) bridge.secondary).get() == handler) {
						BridgeChannel sink = (BridgeChannel) bridge.tertiary;
						sink.messenger.send(sink.name, sink.codec.encodeError("MOBILE_SCANNER_BARCODE_ERROR", errorMessage, null), null);
					}
				}
				return;
			}
			case 4: {
				CaptureCallbackForwarder callback = (CaptureCallbackForwarder) this.left;
				CameraCaptureSession session = (CameraCaptureSession) this.right;
				// -1 is passed as the sequence id of the aborted sequence.
				callback.callback.onCaptureSequenceAborted(session, -1);
				return;
			}
			case 5: {
				RepositoryOwner owner = (RepositoryOwner) this.left;
				Set keysToRemove = (Set) this.right;
				KeyedRepository repository = owner.repository;
				// Must run on the main thread; the check comes before the lock is taken.
				Threads.checkMainThread();
				synchronized (repository.lock) {
					for (RepositoryKey key : (Set<RepositoryKey>) keysToRemove) {
						Iterable existingKeys = repository.entries.keySet();
						// Matching keys are collected first and removed afterward, because
						// removing entries while iterating the key set would break that iteration.
						// Every entry whose id equals the key's id is removed, not only an equal
						// key.
						ArrayList matches = new ArrayList<>();
						for (Object existing : existingKeys) {
							if (((RepositoryKey) existing).id.equals(key.id)) {
								matches.add(existing);
							}
						}
						int matchCount = matches.size();
						int matchIndex = 0;
						while (matchIndex < matchCount) {
							Object match = matches.get(matchIndex);
							matchIndex++;
							repository.entries.remove((RepositoryKey) match);
						}
					}
				}
				return;
			}
			case 6: {
				CameraHandle camera = (CameraHandle) this.left;
				LiveDataObserver observer = (LiveDataObserver) this.right;
				camera.getCameraInfo().getCameraState().removeObserver(observer);
				return;
			}
			case 7: {
				ObservableCameraInfo owner = (ObservableCameraInfo) this.left;
				CameraStateObserver observer = (CameraStateObserver) this.right;
				LiveData liveData = owner.getCameraState();
				liveData.getClass();
				LiveData.assertMainThread("observeForever");
				// Repeats the work of observeForever by hand: the new wrapper is appended to the
				// end of the observers' linked list only when the observer is not yet present.
				ObserverWrapper wrapper = new AlwaysActiveObserver(liveData, observer);
				SafeIterableMap observers = liveData.observers;
				SafeIterableMapEntry entry = observers.get(observer);
				Object existingValue = null;
				if (entry != null) {
					existingValue = entry.value;
				} else {
					SafeIterableMapEntry node = new SafeIterableMapEntry(observer, wrapper);
					observers.size++;
					SafeIterableMapEntry last = observers.end;
					if (last == null) {
						observers.start = node;
						observers.end = node;
					} else {
						last.next = node;
						node.previous = last;
						observers.end = node;
					}
				}
				ObserverWrapper existing = ((ObserverWrapper) existingValue);
				// An observer already bound to a lifecycle fails. An observer already registered
				// as always active is left as it is. Only a newly added wrapper is switched to
				// active.
				if (!(existing instanceof LifecycleBoundObserver)) {
					if (existing == null) {
						wrapper.activeStateChanged(true);
					}
				} else {
					Failures.failArgument("Cannot add the same observer with different lifecycles");
				}
				return;
			}
			case 8: {
				CameraRegistry manager = ((CameraRegistry) this.left);
				CameraHandle camera = (CameraHandle) this.right;
				synchronized (manager.lock) {
					manager.releasingCameras.remove(camera);
					// When the last releasing camera is gone, the deinit completer is completed,
					// and both it and its future are cleared so the next deinit starts with a
					// fresh pair.
					if (manager.releasingCameras.isEmpty()) {
						manager.deinitCompleter.getClass();
						manager.deinitCompleter.set(null);
						manager.deinitCompleter = null;
						manager.deinitFuture = null;
					}
				}
				return;
			}
			case 9: {
				(((rl) this.left)).accept((s5) this.right);
				return;
			}
			case 10: {
				stopCameraStream();
				return;
			}
			case 11: {
				((fk0) this.left).v((gk0) this.right);
				return;
			}
			case 12: {
				LatestTaskRunner receiver = ((LatestTaskRunner) this.left);
				DebounceTask pendingTask = ((DebounceTask) this.right);
				// A task that a newer one has replaced does nothing, so only the latest task of a
				// burst runs the work.
				if (receiver.latestTask == pendingTask) {
					receiver.latestTask = null;
					receiver.runWork();
				}
				return;
			}
			case 13: {
				DefaultSurfaceProcessor processor = (DefaultSurfaceProcessor) this.left;
				SurfaceOutput output = (SurfaceOutput) this.right;
				// The close listener passed with the surface lets the processor drop this output
				// later. The surface is registered with the renderer and remembered per output.
				Surface surface = output.getSurface(processor.glExecutor, new SurfaceOutputCloseListener(1, processor, output));
				processor.renderer.registerOutputSurface(surface);
				processor.outputSurfaces.put(output, surface);
				return;
			}
			case 14: {
				DefaultSurfaceProcessor processor = (DefaultSurfaceProcessor) this.left;
				SurfaceRequestHandle request = ((SurfaceRequestHandle) this.right);
				// The renderer must be initialized and this must run on its GL thread, since the
				// texture belongs to that GL context.
				processor.inputSurfaceCount++;
				OpenGlRenderer renderer = processor.renderer;
				GlRendererChecks.checkInitialized(renderer.initialized, true);
				GlRendererChecks.checkGlThread(renderer.glThread);
				// The input texture wraps the renderer's external texture and is sized to the
				// requested resolution.
				SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.externalTextureId);
				surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
				Surface surface = new Surface(surfaceTexture);
				HandlerExecutor executor = processor.glExecutor;
				TransformationInfoListener infoListener = new TransformationInfoListener(1, processor, request);
				TransformationInfo pendingInfo;
				// Listener and executor are installed under the request lock while any info that
				// arrived earlier is read. That info is then replayed, so it is not lost.
				synchronized (request.lock) {
					request.infoListener = infoListener;
					request.infoExecutor = executor;
					pendingInfo = request.pendingInfo;
				}
				if (pendingInfo != null) {
					executor.execute(new ListenerNotifier(infoListener, pendingInfo, 0));
				}
				request.provideSurface(surface, processor.glExecutor, new InputSurfaceRelease(processor, request, surfaceTexture, surface));
				// The frame listener is set last, after the surface is provided, and receives
				// frames on the GL handler.
				surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler);
				return;
			}
			case 15: {
				SessionSurface outerInstance = ((SessionSurface) this.left);
				String stackTrace = ((String) this.right);
				try {
					// Blocks until the surface's termination future completes. Normal completion
					// decrements the total count and logs the counts.
					outerInstance.terminationFuture.get();
					outerInstance.printGlobalDebugCounts(SessionSurface.TOTAL_COUNT.decrementAndGet(), SessionSurface.USED_COUNT.get(), "Surface terminated");
					return;
				} catch (Exception e) {
					// A failed termination is logged with the given stack trace, then rethrown
					// along with the closed flag and use count, both read under the lock.
					CameraLogger.error("DeferrableSurface", "Unexpected surface termination for " + outerInstance + "\nStack Trace:\n" + stackTrace);
					synchronized (outerInstance.lock) {
						Object[] formatArgs = new Object[3];
						Boolean closed = outerInstance.closed;
						int useCount = outerInstance.useCount;
						formatArgs[0] = outerInstance;
						formatArgs[1] = closed;
						formatArgs[2] = useCount;
						String message = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
								formatArgs);
						throw new IllegalArgumentException(message, e);
					}
				}
			}
			case 16: {
				stageDiagnostics();
				return;
			}
			case 17: {
				(((CallResult) this.left)).success(((String) this.right));
				return;
			}
			case 18: {
				DualSurfaceProcessor processor = (DualSurfaceProcessor) this.left;
				SurfaceRequestHandle request = (((SurfaceRequestHandle) this.right));
				processor.inputSurfaceCount++;
				DualOpenGlRenderer renderer = processor.renderer;
				boolean external = request.primary;
				Size resolution = request.resolution;
				GlRendererChecks.checkInitialized(renderer.initialized, true);
				GlRendererChecks.checkGlThread(renderer.glThread);
				// The primary flag picks which renderer texture backs the new SurfaceTexture.
				int textureName = (external ? renderer.primaryTextureId : renderer.secondaryTextureId);
				SurfaceTexture surfaceTexture = new SurfaceTexture(textureName);
				surfaceTexture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
				Surface surface = new Surface(surfaceTexture);
				request.provideSurface(surface, processor.glExecutor, new DualInputSurfaceRelease(processor, surfaceTexture, surface));
				// Only the secondary texture gets a frame-available listener; the primary texture
				// is only stored.
				if (external) {
					processor.primarySurfaceTexture = surfaceTexture;
				} else {
					processor.secondarySurfaceTexture = surfaceTexture;
					surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler);
				}
				return;
			}
			case 19: {
				DualSurfaceProcessor processor = (DualSurfaceProcessor) this.left;
				SurfaceOutput output = (SurfaceOutput) this.right;
				Surface surface = (output.getSurface(processor.glExecutor, new SurfaceOutputCloseListener(2, processor, output)));
				processor.renderer.registerOutputSurface(surface);
				processor.outputSurfaces.put(output, surface);
				return;
			}
			case 20: {
				MainThreadResult wrapper = (MainThreadResult) this.left;
				Object value = this.right;
				wrapper.result.success(value);
				return;
			}
			case 21: {
				((ch) this.left).C((k30) this.right);
				return;
			}
			case 22: {
				SafeCloseImageReader primary = (SafeCloseImageReader) this.left;
				SafeCloseImageReader secondary = (SafeCloseImageReader) this.right;
				primary.safeClose();
				// The secondary reader may be null.
				if (secondary != null) {
					secondary.safeClose();
				}
				return;
			}
			case 23: {
				AttachedUseCases source = (AttachedUseCases) this.left;
				CameraAdapter target = (CameraAdapter) this.right;
				Set collected = new HashSet<>();
				if (source != null) {
					collected.addAll(source.useCases);
				}
				target.useCaseManager.getClass();
				return;
			}
			case 24: {
				xb0 item = (xb0) this.left;
				((j50) this.right).c(item);
				return;
			}
			case 25: {
				Surface surface = (Surface) this.left;
				SurfaceTexture surfaceTexture = (SurfaceTexture) this.right;
				// The surface is released before the texture it wraps.
				surface.release();
				surfaceTexture.release();
				return;
			}
			case 26: {
				ScanController scanner = (ScanController) this.left;
				List rawBarcodes = (List) this.right;
				CallResult callback = scanner.analyzerResult;
				if (callback != null) {
					callback.success(MapUtils.mapOf(new KeyValuePair("name", "barcode"), new KeyValuePair("data", rawBarcodes)));
				}
				// The callback is cleared after one reply, so later results cannot answer the same
				// call a second time.
				scanner.analyzerResult = null;
				return;
			}
			case 27: {
				ScanController scanner = (ScanController) this.left;
				String errorMessage = (String) this.right;
				CallResult callback = scanner.analyzerResult;
				if (callback != null) {
					callback.error("MOBILE_SCANNER_BARCODE_ERROR", errorMessage, null);
				}
				scanner.analyzerResult = null;
				return;
			}
			case 28: {
				CallResult result = (CallResult) this.left;
				// The start reply is a map of eight entries, with width and height nested under
				// size.
				KeyValuePair[] startEntries = new KeyValuePair[8];
				KeyValuePair[] sizeEntries = new KeyValuePair[2];
				ScannerStartResult startResult = (ScannerStartResult) this.right;
				KeyValuePair textureEntry = new KeyValuePair("textureId", startResult.textureId);
				sizeEntries[0] = new KeyValuePair("width", startResult.width);
				sizeEntries[1] = new KeyValuePair("height", startResult.height);
				startEntries[0] = textureEntry;
				Map sizeMap = MapUtils.mapOf(sizeEntries);
				startEntries[1] = new KeyValuePair("size", sizeMap);
				startEntries[2] = new KeyValuePair("naturalDeviceOrientation", startResult.naturalDeviceOrientation);
				startEntries[3] = new KeyValuePair("handlesCropAndRotation", startResult.handlesCropAndRotation);
				startEntries[4] = new KeyValuePair("sensorOrientation", startResult.sensorOrientation);
				startEntries[5] = new KeyValuePair("currentTorchState", startResult.currentTorchState);
				startEntries[6] = new KeyValuePair("numberOfCameras", startResult.numberOfCameras);
				startEntries[7] = new KeyValuePair("cameraDirection", startResult.cameraDirection);
				result.success(MapUtils.mapOf(startEntries));
				return;
			}
			default: {
				Exception lastException = (Exception) this.left;
				CallResult callback = (CallResult) this.right;
				// Known start failures map to their own error codes; any other exception gets the
				// generic code.
				if (lastException instanceof AlreadyStartedException) {
					callback.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
				} else if (lastException instanceof CameraOpenException) {
					callback.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
				} else if (lastException instanceof CameraNotFoundException) {
					callback.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
				} else {
					callback.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
				}
				return;
			}
		}
	}
}
