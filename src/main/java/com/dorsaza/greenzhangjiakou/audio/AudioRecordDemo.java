/*
 * A single worker thread owns each AudioRecord from start to release. getNoiseLevel builds and
 * checks the recorder on the caller's thread, and then the worker reads blocks, turns each block
 * into a decibel figure and posts it. Each run gets its own AtomicBoolean, so stop ends only the
 * current run and an old thread cannot be revived.
 */
package com.dorsaza.greenzhangjiakou.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 噪声检测：用AudioRecord读取麦克风，约每100毫秒向handler发送一次Message(what, obj=Double分贝值)。
 * getNoiseLevel开始检测（正在检测时不重复开始），stop停止并释放麦克风；stop之后可再次getNoiseLevel。
 */
public class AudioRecordDemo {

	private static final int SAMPLE_RATE_IN_HZ = 8000;
	/**
	 * The buffer length is at least 1600 and never below the device minimum for 8000 Hz mono
	 * 16-bit input.
	 */
	private static final int BUFFER_SIZE = Math.max(1600, AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
			AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));

	private final Handler handler;
	private final int what;
	/** 当前这次检测的开关与线程；stop只关开关，线程自己停下并释放麦克风 */
	private AtomicBoolean running = new AtomicBoolean(false);
	private Thread thread;

	public AudioRecordDemo(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	public synchronized void getNoiseLevel() {
		if (running.get()) {
			return;
		}
		if (thread != null) {
			// 上一次检测的线程还在释放麦克风时先等它结束
			try {
				// Waits at most one second; if the old thread is still alive after that, a new
				// recorder is opened anyway.
				thread.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		final AudioRecord audioRecord;
		try {
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return;
		}
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			// 没有录音权限或麦克风被占用
			audioRecord.release();
			return;
		}
		final AtomicBoolean run = new AtomicBoolean(true);
		// The field is switched to the new flag only after the recorder has initialised, so a
		// failed start leaves running false.
		running = run;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				short[] buffer = new short[BUFFER_SIZE];
				try {
					audioRecord.startRecording();
					while (run.get()) {
						int count = audioRecord.read(buffer, 0, buffer.length);
						if (count > 0 && run.get()) {
							// 平均能量的分贝值：10*log10(平方和/采样数)
							double sum = 0;
							for (int i = 0; i < count; i++) {
								// Squares are computed in int, and the largest, 32768 squared,
								// fits. If every sample is 100, the mean is 10000 and the reported
								// level is 40.0; a mean of 1 or less reports 0.
								sum += buffer[i] * buffer[i];
							}
							double mean = sum / count;
							Message msg = Message.obtain();
							msg.what = what;
							msg.obj = Double.valueOf(mean > 1 ? 10 * Math.log10(mean) : 0);
							handler.sendMessage(msg);
						}
						// Each round is a blocking read plus this sleep, so messages arrive
						// somewhat less often than every 100 ms.
						Thread.sleep(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Clearing the flag here lets getNoiseLevel start again even when the thread
					// ended through an exception.
					run.set(false);
					try {
						audioRecord.stop();
					} catch (IllegalStateException e) {
						// 未能开始录音
					}
					audioRecord.release();
				}
			}
		}, "AudioRecordDemo");
		thread.start();
	}

	public synchronized void stop() {
		// Only lowers the flag; the worker notices after its current read or sleep, then stops and
		// releases the microphone.
		running.set(false);
	}
}
