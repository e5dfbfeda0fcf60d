/*
 * Value wrapper around a non-null File whose equality, hash and string form all come from that
 * file.
 */
package unnamed;

import java.io.File;

public final class FileEntry {
   public final File file;

   public FileEntry(File file) {
      // A null file throws NullPointerException here, so hashCode can never meet a null field.
      file.getClass();
      this.file = file;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      }

      if(!(other instanceof FileEntry)) {
         return false;
      }

      FileEntry entry = (FileEntry)other;
      if(!Equality.areEqual(this.file, entry.file)) {
         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      return this.file.hashCode();
   }

   @Override
   public final String toString() {
      // Gives text such as Entry(file=/data/a.log).
      StringBuilder builder = (new StringBuilder()).append("Entry(file=");
      File file = this.file;
      return builder.append(file).append(")").toString();
   }
}
