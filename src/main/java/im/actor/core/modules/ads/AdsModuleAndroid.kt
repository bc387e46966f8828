/*
 * Keeps a local Room table of advertisement entries in step with the server's collection data of
 * the advertise-dialogs category. Pushed updates enter through isSupportedUpdate and handleUpdate,
 * while loadAdsDialogs pulls the same data by RPC and resolves a Promise when it has been stored.
 * Both paths parse JSON arrays with Gson into AdvertiseModel rows and write them through the
 * singleton database from AdsStorage. The message, shortcut and conductor hooks required by
 * ProcessorModule do nothing here.
 */
package im.actor.core.modules.ads

import android.app.Activity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.api.rpc.RequestLoadCollectionData
import im.actor.core.api.rpc.ResponseLoadCollectionData
import im.actor.core.api.updates.UpdateCollectionDataAdded
import im.actor.core.api.updates.UpdateCollectionDataDeleted
import im.actor.core.api.updates.UpdateCollectionDataUpdated
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.ads.storage.AdsStorage
import im.actor.core.modules.ads.storage.AdvertiseModel
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.messaging.history.entity.CollectionDataType
import im.actor.core.network.RpcCallback
import im.actor.core.network.RpcException
import im.actor.core.network.parser.Update
import im.actor.runtime.Zip
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.util.ActorSDKMessenger

class AdsModuleAndroid(context: ModuleContext) : ProcessorModule<EntityStorage?>(context, EntityStorage::class.java) {


    fun db(): AdsStorage = AdsStorage.getDatabase()

    override fun isSupportedUpdate(update: Update?): Boolean {
        return update is UpdateCollectionDataUpdated ||
                update is UpdateCollectionDataAdded ||
                update is UpdateCollectionDataDeleted
    }

    override fun handleUpdate(update: Update) {
        super.handleUpdate(update)

        if (update is UpdateCollectionDataUpdated) {
            // Updated and added events are handled alike: the pushed value is taken as the
            // complete ad list, so the table is wiped and refilled rather than merged.
            if (update.categoryId == CollectionDataType.ADVERTISE_DIALOGS.type) {
                replaceAllAds(update.value)
            }

        } else if (update is UpdateCollectionDataAdded) {
            if (update.categoryId == CollectionDataType.ADVERTISE_DIALOGS.type) {
                replaceAllAds(update.value)
            }

        } else if (update is UpdateCollectionDataDeleted) {
            if (update.categoryId == CollectionDataType.ADVERTISE_DIALOGS.type) {
                // A delete event for this category drops every stored ad, whatever the update's
                // value holds.
                db().adsDao().deleteAll()
            }
        }


    }

    fun loadAdsDialogs(): Promise<Void> {
        // The resolver is settled exactly once on each path: with null after data is stored or
        // when there is none, or with the exception from parsing or the RPC.
        val promise = Promise<Void> { resolver ->

            ActorSDKMessenger.messenger().moduleContext.actorApi.request(
                RequestLoadCollectionData(
                    0,
                    CollectionDataType.ADVERTISE_DIALOGS.type,
                    1000,
                    true
                ),
                object : RpcCallback<ResponseLoadCollectionData> {

                    override fun onResult(_response: ResponseLoadCollectionData) {


                        var response = _response
                        // A non-empty zip payload holds a whole compressed response that replaces
                        // the outer one. If decompression or parsing fails, the stack trace is
                        // printed and the outer response is used as it stands.
                        if (response.zip != null) {
                            val zip = response.zip
                            if (zip != null && zip.size != 0) {
                                try {
                                    response =
                                        ResponseLoadCollectionData.fromBytes(Zip.decompressBytes(response.zip))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        if (response.data.isNotEmpty()) {
                            try {
                                val type = object : TypeToken<List<AdvertiseModel>>() {}.type

                                // Each data entry's value is a JSON array of ads, and the arrays
                                // are flattened into one list. For example, entries holding two
                                // ads and three ads give five rows.
                                val list = response.data.flatMap { data ->
                                    Gson().fromJson<List<AdvertiseModel>>(
                                        data.value,
                                        type
                                    )
                                }
                                if (list.isNotEmpty()) {
                                    // Unlike replaceAllAds, this path deletes nothing first, so
                                    // rows whose ids are absent from the response stay in the
                                    // table.
                                    db().adsDao().insertOrUpdate(list)
                                }
                                resolver.result(null)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                resolver.error(e)
                            }
                        } else {
                            resolver.result(null)
                        }
                    }

                    override fun onError(e: RpcException) {
                        resolver.error(e)
                    }
                })
        }
        return promise
    }

    /**
     * The table is cleared before parsing. If the JSON is null or fails to parse, the table is
     * therefore left empty, and the exception is only printed.
     */
    private fun replaceAllAds(jsonAdvertiseModel: String?) {
        try {
            db().adsDao().deleteAll()
            jsonAdvertiseModel?.let {
                val type = object : TypeToken<List<AdvertiseModel>>() {}.type

                val list = Gson().fromJson<List<AdvertiseModel>>(it, type)
                if (list.isNotEmpty()) {
                    db().adsDao().insertOrUpdate(list)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The peer is ignored, and the whole ads table is cleared.
     */
    override fun delete(peer: Peer?) {
        db().delete()
    }


    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        return arrayOf()
    }

    override fun act(peer: Peer?, messages: List<Message>, isLoading: Boolean) {}

    override fun changes(peer: Peer?, changeType: ProcessorModule.ChangeType?, messages: List<Message>) {

    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {

    }

    override fun updateMessages(peer: Peer, messages: List<Message>, type: ProcessorModule.ChangeType) {

    }

    override fun shouldHandleConductor(peer: Peer?): Boolean = false

}
