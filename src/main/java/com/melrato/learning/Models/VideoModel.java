package com.melrato.learning.Models;

/**
 * Video row of a chapter; AudiosFragment also maps audio rows to it for name and desc.
 */
public class VideoModel {

    public String name;

    public String link;

    public String desc;

    /**
     * Audio nodes are also mapped here, so renaming name or desc breaks the audio list as well.
     */
    public String video_id;

    public VideoModel() {
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }

    public String getVideo_id() {
        return video_id;
    }
}
