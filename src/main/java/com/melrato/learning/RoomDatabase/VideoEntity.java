package com.melrato.learning.RoomDatabase;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Rows are keyed by video_link, so each link is stored once.
 */
@Entity(tableName = "videos")
public class VideoEntity {

    /**
     * As the primary key the link must be non-null, and no two rows share one link.
     */
    @PrimaryKey
    @NonNull
    public String video_link;

    @ColumnInfo
    public String video_title;

    @ColumnInfo
    public String video_desc;

    /**
     * video_id is an ordinary column, so the same id may appear under different links.
     */
    @ColumnInfo
    public String video_id;

    /**
     * Room builds rows through this constructor; the argument order matches the column reads in
     * getAllVideos.
     */
    public VideoEntity(@NonNull String video_link, String video_title, String video_desc, String video_id) {
        this.video_link = video_link;
        this.video_title = video_title;
        this.video_desc = video_desc;
        this.video_id = video_id;
    }

}
