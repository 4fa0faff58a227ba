/*
 * Stand-in of LibVLC's LibVLC class for this host, where LibVLC's native engine cannot load (it
 * ends the JVM). It loads no engine; the options the app passes have nothing to configure.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    public LibVLC(Context context, List<String> options) {
    }

    public void release() {
    }
}
