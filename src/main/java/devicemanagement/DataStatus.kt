/*
 * Models the three states a device-list load reports to its screen.
 */
package devicemanagement

sealed interface DataStatus {
    object Loading : DataStatus
    object Loaded : DataStatus
    data class Error(val canTryAgain: Boolean = true) : DataStatus
}
