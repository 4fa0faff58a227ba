package app.ui;

import androidx.activity.Cancellable;
import androidx.compose.runtime.DisposableEffectResult;

public final class CancelOnDispose implements DisposableEffectResult {
    public final CallbackHolder holder;

    public CancelOnDispose(CallbackHolder callbackHolder) {
        this.holder = callbackHolder;
    }

    @Override
    public final void dispose() {
        // Every held callback is cancelled on dispose; an empty holder does nothing.
        for (Cancellable cancellable : holder.callbacks) {
            cancellable.cancel();
        }
    }
}
