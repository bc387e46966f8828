package im.actor.core.modules.workgroup.viewModel

/**
 * A day compared with another: earlier (SMALLER), the same, or later (GRATER).
 */
enum class OutputCompare {
    SMALLER,
    EQUAL,
    GRATER
}
