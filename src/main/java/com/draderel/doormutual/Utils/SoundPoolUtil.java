/*
 * Keeps one SoundPool for the whole app, made lazily on the application context. The tick is
 * 16-bit little-endian mono PCM at 22050 Hz behind a 44-byte RIFF header, and later runs reuse the
 * cached file. play takes an index into the loaded ids, so only index 0 exists.
 */
package com.draderel.doormutual.Utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 音效. Sound 0 is the lottery wheel's tick: a short decaying 2 kHz tone, written once as a WAV file
 * in the cache directory and loaded into a SoundPool.
 */
public class SoundPoolUtil {

    private static SoundPoolUtil soundPoolUtil;

    private final SoundPool soundPool;
    private final int[] soundIds;

    public static synchronized SoundPoolUtil getInstance(Context context) {
        if (soundPoolUtil == null) {
            soundPoolUtil = new SoundPoolUtil(context.getApplicationContext());
        }
        return soundPoolUtil;
    }

    private SoundPoolUtil(Context context) {
        // Up to 3 streams can overlap, so quick ticks do not cut each other off.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(3)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        // load returns an id at once but decodes in the background, so a play soon after
        // construction may find the sound not ready.
        soundIds = new int[]{soundPool.load(tickFile(context).getAbsolutePath(), 1)};
    }

    public void play(int index) {
        // Full volume on both channels, priority 0, no loop and normal rate 1.
        soundPool.play(soundIds[index], 1f, 1f, 0, 0, 1f);
    }

    private static File tickFile(Context context) {
        File file = new File(context.getCacheDir(), "tick.wav");
        // A file already present is used as it is, so the tone is only synthesized when the cache
        // has none.
        if (file.exists()) {
            return file;
        }
        int sampleRate = 22050;
        // 22050 × 40 / 1000 gives 882 samples, which is 1764 bytes.
        int samples = sampleRate * 40 / 1000;
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            double t = (double) i / sampleRate;
            // The peak is 20000 of 32767, and e^(−120t) fades it to about 0.8% (e^−4.8) by the end
            // at 40 ms.
            short v = (short) (Math.sin(2 * Math.PI * 2000 * t) * Math.exp(-t * 120) * 20000);
            // Low byte first, because WAV samples are little-endian.
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wavHeader(pcm.length, sampleRate));
            out.write(pcm);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /** RIFF header of 16-bit mono PCM. */
    private static byte[] wavHeader(int dataLength, int sampleRate) {
        byte[] h = new byte[44];
        writeText(h, 0, "RIFF");
        // The RIFF size counts everything after this field: the 36 remaining header bytes plus the
        // data.
        writeInt(h, 4, 36 + dataLength);
        writeText(h, 8, "WAVE");
        writeText(h, 12, "fmt ");
        writeInt(h, 16, 16);
        // Format 1 is uncompressed PCM, followed by 1 channel.
        writeShort(h, 20, 1);
        writeShort(h, 22, 1);
        writeInt(h, 24, sampleRate);
        // Byte rate is the sample rate times 2 bytes (44100), then block align 2 and 16 bits per
        // sample.
        writeInt(h, 28, sampleRate * 2);
        writeShort(h, 32, 2);
        writeShort(h, 34, 16);
        writeText(h, 36, "data");
        writeInt(h, 40, dataLength);
        return h;
    }

    private static void writeText(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Writes the lowest byte first, in WAV little-endian order.
     */
    private static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static void writeShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }
}
