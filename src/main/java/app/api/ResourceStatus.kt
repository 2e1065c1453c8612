package app.api

/**
 * An enum value to define the ResourceStatus
 */
enum class ResourceStatus {
    /**
     * Outcome of a resource load, carried by ResourceHandler.
     */
    SUCCESS, ERROR, LOADING
}
