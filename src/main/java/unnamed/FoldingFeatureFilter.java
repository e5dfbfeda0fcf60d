/*
 * Predicate over sidecar display features that keeps only folds and hinges; FOLDING_FILTER is the
 * shared instance, built with arity 1 to match its single argument.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class FoldingFeatureFilter extends ArityFunction implements UnaryFunction {
   public static final FoldingFeatureFilter FOLDING_FILTER = new FoldingFeatureFilter(1);

   public FoldingFeatureFilter(int arity) {
      super(arity);
   }

   // type 1 is a fold, type 2 a hinge
   public final Boolean isFoldOrHinge(SidecarDisplayFeature feature) {
      feature.getClass();
      return feature.getType() == 1 || feature.getType() == 2;
   }

   @Override
   public final Object invoke(Object arg) {
      // A value of another type throws ClassCastException, and null throws NullPointerException in
      // isFoldOrHinge.
      return isFoldOrHinge((SidecarDisplayFeature)arg);
   }
}
