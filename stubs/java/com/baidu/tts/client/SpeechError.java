// Stand-in for the Baidu TTS SDK's error: the stand-in never fails, so none is ever made.
package com.baidu.tts.client;

public class SpeechError {
}
