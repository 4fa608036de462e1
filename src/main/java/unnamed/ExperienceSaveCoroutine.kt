package unnamed

import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.types.ServerLabelInfo
import net.syronix.tools.Settings

/**
 * Saves the four trading experience answers of a real account (forex, CFD, futures, stocks) and,
 * once every required agreement is accepted, starts the allocation on the selected server. Each
 * answer is paired in [ServerViewModel] with the flow of its error. The server is sent to the
 * view model's channel only when the allocation started.
 */
class ExperienceSaveCoroutine(
    private val viewModel: ServerViewModel,
    private val session: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val forex = viewModel.typeState.value as Int
        val cfd = viewModel.periodState.value as Int
        val futures = viewModel.levelState.value as Int
        val stocks = viewModel.limitState.value as Int
        // Every answer is checked, so each unanswered one shows its error at once.
        val forexValid = ServerViewModel.validateValue(viewModel.nameState, forex)
        val cfdValid = ServerViewModel.validateValue(viewModel.groupState, cfd)
        val futuresValid = ServerViewModel.validateValue(viewModel.modeState, futures)
        val stocksValid = ServerViewModel.validateValue(viewModel.extraState, stocks)
        if (!(forexValid && cfdValid && futuresValid && stocksValid)) {
            return
        }
        val server = viewModel.selectedServer ?: return
        val registration = AccountRegistration.getInstance()
        val agreements = (registration.group?.agreements ?: emptyArray<ServerLabelInfo.Agreement>()).asList()
        val requiredFlags = AgreementViewModel.computeFlags(agreements)
        val acceptedFlags = viewModel.computeEnabledFlags(agreements)
        if (viewModel.validateAgreed(viewModel.agreedFlow.value as Boolean) && requiredFlags == acceptedFlags) {
            Settings.putInt("forex_experience", forex)
            Settings.putInt("cfd_experience", cfd)
            Settings.putInt("futures_experience", futures)
            Settings.putInt("stocks_experience", stocks)
            registration.forexExperience = forex
            registration.cfdExperience = cfd
            registration.futuresExperience = futures
            registration.stocksExperience = stocks
            registration.agreementCount = acceptedFlags
            // allocate runs only if selectServer succeeds.
            if (registration.selectServer(server) && registration.allocate()) {
                viewModel.sharingPolicy.send(server)
            }
        }
    }
}
