/*
 * Plays a live RTSP camera stream full screen, with an error icon and message shown if it fails.
 * onCreate starts RtspThread, which opens a socket and runs RtspClient on that thread. The client
 * listener reads track info from the SDP, fills the two FrameQueues, and calls
 * onRtspClientConnected, which starts the video and audio decoder threads. The decoders draw to
 * the SurfaceView's surface. Surface callbacks, the stop path and onDestroy all replace or
 * interrupt those decoder threads while holding the activity lock. rtspStopped is the shared flag
 * handed to RtspClient to tell it whether to keep running.
 */
package se.dravavia.utforarapp.activities

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.alexvas.rtsp.RtspClient
import com.alexvas.utils.NetUtils
import com.alexvas.utils.VideoCodecUtils

import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean

import se.dravavia.utforarapp.BuildConfig
import se.dravavia.utforarapp.R
import se.dravavia.utforarapp.hide
import se.dravavia.utforarapp.show
import se.dravavia.utforarapp.activities.base.LockScreenActivity
import se.dravavia.utforarapp.utils.AudioDecodeThread
import se.dravavia.utforarapp.utils.DecoderCallback
import se.dravavia.utforarapp.utils.FrameQueue
import se.dravavia.utforarapp.utils.VideoDecodeThread

import timber.log.Timber

/**
 * Registers itself as the surface holder callback, and is passed to VideoDecodeThread as the
 * DecoderCallback that reports start, stop and error.
 */
class VideoActivity : LockScreenActivity(), SurfaceHolder.Callback, DecoderCallback {

    /**
     * Missing extras become NO_VALUE through getIntentValue. path is later parsed as the RTSP URI,
     * and mac and patientId are sent when the camera is closed.
     */
    private val path by lazy { getIntentValue(URI_PATH) }
    private val mac by lazy { getIntentValue(MAC) }
    private val patientId by lazy { getIntentValue(PATIENT) }

    private val surfaceView by lazy { findViewById<SurfaceView>(R.id.video) }
    private val backButton by lazy { findViewById<ImageView>(R.id.back_button) }
    private val progressBar by lazy { findViewById<ProgressBar>(R.id.video_progressbar) }
    private val errorIcon by lazy { findViewById<ImageView>(R.id.video_error) }
    private val videoMessage by lazy { findViewById<TextView>(R.id.video_message) }

    /**
     * The RTSP thread pushes frames into these queues and the decoder threads read them. Each
     * queue is cleared on every new connection before codec data is pushed.
     */
    internal val videoFrameQueue by lazy { FrameQueue() }
    internal val audioFrameQueue by lazy { FrameQueue() }
    private val rtspThread by lazy { RtspThread() }

    /**
     * Set to true by onDestroy, by the client failure callbacks and by the stop path. It is reset
     * to false only by onRtspClientStarted, and onRtspClientConnected does nothing while it is
     * true.
     */
    internal val rtspStopped = AtomicBoolean(false)
    /**
     * Written on the RTSP thread from the SDP. An empty value means the matching decoder is not
     * started.
     */
    internal var videoMimeType = ""
    internal var audioMimeType = ""
    internal var audioChannelCount = 0
    internal var audioCodecConfig: ByteArray? = null
    internal var audioSampleRate = 0
    private var audioDecodeThread: AudioDecodeThread? = null

    private var surface: Surface? = null
    private var surfaceHeight = 0
    private var surfaceWidth = 0
    private var videoDecodeThread: VideoDecodeThread? = null
    /**
     * True from the time onRtspClientConnected starts video until onRtspClientStopped. It lets
     * surfaceChanged rebuild the decoder after surfaceDestroyed has set the thread to null.
     */
    private var videoDecoderWanted = false

    private fun getIntentValue(key: String): String {
        return intent.getStringExtra(key) ?: NO_VALUE
    }

