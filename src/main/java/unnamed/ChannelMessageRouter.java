/*
 * Routes callbacks from several camera, scanner, surface, update, discovery, diagnostics, archive
 * and transfer components through one final class whose behaviour depends on the kind code and
 * target object fixed at construction. Each interface method casts the target to the type its kind
 * expects and forwards to it, so the kind and target must be paired correctly when an instance is
 * built. The frame analysis path runs from a camera frame, through image conversion and barcode
 * processing, to success, failure or cancel listeners on the main thread, and every path ends by
 * closing or handing off the frame. onMethodCall serves several platform method channels,
 * validating arguments before it starts background work. Each branch answers the CallResult
 * exactly once, with success, error or notImplemented, or hands the result to an object that
 * answers it later.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Network;
import android.net.nsd.NsdManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;

import io.flutter.view.TextureRegistry;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import ru.meldavia.app.MainActivity;
import ru.meldavia.app.TransferDownloadService;

/**
 * Implements many single-method interfaces so that one small class can serve as the callback
 * object for each of them. Only the methods that match an instance's kind are meant to be called
 * on it.
 */
public final class ChannelMessageRouter implements FutureResolver, CallHandler, AsyncTransform, SurfaceRequestListener, VoidFunction, ImageAvailableListener, ReplyHandler, SuccessListener, FailureListener, CompleteListener, ZoomSuggestionOptions.ZoomCallback {
   /**
    * Selects the branch taken in the switch-based methods. Cases not listed in a switch fall
    * through to that method's default branch, so the default target type must match the kind used.
    */
   public final int kind;
   /**
    * Holds the object that a kind forwards to. It is cast without a check in each method, so a
    * kind paired with the wrong target fails with ClassCastException.
    */
   public final Object target;

   /**
    * Builds the kind-15 router for configureSurface, with the surface producer as its target; the
    * controller argument is not stored.
    */
   public ChannelMessageRouter(ScanController controller, TextureRegistry.SurfaceProducer producer) {
      this.kind = 15;
      this.target = producer;
   }

   /**
    * General constructor used by the other routers and collaborators in this class, for example
    * kind 16 for scan success, kind 3 for camera deinit and kind 8 for frame forwarding.
    */
   public ChannelMessageRouter(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Kind 16 forwards the value to a ScanSuccessCallback, as set up in analyzeFrame. Every other
    * kind assumes a ResultCallback target.
    */
   @Override
   public void dispatchResult(Object value) {
      switch(this.kind) {
         case 16:
            ((ScanSuccessCallback)this.target).invoke(value);
            break;
         default:
            ((ResultCallback)this.target).onSuccess(value);
            break;
      }
   }

   /**
    * Chooses its branch from the runtime type of the target, not from kind, so a
    * PreviewSurfaceBinder target works whatever kind was given.
    */
   @Override
   public PendingFuture apply(Object input) {
      // The same apply also serves the void function bound to a preview surface binder.
      if(this.target instanceof PreviewSurfaceBinder) {
         applyVoid(input);
         return null;
      }

      return (PendingFuture)((FunctionAdapter)this.target).invoke(input);
   }

   /**
    * Answers a surface request by sizing the producer's surface to the requested resolution and
    * giving it to the requester.
    */
   @Override
   public void configureSurface(SurfaceRequestHandle request) {
      // The getClass() calls below do nothing except throw NullPointerException early when their
      // receiver is null.
      TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer)this.target;
      request.getClass();
      // Registers a kind-11 surface callback bound to this request before any surface is handed
      // out, so producer events from then on reach the request.
      producer.setCallback(new SurfaceCallback(11, request));
      // The size is set before getSurface() so that the surface returned matches the resolution
      // the request asked for, for example 1280 by 720.
      Size resolution = request.resolution;
      producer.setSize(resolution.getWidth(), resolution.getHeight());
      Surface surface = producer.getSurface();
      surface.getClass();
      // The release consumer runs on the releasing thread and is bound to this exact surface.
      request.provideSurface(surface, DirectExecutors.direct(), new SurfaceReleaseConsumer(1, surface));
   }

   /**
    * Closes the barcode scanner when the operation completes, whatever its outcome. The operation
    * is only null-checked.
    */
   @Override
   public void onComplete(AsyncOperation operation) {
      BarcodeScanner scanner = (BarcodeScanner)this.target;
      operation.getClass();
      scanner.close();
   }

   /**
    * Turns a failure into a single message for the predicate. It prefers the localized message and
    * falls back to toString(), which always gives a non-null string.
    */
   @Override
   public void onFailure(Exception error) {
      StreamPredicate predicate = (StreamPredicate)this.target;
      String message = error.getLocalizedMessage();
      if (message == null) {
         message = error.toString();
      }

      predicate.verify(message);
   }

