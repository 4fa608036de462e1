package unnamed

import net.syronix.metatrader5.types.ServerLabelInfo
import net.syronix.metatrader5.types.ServerRecord
import net.syronix.tools.Settings

/**
 * Saves the trading experience answers and, once every required agreement is
 * accepted, passes the selected server on for registration.
 */
class ExperienceSaveCoroutine(private val viewModel: ExperienceViewModel) {

    suspend operator fun invoke() {
        val group = viewModel.group
        val stocks = viewModel.stocksExperience
        val futures = viewModel.futuresExperience
        val cfd = viewModel.cfdExperience
        val forex = viewModel.forexExperience
        val forexValid = ExperienceViewModel.isValidAnswer(viewModel.forexOptions, forex.value)
        val cfdValid = ExperienceViewModel.isValidAnswer(viewModel.cfdOptions, cfd.value)
        val futuresValid = ExperienceViewModel.isValidAnswer(viewModel.futuresOptions, futures.value)
        val stocksValid = ExperienceViewModel.isValidAnswer(viewModel.stocksOptions, stocks.value)
        if (forexValid && cfdValid && futuresValid && stocksValid) {
            val record: ServerRecord? = viewModel.server
            if (record != null) {
                val agreements = group.value?.agreements ?: emptyArray<ServerLabelInfo.Agreement>()
                val list = agreements.asList()
                val required = Agreements.countRequired(list)
                val accepted = viewModel.countAccepted(list)
                if (viewModel.isConfirmed(viewModel.confirmation.value) && required == accepted) {
                    val forexValue = forex.value
                    val cfdValue = cfd.value
                    val futuresValue = futures.value
                    val stocksValue = stocks.value
                    val session = RegistrationSession.getInstance()
                    Settings.putInt(forexValue, "forex_experience")
                    Settings.putInt(cfdValue, "cfd_experience")
                    Settings.putInt(futuresValue, "futures_experience")
                    Settings.putInt(stocksValue, "stocks_experience")
                    session.forexExperience = forexValue
                    session.cfdExperience = cfdValue
                    session.futuresExperience = futuresValue
                    session.stocksExperience = stocksValue
                    val current = RegistrationSession.getInstance()
                    if (current.selectServer(record)) {
                        current.group = group.value ?: ServerLabelInfo.Group.Preliminary
                        current.stage = 0
                        current.acceptedAgreements = accepted
                        if (current.isReady()) {
                            viewModel.serverSelected.emit(ServerSelectedEvent(record))
                        }
                    }
                }
            }
        }
    }
}
