package com.norrivan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/**
 * SpeechSynth
 * 
 * Speaks utterances through Android's TextToSpeech, one after another, and tells the
 * SpeechListener on the main thread when each one is done.
 */
public class SpeechSynth extends UtteranceProgressListener
{
	public static interface SpeechListener {
		public void onSpeechComplete(String utterance);
	}

	private final TextToSpeech tts;
	private final SpeechListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	// ------------------------------------------ //	
	public SpeechSynth(Context context, SpeechListener listener)
	{
		this.listener = listener;
		this.tts = new TextToSpeech(context, null);
		this.tts.setOnUtteranceProgressListener(this);
	}

	// ------------------------------------------ //	
	/**
	 * Queues the utterance behind those still being spoken. The utterance is its own id.
	 */
	public void speak(String utterance) {
		this.tts.speak(utterance, TextToSpeech.QUEUE_ADD, null, utterance);
	}

	public void stop() { this.tts.stop(); }

	// ------------------------------------------ //	
	@Override
	public void onDone(final String utterance) {
		this.handler.post(new Runnable() {
			public void run() { listener.onSpeechComplete(utterance); }
		});
	}

	@Override
	public void onStart(String utterance) {}

	@Override
	public void onError(String utterance) {}
}
