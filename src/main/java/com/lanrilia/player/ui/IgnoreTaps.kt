package com.lanrilia.player.ui

import mddiy.ersuz_2
import teh.vdok

internal suspend fun ersuz_2.ignoreTaps() {
    // Taps handed to IgnoreTap have no effect on any state.
    vdok(IgnoreTap)
}
