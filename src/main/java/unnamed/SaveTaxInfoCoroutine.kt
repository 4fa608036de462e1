/*
 * Checks six numeric inputs of a server edit view model and shows an error for each one that is
 * zero or negative. When none fails, it writes the entered values to Settings and to the
 * AccountRegistration singleton, then sends a RealExperienceEvent for the selected record and
 * group. Each check's result goes to its own state holder.
 */
package unnamed

// Validates the entered values, stores them and emits the event for the selected server and group.
internal suspend fun saveTaxInfo(viewModel: unnamed.ServerEditViewModel) {
    // If serverRecord or labelGroup is null, the function returns before any check runs, so no
    // error state is touched.
    val record = viewModel.serverRecord ?: return
    val group = viewModel.labelGroup ?: return
    // Selection-style fields fail at 0 or below. For example, a countValue of 0 yields
    // error_need_to_select_value, while 3 yields null.
    val taxIdError = if ((viewModel.countValue.value as Number).toInt() <= 0) {
        unnamed.ErrorMessage2(net.syronix.metatrader5.R.string.error_need_to_select_value)
    } else {
        null
    }
    // Passing null here clears any message left from an earlier call.
    viewModel.stateValue.setStateValue(taxIdError)

    val employmentError = if ((viewModel.portValue.value as Number).toInt() <= 0) {
        unnamed.ErrorMessage2(net.syronix.metatrader5.R.string.error_need_to_select_value)
    } else {
        null
    }
    viewModel.hostValue.setStateValue(employmentError)

    // Amount fields are compared as Long and use the "must be greater than 0" message instead.
    val industryError = if ((viewModel.sizeValue.value as Number).toLong() <= 0L) {
        unnamed.ErrorMessage2(net.syronix.metatrader5.R.string.error_value_must_be_greater_than_0)
    } else {
        null
    }
    viewModel.userValue.setStateValue(industryError)

    val educationError = if ((viewModel.balanceValue.value as Number).toLong() <= 0L) {
        unnamed.ErrorMessage2(net.syronix.metatrader5.R.string.error_value_must_be_greater_than_0)
    } else {
        null
    }
    viewModel.limitValue.setStateValue(educationError)

    val incomeSourceError = if ((viewModel.timeoutValue.value as Number).toInt() <= 0) {
        unnamed.ErrorMessage2(net.syronix.metatrader5.R.string.error_need_to_select_value)
    } else {
        null
    }
    viewModel.tokenValue.setStateValue(incomeSourceError)

    val annualIncomeError = if ((viewModel.offsetValue.value as Number).toLong() <= 0L) {
        unnamed.ErrorMessage2(net.syronix.metatrader5.R.string.error_value_must_be_greater_than_0)
    } else {
        null
    }
    viewModel.extraValue.setStateValue(annualIncomeError)
    // All six checks run before this test, so every failing field shows its message at once rather
    // than stopping at the first one.
    if (
        taxIdError == null &&
        employmentError == null &&
        industryError == null &&
        educationError == null &&
        incomeSourceError == null &&
        annualIncomeError == null
    ) {
        // nameValue is cast to a nullable String and is not checked, so it may be stored as null.
        val taxId = viewModel.nameValue.value as kotlin.String?
        val employment = (viewModel.countValue.value as Number).toInt()
        val industry = (viewModel.priorityValue.value as Number).toInt()
        val education = (viewModel.portValue.value as Number).toInt()
        val incomeSource = (viewModel.timeoutValue.value as Number).toInt()
        val annualIncome = (viewModel.sizeValue.value as Number).toLong()
        val netWorth = (viewModel.balanceValue.value as Number).toLong()
        val annualDeposit = (viewModel.offsetValue.value as Number).toLong()
        // The values are persisted to Settings first, then copied onto the registration singleton.
        net.syronix.tools.Settings.setString("tax_id", taxId)
        net.syronix.tools.Settings.setInt("employment", employment)
        net.syronix.tools.Settings.setInt("industry", industry)
        net.syronix.tools.Settings.setInt("education", education)
        net.syronix.tools.Settings.setInt("income_source", incomeSource)
        net.syronix.tools.Settings.setLong("annual_income", annualIncome)
        net.syronix.tools.Settings.setLong("net_worth", netWorth)
        net.syronix.tools.Settings.setLong("annual_deposit", annualDeposit)
        unnamed.AccountRegistration.getInstance().apply {
            this.taxId = taxId
            this.employment = employment
            this.industry = industry
            this.education = education
            this.incomeSource = incomeSource
            this.annualIncome = annualIncome
            this.netWorth = netWorth
            this.annualDeposit = annualDeposit
        }
        // The event is sent only after both stores are updated, and only when every check passed.
        viewModel.scope.send(unnamed.RealExperienceEvent(record, group))
    }
}
