/*
 * Holds trade screen state: a trade value exposed with nulls filtered out, a UI state that starts
 * as loading, a sort mode, and a channel of row indices to redraw. updatePositionsAndOrders
 * refreshes every position and order through the terminal and sends the row of each changed one.
 * switchMode works out the direction, stores it through setUiState, which also rebuilds both
 * comparators, and then launches SwitchBlock in the view model scope.
 */
package unnamed

import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.types.TradeOrder
import net.syronix.metatrader5.types.TradePosition

internal class TradeUpdateViewModel : CloseableStore() {
    var pendingPositions: Int = 0
    var pendingOrders: Int = 0
    /**
     * Assigned only in setUiState, so reading it or orderState before that first call throws.
     */
    lateinit var positionState: TradeComparator
    lateinit var orderState: TradeComparator

    var modeState: Job? = null

    private val tradeState = StateFlowFactory.create<Any?>(null)
    val tradeFlow: Flow<Any?> = FlowAdapter2(tradeState).filterNotNull()

    private val uiState = StateFlowFactory.create<Any>(LoadingState.INSTANCE)
    val uiFlow: FlowAdapter2 = FlowAdapter2(uiState)

    private val updateEvents = ChannelFactory.create<UpdateDelay>(7)
    val updateFlow = updateEvents.toFlow()

    private val modeStateFlow = StateFlowFactory.create(SortMode(0, false))
    val modeFlow = modeStateFlow.toFlow()

    suspend fun updatePositionsAndOrders(
        positions: ArrayList<TradePosition>,
        orders: ArrayList<TradeOrder>,
    ) {
        val terminal = Terminal.getInstance() ?: return
        // index of the first position row
        val offset = if (positions.isNotEmpty() && !DebugFlags.hideHeaders) 1 else 0

        for (i in positions.indices) {
            val position = positions[i]
            // The updated flag is checked only when the terminal update returns true, and it is
            // cleared after sending so each change is reported once.
            if (terminal.tradePositionUpdate(position) && position.updated) {
                updateEvents.send(UpdateDelay(offset + i))
                position.updated = false
            }
        }

        // order rows follow all position rows
        val extra = positions.size + offset + 1

        // Example: 3 positions with headers shown give offset 1 and position rows 1 to 3. The
        // first order then goes to row 5.
        for (i in orders.indices) {
            val order = orders[i]
            if (terminal.tradeOrderUpdate(order) && order.updated) {
                updateEvents.send(UpdateDelay(extra + i))
                order.updated = false
            }
        }
    }

    suspend fun refreshTradeData(type: Int, optimized: Boolean) {
        withContext(Dispatchers2.background, SaveSortSettings(type, optimized, null) as suspend CoroutineScope.() -> Any?)
    }

    fun switchMode(i: Int) {
        val currentState = modeStateFlow.value as SortMode
        // Picking the current mode flips the direction, while picking another mode keeps it. For
        // example, mode 2 with direction false and i = 2 gives true.
        val z = (currentState.mode == i) xor currentState.direction

        setUiState(i, z)
        CoroutineBuilders.launch(
            ViewModelScopes.getViewModelScope(this@TradeUpdateViewModel),
            null,
            null,
            SwitchBlock(this@TradeUpdateViewModel, i, z, null),
            3,
        )
    }

    fun setUiState(
        i: Int,
        z: Boolean,
    ) {
        val sortMode = SortMode(i, z)
        modeStateFlow.setStateValue(sortMode)

        this.positionState = TradeComparator(i, z, 1)
        this.orderState = TradeComparator(i, z, 0)
    }
}
