// Stands in for Flutter's io.flutter.view.TextureRegistry: the engine's textures that Dart draws,
// each fed through a surface the app renders into.
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface TextureRegistry {
    SurfaceProducer createSurfaceProducer();

    interface SurfaceProducer {
        long id();

        void setSize(int width, int height);

        Surface getSurface();

        void setCallback(Callback callback);

        void release();

        interface Callback {
            default void onSurfaceAvailable() {
            }

            default void onSurfaceCleanup() {
            }
        }
    }

    /** The engine's registry: texture ids count up from 0, each texture backed by a SurfaceTexture. */
    final class Textures implements TextureRegistry {
        private long nextId;

        @Override
        public SurfaceProducer createSurfaceProducer() {
            long id = nextId++;
            return new SurfaceProducer() {
                private SurfaceTexture texture;
                private Surface surface;
                private int width;
                private int height;
                private Callback callback;

                @Override
                public long id() {
                    return id;
                }

                @Override
                public void setSize(int width, int height) {
                    this.width = width;
                    this.height = height;
                    if (texture != null) {
                        texture.setDefaultBufferSize(width, height);
                    }
                }

                @Override
                public Surface getSurface() {
                    // The SurfaceTexture is made on the first request with the texture id as its
                    // name, so a setSize before it only records the size, which is applied here.
                    if (surface == null) {
                        texture = new SurfaceTexture((int) id);
                        texture.setDefaultBufferSize(width, height);
                        surface = new Surface(texture);
                    }
                    return surface;
                }

                @Override
                public void setCallback(Callback callback) {
                    // The callback is stored, but onSurfaceAvailable is never called here, while
                    // Flutter's producers call it when a surface becomes available again.
                    this.callback = callback;
                }

                @Override
                public void release() {
                    if (surface != null) {
                        if (callback != null) {
                            callback.onSurfaceCleanup();
                        }
                        surface.release();
                        texture.release();
                        surface = null;
                        texture = null;
                    }
                }
            };
        }
    }
}
