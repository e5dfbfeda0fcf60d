/*
 * Computes a value from a Producer on the first getValue and caches it, with the EmptyInstance
 * sentinel marking the unset state. Racing threads may each run the producer, but compare-and-set
 * stores only the first result, and every caller then sees that value. The thread that stores it
 * drops the producer reference.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class LazyValue implements ValueProvider, Serializable {
   public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(LazyValue.class, Object.class, "T");
   public volatile Producer initializer;
   // the updater finds this field by its name
   public volatile Object T;

   public LazyValue(Producer initializer) {
      this.initializer = initializer;
      this.T = EmptyInstance.INSTANCE;
   }

   @Override
   public final Object getValue() {
      Object value = this.T;
      EmptyInstance unset = EmptyInstance.INSTANCE;
      if(value != unset) {
         return value;
      }

      Producer producer = this.initializer;
      // A null producer means another thread has already stored the value, so the field is read
      // directly.
      if(producer != null) {
         Object created = producer.produce();
         AtomicReferenceFieldUpdater updater = valueUpdater;

         do {
            // The loop retries only while the slot is still unset; once another thread's value is
            // there, this thread's result is dropped and the stored one is returned below.
            if(updater.compareAndSet(this, unset, created)) {
               this.initializer = null;
               return created;
            }
         } while(updater.get(this) == unset);
      }

      return this.T;
   }

   public final boolean isInitialized() {
      return this.T != EmptyInstance.INSTANCE;
   }

   @Override
   public final String toString() {
      // The sentinel check keeps toString from running the producer.
      if(this.T != EmptyInstance.INSTANCE) {
         return String.valueOf(this.getValue());
      }

      return "Lazy value not initialized yet.";
   }
}
