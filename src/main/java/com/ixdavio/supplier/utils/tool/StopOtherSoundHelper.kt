/*
 * Switches sound output between the loudspeaker and normal playback. startSound puts audio into
 * in-call mode, saves the voice-call volume in currVolume and turns the speakerphone on. stopSound
 * turns it off, returns to normal mode and writes the saved volume back, so it depends on
 * startSound having run on the same instance. A private pair requests and abandons transient
 * music-stream focus with a lazily built manager and an empty listener.
 */
package com.ixdavio.supplier.utils.tool

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.support.annotation.RequiresApi

class StopOtherSoundHelper (var activity:Activity){

    /**
     * Voice-call volume read by startSound and restored by stopSound; if stopSound runs first, 0
     * is the value written back.
     */
    private var currVolume:Int=0

    var mAudioManager: AudioManager? = null
    var mAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? = null

    @RequiresApi(Build.VERSION_CODES.FROYO)
    private fun requestTheAudioFocus(): Int {
        // Created once and kept in the field so releaseTheAudioFocus can reach the same manager.
        if (mAudioManager == null) {
            mAudioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        if (mAudioFocusChangeListener == null) {
            mAudioFocusChangeListener = object : AudioManager.OnAudioFocusChangeListener {
                override fun onAudioFocusChange(focusChange: Int) {

                }
            }
        }

        // Returns the manager's result code for the request (granted or failed) rather than a
        // boolean.
        return mAudioManager!!.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    }

        /**
         * 释放audio焦点，相当于恢复音乐播放
         *
         * @param mAudioFocusChangeListener
         */
        @RequiresApi(Build.VERSION_CODES.FROYO)
        private fun releaseTheAudioFocus(mAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener?) {
            // Uses the listener passed in, which shadows the field; nothing is abandoned unless
            // both the manager and that listener exist.
            if (mAudioManager != null && mAudioFocusChangeListener != null) {
                mAudioManager!!.abandonAudioFocus(mAudioFocusChangeListener)
            }
        }
    /**
     * 改用外放；
     */
    fun startSound(activity: Activity){
        try {
            val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.mode = AudioManager.MODE_IN_CALL
            // Read after switching to in-call mode and before changing the speaker, so the saved
            // value is the in-call volume.
            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
            // If the speaker is already on, only the mode change and volume capture happen.
            if (!audioManager.isSpeakerphoneOn) {
                audioManager.mode = AudioManager.MODE_IN_CALL
                audioManager.isSpeakerphoneOn = true
                audioManager.adjustSuggestedStreamVolume(
                    AudioManager.ADJUST_UNMUTE, AudioManager.STREAM_MUSIC,
                    0
                )
            }
        }catch (e:Exception){
            // Failures are printed and swallowed; the caller gets no signal.
            e.printStackTrace()
        }
    }

    /**
     * 恢复系统声音 关闭外放
     */
    fun stopSound(activity: Activity){
        try {
            val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            if (audioManager != null) {
                // Restores only when the speaker is on; otherwise the mode and volume are left as
                // they are.
                if (audioManager.isSpeakerphoneOn) {
                    audioManager.isSpeakerphoneOn = false
                    audioManager.mode = AudioManager.MODE_NORMAL
                    audioManager.setStreamVolume(
                        AudioManager.STREAM_VOICE_CALL,
                        currVolume,
                        0
                    )
                    audioManager.adjustSuggestedStreamVolume(
                        AudioManager.ADJUST_UNMUTE, AudioManager.STREAM_MUSIC,
                        0
                    )
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
