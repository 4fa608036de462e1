/*
 * Holds the state of a contact form and sends it through the use case. Each setter copies the
 * current State with one field changed, writes it back only when it differs, and recomputes
 * canSend with isFormValid. send() turns canSend off, builds a request from a snapshot of the
 * state and passes it with a callback. On success the callback emits SentSuccess on events; on
 * failure it restores the snapshot and emits Error.
 */
package net.syronix.metatrader5.ui.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.CallbackWrapper
import unnamed.ContactCategory
import unnamed.ContactDevRequest
import unnamed.ContactDevUseCase
import unnamed.SendCallback

class ContactDevViewModel(
    private val contactDevUseCase: ContactDevUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(State())
    val uiState = _uiState.asStateFlow()

    sealed interface SendResult {
        data object SentSuccess : SendResult
        data class Error(val ex: Throwable) : SendResult
    }

    /**
     * The flow has no replay and no buffer, so emit suspends until active collectors take the
     * result, and a result emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<SendResult>()
    val events = _events.asSharedFlow()

    fun setName(value: String) {
        val old = _uiState.value
        val new = old.copy(name = value)
        if (old != new) {
            // The equality check skips writing an unchanged value, and canSend is recomputed from
            // the new fields so it always matches them.
            _uiState.value = new.copy(canSend = isFormValid(new))
        }
    }

    fun setEmail(value: String) {
        val old = _uiState.value
        val new = old.copy(email = value)
        if (old != new) {
            _uiState.value = new.copy(canSend = isFormValid(new))
        }
    }

    fun setCategory(value: ContactCategory) {
        val old = _uiState.value
        val new = old.copy(category = value)
        if (old != new) {
            _uiState.value = new.copy(canSend = isFormValid(new))
        }
    }

    fun setTitle(value: String) {
        val old = _uiState.value
        val new = old.copy(title = value)
        if (old != new) {
            _uiState.value = new.copy(canSend = isFormValid(new))
        }
    }

    fun setDescription(value: String) {
        val old = _uiState.value
        val new = old.copy(description = value)
        if (old != new) {
            _uiState.value = new.copy(canSend = isFormValid(new))
        }
    }

    fun setAgreementAccepted(accepted: Boolean) {
        val old = _uiState.value
        val new = old.copy(agreementAccepted = accepted, canSend = accepted)
        if (old != new) {
            _uiState.value = new.copy(canSend = isFormValid(new))
        }
    }

    fun send() {
        // Both the request and the failure restore use this one snapshot, so edits made after
        // send() starts don't reach this request.
        val state = _uiState.value
        // Block further sending until the request completes
        _uiState.value = state.copy(canSend = false)
        contactDevUseCase.sendMessage(CallbackWrapper(object : SendCallback<Void> {
                override fun onSuccess(result: Void?) {
                    // canSend stays false after success, so the form can't be sent again until a
                    // setter changes a field.
                    viewModelScope.launch {
                        _events.emit(SendResult.SentSuccess)
                    }
                }

                override fun onFailure(ex: Exception) {
                    // Restore the state captured before sending
                    _uiState.value = state.copy(canSend = isFormValid(state))
                    viewModelScope.launch {
                        _events.emit(SendResult.Error(ex))
                    }
                }
            }), ContactDevRequest().apply {
                name = state.name
                email = state.email
                category = state.category.code()
                title = state.title
                description = state.description
            }
        )
    }

    /**
     * For example, with every text field filled and a category other than SELECT_CATEGORY, the
     * result is still false until agreementAccepted is true; any empty field gives false.
     */
    private fun isFormValid(state: State) = with(state) {
        when {
            category == ContactCategory.SELECT_CATEGORY -> false
            name.isEmpty() -> false
            email.isEmpty() -> false
            title.isEmpty() -> false
            description.isEmpty() -> false
            else -> agreementAccepted
        }
    }

    /**
     * canSend is stored rather than derived, and only the setters and send() change it.
     */
    data class State(
        val name: String = "",
        val email: String = "",
        val category: ContactCategory = ContactCategory.SELECT_CATEGORY,
        val title: String = "",
        val description: String = "",
        val agreementAccepted: Boolean = false,
        val canSend: Boolean = false
    )
}
