/*
 * Keeps one request's parts exactly as passed, with no copies made of the lists. UNSPECIFIED is a
 * single shared Range from 0 to 0, typed as Object.
 */
package unnamed;

import android.util.Range;

import java.util.List;

/**
 * One capture request: its surfaces, options, template, callbacks and tags.
 */
public final class CaptureRequestSpec {
    public static final Object UNSPECIFIED = new Range<>(0, 0);
    public final List surfaces;
    public final ImmutableConfigBundle options;
    public final int templateType;
    public final List callbacks;
    public final TagMap tags;

    public CaptureRequestSpec(List surfaces, ImmutableConfigBundle options, int templateType, List callbacks, TagMap tags) {
        this.surfaces = surfaces;
        this.options = options;
        this.templateType = templateType;
        this.callbacks = callbacks;
        this.tags = tags;
    }
}
