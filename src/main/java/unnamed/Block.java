/*
 * Bundles several unrelated one-argument callbacks into one class: the kind field picks the branch
 * of invoke that runs, and first and second hold that branch's two captured values, which each
 * branch casts to the types it needs. The branches report discovered services to a result sink,
 * forward a completion or failure to a waiting value, build a document cursor, export diagnostic
 * journals or sources to a stream, copy a file, run a converter, or remove a listener, callback,
 * waiters or job once something finishes. The three-argument constructor sets all three fields,
 * while the document-provider constructor always builds kind 3. Any exception thrown inside
 * invoke, checked or not, leaves it unchanged through sneakyThrow.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import ru.meldavia.app.DiagnosticDocumentsProvider;

public final class Block implements UnaryFunction {
   /**
    * Selects the branch in invoke; values 0 to 10 have their own case, and any other value falls
    * to the default case, which removes a job from a tracker.
    */
   public final int kind;
   /**
    * First captured value, whose type depends on kind: for example a DiscoverySearch for kind 0,
    * the document id String for kind 3 or the output stream for kind 4.
    */
   public final Object first;
   public final Object second;

   /**
    * Builds a kind-3 callback that, given a DiagnosticsReader, returns a cursor for documentId
    * limited to projection; the provider argument is not stored.
    */
   public Block(String documentId, DiagnosticDocumentsProvider provider, String[] projection) {
      this.kind = 3;
      this.first = documentId;
      this.second = projection;
   }

   @Override
   public final Object invoke(Object arg) {
      // The outer try lets checked I/O exceptions from kinds 4 and 6 leave invoke through
      // sneakyThrow, although invoke declares none.
      try {
         int kind = this.kind;
         // Stays null unless a branch sets it; kind 3 passes it for the root id, and kinds 4, 5
         // and 10 return it.
         Object result = null;
         switch (kind) {
            case 0: {
               DiscoverySearch discovery = (DiscoverySearch)this.first;
               DiscoveryReply request = (DiscoveryReply)this.second;
               Iterable services = (List)arg;
               services.getClass();
               // The search's pending reply is cleared only if it is still this request, so a
               // newer request that replaced it is kept.
               if (discovery.reply == request) {
                  discovery.reply = null;
               }

               try {
                  CallResult sink = request.sink;
                  int capacity = CollectionUtils.sizeOrDefault(services);
                  ArrayList maps = new ArrayList<>(capacity);
                  Iterator iterator = services.iterator();

                  while(iterator.hasNext()) {
                     // Each service becomes a three-entry map, for example host "h" and port 8080
                     // give {host=h, port=8080, api=1}, where api is always 1.
                     KeyValuePair[] entries = new KeyValuePair[3];
                     DiscoveredService service = (DiscoveredService)iterator.next();
                     String host = service.host;
                     entries[0] = new KeyValuePair("host", host);
                     Integer port = service.port;
                     entries[1] = new KeyValuePair("port", port);
                     Integer api = 1;
                     entries[2] = new KeyValuePair("api", api);
                     maps.add(MapUtils.mapOf(entries));
                  }

                  // The whole list is delivered once, after every service has been converted, so
                  // an empty input delivers an empty list.
                  sink.success(maps);
               } catch (Exception e) {
                  // failures while reporting the services are ignored
               }

               return VoidResult.INSTANCE;
            }
            case 1: {
               ResultSource source = (ResultSource)this.first;
               CompletableValue target = (CompletableValue)this.second;
               Throwable error = (Throwable)arg;
               source.getClass();
               target.getClass();
               // A null error means normal completion, and the source's result is passed on; a
               // CancellationException cancels the target instead of failing it.
               if (error != null) {
                  if (error instanceof CancellationException) {
                     target.cancel((CancellationException)error);
                  } else {
                     target.fail(error);
                  }
               } else {
                  target.complete(source.result());
               }

               return VoidResult.INSTANCE;
            }
            case 2: {
               FutureCompleter completer = (FutureCompleter)this.first;
               JobHandle job = (CompletableValue)this.second;
               Throwable error = (Throwable)arg;
               if (error != null) {
                  if (error instanceof CancellationException) {
                     completer.cancel();
                  } else {
                     completer.fail(error);
                  }
               } else {
                  // getCompleted is read only on the success path, where error is null.
                  completer.set(job.getCompleted());
               }

               return VoidResult.INSTANCE;
            }
            case 3: {
               String documentId = (String)this.first;
               String[] projection = (String[])this.second;
               DiagnosticsReader directory = (DiagnosticsReader)arg;
               String[] defaultProjection = DiagnosticDocumentsProvider.DEFAULT_DOCUMENT_PROJECTION;
               directory.getClass();
               // For the root id "diagnostics" no lookup is made and null is passed on; any other
               // id is looked up with directory.find.
               return DiagnosticDocumentsProvider.buildCursor(projection, ListUtil.ofNullable(!documentId.equals("diagnostics") ? directory.find(documentId) : result));
            }
            case 4: {
               OutputStream output = (FileOutputStream)this.first;
               ContextHolder holder = (ContextHolder)this.second;
               List journals = (List)arg;
               journals.getClass();
               // At most 64 journals are taken; a longer list goes to Checks.failArgument and
               // nothing is written.
               if (journals.size() <= 64) {
                  // The 8 KiB buffer is reused for every journal, and written counts bytes across
                  // all journals, not per journal.
                  byte[] buffer = new byte[8192];
                  long written = 0L;
                  // copies every journal in order, at most 4 MiB in total
                  for (FileEntry entry : (List<FileEntry>)CollectionOps.sortedWith(journals, new SelectorComparator(3))) {
                     entry.getClass();
                     File filesDir = holder.context.getFilesDir();
                     filesDir.getClass();
                     String name = entry.file.getName();
                     name.getClass();
                     // Each journal is opened by its file name with the prefix "log:", relative to
                     // the app's files directory.
                     ParcelFileDescriptor descriptor = FileDescriptors.open(filesDir, "log:".concat(name), null);
                     ParcelFileDescriptor.AutoCloseInputStream input = new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
                     int lastByte = -1;
                     copy: {
                        try {
                           // Interruption is checked before each read, and an interrupted thread
                           // ends the export with InterruptedIOException.
                           while(!Thread.currentThread().isInterrupted()) {
                              int read = input.read(buffer);
                              if (read >= 0) {
                                 if (read != 0) {
                                    long count = read;
                                    // The limit is checked before writing, so a chunk that would
                                    // pass 4194304 bytes is not written at all; for example, with
                                    // written 4190000 and read 8192, the remaining room is 4304
                                    // and the export fails.
                                    if (count > 4194304L - written) {
                                       throw new IOException("Diagnostic export is too large");
                                    }

                                    output.write(buffer, 0, read);
                                    written += count;
                                    // lastByte keeps the final byte of the latest nonempty chunk,
                                    // and at end of stream it decides whether a newline must be
                                    // added.
                                    read--;
                                    lastByte = buffer[read] & 0xff;
                                 }
                                 continue;
                              }

                              // a journal that does not end with a line feed gets one
                              if (lastByte >= 0 && lastByte != 10) {
                                 // The added newline also counts against the limit, so written
                                 // equal to the limit leaves no room for it.
                                 if (written >= 4194304L) {
                                    throw new IOException("Diagnostic export is too large");
                                 }

                                 output.write(10);
                                 written += 1L;
                              }
                              // Leaves the labelled block on a normal end of stream, so the input
                              // is closed below instead of in the catch.
                              break copy;
                           }

                           throw new InterruptedIOException();
                        } catch (Throwable e) {
                           try {
                              throw e;
                           } finally {
                              CloseUtil.closeFinally(input, e);
                           }
                        }
                     }

                     input.close();
                  }

                  // The returned count includes the added newlines and is boxed as a Long.
                  result = written;
               } else {
                  Checks.failArgument("Too many diagnostic journals");
               }

               return result;
            }
            case 5: {
               DiagnosticsReader directory = (DiagnosticsReader)this.first;
               File base = (File)this.second;
               File file = (File)arg;

               try {
                  file.getClass();
                  result = directory.copy(base, file);
               } catch (Exception e) {
                  // a file that cannot be copied yields null
               }

               return result;
            }
            case 6: {
               List sources = (List)this.first;
               DiagnosticsStore store = (DiagnosticsStore)this.second;
               OutputStream output = (OutputStream)arg;
               output.getClass();

               // Sources are copied in list order into the one output stream.
               for (SourceEntry source : (List<SourceEntry>)sources) {
                  FileSystem files = store.fileSystem;
                  File directory = store.diagnosticsDir;
                  String name = source.name;
                  ParcelFileDescriptor.AutoCloseInputStream input = files.openInputStream(new File(directory, name));

                  try {
                     // The count returned by copySegment must equal the recorded size, so a source
                     // that grew or shrank since its size was taken fails the whole export.
                     if (DiagnosticsStore.copySegment(store, input, output, null, source.size, false, 20) != source.size) {
                        throw new IOException("Diagnostic source size changed");
                     }
                  } catch (Throwable e) {
                     try {
                        throw e;
                     } finally {
                        CloseUtil.closeFinally(input, e);
                     }
                  }

                  input.close();
               }

               return VoidResult.INSTANCE;
            }
            case 7: {
               ListenerOwner owner = (ListenerOwner)this.first;
               RegisteredListener listener = (RegisteredListener)this.second;
               Throwable error = (Throwable)arg;
               // The error argument is not read, so the listener is removed whether the work
               // completed or failed.
               owner.listeners.remove(listener);
               return VoidResult.INSTANCE;
            }
            case 8: {
               CallbackHost host = (CallbackHost)this.first;
               PendingTask task = (PendingTask)this.second;
               Throwable error = (Throwable)arg;
               // As in kind 7, the pending task is removed from the handler whatever the outcome.
               host.handler.removeCallbacks(task);
               return VoidResult.INSTANCE;
            }
            case 9: {
               List waiters = (List)this.first;
               WaiterRegistry registry = (WaiterRegistry)this.second;
               Throwable error = (Throwable)arg;
               // All waiters get the same outcome: each fails with the error, or each completes
               // with VoidResult when there is none.
               if (error != null) {
                  Iterator iterator = waiters.iterator();

                  while(iterator.hasNext()) {
                     ((CompletableValue)iterator.next()).fail(error);
                  }
               } else {
                  Iterator iterator = waiters.iterator();

                  while(iterator.hasNext()) {
                     ((CompletableValue)iterator.next()).complete(VoidResult.INSTANCE);
                  }
               }

               // The waiters are removed under the registry lock only after every one of them has
               // been resumed, so resuming happens outside the lock.
               synchronized(registry.lock) {
                  registry.waiters.removeAll(waiters);
               }

               return VoidResult.INSTANCE;
            }
            case 10: {
               HashMap arguments = (HashMap)this.first;
               ConversionScope scope = (ConversionScope)this.second;
               Converter converter = (Converter)arg;
               converter.getClass();
               // arguments maps each converter to a KeyValuePair whose two parts become the
               // convert arguments; a missing entry goes to Checks.failState.
               Object value = arguments.get(converter);
               if (value != null) {
                  KeyValuePair pair = (KeyValuePair)value;
                  result = converter.convert(scope, pair.first, pair.second);
                  // A null conversion result throws NullPointerException here.
                  result.getClass();
               } else {
                  Checks.failState("Required value was null.");
               }

               return result;
            }
            default: {
               JobTracker tracker = (JobTracker)this.first;
               JobHandle job = (JobHandle)this.second;
               Throwable error = (Throwable)arg;
               // The job is removed under the tracker's lock, whatever error it finished with.
               synchronized(tracker.lock) {
                  tracker.activeJobs.remove(job);
               }

               return VoidResult.INSTANCE;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public Block(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   /**
    * Throws any Throwable without declaring it: the generic T keeps checked exceptions past the
    * compiler, and the RuntimeException return type lets callers write throw sneakyThrow(...).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
