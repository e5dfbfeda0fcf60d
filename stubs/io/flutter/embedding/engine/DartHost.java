// Stands in for the Flutter engine and the app's Dart code on the platform channels: it sends
// method calls (encoded with the app's method codec) and basic messages (standard codec) to the
// handlers on the app's messenger and decodes their replies and the events sent to Dart.
package io.flutter.embedding.engine;

import android.os.Handler;
import android.os.Looper;
import android.security.keystore.AndroidKeyStoreStandIn;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import unnamed.ComponentHandle;
import unnamed.NamedValue;
import unnamed.StandardCodec;
import unnamed.StandardMethodCodec;

public final class DartHost {
    /** The Dart side's view of one call's answer; done once the platform replied. */
    public static final class Reply {
        public boolean done;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public Object errorDetails;
        public boolean notImplemented;
    }

    private static DartHost current;
    public final ComponentHandle messenger;
    private final Handler platformThread = new Handler(Looper.getMainLooper());
    private final Map<String, List<Object>> streams = new HashMap<>();
    /** Dart's answers to the app's messages, by channel: the message in, the reply out. */
    public final Map<String, Function<ByteBuffer, ByteBuffer>> answers = new HashMap<>();

    public DartHost(ComponentHandle messenger) {
        this.messenger = messenger;
        messenger.host = this;
        current = this;
        AndroidKeyStoreStandIn.install();
    }

    public static DartHost current() {
        return current;
    }

    /** Sends a method call; the handler runs on the main looper, so idle it before reading. */
    public Reply call(String channel, String method, Object args) {
        Reply answer = new Reply();
        ByteBuffer message = StandardMethodCodec.INSTANCE.encodeMethodCall(new NamedValue(0, method, args));
        message.flip();
        // The handler runs only when the main looper is idled, so the returned Reply stays not
        // done until then, unlike a Dart call that simply awaits the platform's answer.
        platformThread.post(() -> messenger.dispatch(channel, message, new unnamed.Reply() {
            @Override
            public void reply(ByteBuffer reply) {
                if (answer.done) throw new IllegalStateException("Reply already submitted");
                decodeEnvelope(reply, answer);
                answer.done = true;
            }
        }));
        return answer;
    }

    /** Sends a message on a basic channel, encoded with the standard codec; its reply is dropped. */
    public void message(String channel, Object value) {
        ByteBuffer message = StandardCodec.INSTANCE.encode(value);
        message.flip();
        platformThread.post(() -> messenger.dispatch(channel, message, reply -> {}));
    }

    /** Listens on an event channel; the returned list fills with the decoded events. */
    public List<Object> listen(String eventChannel) {
        List<Object> events = Collections.synchronizedList(new ArrayList<>());
        streams.put(eventChannel, events);
        call(eventChannel, "listen", null);
        return events;
    }

    public void cancel(String eventChannel) {
        call(eventChannel, "cancel", null);
        streams.remove(eventChannel);
    }

    /**
     * A message from the app. On a listened event channel an event becomes its value, an error
     * event a Reply holding the error; the end of the stream adds nothing. Other channels get the
     * answer set for them, or a null reply.
     */
    public void receive(String channel, ByteBuffer message, unnamed.Reply callback) {
        List<Object> events = streams.get(channel);
        if (events != null && message != null) {
            Reply event = new Reply();
            decodeEnvelope(message, event);
            event.done = true;
            // An error event is kept as the whole Reply so that its code, message and details stay
            // together; a success event is kept as its bare value.
            events.add(event.errorCode != null ? event : event.value);
        }
        Function<ByteBuffer, ByteBuffer> answer = answers.get(channel);
        if (callback != null) callback.reply(answer == null ? null : answer.apply(message));
    }

    private static void decodeEnvelope(ByteBuffer envelope, Reply into) {
        if (envelope == null) {
            into.notImplemented = true;
            return;
        }
        ByteBuffer buffer = envelope.duplicate();
        buffer.flip();
        buffer.order(ByteOrder.nativeOrder());
        StandardCodec codec = StandardCodec.INSTANCE;
        if (buffer.get() == 0) {
            into.value = codec.readValue(buffer);
        } else {
            into.errorCode = (String) codec.readValue(buffer);
            into.errorMessage = (String) codec.readValue(buffer);
            into.errorDetails = codec.readValue(buffer);
        }
    }
}
