package com.lanrilia.player.ui

import androidx.navigation.NavOptionsBuilder

internal object AuthNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Pops the whole graph (id 0), inclusive as PopUpToInclusive sets it.
        builder.popUpTo(0, PopUpToInclusive)
    }
}
