/*
 * Maps an integer kind to exactly one long-running job for the preliminary data fragment. Most
 * kinds collect one of the view model's flows into a collector tagged with a field number, and one
 * kind collects the form state. Any other kind re-runs a block each time the fragment's view
 * lifecycle reaches STARTED. The private a extensions reduce each branch to the same two steps:
 * unwrap the field to its backing flow, then collect that flow into the collector. Each call
 * suspends for as long as its job runs.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import net.syronix.metatrader5.ui.accounts.fragments.PreliminaryDataFragment

// A field's flow is the one behind its read-only view; collecting it shows each value.
private val FlowAdapter2.a: Flow<Any?> get() = delegate
/**
 * Same unwrapping for the other wrapper type, so fields of either kind can use the same call
 * chain.
 */
private val FlowDelegate.a: Flow<Any?> get() = delegate
/**
 * Like any collect, this returns only when the flow completes or the calling coroutine is
 * cancelled.
 */
private suspend fun Flow<Any?>.a(collector: FlowCollector<Any?>) = collect(collector)

// Each kind runs exactly one job: collecting one of the view model's flows,
// or running the lifecycle-bound block.
internal suspend fun PreliminaryDataFragment.syncPreliminaryData(kind: Int) {
    // Kinds 0 to 7 use fieldState(kind+1) with tag kind+1; for example, kind 3 reads fieldState4
    // with tag 4. Kinds 9 to 13 use the same number for flow and tag. Across all branches each tag
    // from 0 to 15 appears once.
    when (kind) {
        0 -> viewModel().fieldState1.a.a(
            PreliminaryFieldCollector(
                this,
                1
            )
        )
        1 -> viewModel().fieldState2.a.a(
            PreliminaryFieldCollector(
                this,
                2
            )
        )
        2 -> viewModel().fieldState3.a.a(
            PreliminaryFieldCollector(
                this,
                3
            )
        )
        3 -> viewModel().fieldState4.a.a(
            PreliminaryFieldCollector(
                this,
                4
            )
        )
        4 -> viewModel().fieldState5.a.a(
            PreliminaryFieldCollector(
                this,
                5
            )
        )
        5 -> viewModel().fieldState6.a.a(
            PreliminaryFieldCollector(
                this,
                6
            )
        )
        6 -> viewModel().fieldState7.a.a(
            PreliminaryFieldCollector(
                this,
                7
            )
        )
        7 -> viewModel().fieldState8.a.a(
            PreliminaryFieldCollector(
                this,
                8
            )
        )
        // Kind 8 breaks the shifted pattern and reads fieldState0 with tag 0.
        8 -> viewModel().fieldState0.a.a(
            PreliminaryFieldCollector(
                this,
                0
            )
        )
        9 -> viewModel().fieldState9.a.a(
            PreliminaryFieldCollector(
                this,
                9
            )
        )
        10 -> viewModel().fieldState10.a.a(
            PreliminaryFieldCollector(
                this,
                10
            )
        )
        11 -> viewModel().fieldState11.a.a(
            PreliminaryFieldCollector(
                this,
                11
            )
        )
        12 -> viewModel().fieldState12.a.a(
            PreliminaryFieldCollector(
                this,
                12
            )
        )
        13 -> viewModel().fieldState13.a.a(
            PreliminaryFieldCollector(
                this,
                13
            )
        )
        // Only the form state uses a different collector type, and that collector takes no tag.
        14 -> viewModel().formState.a.a(
            PreliminaryFormCollector(this)
        )
        // Kind 15 collects fieldEvents, with tag 14 taking the slot between fieldState13 and
        // fieldState15.
        15 -> viewModel().fieldEvents.a.a(
            PreliminaryFieldCollector(
                this,
                14
            )
        )
        // Kind 16 is the last kind with a flow. Every value outside 0 to 16, negatives included,
        // falls to the lifecycle branch below.
        16 -> viewModel().fieldState15.a.a(
            PreliminaryFieldCollector(
                this,
                15
            )
        )
        else -> viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            SymbolAction(
                this,
                null,
                6
            ) as suspend CoroutineScope.() -> Unit
        )
    }
}
