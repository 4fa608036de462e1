package unnamed

import net.syronix.metatrader5.ui.accounts.fragments.PreliminaryDataFragment

// Each kind runs exactly one job: collecting one of the view model's flows,
// or running the lifecycle-bound block.
internal suspend fun PreliminaryDataFragment.syncPreliminaryData(kind: Int) {
    // The kinds of another version's address form moved to PreliminaryDataSyncCoroutineOtherVersionRoles.kt.
}
