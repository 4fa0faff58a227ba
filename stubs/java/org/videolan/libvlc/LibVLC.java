/*
 * Stand-in of LibVLC's LibVLC class for this host, where LibVLC's native engine cannot load (it
 * ends the JVM). It loads no engine: it keeps the context and options the app passes.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    private final Context appContext;
    private final List<String> options;
    private boolean released;

    public LibVLC(Context context, List<String> options) {
        this.appContext = context.getApplicationContext();
        this.options = new ArrayList<>(options);
    }

    public void release() {
        released = true;
    }
}
