/*
 * Keeps one slot per output key for a Surface, and a resource built from each slot; the methods
 * here change these maps only under one lock. publishSurfaces gathers the surfaces that the source
 * graph's bindings ask for and, if it finds any, hands them to the target from surfaceSupplier and
 * tells that target's listener. acquireResources builds one resource per slot and closes the ones
 * it replaces. releaseResources closes all resources but allows them to be acquired again, while
 * close does the same once and for good. Resources are closed after the lock is released, and
 * failures are rethrown unchecked.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class SurfaceResourceManager implements AutoCloseable {
    /**
     * Guards surfaces, resources, active and closed in every method here.
     */
    public final Object lock;
    public final SurfaceGraph source;
    public final InstanceSupplier surfaceSupplier;
    public final SurfaceResourceFactory surfaceFactory;
    /**
     * Maps each slot key to the resource the factory built for it, in insertion order;
     * releaseResources and close empty it.
     */
    public final LinkedHashMap resources;
    /**
     * Maps each output key to its Surface, starting with a null for each output in the outputs
     * map's iteration order.
     */
    public final LinkedHashMap surfaces;
    public final Map outputConfigs;
    public boolean active;
    /**
     * Once true, acquireResources throws and any further call to close returns at once.
     */
    public boolean closed;

    public SurfaceResourceManager(SurfaceGraph source, InstanceSupplier supplier, SurfaceResourceFactory factory, Map outputs) {
        // A null supplier or outputs map throws NullPointerException here.
        supplier.getClass();
        outputs.getClass();
        this.source = source;
        this.surfaceSupplier = supplier;
        this.surfaceFactory = factory;
        this.outputConfigs = outputs;
        this.lock = new Object();
        LinkedHashMap map = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) outputs.entrySet()) {
            Object key = entry.getKey();
            ((OutputSpec) entry.getValue()).getClass();
            map.put(key, null);
        }
        this.surfaces = map;
        this.resources = new LinkedHashMap();
        this.active = true;
    }

    public final void publishSurfaces() {
        Surface surface;
        Map surfaceMap;
        // The map is built under the lock, and it is published to the target only after the lock
        // is released.
        synchronized (this.lock) {
            surfaceMap = new LinkedHashMap();
            outer:
            for (SurfaceGroup group : (List<SurfaceGroup>) source.groups) {
                for (SurfaceBinding binding : (List<SurfaceBinding>) group.surfaceBindings) {
                    // The binding id is wrapped in a fresh SurfaceId, so a slot is found only when
                    // its key equals that wrapper.
                    surface = (Surface) surfaces.get(new SurfaceId(binding.surfaceId));
                    if (surface == null) {
                        // In a group that has a mediaCodec, a missing surface is skipped and the
                        // scan goes on.
                        if (!(group.mediaCodec != null)) {
                            // A required surface is missing, so nothing is published.
                            surfaceMap = EmptyMapHolder.INSTANCE;
                            break outer;
                        }
                    } else {
                        surfaceMap.put(new SurfaceId(binding.surfaceId), surface);
                    }
                }
            }
        }
        // An empty result, whether nothing was found or the scan stopped early, leaves the
        // target's current surfaces untouched.
        if (!surfaceMap.isEmpty()) {
            SurfaceTarget target = (SurfaceTarget) surfaceSupplier.get();
            target.getClass();
            SurfaceListener listener = null;
            synchronized (target.lock) {
                // A closed target is left alone, and its listener is not called.
                if (target.isClosed()) {
                    return;
                }
                target.surfaces = surfaceMap;
                listener = target.listener;
            }
            // The listener is read under target.lock but called outside it, with the same map that
            // was just stored.
            if (listener != null) {
                listener.onSurfacesChanged(surfaceMap);
            }
        }
    }

    /**
     * Throws IllegalStateException once close has run. Creates one resource per surface slot, in
     * slot order, and then closes the resources that these replaced.
     */
    public final void acquireResources() {
        List replaced = new ArrayList();
        synchronized (this.lock) {
            boolean closedCheck = closed;
            if (!closedCheck) {
                Iterator it = surfaces.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry slot = (Map.Entry) it.next();
                    // The factory gets the slot's surface, which is null for a slot that still
                    // holds the constructor's placeholder.
                    SurfaceResource resource = surfaceFactory.create((Surface) slot.getValue());
                    // Resources are keyed by slot, so acquiring again replaces that slot's entry.
                    Object previous = resources.put(slot.getKey(), resource);
                    if (previous != null) {
                        replaced.add(previous);
                    }
                }
                // active is set to true even when surfaces holds no slots.
                active = true;
            } else throw new IllegalStateException("Check failed.");
        }
        // Replaced resources are closed only after the lock is released; if one close throws, the
        // rest in the list stay open.
        try {
            for (Object previous : replaced) {
                ((AutoCloseable) previous).close();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public final void releaseResources() {
        try {
            List list;
            synchronized (this.lock) {
                // Unlike close, this leaves closed false, so acquireResources may rebuild the
                // resources afterwards.
                active = false;
                list = CollectionHelpers.toList(this.resources.values());
                resources.clear();
            }

            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                AutoCloseable closeable = (AutoCloseable) it2.next();
                if (closeable instanceof AutoCloseable) {
                    // Resources are closed in slot order outside the lock; an exception ends the
                    // loop and is rethrown unchecked.
                    closeable.close();
                } else if (closeable instanceof ExecutorService) {
                    ExecutorService executor = (ExecutorService) closeable;
                    if (executor != ForkJoinPool.commonPool()) {
                        boolean terminated = executor.isTerminated();
                        if (!terminated) {
                            executor.shutdown();
                            boolean interrupted = false;

                            while (!terminated) {
                                try {
                                    terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException e) {
                                    if (!interrupted) {
                                        executor.shutdownNow();
                                        interrupted = true;
                                    }
                                }
                            }

                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else if (closeable instanceof TypedArray) {
                    ((TypedArray) closeable).recycle();
                } else if (closeable instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) closeable).release();
                } else {
                    if (!(closeable instanceof MediaDrm)) {
                        Checks.failUnsupported();
                        break;
                    }

                    ((MediaDrm) closeable).release();
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final void close() {
        try {
            List list;
            synchronized (this.lock) {
                // A repeated close returns here, so close releases the resources at most once.
                if (closed) {
                    return;
                }

                closed = true;
                // Clearing surfaces drops the slot keys as well as their surfaces.
                surfaces.clear();
                list = CollectionHelpers.toList(this.resources.values());
                resources.clear();
            }

            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                AutoCloseable closeable = (AutoCloseable) iterator.next();

                if (closeable instanceof AutoCloseable) {
                    closeable.close();
                } else if (closeable instanceof ExecutorService) {
                    ExecutorService executor = (ExecutorService) closeable;
                    if (executor != ForkJoinPool.commonPool()) {
                        boolean terminated = executor.isTerminated();
                        if (!terminated) {
                            executor.shutdown();
                            boolean interrupted = false;

                            while (!terminated) {
                                try {
                                    terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException e) {
                                    if (!interrupted) {
                                        executor.shutdownNow();
                                        interrupted = true;
                                    }
                                }
                            }

                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else if (closeable instanceof TypedArray) {
                    ((TypedArray) closeable).recycle();
                } else if (closeable instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) closeable).release();
                } else {
                    if (!(closeable instanceof MediaDrm)) {
                        Checks.failUnsupported();
                        break;
                    }

                    ((MediaDrm) closeable).release();
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so the checked throwable escapes
        // unchanged; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