   /**
    * Kind 14 counts the image and hands the reader to a capture tracker. Any other kind keeps the
    * latest camera image in a small ring buffer when its 3A state has settled.
    */
   @Override
   public void onImageAvailable(ImageReaderSource reader) {
      // The fields are read into locals once, so each branch works on the same pair.
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 14: {
            ImageCaptureTracker tracker = (ImageCaptureTracker)target;
            // The pending count is increased under the tracker's lock and before process() is
            // called, so the count already includes this image while it is being processed.
            synchronized(tracker.lock) {
               tracker.pendingImages++;
            }

            tracker.process(reader);
            return;
         }
         // Default branch: acquireLatestImage returns the newest image or null, and an
         // IllegalStateException from the reader is logged and the frame is skipped.
         default: {
            FocusedImageSource source = (FocusedImageSource)target;
            reader.getClass();

            try {
               ImageHandle image = reader.acquireLatestImage();
               if(image != null) {
                  ImageRingBuffer buffer = source.buffer;
                  buffer.getClass();
                  // Capture state is only available when the metadata carries a capture result;
                  // otherwise it is null and the image is dropped below.
                  ImageMetadata metadata = image.getImageInfo();
                  CameraCaptureResult captureState;
                  if(metadata instanceof CaptureResultMetadata) {
                     captureState = ((CaptureResultMetadata)metadata).captureState;
                  } else {
                     captureState = null;
                  }

                  // Holds the image pushed out of the full buffer, so it can be closed after the
                  // lock has been released.
                  Object evicted = null;
                  // Only frames with settled focus, exposure and white balance are buffered.
                  if(captureState == null || (captureState.getAfState() != AfState.LOCKED_FOCUSED && captureState.getAfState() != AfState.PASSIVE_FOCUSED
                        || (captureState.getAeState() != AeState.CONVERGED || captureState.getAwbState() != AwbState.CONVERGED))) {
                     // Rejected images are closed at once, so the reader's image slots are freed
                     // for later frames.
                     buffer.removeListener.getClass();
                     image.close();
                  } else {
                     // The size check and the insertion share one lock, so two threads cannot both
                     // see room and push the buffer past its limit.
                     synchronized(buffer.lock) {
                        // The buffer holds at most three images. With three already stored, the
                        // oldest is removed before the newest is added at the front, so the count
                        // stays at three.
                        if(buffer.images.size() >= 3) {
                           evicted = buffer.dequeueOldest();
                        }

                        buffer.images.addFirst(image);
                     }

                     // The evicted image is closed outside the lock, and only when a remove
                     // listener is set.
                     if(buffer.removeListener != null && evicted != null) {
                        ((ImageHandle)evicted).close();
                     }
                  }
               }
            } catch (IllegalStateException e) {
               // Acquisition errors are only logged when debug logging is on, and they are
               // otherwise ignored.
               if(DebugLog.isEnabled()) {
                  Log.e("CXCP", "Failed to acquire latest image");
               }
            }

            return;
         }
      }
   }

   /**
    * Kind 8 passes the frame on to another router. The default kind runs barcode detection for a
    * ScanController and makes sure the frame is closed on every outcome.
    */
   public void analyzeFrame(ProxyFrame frame) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 8:
            ((ChannelMessageRouter)target).analyzeFrame(frame);
            return;
         default: {
            // Rotation comes from the frame's metadata and is passed with the image so detection
            // uses the correct orientation.
            ImageMetadata imageInfo = frame.imageInfo;
            ScanController controller = (ScanController)target;
            Image image = frame.source.getImage();
            // A frame without an underlying image cannot be analyzed and is closed at once.
            if(image == null) {
               frame.close();
            } else {
               ScanSpeed speed = controller.detectionSpeed;
               ScanCallbacks callbacks = controller.callbacks;
               ScanSpeed normal = ScanSpeed.NORMAL;
               // At NORMAL speed, frames that arrive while timeoutActive is set are dropped. The
               // first frame that gets through sets the flag and schedules a delayed runnable for
               // the controller after timeoutMillis.
               if(speed == normal && controller.timeoutActive) {
                  frame.close();
               } else {
                  if(speed == normal) {
                     controller.timeoutActive = true;
                     new Handler(Looper.getMainLooper()).postDelayed(new DeferredRunnable(16, controller), controller.timeoutMillis);
                  }

                  // bitmapRef and released are shared by every close path below, so each path gets
                  // the same inverted bitmap and the same released state.
                  ValueRef bitmapRef = new ValueRef();
                  AtomicBoolean released = new AtomicBoolean(false);
                  InputImage inputImage;
                  try {
                     // For inversion the frame is turned into a bitmap and inverted into a new
                     // bitmap. The intermediate bitmap is recycled in finally, even if inversion
                     // throws.
                     if(controller.invertImage) {
                        Bitmap bitmap = FrameBitmaps.toBitmap(frame);
                        try {
                           bitmapRef.value = BitmapInverter.invert(bitmap);
                        } finally {
                           bitmap.recycle();
                        }

                        inputImage = InputImage.fromBitmap((Bitmap)bitmapRef.value, imageInfo.getRotationDegrees());
                     } else {
                        // Without inversion, the factory wraps the camera image directly together
                        // with its rotation.
                        inputImage = controller.inputImageFactory.invoke(image, imageInfo.getRotationDegrees());
                     }
                  } catch (Exception e) {
                     // A failure while building the input image closes the frame and reports the
                     // localized message, or toString() when that is null.
                     ScanController.closeFrame(released, bitmapRef, frame);
                     String message = e.getLocalizedMessage();
                     callbacks.onError(message == null ? e.toString() : message);
                     return;
                  }

                  inputImage.getClass();
                  BarcodeScanner scanner = controller.scanner;
                  // With no scanner the frame is closed without a report, so frames that arrive
                  // before a scanner exists or after it is gone are discarded without an error.
                  if(scanner == null) {
                     ScanController.closeFrame(released, bitmapRef, frame);
                  } else {
                     try {
                        // Success, failure and cancel each get a listener that ends up closing the
                        // frame, so the frame stays open only while detection is in progress.
                        AsyncOperation operation = scanner.process(inputImage);
                        ScanSuccessCallback successCallback = new ScanSuccessCallback(controller, frame, inputImage, released, bitmapRef);
                        ChannelMessageRouter successListener = new ChannelMessageRouter(16, successCallback);
                        AsyncOperationImpl task = (AsyncOperationImpl)operation;
                        task.getClass();
                        // All listeners run on the main-thread executor, so the callbacks run on
                        // the main thread.
                        MainThreadExecutor executor = MainThreadExecutors.MAIN;
                        task.addSuccessListener(executor, successListener);
                        task.addFailureListener(executor, new ScanFailureHandler(controller, released, bitmapRef, frame));
                        task.addCanceledListener(executor, () -> ScanController.closeFrame(released, bitmapRef, frame));
                     } catch (Exception e) {
                        ScanController.closeFrame(released, bitmapRef, frame);
                        String message = e.getLocalizedMessage();
                        callbacks.onError(message == null ? e.toString() : message);
                     }
                  }
               }
            }

            return;
         }
      }
   }

   /**
    * Applies a suggested zoom ratio to the bound camera. It returns false only when no camera is
    * bound, and true otherwise, even when the camera has no zoom control.
    */
   @Override
   public boolean setZoom(float zoom) {
      // NoCameraException is thrown and caught in this method and serves only to select the false
      // return.
      ScannerHost host = (ScannerHost)this.target;

      try {
         ScanController controller = host.controller;
         controller.getClass();
         double ratio = (double)zoom;
         BoundCamera camera = controller.camera;
         if(camera == null) {
            throw new NoCameraException();
         } else {
            ZoomControl control = camera.getControl();
            if(control != null) {
               CameraZoomControl zoomControl = (CameraZoomControl)control;
               zoomControl.setZoomRatio((float)ratio);
            }

            return true;
         }
      } catch (NoCameraException e) {
         return false;
      }
   }

   /**
    * Attaches a completer for the future being built and returns a label string naming the
    * operation for that kind.
    */
   @Override
   public Object attachCompleter(FutureCompleter completer) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         // Kind 0 completes the completer when the job finishes, through a kind-1 FunctionAdapter.
         case 0:
            ((CoroutineJob)target).onCompletion(new FunctionAdapter(1, completer));
            return "Job.asListenableFuture";
         // Kind 3 stores the completer under the registry lock, so the camera releases started in
         // the default branch can later complete the deinit future.
         case 3: {
            CameraRegistry registry = (CameraRegistry)target;
            synchronized(registry.lock) {
               registry.deinitCompleter = completer;
            }

            return "CameraRepository-deinit";
         }
         // Default kind shuts the camera runtime down. It stops the coordinator, resets
         // orientation tracking, releases every camera and completes the completer once deinit has
         // finished.
         default: {
            CameraRuntime runtime = (CameraRuntime)target;
            runtime.coordinator.shutdown();
            // The tracker is touched only if it was already created, so shutdown does not create
            // one just to disable it.
            if(runtime.orientationMonitor.isInitialized()) {
               OrientationTracker tracker = (OrientationTracker)runtime.orientationMonitor.getValue();
               synchronized(tracker.lock) {
                  tracker.listener.disable();
                  tracker.callbacks.clear();
                  // A rotation of -1 marks that no rotation has been seen yet after the reset.
                  tracker.lastRotation = -1;
               }
            }

            CameraRegistry registry = runtime.registry;
            PendingFuture deinitFuture;
            // The decision and the map changes happen under one lock, so cameras added
            // concurrently cannot be missed or released twice.
            synchronized(registry.lock) {
               boolean empty = registry.cameras.isEmpty();
               deinitFuture = registry.deinitFuture;
               // With no cameras, an existing deinit future is reused, or an already-completed
               // null result when there is none, so repeated shutdowns do not wait on anything
               // new.
               if(empty) {
                  if(deinitFuture == null) {
                     deinitFuture = CompletedFuture.NULL_RESULT;
                  }
               } else {
                  // Only one deinit future is created per registry. Later shutdowns while cameras
                  // are still being released share it.
                  if(deinitFuture == null) {
                     deinitFuture = FutureAdapter.getFuture(new ChannelMessageRouter(3, registry));
                     registry.deinitFuture = deinitFuture;
                  }

                  // Cameras are moved to the releasing set before their release starts, and each
                  // release completion runs a kind-8 dispatch for that camera directly on the
                  // completing thread.
                  registry.releasingCameras.addAll(registry.cameras.values());
                  for(CameraHandle camera : (Collection<CameraHandle>)registry.cameras.values()) {
                     camera.release().addListener(new DispatchRunnable(8, registry, camera), DirectExecutors.direct());
                  }

                  // Clearing the map makes a later shutdown take the empty branch.
                  registry.cameras.clear();
               }
            }

            // The completer is resolved by a kind-10 dispatch on the runtime executor only after
            // the deinit future finishes.
            deinitFuture.addListener(new DispatchRunnable(10, runtime, completer), runtime.executor);
            return "CameraX shutdownInternal";
         }
      }
   }

   /**
    * Binds the input through the preview surface binder; the cast to Void means the binder's
    * result is expected to be null.
    */
   public Void applyVoid(Object input) {
      return (Void)((PreviewSurfaceBinder)this.target).bind(input);
   }

   /**
    * Reads the framework's key-event reply and reports whether the event was handled. The target
    * router must itself wrap a KeyEventResponse.
    */
   @Override
   public void handleKeyResult(Object reply) {
      ChannelMessageRouter router = (ChannelMessageRouter)this.target;
      boolean handled = false;
      // A null reply, or JSON without a boolean "handled", leaves handled false, so the event
      // counts as unhandled.
      if(reply != null) {
         try {
            handled = ((JSONObject)reply).getBoolean("handled");
         } catch (JSONException e) {
            Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
         }
      }

      ((KeyEventResponse)router.target).respond(handled);
   }

   /**
    * Serves one method channel per kind. The string switches compare hash codes and then confirm
    * with equals(), and any name that is not matched falls through to notImplemented.
    */
   @Override
   public void onMethodCall(NamedValue call, CallResult result) {
      // Used as the lower bound when the throttled delay in the transfer branch comes out
      // negative.
      long zeroDelay = 0L;
      InstallTarget ticket = null;
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         // Kind 1: app update control with cancel, environment and install.
         case 1: {
            AppUpdateInstaller installer = (AppUpdateInstaller)target;
            call.getClass();
            String method = (String)call.name;
            switch(method.hashCode()) {
               case -1367724422:
                  if(method.equals("cancel")) {
                     // cancel accepts no arguments; any argument value gives an invalid-request
                     // error and leaves the installer running.
                     if(call.value == null) {
                        installer.cancel();
                        result.success(null);
                        return;
                     }

                     result.error("invalid", "Invalid update request", null);
                     return;
                  }
                  break;
               case -85904877:
                  if(method.equals("environment")) {
                     // The environment is reported only while the installer is not cancelled and
                     // no arguments were passed.
                     if(!installer.cancelled && call.value == null) {
                        try {
                           Context context = installer.activity;
                           // Signing certificates on API 28+, legacy signatures below.
                           PackageInfo packageInfo = context.getPackageManager()
                                 .getPackageInfo(context.getPackageName(), Build.VERSION.SDK_INT >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES);
                           // A null versionName is reported as an empty string so the map never
                           // holds null.
                           packageInfo.getClass();
                           String versionName = packageInfo.versionName;
                           String version = versionName == null ? "" : versionName;
                           // Replies with a two-entry map: the installed version name and the path
                           // of the update directory.
                           KeyValuePair[] entries = new KeyValuePair[2];
                           entries[0] = new KeyValuePair("version", version);
                           String updateDirectory = installer.getUpdateDirectory().getPath();
                           entries[1] = new KeyValuePair("updateDirectory", updateDirectory);
                           result.success(MapUtils.mapOf(entries));
                           return;
                        } catch (Exception e) {
                           result.error("unavailable", "Update service unavailable", null);
                           return;
                        }
                     }

                     result.error("unavailable", "Update service unavailable", null);
                     return;
                  }
                  break;
               case 1957569947:
                  if(method.equals("install")) {
                     // Every install field is read leniently: the wrong type or a missing map
                     // gives null, and the strict check below rejects it.
                     Object rawArguments = call.value;
                     Map arguments;
                     if(rawArguments instanceof Map) {
                        arguments = (Map)rawArguments;
                     } else {
                        arguments = null;
                     }

                     Object pathValue;
                     if(arguments != null) {
                        pathValue = arguments.get("path");
                     } else {
                        pathValue = null;
                     }

                     String path;
                     if(pathValue instanceof String) {
                        path = (String)pathValue;
                     } else {
                        path = null;
                     }

                     Object versionValue;
                     if(arguments != null) {
                        versionValue = arguments.get("version");
                     } else {
                        versionValue = null;
                     }

                     String version;
                     if(versionValue instanceof String) {
                        version = (String)versionValue;
                     } else {
                        version = null;
                     }

                     Object sha256Value;
                     if(arguments != null) {
                        sha256Value = arguments.get("sha256");
                     } else {
                        sha256Value = null;
                     }

                     String sha256;
                     if(sha256Value instanceof String) {
                        sha256 = (String)sha256Value;
                     } else {
                        sha256 = null;
                     }

                     Object sizeValue;
                     if(arguments != null) {
                        sizeValue = arguments.get("size");
                     } else {
                        sizeValue = null;
                     }

                     Number size;
                     if(sizeValue instanceof Number) {
                        size = (Number)sizeValue;
                     } else {
                        size = null;
                     }

                     Object expiresValue;
                     if(arguments != null) {
                        expiresValue = arguments.get("expires");
                     } else {
                        expiresValue = null;
                     }

                     Number expires;
                     if(expiresValue instanceof Number) {
                        expires = (Number)expiresValue;
                     } else {
                        expires = null;
                     }

                     // The key set is copied so it can be compared as a set with the required
                     // keys.
                     Set keys;
                     Set keySet;
                     if(arguments != null && (keys = arguments.keySet()) != null) {
                        keySet = CollectionUtils.toSet(keys);
                     } else {
                        keySet = null;
                     }

                     // The request must contain exactly these five keys, with no extras. For
                     // example, an added "url" key, or a size sent as a Double, gives an
                     // invalid-request error.
                     if(Equality.equal(keySet, ArrayUtils.toSet(new String[]{"path", "version", "sha256", "size", "expires"}))
                           && path != null && version != null && sha256 != null
                           && (size instanceof Long || size instanceof Integer)
                           && (expires instanceof Long || expires instanceof Integer)) {
                        // Claims the verification gate: a new token is issued only if the gate is
                        // enabled, open and has no active token, so only one install can hold it
                        // at a time.
                        UpdateVerificationState gate = (UpdateVerificationState)installer.state;
                        SessionToken token;
                        if(gate.enabled && !gate.closed && (SessionToken)gate.activeToken == null) {
                           token = new SessionToken(12);
                           gate.activeToken = token;
                        } else {
                           token = null;
                        }

                        // The install goes ahead only when a token was issued, the installer is
                        // not cancelled, and the activity is neither finishing nor destroyed.
                        if(token != null && !installer.cancelled && !installer.activity.isFinishing() && !installer.activity.isDestroyed()) {
                           long expiresAt = expires.longValue();
                           // The session keeps the expiry, token and result, so finishSession can
                           // answer the caller later.
                           UpdateSession session = new UpdateSession(expiresAt, token, result);
                           installer.pendingSession = session;
                           UpdateVerificationState currentGate = (UpdateVerificationState)installer.state;
                           // The gate is checked again after the session is stored, and the clock
                           // must read strictly before expiresAt. A clock value equal to expiresAt
                           // already counts as expired.
                           if(!currentGate.closed && currentGate.enabled && (SessionToken)currentGate.activeToken == token
                                 && ((Number)((TimeSource)currentGate.clock).now()).longValue() < expiresAt) {
                              UpdateRequest request = new UpdateRequest(path, version, sha256, size.longValue());
                              try {
                                 // The install runs on the installer's executor, and the session
                                 // result is answered from there.
                                 installer.executor.execute(new InstallRunnable(installer, request, version, session, 0));
                                 return;
                              } catch (RejectedExecutionException e) {
                                 AppUpdateInstaller.finishSession(installer, session, null, "unavailable", 2);
                                 return;
                              }
                           }

                           // A closed or disabled gate, a changed token, or an expired request
                           // ends the session as verificationFailed.
                           AppUpdateInstaller.finishSession(installer, session, null, "verificationFailed", 2);
                           return;
                        }

                        // When a token was issued but the activity or installer state blocked the
                        // install, the token is given back, but only if the gate still holds this
                        // exact token.
                        if(token != null) {
                           UpdateVerificationState currentGate = (UpdateVerificationState)installer.state;
                           if((SessionToken)currentGate.activeToken == token) {
                              currentGate.activeToken = null;
                           }
                        }

                        result.error("unavailable", "Update service unavailable", null);
                        return;
                     }

                     // Reached when the key set or any typed field fails validation.
                     result.error("invalid", "Invalid update request", null);
                     return;
                  }
                  break;
               default:
                  break;
            }

            result.notImplemented();
            return;
         }
         // Kind 2: selecting the camera Wi-Fi network route. Any exception releases the route
         // before replying with an error.
         case 2: {
            CameraWifiRoute route = (CameraWifiRoute)target;
            call.getClass();

            try {
               String method = (String)call.name;
               switch(method.hashCode()) {
                  case -372024179:
                     if(method.equals("openSettings")) {
                        // NEW_TASK is added so the settings screen can be started from a
                        // non-activity context.
                        route.context.startActivity((new Intent("android.settings.WIFI_SETTINGS")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        result.success(null);
                        return;
                     }
                     break;
                  case -318370553:
                     if(method.equals("prepare")) {
                        // prepare() supplies the reply value directly; a WifiRequiredException it
                        // throws becomes a wifi_required error.
                        result.success(route.prepare());
                        return;
                     }
                     break;
                  case 1090594823:
                     if(method.equals("release")) {
                        route.release();
                        result.success(null);
                        return;
                     }
                     break;
                  default:
                     break;
               }

               result.notImplemented();
            } catch (WifiRequiredException e) {
               route.release();
               result.error("wifi_required", "Connect to the camera Wi-Fi first", null);
            } catch (Exception e) {
               route.release();
               result.error("route_failed", "Cannot select the camera Wi-Fi route", null);
            }
            return;
         }
         // Kind 5: network service discovery, with a single active search per discovery object.
         case 5: {
            CameraDiscovery discovery = (CameraDiscovery)target;
            call.getClass();
            // requestId may arrive as any Number, such as Integer or Long, and is widened to long;
            // a missing id stays null.
            Number requestNumber = (Number)call.argument("requestId");
            Long requestId;
            if(requestNumber != null) {
               requestId = requestNumber.longValue();
            } else {
               requestId = null;
            }

            String method = (String)call.name;
            // cancel always succeeds, but it finishes the current search only when that search's
            // reply has the given request id, so a late cancel for an old request does not stop a
            // newer search.
            if(method.equals("cancel")) {
               if(requestId != null) {
                  DiscoverySearch current = discovery.search;
                  if(current != null) {
                     DiscoveryReply currentReply = current.reply;
                     if(currentReply != null && currentReply.requestId == requestId.longValue()) {
                        DiscoverySearch latest = discovery.search;
                        if(latest != null) {
                           DiscoveryReply latestReply = latest.reply;
                           if(latestReply != null) {
                              latestReply.finish();
                           }
                        }
                     }
                  }
               }

               result.success(null);
               return;
            }

            if(method.equals("find")) {
               // A find needs a positive request id; zero, negative or missing ids give an
               // invalid_request error.
               if(requestId != null && requestId.longValue() > 0L) {
                  // A new find first finishes any earlier search, so at most one reply is open.
                  DiscoverySearch previous = discovery.search;
                  if(previous != null) {
                     DiscoveryReply previousReply = previous.reply;
                     if(previousReply != null) {
                        previousReply.finish();
                     }
                  }

                  WifiManager wifiManager = discovery.wifiManager;
                  NsdManager nsdManager = discovery.nsdManager;
                  Network network = (Network)discovery.networkProvider.current();
                  // When discovery is closed or the Wi-Fi manager, NSD manager or current network
                  // is missing, the reply is an empty item list and not an error.
                  if(discovery.closed || nsdManager == null || wifiManager == null || network == null) {
                     result.success(EmptyItems.INSTANCE);
                     return;
                  }

                  // The search is stored before prepare(), so a cancel or a newer find can reach
                  // it. Each failure after this point finishes the search's reply and does not
                  // call result directly.
                  DiscoverySearch search = new DiscoverySearch(discovery, requestId, network, result);
                  discovery.search = search;
                  DiscoveryReply reply = search.reply;

                  boolean prepared;
                  try {
                     prepared = search.prepare();
                  } catch (Exception e) {
                     reply.finish();
                     return;
                  }

                  if(!prepared) {
                     reply.finish();
                     return;
                  }

                  NsdDiscoveryListener listener;
                  int sdkInt;
                  try {
                     // The multicast lock is not reference-counted, so a single release frees it
                     // however many times acquire was called.
                     WifiManager.MulticastLock lock = wifiManager.createMulticastLock("BodycamConnectDiscovery");
                     lock.setReferenceCounted(false);
                     lock.acquire();
                     search.multicastLock = lock;
                     listener = new NsdDiscoveryListener(discovery, search);
                     search.listener = listener;
                     search.running = true;
                     // Each search gets a 7000 ms timeout posted on the discovery handler.
                     discovery.handler.postDelayed(search.timeoutRunnable, 7000L);
                     sdkInt = Build.VERSION.SDK_INT;
                  } catch (Exception e) {
                     reply.finish();
                     return;
                  }

                  String serviceType = discovery.serviceType;

                  try {
                     // From API 33, discovery is bound to the selected network and reports through
                     // the discovery executor; earlier versions use protocol 1, DNS-SD, on the
                     // default network.
                     if(sdkInt >= 33) {
                        NsdCompat.discoverServices(nsdManager, serviceType, network, discovery.executor, listener);
                        return;
                     }

                     nsdManager.discoverServices(serviceType, 1, listener);
                     return;
                  } catch (Exception e) {
                     reply.finish();
                     return;
                  }
               }

               result.error("invalid_request", "Invalid discovery request", null);
               return;
            }

            result.notImplemented();
            return;
         }
         // Kind 6: diagnostics, with environment and maintain.
         case 6: {
            DiagnosticsChannel diagnostics = (DiagnosticsChannel)target;
            call.getClass();
            String method = (String)call.name;
            // environment replies with a seven-entry map. String fields are passed through
            // sanitize; the build number and SDK level are passed as stored.
            if(method.equals("environment")) {
               KeyValuePair[] entries = new KeyValuePair[7];
               DeviceInfo device = diagnostics.deviceInfo;
               String appVersion = DeviceInfo.sanitize(device.appVersion);
               entries[0] = new KeyValuePair("appVersion", appVersion);
               Long appBuild = device.appBuild;
               entries[1] = new KeyValuePair("appBuild", appBuild);
               Integer sdk = device.sdkInt;
               entries[2] = new KeyValuePair("sdk", sdk);
               String androidRelease = DeviceInfo.sanitize(device.release);
               entries[3] = new KeyValuePair("androidRelease", androidRelease);
               String manufacturer = DeviceInfo.sanitize(device.manufacturer);
               entries[4] = new KeyValuePair("manufacturer", manufacturer);
               String model = DeviceInfo.sanitize(device.model);
               entries[5] = new KeyValuePair("model", model);
               String incremental = DeviceInfo.sanitize(device.incremental);
               entries[6] = new KeyValuePair("incremental", incremental);
               result.success(MapUtils.mapOf(entries));
            } else if(method.equals("maintain")) {
               // maintain accepts no arguments and runs as a kind-16 dispatch on the diagnostics
               // executor. Arguments, a closed channel or a rejected task all reply "limited".
               if(call.value == null && !diagnostics.closed) {
                  try {
                     diagnostics.executor.execute(new DispatchRunnable(16, diagnostics, result));
                  } catch (RejectedExecutionException e) {
                     result.success("limited");
                  }
               } else {
                  result.success("limited");
               }
            } else {
               result.notImplemented();
            }
            return;
         }
         // Kind 7: save. It always replies with a status string or notImplemented, never with a
         // channel error.
         case 7: {
            AppUpdateInstaller installer = (AppUpdateInstaller)target;
            call.getClass();
            // Only "save" is handled; any argument value replies "failed", and a cancelled
            // installer replies "unavailable".
            if(!((String)call.name).equals("save")) {
               result.notImplemented();
            } else if(call.value != null) {
               result.success("failed");
            } else if(installer.cancelled) {
               result.success("unavailable");
            } else {
               InstallState saveState = (InstallState)installer.state;
               // A fresh ticket claims ownership only when the state is open and has no owner, and
               // the mode is set to PREPARING. A closed or already owned state leaves the ticket
               // null.
               if(!saveState.closed && (InstallTarget)saveState.owner == null) {
                  ticket = new InstallTarget();
                  saveState.owner = ticket;
                  saveState.kind = InstallMode.PREPARING;
               }

               // No ticket means another save is in progress or the state is closed; either way
               // the reply is "busy".
               if(ticket == null) {
                  result.success("busy");
               } else {
                  PendingSession session = new PendingSession(ticket, result);
                  installer.pendingSession = session;

                  // The save runs on the installer executor; a rejected task is reported through
                  // onInstallFailed as "busy".
                  try {
                     installer.executor.execute(new SaveRunnable(installer, session, 0));
                  } catch (RejectedExecutionException e) {
                     installer.onInstallFailed(session, "busy");
                  }
               }
            }
            return;
         }
         // Kind 13: the archive channel, with video thumbnails and opening an archive folder.
         case 13: {
            ArchiveChannel archive = (ArchiveChannel)target;
            call.getClass();
            String method = (String)call.name;
            if(method.equals("videoThumbnail")) {
               String uri = (String)call.argument("uri");

               try {
                  // Thumbnail work runs on the archive executor; if the executor rejects it, the
                  // reply is null and no error is sent.
                  archive.executor.execute(new FlowTask(archive, uri, result, 15));
               } catch (RejectedExecutionException e) {
                  result.success(null);
               }
            } else if(method.equals("openArchiveFolder")) {
               // The id must be exactly 64 lowercase hexadecimal characters. Uppercase letters or
               // any other length give the invalid-entry error below.
               String id = (String)call.argument("id");
               if(id != null) {
                  Pattern pattern = Pattern.compile("[a-f0-9]{64}");
                  pattern.getClass();
                  if(pattern.matcher(id).matches()) {
                     // Only one folder picker may be open at a time, because the pending result is
                     // kept in a single field until the activity result arrives.
                     if(archive.pendingResult != null) {
                        result.error("busy", "Папка уже открыта", null);
                        return;
                     }

                     try {
                        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                        intent.addCategory("android.intent.category.OPENABLE");
                        intent.setType("*/*");
                        // The initial-location extra is supported from API 26 and is left out on
                        // older versions.
                        if(Build.VERSION.SDK_INT >= 26) {
                           intent.putExtra("android.provider.extra.INITIAL_URI", DocumentsContract.buildDocumentUri(archive.documentsAuthority(), id));
                        }

                        // The result is stored before the picker starts, so the activity's result
                        // handler can answer it; the task request code ties that result to this
                        // call.
                        archive.pendingResult = result;
                        archive.activity.startActivityForResult(intent, MainActivity.REQUEST_PICK_LOG);
                        return;
                     } catch (Exception e) {
                        // If no activity can handle the intent, the pending result is cleared so
                        // later calls are not refused as busy.
                        archive.pendingResult = null;
                        result.error("archive", "На устройстве нет приложения для открытия папки", null);
                        return;
                     }
                  }
               }

               result.error("archive", "Некорректная запись архива", null);
            } else {
               result.notImplemented();
            }
            return;
         }
         // Default kind: transfer execution control with start, update and stop, each keyed by an
         // execution token.
         default: {
            TransferExecutionController controller = (TransferExecutionController)target;
            Context context = controller.context;
            NamedValue transfer = controller.state;
            call.getClass();
            // The token must be 1 to 80 characters of letters, digits or hyphens. For example,
            // "job-42" passes and "job_42" or an empty string gives the token error.
            String token = (String)call.argument("token");
            if(token != null) {
               Pattern pattern = Pattern.compile("[A-Za-z0-9-]{1,80}");
               pattern.getClass();
               if(pattern.matcher(token).matches()) {
                  String method = (String)call.name;
                  switch(method.hashCode()) {
                     case -838846263:
                        if(method.equals("update")) {
                           TransferDownloadService service = TransferDownloadService.instance;
                           Object systemService = context.getSystemService("notification");
                           systemService.getClass();
                           NotificationManager manager = (NotificationManager)systemService;
                           NotificationChannel channel;
                           // update needs notifications to be enabled and, from API 26, the
                           // transfer channel to be missing or not at importance 0 (none). The
                           // running transfer must also match this token, and the service instance
                           // must exist.
                           if(manager.areNotificationsEnabled()
                                 && (Build.VERSION.SDK_INT < 26 || (channel = ApiCompat.transferChannel(manager)) == null || channel.getImportance() != 0)
                                 && Equality.equal((String)transfer.name, token) && (ExecutionPhase)transfer.value == ExecutionPhase.RUNNING && service != null) {
                              Object arguments = call.value;
                              arguments.getClass();
                              Map update = (Map)arguments;
                              TransferServiceRunnable updateTask = service.updateTask;
                              Handler handler = service.handler;
                              // Progress is accepted only for the service's own token when its
                              // progress is not indeterminate. Any pending update is removed first
                              // so only the newest map is posted.
                              if(Equality.equal(service.token, token) && !service.indeterminate) {
                                 service.progressMap = update;
                                 handler.removeCallbacks(updateTask);
                                 // Updates are throttled to at most one per second.
                                 long delay = 1000L - (SystemClock.elapsedRealtime() - service.lastProgressAt);
                                 // For example, if the last progress was shown 300 ms ago the
                                 // delay is 700 ms; if it was 1500 ms ago the result is -500,
                                 // which is raised to zero.
                                 handler.postDelayed(updateTask, delay >= 0L ? delay : zeroDelay);
                                 result.success(null);
                                 return;
                              }
                           }

                           // Any failed condition, including a token mismatch, is reported as the
                           // service having stopped.
                           result.error("service_unavailable", "Transfer service stopped", null);
                           return;
                        }
                        break;
                     case 3540994:
                        // stop finishes execution for the given token and always replies with
                        // success.
                        if(method.equals("stop")) {
                           controller.finishExecution(token);
                           result.success(null);
                           return;
                        }
                        break;
                     case 109757538:
                        if(method.equals("start")) {
                           // start is idempotent: if this token is already running it succeeds
                           // without doing anything.
                           if(Equality.equal((String)transfer.name, token) && (ExecutionPhase)transfer.value == ExecutionPhase.RUNNING) {
                              result.success(null);
                              return;
                           }

                           // Starting needs the activity to be resumed, present and not finishing,
                           // because a permission request may have to be shown.
                           Activity activity = (MainActivity)controller.owner.get();
                           if(controller.resumed && activity != null && !activity.isFinishing()) {
                              // A new start is allowed only when no transfer is recorded and no
                              // start is waiting for permission.
                              if((String)transfer.name == null && controller.pendingStart == null) {
                                 // From API 33 the notification permission is needed. Without it,
                                 // the token and result are parked in pendingStart and answered
                                 // after the permission response.
                                 if(Build.VERSION.SDK_INT >= 33
                                       && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                                    controller.pendingStart = new KeyValuePair(token, result);
                                    activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, MainActivity.REQUEST_CHOOSE_NEW_DEBUG_LOCATION);
                                    return;
                                 }

                                 // Otherwise the controller starts the transfer and answers the
                                 // result itself.
                                 controller.start(token, result);
                                 return;
                              }

                              // Reached when another transfer is recorded or a start is already
                              // waiting for permission.
                              result.error("busy", "Transfer execution is already starting", null);
                              return;
                           }

                           // Reached when the app is not resumed or the activity is missing or
                           // finishing.
                           result.error("foreground_required", "Start from visible app", null);
                           return;
                        }
                        break;
                     default:
                        break;
                  }

                  result.notImplemented();
                  return;
               }
            }

            // Reached for a missing or malformed token, before any method name is checked.
            result.error("token", "Invalid execution token", null);
            return;
         }
      }
   }
}
