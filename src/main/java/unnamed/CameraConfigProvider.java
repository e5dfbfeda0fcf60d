/*
 * Builds camera use-case configurations of three kinds: type 1 image capture, type 2 preview, and
 * any other value image analysis. The constructor checks that a target class already in the bundle
 * matches the kind, then writes the capture type and target class, and generates a target name
 * when none is set; preview also sets mirror mode when it is unset. getConfig exposes the mutable
 * bundle for further edits, and createUseCase wraps its contents in the matching configuration
 * type.
 */
package unnamed;

import java.util.UUID;

public final class CameraConfigProvider implements UseCaseBuilder {
   /**
    * createUseCase reads 0 as analysis, 1 as capture and any other value as preview.
    */
   public int type;
   public final MutableConfigBundle config;

   public CameraConfigProvider(MutableConfigBundle bundle, int type) {
      this.type = type;
      this.config = bundle;
      switch (type) {
         case 2:
            ConfigOption previewClassOption = TargetConfigOptions.TARGET_CLASS;
            Class previewClass = (Class) bundle.retrieve(previewClassOption, null);
            // A target class already in the bundle must be this kind's class, while an unset one
            // passes; throwWithParts builds its message from this provider and the class found.
            if (previewClass != null && !previewClass.equals(PreviewUseCase.class)) {
               Errors.throwWithParts("Invalid target class configuration for ", this, ": ", previewClass);
               throw null;
            }

            CaptureKind previewKind = CaptureKind.PREVIEW;
            // Capture type and target class are written unconditionally, overwriting earlier
            // values.
            bundle.insert(UseCaseConfiguration.CAPTURE_TYPE, previewKind);
            bundle.insert(previewClassOption, PreviewUseCase.class);
            previewClassOption = TargetConfigOptions.TARGET_NAME;
            // A name is generated only when none is set: the canonical class name, a dash and a
            // random UUID, so two providers get different names.
            if (bundle.retrieve(previewClassOption, null) == null) {
               StringBuilder previewName = new StringBuilder();
               previewName.append(PreviewUseCase.class.getCanonicalName());
               previewName.append("-");
               previewName.append(UUID.randomUUID());
               bundle.insert(previewClassOption, previewName.toString());
            }

            previewClassOption = OutputConfigOptions.MIRROR_MODE;
            // -1 is the default returned when the option is unset, and only then is mirror mode
            // set to 2.
            if (((Integer) bundle.retrieve(previewClassOption, -1)).intValue() == -1) {
               bundle.insert(previewClassOption, 2);
            }
            break;
         case 1:
            ConfigOption captureClassOption = TargetConfigOptions.TARGET_CLASS;
            Class captureClass = (Class) bundle.retrieve(captureClassOption, null);
            if (captureClass != null && !captureClass.equals(ImageCaptureUseCase.class)) {
               Errors.throwWithParts("Invalid target class configuration for ", this, ": ", captureClass);
               throw null;
            }

            CaptureKind captureKind = CaptureKind.IMAGE_CAPTURE;
            bundle.insert(UseCaseConfiguration.CAPTURE_TYPE, captureKind);
            bundle.insert(captureClassOption, ImageCaptureUseCase.class);
            captureClassOption = TargetConfigOptions.TARGET_NAME;
            if (bundle.retrieve(captureClassOption, null) == null) {
               StringBuilder captureName = new StringBuilder();
               captureName.append(ImageCaptureUseCase.class.getCanonicalName());
               captureName.append("-");
               captureName.append(UUID.randomUUID());
               bundle.insert(captureClassOption, captureName.toString());
            }
            break;
         default:
            ConfigOption analysisClassOption = TargetConfigOptions.TARGET_CLASS;
            Class analysisClass = (Class) bundle.retrieve(analysisClassOption, null);
            if (analysisClass != null && !analysisClass.equals(ImageAnalysisUseCase.class)) {
               Errors.throwWithParts("Invalid target class configuration for ", this, ": ", analysisClass);
               throw null;
            }

            CaptureKind analysisKind = CaptureKind.IMAGE_ANALYSIS;
            bundle.insert(UseCaseConfiguration.CAPTURE_TYPE, analysisKind);
            bundle.insert(analysisClassOption, ImageAnalysisUseCase.class);
            ConfigOption analysisNameOption = TargetConfigOptions.TARGET_NAME;
            if (bundle.retrieve(analysisNameOption, null) == null) {
               StringBuilder analysisName = new StringBuilder();
               analysisName.append(ImageAnalysisUseCase.class.getCanonicalName());
               analysisName.append("-");
               analysisName.append(UUID.randomUUID());
               bundle.insert(analysisNameOption, analysisName.toString());
            }
      }

   }

   public CameraConfigProvider(int type) {
      // Any type other than 1 or 2 maps to 0, so the constructor and createUseCase pick the same
      // kind.
      this(MutableConfigBundle.create(), type == 1 ? 1 : (type == 2 ? 2 : 0));
   }

   @Override
   public final MutableConfigBundle getConfig() {
      switch (this.type) {
         case 0:
            return this.config;
         case 1:
            return this.config;
         default:
            return this.config;
      }
   }

   @Override
   public final UseCaseConfiguration createUseCase() {
      switch (this.type) {
         case 0:
            return new ImageAnalysisConfiguration(ImmutableConfigBundle.from(this.config));
         case 1:
            return new ImageCaptureConfiguration(ImmutableConfigBundle.from(this.config));
         default:
            return new PreviewConfiguration(ImmutableConfigBundle.from(this.config));
      }
   }
}
