package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in for the video player's default data source factory. */
public class DefaultDataSourceFactory implements DataSource.Factory {
    /**
     * All arguments are ignored.
     */
    public DefaultDataSourceFactory(Context context, String userAgent,
                                    DefaultBandwidthMeter bandwidthMeter) {
    }
}
