package com.melrato.learning.Models;

/**
 * Audio row of a chapter; name and desc match VideoModel's, since both map the same nodes.
 */
public class AudioModel {

    /**
     * Firebase maps the public fields by name, so each field name must match a key of the audio
     * node.
     */
    public String name;

    public String desc;

    public String link;

    /**
     * AudioAdapter uses this as a path key, so every audio node needs it.
     */
    public String audio_id;

    public AudioModel() {
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getAudio_id() {
        return audio_id;
    }
}
