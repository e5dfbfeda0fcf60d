/*
 * Keeps a map of sessions to audio restriction levels and reports the highest-priority level
 * present. Its coroutine scope is a supervisor child of the given parent job on the supplied
 * dispatcher, and a callback task for this controller is registered with the registry at
 * construction.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AudioRestrictionController {
   public final ComponentHandle component;
   public final CoroutineScopeRef scope;
   public final CopyOnWriteArrayList listeners;
   public final LinkedHashMap sessions;
   public final Object lock;

   public AudioRestrictionController(ThreadConfig threads, CallbackRegistry registry, ParentJob parent) {
      threads.getClass();
      registry.getClass();
      parent.getClass();
      this.scope = Scopes.of(ContextElements.plus(new SupervisorContext(parent), ContextElements.plus(threads.dispatcher, new ContextName("CXCP-AudioRestrictionControllerImpl"))));
      this.component = new ComponentHandle(14);
      this.lock = new Object();
      this.sessions = new LinkedHashMap();
      this.listeners = new CopyOnWriteArrayList();
      registry.register(CallbackKind.SCOPE, new CallbackTask(0, this));
   }

   /**
    * Checks levels in the order 3, 1, 0 and returns a new AudioRestriction for the first level any
    * session holds, or null when none is held; containsValue matches through equals. Example:
    * sessions holding 0 and 1 give 1.
    */
   public final AudioRestriction getRestrictionState() {
      LinkedHashMap sessions = this.sessions;
      AudioRestriction strongest = new AudioRestriction(3);
      if (sessions.containsValue(strongest)) {
         return new AudioRestriction(3);
      } else {
         Object firstLock = this.lock;
         synchronized (firstLock) {}
         AudioRestriction middle = new AudioRestriction(1);
         if (sessions.containsValue(middle)) {
            return new AudioRestriction(1);
         } else {
            Object secondLock = this.lock;
            synchronized (secondLock) {}
            AudioRestriction weakest = new AudioRestriction(0);
            if (sessions.containsValue(weakest)) {
               return new AudioRestriction(0);
            } else {
               Object thirdLock = this.lock;
               synchronized (thirdLock) {}
               return null;
            }
         }
      }
   }

}
