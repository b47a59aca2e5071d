package com.alsalio.voice;

/**
 * Voice recorder. AlertPlayer only keeps a (never assigned) reference to one and no code records,
 * so it has no members yet.
 */
public class ExtAudioRecorder {
}
