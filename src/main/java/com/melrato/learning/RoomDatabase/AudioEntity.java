/*
 * Room row of the audios table: a non-null link as primary key plus nullable title, desc and id
 * text columns, all set through one constructor that AudioDao_Impl also uses when reading rows.
 */
package com.melrato.learning.RoomDatabase;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "audios")
public class AudioEntity {

    /**
     * Must be non-null; inserting another entity with the same link replaces this row.
     */
    @PrimaryKey
    @NonNull
    public String audio_link;

    @ColumnInfo
    public String audio_title;

    @ColumnInfo
    public String audio_desc;

    @ColumnInfo
    public String audio_id;

    public AudioEntity(@NonNull String audio_link, String audio_title, String audio_desc, String audio_id) {
        this.audio_link = audio_link;
        this.audio_title = audio_title;
        this.audio_desc = audio_desc;
        this.audio_id = audio_id;
    }

}
