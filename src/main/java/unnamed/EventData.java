/*
 * Event value with a required payload and priority, compared and hashed by both.
 */
package unnamed;

public final class EventData extends EventBase {
   public final Object payload;
   public final EventPriority priority;

   /**
    * Payload is checked before priority, and a null in either stops construction with a message
    * naming that field.
    */
   public EventData(Object payload, EventPriority priority) {
      if (payload != null) {
         this.payload = payload;
         if (priority != null) {
            this.priority = priority;
         } else {
            NullChecks.fail("Null priority");
            throw null;
         }
      } else {
         NullChecks.fail("Null payload");
         throw null;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof EventBase) {
         EventData event = (EventData) ((EventBase) other);
         Object otherPayload = event.payload;
         if (this.payload.equals(otherPayload) && this.priority.equals(event.priority)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Folds the payload hash and then the priority hash with the multiplier 1000003, so equal
      // fields give equal hashes, as equals requires.
      int hash = (1000003 * 1000003 ^ this.payload.hashCode()) * 1000003;
      return this.priority.hashCode() ^ hash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Event{code=");
      // The code part is always printed as null.
      builder.append((Object) null);
      builder.append(", payload=");
      builder.append(this.payload);
      builder.append(", priority=");
      builder.append(this.priority);
      builder.append("}");
      return builder.toString();
   }
}
