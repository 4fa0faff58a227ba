package app.ui;

import android.view.ViewGroup;

public final class LayoutConstants {

    /**
     * Both -2 values are ViewGroup.LayoutParams.WRAP_CONTENT, for width and height.
     */
    public static final ViewGroup.LayoutParams WRAP_CONTENT = new ViewGroup.LayoutParams(-2, -2);
}
