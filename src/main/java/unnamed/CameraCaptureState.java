/*
 * Holds the settings of a camera capture session: output entries, surfaces, state callbacks, a
 * request spec, an error handler, an input configuration, a capture mode and extra output details.
 * createDefault builds the empty case, with every list empty, a request with no surfaces, frozen
 * empty options and copied empty tags, and a null handler, input configuration and extras.
 * flattenEntries expands entries into each output's surface followed by its shared surfaces.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CameraCaptureState {
   /**
    * Three integer codes in a fixed-size list; Arrays.asList allows set but not add or remove.
    */
   public static final List SUPPORTED_FORMATS = Arrays.asList(new Integer[]{Integer.valueOf(1), Integer.valueOf(5), Integer.valueOf(3)});
   public final int captureMode;
   public final ErrorHandler configuration;
   /**
    * Stored as the caller's own list, while surfaces, outputSurfaces and stateCallbacks are
    * wrapped read-only; later changes to any of the four caller lists still show through.
    */
   public final ArrayList entries;
   public final OutputSpec extras;
   public final InputConfiguration inputConfig;
   public final CaptureRequestSpec request;
   public final List stateCallbacks;
   public final List surfaces;
   public final List outputSurfaces;

   public CameraCaptureState(ArrayList entries, ArrayList surfaces, ArrayList outputSurfaces, ArrayList stateCallbacks, CaptureRequestSpec request, ErrorHandler configuration, InputConfiguration inputConfig, int captureMode, OutputSpec extras) {
      this.entries = entries;
      this.surfaces = Collections.unmodifiableList(surfaces);
      this.outputSurfaces = Collections.unmodifiableList(outputSurfaces);
      this.stateCallbacks = Collections.unmodifiableList(stateCallbacks);
      this.configuration = configuration;
      this.request = request;
      this.inputConfig = inputConfig;
      this.captureMode = captureMode;
      this.extras = extras;
   }

   public static CameraCaptureState createDefault() {
      ArrayList entries = new ArrayList<>();
      ArrayList surfaces = new ArrayList<>(0);
      ArrayList outputSurfaces = new ArrayList<>(0);
      ArrayList stateCallbacks = new ArrayList<>(0);
      HashSet requestSurfaces = new HashSet<>();
      MutableConfigBundle options = MutableConfigBundle.create();
      ArrayList requestCallbacks = new ArrayList<>();
      TagMap tags = MutableTags.create();
      Object unspecified = CaptureRequestSpec.UNSPECIFIED;
      // The request gets copies of the still-empty surface set and callback list, so later edits
      // to requestSurfaces or requestCallbacks do not reach it.
      ArrayList surfaceList = new ArrayList<>(requestSurfaces);
      ImmutableConfigBundle frozenOptions = ImmutableConfigBundle.from(options);
      ArrayList callbackList = new ArrayList<>(requestCallbacks);
      TagMap emptyTags = TagMap.EMPTY;
      ArrayMap copiedValues = new ArrayMap<>();
      ArrayMap tagValues = tags.values;

      // Tags are copied key by key into a new ArrayMap, so the request's TagMap does not share the
      // mutable tag store.
      for (String key : (Set<String>)tagValues.keySet()) {
         copiedValues.put(key, tagValues.get(key));
      }

      TagMap copiedTags = new TagMap(copiedValues);
      CaptureRequestSpec request = new CaptureRequestSpec(surfaceList, frozenOptions, -1, callbackList, copiedTags);
      return new CameraCaptureState(entries, surfaces, outputSurfaces, stateCallbacks, request, null, null, 0, null);
   }

   /**
    * Entries are kept in order and each output's own surface comes before its shared surfaces; for
    * example, entries [A with shared S1, B] give [A.surface, S1, B.surface], returned read-only.
    */
   public final List flattenEntries() {
      ArrayList flattened = new ArrayList<>();
      Iterator iterator = this.entries.iterator();

      while(iterator.hasNext()) {
         OutputSpec output = (OutputSpec)iterator.next();
         flattened.add(output.surface);
         Iterator sharedIterator = output.sharedSurfaces.iterator();

         while(sharedIterator.hasNext()) {
            SessionSurface surface = (SessionSurface)sharedIterator.next();
            flattened.add(surface);
         }
      }

      return Collections.unmodifiableList(flattened);
   }
}
