/*
 * Runs one MediaCodec decoder on its own thread. Each pass of the loop feeds at most one queued
 * frame into the codec, then drains every output buffer that is ready, rendering it straight to
 * the surface. The first output buffer reports onVideoStarted, and an end-of-stream flag reports
 * onVideoStopped and ends the thread. Any other exception reports onVideoError, while an interrupt
 * ends the thread with only a log line. The codec is stopped and released however the thread ends.
 */
package se.dravavia.utforarapp.utils;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import timber.log.Timber;

/**
 * Decodes the video frames of a FrameQueue onto a Surface until interrupted.
 */
public class VideoDecodeThread extends Thread {
    private final Surface mSurface;
    private final String mMimeType;
    private final int mWidth;
    private final int mHeight;
    private final FrameQueue mFrameQueue;
    private final DecoderCallback mCallback;

    public VideoDecodeThread(Surface surface, String mimeType, int width, int height,
                             FrameQueue frameQueue, DecoderCallback callback) {
        mSurface = surface;
        mMimeType = mimeType;
        mWidth = width;
        mHeight = height;
        mFrameQueue = frameQueue;
        mCallback = callback;
    }

    @Override
    public void run() {
        MediaCodec decoder = null;
        try {
            decoder = MediaCodec.createDecoderByType(mMimeType);
            decoder.configure(MediaFormat.createVideoFormat(mMimeType, mWidth, mHeight), mSurface, null, 0);
            decoder.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean started = false;
            // feed waits up to 100 ms for a frame and then up to 100 ms for an input buffer, so
            // the interrupt flag is checked regularly even when no frames arrive.
            while (!isInterrupted()) {
                mFrameQueue.feed(decoder);
                int index;
                // A timeout of 0 never blocks. Negative results, such as try-again or
                // format-changed, end the drain, and the thread goes back to feeding.
                while ((index = decoder.dequeueOutputBuffer(info, 0)) >= 0) {
                    // Buffers that hold data are rendered to the surface; empty ones are only
                    // handed back to the codec.
                    decoder.releaseOutputBuffer(index, info.size > 0);
                    if (!started) {
                        started = true;
                        mCallback.onVideoStarted();
                    }
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        mCallback.onVideoStopped();
                        return;
                    }
                }
            }
        } catch (InterruptedException e) {
            Timber.d("Video decoder interrupted");
        } catch (Exception e) {
            Timber.e(e, "Video decoder failed");
            mCallback.onVideoError();
        } finally {
            if (decoder != null) {
                try {
                    // A failing stop is only logged, so release still runs and frees the codec.
                    decoder.stop();
                } catch (IllegalStateException e) {
                    Timber.w(e, "Stopping video decoder failed");
                }
                decoder.release();
            }
        }
    }
}
