/*
 * Runs a trade action through the renderer with one of two fixed argument pairs, (1, 2) or (2, 2).
 */
package unnamed

import net.syronix.metatrader5.types.TradeAction

class TradeActionTask(private val renderer: Renderer, private val action: TradeAction) {

    suspend fun runFirst() {
        renderer.execute(action, 1, 2)
    }

    suspend fun runSecond() {
        renderer.execute(action, 2, 2)
    }
}
