/*
 * Holds the decoded audio listing: an error flag and a list of Audiolist items, each with a title
 * and an audio string, read only through getters.
 */
package com.project.srigopinathgaudiyamath.audio;

import java.util.List;

/**
 * Response of lisitingaudio. Field names are the JSON keys.
 */
public class AudioListModel {

    private boolean error;
    private List<Audiolist> audiolist;

    public boolean getError() {
        return error;
    }

    public List<Audiolist> getAudiolist() {
        return audiolist;
    }

    public static class Audiolist {
        private String title;
        private String audio;

        public String getTitle() {
            return title;
        }

        public String getAudio() {
            return audio;
        }
    }
}