    companion object {
        private const val CONNECTION_TIMEOUT_MS = 5000
        private const val NO_VALUE = ""
        private const val URI_PATH = "video_path"
        private const val MAC = "MAC"
        private const val PATIENT = "PATIENT"
        private const val DURATION = "DURATION"

        /**
         * path and mac may be null. They are then read back as NO_VALUE.
         */
        @JvmStatic
        fun start(context: Context, path: String?, mac: String?, patientId: String?, duration: Int) {
            val intent = Intent(context, VideoActivity::class.java).apply {
                putExtra(URI_PATH, path)
                putExtra(MAC, mac)
                putExtra(PATIENT, patientId)
                putExtra(DURATION, duration)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_view)
        progressBar.show()

        // The callback is registered before the RTSP thread starts, so the surface and its size
        // can be recorded before the connection needs them.
        surfaceView.holder.run { addCallback(this@VideoActivity) }

        backButton.setOnClickListener {
            finish()
        }

        rtspThread.start()
    }

    override fun setOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onResumeWithSession() {
        super.onResumeWithSession()
        overrideKeyguardAndLightUpScreen()
    }

    /**
     * The closeCamera request is sent only when the activity is finishing, not when it is merely
     * paused. Its result is not observed.
     */
    override fun onPauseIfOnResumeWithSessionWasExecuted() {
        clearAllFlags()
        if (isFinishing) mComponent.restDataPoster().closeCamera(patientId, mac).subscribe()
    }

    override fun lockScreenEnabled(): Boolean = false


    /**
     * Synchronized with the other decoder-managing methods, so a connect on the RTSP thread cannot
     * start decoders in the middle of teardown. Setting rtspStopped is what tells the RtspClient
     * loop to end.
     */
    @Synchronized
    override fun onDestroy() {
        super.onDestroy()
        rtspThread.interrupt()
        rtspStopped.set(true)
        surface?.release()
        videoDecodeThread?.interrupt()
        audioDecodeThread?.interrupt()
    }

    /**
     * Decoder threads call this, so the view changes are posted to the UI thread.
     */
    override fun onVideoError() {
        runOnUiThread {
            progressBar.hide()
            errorIcon.show()
        }
    }

    override fun onVideoStarted() {
        runOnUiThread {
            progressBar.hide()
        }
    }

    override fun onVideoStopped() {
        runOnUiThread {
            progressBar.hide()
            errorIcon.show()
        }
    }

    override fun toString(): String {
        return "VideoActivity"
    }

    @Synchronized
    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        // A missing surface leaves the stored surface, size and decoder unchanged.
        val s = holder?.surface
        if (s == null) {
            Timber.e("Surface changed, but surface is null.")
            return
        }
        Timber.d("Surface changed (width: $width, height: $height)")

        surface = s
        surfaceWidth = width
        surfaceHeight = height

        // Replaces a decoder that is already running, or starts one again while the connection
        // has video. The first decoder is started in onRtspClientConnected. The old thread is
        // interrupted before the new one gets the new surface and size.
        if (videoDecodeThread != null || videoDecoderWanted) {
            // Recreate video decode thread
            Timber.d("Resetting video decode thread with new surface")
            videoDecodeThread?.interrupt()
            videoDecodeThread = VideoDecodeThread(s, videoMimeType, width, height, videoFrameQueue, this)
            videoDecodeThread?.start()
        }
    }

