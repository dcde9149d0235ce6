package se.dravavia.utforarapp.utils;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Frames received by the RTSP thread, waiting for a decoder thread. When the queue is full, new
 * frames are dropped.
 */
public class FrameQueue {
    private static final int CAPACITY = 60;
    private static final long WAIT_MS = 100;

    private final BlockingQueue<Frame> mQueue = new ArrayBlockingQueue<>(CAPACITY);

    public boolean push(Frame frame) {
        boolean added = mQueue.offer(frame);
        if (!added) Timber.w("Frame queue full, frame dropped");
        return added;
    }

    public void clear() {
        mQueue.clear();
    }

    /**
     * Waits a short while for the next frame and queues it in a free input buffer of the codec.
     * A frame for which the codec has no free buffer is dropped.
     */
    void feed(MediaCodec codec) throws InterruptedException {
        Frame frame = mQueue.poll(WAIT_MS, TimeUnit.MILLISECONDS);
        if (frame == null) return;
        int index = codec.dequeueInputBuffer(TimeUnit.MILLISECONDS.toMicros(WAIT_MS));
        if (index < 0) {
            Timber.w("No decoder input buffer, frame dropped");
            return;
        }
        ByteBuffer buffer = codec.getInputBuffer(index);
        buffer.clear();
        buffer.put(frame.data, frame.offset, frame.length);
        codec.queueInputBuffer(index, 0, frame.length, frame.timestamp, 0);
    }

    public static class Frame {
        public final byte[] data;
        public final int offset;
        public final int length;
        public final long timestamp;

        public Frame(byte[] data, int offset, int length, long timestamp) {
            this.data = data;
            this.offset = offset;
            this.length = length;
            this.timestamp = timestamp;
        }
    }
}
