/*
 * Wraps an opened camera handle with its output set, a usage counter and the request currently
 * attached to it. The constructor starts a CameraTask in the given scope. Callers take UsageTokens
 * through acquire and hand one to attach with each new request, which replaces and cancels the
 * previous request. close shuts the counter before the camera itself.
 */
package unnamed;

import java.util.Set;

public final class ActiveCamera {
    public CameraRequest request;
    public final CameraHandle camera;
    public final Set outputs;
    public final UsageCounter usage;

    public ActiveCamera(CameraHandle camera, Set outputs, CameraScope scope, ReleaseListener listener) {
        this.camera = camera;
        this.outputs = outputs;
        // The counter runs a CameraCallback that refers back to this wrapper with the supplied
        // release listener.
        this.usage = new UsageCounter(scope, new CameraCallback(0, listener, this));
        Jobs.launch(scope, null, new CameraTask(this, null, 0), 3);
    }

    /**
     * Returns COROUTINE_SUSPENDED while the dispatched block is suspended, and VoidResult.INSTANCE
     * once it has finished.
     */
    public final Object flush(Resumable resumption) {
        Object result = Dispatch.runOn(this.camera.dispatcher, new SuspendBlock(2, null, 1), resumption);
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        VoidResult done = VoidResult.INSTANCE;
        // Any result other than the suspension marker is reported as VoidResult.INSTANCE, so the
        // block's own value never escapes.
        if (result != suspended) {
            result = done;
        }
        return result == suspended ? result : done;
    }

    public final UsageToken acquire() {
        UsageCounter counter = this.usage;
        synchronized (counter.lock) {
            // Once the counter is closed no token is issued, so callers must handle a null return.
            if (counter.closed) {
                return null;
            }
            counter.count++;
            // Only the step from zero to one user cancels a pending idle job. For example, the
            // second acquire leaves the counter at 2 and skips this branch.
            if (counter.count == 1) {
                CancellableJob idleJob = (IdleTimeoutJob) counter.idleJob;
                if (idleJob != null) {
                    idleJob.cancel(null);
                }
                counter.idleJob = null;
            }
        }
        return new UsageToken(counter);
    }

    public final void close() {
        UsageCounter counter = this.usage;
        // The counter is closed first, so acquire returns null while the camera is shutting down.
        counter.close();
        this.camera.close();
    }

    public final VoidResult attach(CameraRequest request, UsageToken token) {
        VoidResult done = VoidResult.INSTANCE;
        CameraRequest previous = this.request;
        this.request = request;
        // Only one request is active at a time: the replaced request is cancelled after the new
        // one is stored.
        if (previous != null) {
            previous.cancel(null);
        }
        CameraDispatcher dispatcher = this.camera.dispatcher;
        synchronized (request.lock) {
            // A request that has already finished will never hold the token, so the token is
            // released at once. Otherwise the launched job and the token are both kept on the
            // request under its lock.
            if (request.finished) {
                token.release();
            } else {
                request.job = Jobs.launch(request.scope, null, new RequestBlock(dispatcher, request, null, 11), 3);
                request.token = token;
            }
        }
        return done;
    }

    @Override
    public final String toString() {
        String cameraId = String.valueOf(CameraIds.format(this.camera.id));
        int hashCode = hashCode();
        Radix.check(16);
        // The identity hash is printed in base 16. For example, a hash of 255 gives
        // "ActiveCamera(cameraId=...)@ff".
        String hexString = Integer.toString(hashCode, 16);
        return "ActiveCamera(cameraId=" + cameraId + ")@" + hexString;
    }
}
