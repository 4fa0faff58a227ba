package com.lanrilia.player.ui

import rzqpuwbx.cgmbln_2
import rzqpuwbx.ljyglj_2

internal object AuthNavOptions : (ljyglj_2) -> Unit {
    override fun invoke(builder: ljyglj_2) {
        val popUpTo = PopUpToInclusive
        builder.vdok = 0
        builder.lls = false
        // lls is reset first, then overwritten with ulov from a fresh, PopUpToInclusive-configured
        // cgmbln_2.
        val popUpToBuilder = cgmbln_2()
        popUpTo(popUpToBuilder)
        builder.lls = popUpToBuilder.ulov
        builder.dwc = popUpToBuilder.vdb
    }
}
