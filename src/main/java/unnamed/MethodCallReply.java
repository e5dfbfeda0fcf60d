/*
 * The channel's codec turns incoming bytes into a call and turns each answer back into bytes. A
 * runtime failure in the handler is logged under the channel's name and answered with an error
 * envelope that carries the stack trace.
 */
package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Decodes the calls of a method channel for its handler, and answers each call once through its
 * reply: the handler's instance takes messages, each call's instance holds that call's reply.
 */
public final class MethodCallReply implements BinaryHandler, CallResult {
    public final BridgeChannel channel;
    public final CallHandler handler;
    public final Reply reply;

    public MethodCallReply(BridgeChannel channel, CallHandler handler, Reply reply) {
        this.channel = channel;
        this.handler = handler;
        this.reply = reply;
    }

    @Override
    public void onMessage(ByteBuffer message, Reply reply) {
        // Decoding happens outside the try, so an exception from the codec is not caught here and
        // this method sends no reply.
        NamedValue call = channel.codec.decodeCall(message);
        try {
            // A new instance is made for each call so that success, error or notImplemented reach
            // this message's reply, not the reply held by the handler's own instance.
            handler.onMethodCall(call, new MethodCallReply(channel, handler, reply));
        } catch (RuntimeException e) {
            Log.e("MethodChannel#" + channel.name, "Failed to handle method call", e);
            reply.reply(channel.codec.encodeErrorWithStacktrace(e.getMessage(), Log.getStackTraceString(e)));
        }
    }

    @Override
    public void success(Object result) {
        reply.reply(channel.codec.encodeSuccess(result));
    }

    @Override
    public void error(String code, String message, Object details) {
        reply.reply(channel.codec.encodeError(code, message, details));
    }

    @Override
    public void notImplemented() {
        // This answer is a null reply that carries no envelope, unlike success and error.
        reply.reply(null);
    }
}
