/*
 * Runs a timed loop that loads one Bitmap at a time and makes it the current frame. a() starts the
 * loop and e() begins a load: it calls b.a(), then loads through the builder f_3 into a new a_2
 * target that records the index b.d() and a due time. When that target gets its bitmap, it posts
 * message 1 for that time, and on that message a(a_2) swaps the frame in, reports its index to
 * callback a, sends the old frame off as message 2 and calls e() again. The flags d (running), e
 * (load in flight) and h (cleared) control the loop; c() stops it and drops the current frame.
 */
package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

class f
{
    /**
     * Told the index of each frame once that frame becomes current in a(a_2).
     */
    private final b a;
    /**
     * Current frame. d() reads its bitmap, a(a_2) replaces it and c() passes it to e_2.a and sets
     * it to null.
     */
    private a_2 g;
    /**
     * Set by c() and reset by a(). While it is true, an arriving frame is posted back as message 2
     * instead of becoming current.
     */
    private boolean h;
    /**
     * Running flag: a() sets it and b() clears it. e() starts nothing while it is false.
     */
    private boolean d = false;
    /**
     * True while a frame load is in flight, so e() never starts a second one. a(a_2) clears it.
     */
    private boolean e = false;

    private final Handler c;
    /**
     * One builder is used for every frame load. a(transformation) replaces it, which affects only
     * loads started after that call.
     */
    private c_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> f_3;
    private final com.bumptech.glide.b.a_2 b;

    f(b callback, com.bumptech.glide.b.a_2 gifDecoder,
                   Handler handler, c_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> requestBuilder) {
        // When no handler is given, one is built on the main looper with callback c, so messages 1
        // and 2 are handled on the main thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new c() );
        }

        this.a = callback;
        this.b = gifDecoder;
        this.c = handler;
        this.f_3 = requestBuilder;
    }

    /**
     * Passes a null handler, so the main-looper default applies, and builds the builder with the
     * static a(...) from the given size and e_2.a(context).a().
     */
    public f(Context context, b callback, com.bumptech.glide.b.a_2 gifDecoder, int width, int height) {
        this(callback, gifDecoder, null,
                a(context, gifDecoder, width, height, e_2.a(context).a()));
    }

    /**
     * A null transformation fails at once with NullPointerException. Otherwise f_3 becomes
     * f_3.c(...) called with a one-element array.
     */
    public void a(com.bumptech.glide.load.f<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        f_3 = f_3.c(new com.bumptech.glide.load.f[]{transformation});
    }

    /**
     * A second call while running returns at once. h is cleared so frames show again after c(),
     * then e() starts the first load.
     */
    public void a() {
        if (d) {
            return;
        }
        d = true;
        h = false;
        e();
    }

    /**
     * Clears only the running flag. A load already in flight still arrives and becomes current,
     * but the e() call in a(a_2) then returns without loading more.
     */
    public void b() {
        d = false;
    }

    /**
     * Stops first, so no new load starts. Sets h last, so a frame still in flight is posted away
     * when it arrives instead of being shown.
     */
    public void c() {
        b();
        if (g != null) {
            e_2.a(g);
            g = null;
        }
        h = true;
    }

    /**
     * Returns null before the first frame arrives and after c().
     */
    public Bitmap d() {
        return g != null ? g.a() : null;
    }

    /**
     * b.a() runs before b.b() and b.d() are read, so both reflect the state after that call.
     * Example: at uptime 1000 with b.b() returning 100, the frame is due at 1100 and is not shown
     * earlier even if it loads sooner.
     */
    private void e() {
        if (!d || e) {
            return;
        }
        e = true;

        b.a();
        long targetTime = SystemClock.uptimeMillis() + b.b();

        a_2 request = new a_2(c, b.d(), targetTime);
        // Each load gets a new d. Two d instances are equal only when they share a UUID, so each
        // frame's d differs from every earlier one.
        f_3
                .b(new d())
                .a(request);
    }

    /**
     * Runs on the handler thread for message 1.
     */
    void a(a_2 frame) {
        // After c(), clears the in-flight flag and posts the frame as message 2 without making it
        // current or starting another load.
        if (h) {
            e = false;
            c.obtainMessage(2, frame).sendToTarget();
            return;
        }

        // The old frame stays current until the new one replaces it and the callback is told. Only
        // then is the old frame posted away.
        a_2 previous = g;
        g = frame;

        a.b(frame.b);

        if (previous != null) {
            c.obtainMessage(2, previous).sendToTarget();
        }

        // e must be cleared before e(), or its guard would return at once and the loop would
        // stall.
        e = false;
        e();
    }

    /**
     * Sets frame decoder g for a_2 sources, the given object as model, Bitmap output, transform
     * bitmapTransform, encoder h over the given pool, b(true), DiskCacheStrategy.NONE, and the
     * width and height.
     */
    private static c_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> a(
            Context context, com.bumptech.glide.b.a_2 gifDecoder, int width, int height,
            com.bumptech.glide.load.engine.a.c bitmapPool) {
        h bitmapEncoder = new h(bitmapPool);
        g frameDecoder = new g();
        com.bumptech.glide.load.a_2 bitmapTransform = com.bumptech.glide.load.resource.a_2.b();
        return e_2.b(context)
                .a(frameDecoder, com.bumptech.glide.b.a_2.class)
                .a(gifDecoder)
                .a(Bitmap.class)
                .b(bitmapTransform)
                .b(bitmapEncoder)
                .b(true)
                .b(DiskCacheStrategy.NONE)
                .b(width, height);
    }

    /**
     * Identity rests only on the UUID: equals and hashCode both use it. a(MessageDigest) always
     * throws UnsupportedOperationException.
     */
    static class d implements b_2 {
        private final UUID a;

        public d() {
            this(UUID.randomUUID());
        }

        d(UUID id) {
            this.a = id;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof d) {
                return ((d) o).a.equals(a);
            } else{
                return false;
            }
        }

        @Override
        public int hashCode() {
            return a.hashCode();
        }

        @Override
        public void a(MessageDigest digest) throws UnsupportedEncodingException {
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    /**
     * Target for one frame: handler a, frame index b, due uptime c and the loaded bitmap d.
     */
    static class a_2 extends com.bumptech.glide.request.b.g<Bitmap> {
        private final Handler a;
        private final int b;
        private final long c;
        private Bitmap d;

        public a_2(Handler handler, int index, long targetTime) {
            this.a = handler;
            this.b = index;
            this.c = targetTime;
        }

        public Bitmap a() {
            return d;
        }

        /**
         * Stores the bitmap before posting, so the handler reads it through a(). sendMessageAtTime
         * uses uptime, so a due time already past is handled as soon as the queue allows.
         */
        @Override
        public void a(Bitmap bitmap, com.bumptech.glide.request.a.c<? super Bitmap> transition) {
            d = bitmap;
            Message message = a.obtainMessage(1, this);
            a.sendMessageAtTime(message, c);
        }
    }

    /**
     * Message 1 makes the frame current through a(a_2). Message 2 passes the frame to e_2.a. Any
     * other value is ignored and returns false.
     */
    private class c implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                a_2 frame  = (a_2)  message.obj;
                a(frame);
                return true;
            } else if (message.what == 2) {
                e_2.a((a_2) message.obj);
                return false;
            }
            return false;
        }
    }

    public interface b {
        void b(int index);
    }
}
