package im.actor.core.modules.form.controller

/**
 * A host that reacts when the designer has saved the form (FormActivity shows the home then).
 */
interface FormEvents {
    fun onBuild()
}
