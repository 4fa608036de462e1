/*
 * Loads a drawer from the repository on demand and pushes it to whoever is collecting drawerState
 * at that moment.
 */
package net.syronix.metatrader5.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.Drawer
import unnamed.DrawerRepository

class MainActivityViewModel(private val drawerRepository: DrawerRepository) : ViewModel(),
    DefaultLifecycleObserver {

    /**
     * No replay and no buffer: a value emitted while nobody collects is lost, and emit suspends
     * until each collector takes it.
     */
    private val mutableDrawerState = MutableSharedFlow<Drawer?>(0, 0)

    /**
     * Indicates the drawer that needs to be shown.
     */
    val drawerState = mutableDrawerState.asSharedFlow()

    fun loadDrawer(
        drawerId: Int? = null,
    ) {
        viewModelScope.launch {
            mutableDrawerState.emit(drawerRepository.load(drawerId))
        }
    }
}
