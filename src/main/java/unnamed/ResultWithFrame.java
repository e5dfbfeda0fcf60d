/*
 * Value object pairing a status code with optional frame metadata; equals, hashCode and toString
 * are all built from both fields.
 */
package unnamed;

public final class ResultWithFrame {
   public final int status;
   public final FrameInfo frameMetadata;

   public ResultWithFrame(int status, FrameInfo frameMetadata) {
      this.status = status;
      this.frameMetadata = frameMetadata;
   }

   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(other instanceof ResultWithFrame) {
            ResultWithFrame result = (ResultWithFrame)other;
            if(this.status == result.status && Equality.areEqual(this.frameMetadata, result.frameMetadata)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      int status = this.status;
      // For example, status 2 with null metadata gives 2 * 31 + 0 = 62.
      int hash = Integer.hashCode(status) * 31;
      FrameInfo frameMetadata = this.frameMetadata;
      int frameHash;
      if(frameMetadata == null) {
         frameHash = 0;
      } else {
         frameHash = this.frameMetadata.hashCode();
      }

      return hash + frameHash;
   }

   @Override
   public final String toString() {
      // Gives text such as Result3A(status=Status(value=2), frameMetadata=null).
      StringBuilder builder = (new StringBuilder()).append("Result3A(status=");
      String statusText = "Status(value=" + this.status + ")";
      builder = builder.append(statusText).append(", frameMetadata=");
      FrameInfo frameMetadata = this.frameMetadata;
      return builder.append(frameMetadata).append(")").toString();
   }
}
