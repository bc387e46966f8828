/*
 * Holds a screen's post list in a ValueModel named by peerId; setSignals replaces that list.
 */
package im.actor.core.modules.signal.view.entity

import im.actor.runtime.mvvm.ValueModel

class HomeVM(peerId: Long, signals: List<SignalPost>) {

    val signals: ValueModel<List<SignalPost>> = ValueModel("HomeVM.signals.$peerId", signals)

    fun setSignals(signals: List<SignalPost>){
        this.signals.forceChange(signals)
    }

}
