/*
 * Stand-in of LibVLC's Media class for this host, where LibVLC's native engine cannot load: it
 * holds the URI and the options given to it; nothing is opened or decoded.
 */
package org.videolan.libvlc;

import android.net.Uri;

import org.videolan.libvlc.interfaces.IMedia;

import java.util.ArrayList;
import java.util.List;

public class Media implements IMedia {
    private final Uri uri;
    private final List<String> options = new ArrayList<>();

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        addOption(enabled ? ":codec=all" : ":codec=avcodec");
    }

    public void addOption(String option) {
        options.add(option);
    }

    public void release() {
    }
}
