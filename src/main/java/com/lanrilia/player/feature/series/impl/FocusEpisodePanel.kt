package com.lanrilia.player.feature.series.impl

import bkywqpnc.ulov

import rvnn.wwb_2

internal suspend fun focusEpisodePanel(epPanelFocusReq: wwb_2) {
    ulov(400L)
    // Any exception from the focus request is dropped, so a failed request never reaches the
    // caller.
    try { epPanelFocusReq.ulov() } catch (e: Exception) { }
}
