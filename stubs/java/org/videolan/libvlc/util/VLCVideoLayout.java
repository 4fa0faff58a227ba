/*
 * Stand-in of LibVLC's VLCVideoLayout for this host, where LibVLC's native engine cannot load: an
 * empty FrameLayout, since the stand-in MediaPlayer draws no video.
 */
package org.videolan.libvlc.util;

import android.content.Context;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {
    public VLCVideoLayout(Context context) {
        super(context);
    }
}
