package app.util

/**
 * Told when the host filter has been saved, so that the host list can be loaded again.
 */
interface ActionHandler {
    fun onFilterChanged(message: String)
}
