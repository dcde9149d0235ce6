/*
 * Runs a MediaCodec decoder and a streaming AudioTrack on a thread of their own. It configures the
 * decoder from the MIME type, sample rate, channel count and optional codec config. It then loops:
 * the FrameQueue feeds input into the decoder, and every ready PCM output buffer is written to the
 * track. Interrupting the thread ends the loop, and the finally block releases whichever of the
 * track and the decoder were created.
 */
package se.dravavia.utforarapp.utils;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

import timber.log.Timber;

/**
 * Decodes the audio frames of a FrameQueue and plays them on an AudioTrack until interrupted.
 */
public class AudioDecodeThread extends Thread {
    private final String mMimeType;
    private final int mSampleRate;
    private final int mChannelCount;
    private final byte[] mCodecConfig;
    private final FrameQueue mFrameQueue;

    public AudioDecodeThread(String mimeType, int sampleRate, int channelCount, byte[] codecConfig,
                             FrameQueue frameQueue) {
        mMimeType = mimeType;
        mSampleRate = sampleRate;
        mChannelCount = channelCount;
        mCodecConfig = codecConfig;
        mFrameQueue = frameQueue;
    }

    @Override
    public void run() {
        MediaCodec decoder = null;
        AudioTrack audioTrack = null;
        try {
            MediaFormat format = MediaFormat.createAudioFormat(mMimeType, mSampleRate, mChannelCount);
            // Passed under csd-0, the key MediaCodec reads codec-specific setup data from; when
            // the config is null, no such entry is set.
            if (mCodecConfig != null) format.setByteBuffer("csd-0", ByteBuffer.wrap(mCodecConfig));
            decoder = MediaCodec.createDecoderByType(mMimeType);
            decoder.configure(format, null, null, 0);
            decoder.start();

            // Any count other than 1 plays as stereo; for example, 6 channels still get
            // CHANNEL_OUT_STEREO.
            int channelMask = mChannelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
            // The buffer uses the minimum size the platform reports for this rate, channel mask
            // and 16-bit PCM.
            audioTrack = new AudioTrack(
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build(),
                    new AudioFormat.Builder()
                            .setSampleRate(mSampleRate)
                            .setChannelMask(channelMask)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .build(),
                    AudioTrack.getMinBufferSize(mSampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT),
                    AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
            audioTrack.play();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!isInterrupted()) {
                // feed pushes queued input into the decoder; an InterruptedException from it ends
                // the thread through the catch below.
                mFrameQueue.feed(decoder);
                int index;
                // A timeout of 0 polls without waiting; a negative result, such as try-again or
                // format-changed, ends the drain, and the loop goes back to feeding.
                while ((index = decoder.dequeueOutputBuffer(info, 0)) >= 0) {
                    ByteBuffer pcm = decoder.getOutputBuffer(index);
                    // The read starts at the decoded data's offset; write then takes info.size
                    // bytes from there and blocks until the track has accepted all of them.
                    pcm.position(info.offset);
                    audioTrack.write(pcm, info.size, AudioTrack.WRITE_BLOCKING);
                    // false returns the buffer to the codec without rendering it to a surface.
                    decoder.releaseOutputBuffer(index, false);
                }
            }
        } catch (InterruptedException e) {
            Timber.d("Audio decoder interrupted");
        } catch (Exception e) {
            Timber.e(e, "Audio decoder failed");
        } finally {
            if (audioTrack != null) {
                // stop is called only on a track that initialised, since stopping an uninitialised
                // track throws; release runs in either case.
                if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) audioTrack.stop();
                audioTrack.release();
            }
            if (decoder != null) {
                // A failure to stop is only logged, so the release below still runs.
                try {
                    decoder.stop();
                } catch (IllegalStateException e) {
                    Timber.w(e, "Stopping audio decoder failed");
                }
                decoder.release();
            }
        }
    }
}
