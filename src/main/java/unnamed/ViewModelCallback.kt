/*
 * Any kind other than 17 ignores every event, and the event's arguments are never read.
 */
package unnamed

/**
 * The report screen's listener for the terminal's event 1027 (kind 17): a loaded report is
 * dropped and requested again while the terminal is connected.
 */
class ViewModelCallback(private val model: ReportViewModel, private val kind: Int) : EventListener {

    override fun onEvent(obj: Any?, arg1: Int, arg2: Int) {
        if (kind != 17) return
        if (model.isCompleted && ReportViewModel.isNetworkConnected()) {
            // While isCompleted stays false, later events skip the restart.
            model.isCompleted = false
            model.reportMutable.value = null
            model.launchReportJob()
        }
    }
}
