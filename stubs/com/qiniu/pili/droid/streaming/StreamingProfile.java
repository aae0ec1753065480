// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming), not the SDK: live
// push can't be had here. The stream settings and the publish address, kept as given.
package com.qiniu.pili.droid.streaming;

import java.net.URISyntaxException;

public class StreamingProfile {

    public enum ENCODING_ORIENTATION {
        LAND, PORT
    }

    public enum H264Profile {
        BASELINE, MAIN, HIGH
    }

    public enum EncoderRCModes {
        QUALITY_PRIORITY, BITRATE_PRIORITY
    }

    public enum BitrateAdjustMode {
        Auto, Manual, Disable
    }

    public static class AudioProfile {
        public int sampleRate;
        public int reqBitrate;

        public AudioProfile(int sampleRate, int reqBitrate) {
            this.sampleRate = sampleRate;
            this.reqBitrate = reqBitrate;
        }
    }

    public static class VideoProfile {
        public int reqFps;
        public int reqBitrate;
        public int maxKeyFrameInterval;
        public H264Profile h264Profile;

        public VideoProfile(int reqFps, int reqBitrate, int maxKeyFrameInterval, H264Profile h264Profile) {
            this.reqFps = reqFps;
            this.reqBitrate = reqBitrate;
            this.maxKeyFrameInterval = maxKeyFrameInterval;
            this.h264Profile = h264Profile;
        }
    }

    public static class AVProfile {
        public final VideoProfile videoProfile;
        public final AudioProfile audioProfile;

        public AVProfile(VideoProfile videoProfile, AudioProfile audioProfile) {
            this.videoProfile = videoProfile;
            this.audioProfile = audioProfile;
        }
    }

    private ENCODING_ORIENTATION encodingOrientation = ENCODING_ORIENTATION.PORT;
    private boolean quicEnable;
    private int videoQuality;
    private int audioQuality;
    private int encodingSizeLevel;
    private AVProfile avProfile;
    private EncoderRCModes encoderRCMode = EncoderRCModes.QUALITY_PRIORITY;
    private BitrateAdjustMode bitrateAdjustMode = BitrateAdjustMode.Auto;
    private String publishUrl;

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        this.encodingOrientation = orientation;
        return this;
    }

    public StreamingProfile setQuicEnable(boolean quicEnable) {
        this.quicEnable = quicEnable;
        return this;
    }

    public StreamingProfile setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        return this;
    }

    public StreamingProfile setAudioQuality(int audioQuality) {
        this.audioQuality = audioQuality;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int encodingSizeLevel) {
        this.encodingSizeLevel = encodingSizeLevel;
        return this;
    }

    public StreamingProfile setAVProfile(AVProfile avProfile) {
        this.avProfile = avProfile;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        this.encoderRCMode = mode;
        return this;
    }

    public StreamingProfile setBitrateAdjustMode(BitrateAdjustMode mode) {
        this.bitrateAdjustMode = mode;
        return this;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    /** The rtmp address to push to. */
    public void setPublishUrl(String publishUrl) throws URISyntaxException {
        // Only stores the address and never parses it, so nothing is thrown here; the SDK's setter
        // parses the address and can throw URISyntaxException for a malformed one.
        this.publishUrl = publishUrl;
    }
}
