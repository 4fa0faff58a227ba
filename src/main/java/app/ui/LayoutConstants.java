package app.ui;

import android.view.ViewGroup;

public final class LayoutConstants {

    /**
     * Wraps the content in width and height.
     */
    public static final ViewGroup.LayoutParams WRAP_CONTENT = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
}
