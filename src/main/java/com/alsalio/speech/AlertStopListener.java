/*
 * Ends the whole alert once tagged speech reports done.
 */
package com.alsalio.speech;

class AlertStopListener implements TtsSpeaker.SpeechCallback{

	final AlertPlayer ownr;
	AlertStopListener(AlertPlayer ownr) {
		this.ownr = ownr;
	}

	@Override
	public void onSpeechDone(int id) {
		ownr.stopAll();
	}
}