    @Synchronized
    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        Timber.d("Surface was destroyed")
        videoDecodeThread?.interrupt()
        // A later surfaceChanged starts a new decoder while the connection still has video.
        videoDecodeThread = null
    }

    /**
     * Only the surface is stored here. Width and height stay at their last values, 0 at first,
     * until surfaceChanged.
     */
    override fun surfaceCreated(holder: SurfaceHolder?) {
        val s = holder?.surface
        surface = s
        Timber.d("Surface created (Surface is null: ${s == null})")
    }

    /**
     * Posted to the main thread at the start of RtspThread.run. It clears the flag so that a later
     * connect is not ignored.
     */
    fun onRtspClientStarted() {
        Timber.d("RTSP client started")
        rtspStopped.set(false)
    }

    /**
     * Setting videoDecoderWanted to false stops surfaceChanged from starting a new decoder after
     * the stream has ended.
     */
    @Synchronized
    fun onRtspClientStopped() {
        Timber.v("RTSP client stopped.")
        rtspStopped.set(true)
        videoDecoderWanted = false

        videoDecodeThread?.interrupt()
        audioDecodeThread?.interrupt()
        videoDecodeThread = null
        audioDecodeThread = null
    }

    /**
     * Runs on the main thread through a Handler post, because it changes views. It shows the
     * message, tears down the decoders and then shows the error icon.
     */
    fun onRtspException(e: Exception, message: String) {
        videoMessage.visibility = View.VISIBLE
        videoMessage.text = message
        Timber.e(message, e)

        onRtspClientStopped()
        onVideoError()
    }

    /**
     * Called on the RTSP thread from onRtspConnected, after the mime types are set. If the
     * connection comes before surfaceChanged, the decoder is built at 0×0. Because
     * videoDecoderWanted is true, the next surfaceChanged replaces it with one at the real size,
     * for example 1920×1080.
     */
    @Synchronized
    fun onRtspClientConnected() {
        Timber.d("RTSP client connected")
        if (rtspStopped.get()) return

        // Falls back to the holder's current surface when surfaceCreated has not stored one yet.
        val s = surface ?: surfaceView.holder?.surface

        if (s == null) {
            Timber.e("No surface when RTSP client connected")
            onVideoError()
            return
        }
        Timber.d("Surface info (width: $surfaceWidth, height: $surfaceHeight)")

        // Starting video decoder
        if (videoMimeType.isNotEmpty()) {
            Timber.i("Starting video decoder with mime type \"$videoMimeType\"")
            videoDecoderWanted = true
            videoDecodeThread =
                VideoDecodeThread(s, videoMimeType, surfaceWidth, surfaceHeight, videoFrameQueue, this).apply {
                    start()
                }
        } else {
            Timber.e("No video mime type set, video decode thread not started.")
        }

        // Starting audio decoder
        if (audioMimeType.isNotEmpty()) {
            Timber.i("Starting audio decoder with mime type \"$audioMimeType\"")
            // Needs no surface. Sample rate, channel count and codec config come from the SDP
            // audio track.
            audioDecodeThread =
                AudioDecodeThread(audioMimeType, audioSampleRate, audioChannelCount, audioCodecConfig, audioFrameQueue).apply {
                    start()
                }
        } else {
            Timber.e("No audio mime type set, audio decode thread not started.")
        }
    }

    private inner class RtspThread : Thread() {
        override fun run() {
            // The start callback is posted rather than run, so it runs on the main thread and is
            // skipped if the activity is already destroyed.
            Handler(Looper.getMainLooper()).post { if (!isDestroyed) onRtspClientStarted() }
            val listener: RtspClient.RtspClientListener =
                object : RtspClient.RtspClientListener {
                    override fun onRtspConnecting() {
                        Timber.d("onRtspConnecting()")
                    }

                    override fun onRtspConnected(sdpInfo: RtspClient.SdpInfo) {
                        Timber.d("RTSP Connected")

                        val vt = sdpInfo.videoTrack
                        val at = sdpInfo.audioTrack
                        if (vt != null) {
                            videoFrameQueue.clear()
                            // For any other codec value the mime type keeps its earlier value,
                            // which is empty on the first connection, so no video decoder is
                            // started.
                            when(vt.videoCodec){
                                0 -> videoMimeType = "video/avc"
                                1 -> videoMimeType = "video/hevc"
                                else -> Timber.e("Unknown video codec ${vt.videoCodec}")
                            }

                            // add the csd-0 codec specific data in the queue as the first element
                            val sps = vt.sps
                            val pps = vt.pps
                            if (sps != null && pps != null) {
                                // SPS is followed directly by PPS. For example, a 10-byte SPS and
                                // a 4-byte PPS give a 14-byte buffer with the PPS at offset 10. It
                                // is pushed with timestamp 0 as the queue's first frame.
                                val csd0 = ByteArray(sps.size + pps.size)
                                sps.copyInto(csd0, 0, 0, sps.size)
                                pps.copyInto(csd0, sps.size, 0, pps.size)
                                videoFrameQueue.push(FrameQueue.Frame(csd0, 0, csd0.size, 0))
                            } else {
                                Timber.e("RTSP SPS and PPS NAL units missed in SDP. Decoder not initialized")
                            }
                        } else {
                            Timber.e("No video track detected.")
                        }

                        if (at != null) {
                            audioFrameQueue.clear()

                            when(at.audioCodec){
                                // The SDP config bytes are passed to the audio decoder as its
                                // codec config.
                                0 -> audioMimeType = "audio/mp4a-latm"
                                else -> Timber.e("Unknown audio codec ${at.audioCodec}")
                            }

                            audioSampleRate = at.sampleRateHz
                            audioChannelCount = at.channels
                            audioCodecConfig = at.config
                        } else {
                            Timber.d("No audio track detected.")
                        }
                        // Runs synchronously on this RTSP thread, so the decoders start before any
                        // NAL unit is queued.
                        onRtspClientConnected()
                    }

                    override fun onRtspVideoNalUnitReceived(
                        data: ByteArray, offset: Int,
                        length: Int, timestamp: Long
                    ) {
                        Timber.d("onRtspVideoNalUnitReceived(length=$length, timestamp=$timestamp)")

                        if (BuildConfig.DEBUG)
                            debugPrintNals(data, offset, length)

                        // Empty units are dropped and never reach the decoder.
                        if (length > 0) {
                            videoFrameQueue.push(FrameQueue.Frame(data, offset, length, timestamp))
                        }
                    }

                    // Logs the NAL types in a video buffer in debug builds only, parsing it with
                    // the H.264 helpers. Each entry is prefixed with ", ", and substring(2)
                    // removes the first prefix. For example, two units give "A (10 bytes), B (4
                    // bytes)".
                    fun debugPrintNals(data: ByteArray, offset: Int, length: Int) {
                        // Get NAL units
                        val nals = ArrayList<VideoCodecUtils.NalUnit>()
                        val numNals: Int =
                            VideoCodecUtils.getH264NalUnits(data, offset, length - 1, nals)
                        val sNals: String
                        if (numNals > 0) {
                            val sb = StringBuilder()
                            for (nal in nals) {
                                sb.append(", ")
                                sb.append(VideoCodecUtils.getH264NalUnitTypeString(nal.type))
                                    .append(" (")
                                    .append(nal.length)
                                    .append(" bytes)")
                            }
                            sNals = sb.toString().substring(2)
                        } else sNals = ""
                        Timber.d("NALs ($numNals): $sNals")
                    }

                    override fun onRtspAudioSampleReceived(
                        data: ByteArray,
                        offset: Int,
                        length: Int,
                        timestamp: Long
                    ) {
                        Timber.d("onRtspAudioSampleReceived(length=$length, timestamp=$timestamp)")
                        if (length > 0) {
                            audioFrameQueue.push(FrameQueue.Frame(data, offset, length, timestamp))
                        }
                    }

                    // The failure callbacks only set the flag. The UI reacts once execute returns
                    // and the stop callback is posted at the end of run.
                    override fun onRtspFailedUnauthorized() {
                        Timber.e("RTSP failed: Unauthorized")
                        rtspStopped.set(true)
                    }

                    override fun onRtspFailed(message: String?) {
                        rtspStopped.set(true)
                        Timber.e("RTSP failed: \"$message\"")
                    }

                    override fun onRtspDisconnected() {
                        rtspStopped.set(true)
                        Timber.v("onRtspDisconnected()")
                    }
                }

            val uri = Uri.parse(path)
            val port = if (uri.port == -1) 554 else uri.port

            var socket: Socket
            try {
                Timber.d("Connecting to ${uri.host}:$port...")
                // Fails after CONNECTION_TIMEOUT_MS, which is 5000 ms. On failure, onRtspException
                // tears down the decoders itself, so run returns without posting the stop
                // callback.
                socket = NetUtils.createSocketAndConnect(uri.host.toString(), port, CONNECTION_TIMEOUT_MS)
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post { onRtspException(e, "Connection error") }
                return
            }

            try {
                // execute blocks this thread until rtspStopped is set or an error is thrown. Both
                // video and audio tracks are requested.
                val rtspClient = RtspClient.Builder(socket, uri.toString(), rtspStopped, listener)
                    .requestVideo(true)
                    .requestAudio(true)
                    .withDebug(true)
                    .withUserAgent("TesApp")
                    .build()
                rtspClient.execute()
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post { onRtspException(e, "RTSP client error") }
            } finally {
                // The socket is closed on every path once it has been opened.
                NetUtils.closeSocket(socket)
            }

            // Also posted after an exception. A second teardown is harmless, because
            // onRtspClientStopped handles decoder threads that are already null.
            Handler(Looper.getMainLooper()).post { onRtspClientStopped() }
        }
    }
}
