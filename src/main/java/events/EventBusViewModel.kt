package events

import androidx.lifecycle.ViewModel

/** The view model that hands the scanner's [EventBus] to a screen. */
class EventBusViewModel(val eventBus: EventBus) : ViewModel()
