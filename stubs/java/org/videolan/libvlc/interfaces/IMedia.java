/*
 * Stand-in of LibVLC's IMedia interface for this host, where LibVLC's native engine cannot load:
 * a media is the URI the stand-in MediaPlayer is given.
 */
package org.videolan.libvlc.interfaces;

import android.net.Uri;

public interface IMedia {
    Uri getUri();
}
