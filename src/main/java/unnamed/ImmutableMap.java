/*
 * Read-only Map base whose data lives in a flat array of alternating keys and values held by the
 * ArrayImmutableMap subclass, which every view-building method casts this to. Entry, key and value
 * views are created on first use and cached. Every mutator throws UnsupportedOperationException,
 * and lookups treat a null from get as absence.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class ImmutableMap implements Map, Serializable {
   /**
    * Being transient, the cached views are not serialized and are rebuilt on demand after
    * deserialization.
    */
   public transient MapEntrySet entrySetView;
   public transient AlternatingArrayList valuesView;
   public transient MapKeySet keySetView;

   @Override
   public abstract Object get(Object key);

   @Override
   public final void clear() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean containsKey(Object key) {
      // A key counts as present exactly when get returns non-null.
      return this.get(key) != null;
   }

   @Override
   public final boolean containsValue(Object value) {
      ImmutableCollectionBase values = this.valuesView;
      if (values == null) {
         ArrayImmutableMap map = (ArrayImmutableMap) this;
         // Offset 1 selects the values, as offset 0 selects the keys in keySet; example: [k0, v0,
         // k1, v1] with two entries gives v0, v1.
         AlternatingArrayList created = new AlternatingArrayList(map.keysAndValues, 1, map.entryCount);
         this.valuesView = created;
         values = created;
      }

      return values.contains(value);
   }

   @Override
   public final Set entrySet() {
      MapEntrySet entries = this.entrySetView;
      if (entries != null) {
         return entries;
      } else {
         ArrayImmutableMap map = (ArrayImmutableMap) this;
         MapEntrySet created = new MapEntrySet(map, map.keysAndValues, map.entryCount);
         this.entrySetView = created;
         return created;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Map)) {
         return false;
      } else {
         Map otherMap = (Map) other;
         // Comparing entry sets makes this equal to any Map with the same mappings, whatever its
         // class.
         return this.entrySet().equals(otherMap.entrySet());
      }
   }

   @Override
   public final Object getOrDefault(Object key, Object defaultValue) {
      Object value = this.get(key);
      // A null from get also yields the default.
      if (value != null) {
         return value;
      }

      return defaultValue;
   }

   @Override
   public final int hashCode() {
      Set entries = this.entrySetView;
      if (entries == null) {
         ArrayImmutableMap map = (ArrayImmutableMap) this;
         MapEntrySet created = new MapEntrySet(map, map.keysAndValues, map.entryCount);
         this.entrySetView = created;
         entries = created;
      }

      int hash = 0;

      // Sums the entry hashes, as the Map contract defines a map's hash; a null entry adds 0.
      for (Object entry : entries) {
         hash += entry != null ? entry.hashCode() : 0;
      }

      return hash;
   }

   @Override
   public final boolean isEmpty() {
      return ((ArrayImmutableMap) this).size() == 0;
   }

   @Override
   public final Set keySet() {
      MapKeySet keys = this.keySetView;
      if (keys != null) {
         return keys;
      } else {
         ArrayImmutableMap map = (ArrayImmutableMap) this;
         AlternatingArrayList keyList = new AlternatingArrayList(map.keysAndValues, 0, map.entryCount);
         MapKeySet created = new MapKeySet(map, keyList);
         this.keySetView = created;
         return created;
      }
   }

   @Override
   public final Object put(Object key, Object value) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void putAll(Map map) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Object remove(Object key) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final String toString() {
      int size = ((ArrayImmutableMap) this).entryCount;
      if (size >= 0) {
         // Reserves 8 characters per entry, capped at 2^30, so 3 entries reserve 24; a negative
         // size goes straight to the error below.
         int capacity = (int) Math.min((long) size * 8L, 1073741824L);
         StringBuilder builder = new StringBuilder(capacity);
         builder.append('{');
         boolean first = true;

         for (Object item : this.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            // A separator goes before every entry but the first.
            if (!first) {
               builder.append(", ");
            }

            builder.append(entry.getKey());
            builder.append('=');
            builder.append(entry.getValue());
            first = false;
         }

         builder.append('}');
         return builder.toString();
      }

      Errors.throwWithMessage(StringUtils.concatInt(size, "size cannot be negative but was: "));
      return null;
   }

   @Override
   public final Collection values() {
      AlternatingArrayList values = this.valuesView;
      if (values != null) {
         return values;
      } else {
         ArrayImmutableMap map = (ArrayImmutableMap) this;
         AlternatingArrayList created = new AlternatingArrayList(map.keysAndValues, 1, map.entryCount);
         this.valuesView = created;
         return created;
      }
   }
}
