/*
 * Fixed-size immutable list over the first length slots of an array, which it also exposes through
 * backingArray, arrayStart and arrayEnd.
 */
package unnamed;

public final class ImmutableObjectArray extends ImmutableListBase {
   /**
    * Shared empty instance.
    */
   public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(new Object[0], 0);
   public final transient Object[] elements;
   public final transient int length;

   public ImmutableObjectArray(Object[] elements, int length) {
      this.elements = elements;
      this.length = length;
   }

   @Override
   public final int arrayEnd() {
      return this.length;
   }

   @Override
   public final int arrayStart() {
      return 0;
   }

   @Override
   public final Object[] backingArray() {
      return this.elements;
   }

   @Override
   public final int copyInto(Object[] target) {
      Object[] source = this.elements;
      int count = this.length;
      // target must have room for length elements from index 0.
      System.arraycopy(source, 0, target, 0, count);
      return count;
   }

   @Override
   public final Object get(int index) {
      IndexChecks.checkElementIndex(index, this.length);
      Object element = this.elements[index];
      // After the bounds check, a null slot throws NullPointerException here.
      element.getClass();
      return element;
   }

   @Override
   public final int size() {
      return this.length;
   }
}
