package app.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.runtime.DisposableEffectResult;

public final class CancelOnDispose implements DisposableEffectResult {
    public final OnBackPressedCallback callback;

    public CancelOnDispose(OnBackPressedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        // remove() cancels every cancellable the callback holds; with none it does nothing.
        callback.remove();
    }
}
