package im.actor.core.modules.config;

import im.actor.core.api.rpc.RequestGetBrandConfigs;
import im.actor.core.api.updates.UpdateBrandConfigsChanged;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.config.storage.BrandConfigModel;
import im.actor.core.modules.config.storage.BrandConfigStorage;
import im.actor.core.modules.sequence.processor.SequenceProcessor;
import im.actor.core.network.parser.Update;
import im.actor.core.viewmodel.BrandConfig;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

/**
 * The brand's configuration from the server (prices, voucher limits, file size limit, SSO,
 * console and meeting addresses, default font): loaded at start, kept in its database, and
 * replaced when the server says it changed.
 */
public class BrandConfigModule extends AbsModule implements SequenceProcessor {

    private volatile BrandConfig brandConfig;

    public BrandConfigModule(ModuleContext context) {
        super(context);
    }

    BrandConfigStorage db() {
        return BrandConfigStorage.getDatabase();
    }

    /**
     * The configuration last loaded (or stored); null before the first load.
     */
    public BrandConfig getBrandConfig() {
        if (brandConfig == null) {
            BrandConfigModel stored = db().brandConfigDao().get();
            if (stored != null) {
                brandConfig = stored.toShareModel();
            }
        }
        return brandConfig;
    }

    public Promise<BrandConfig> loadBrandConfig() {
        return api(new RequestGetBrandConfigs(0)).map(r -> apply(r.getJsConfig()));
    }

    private BrandConfig apply(String json) {
        BrandConfig config = BrandConfig.fromJson(json);
        if (config != null) {
            BrandConfigUpdateKt.updateBrandConfigStorage(this, config);
            brandConfig = config;
        }
        return config;
    }

    @Override
    public Promise<Void> process(Update update) {
        if (update instanceof UpdateBrandConfigsChanged) {
            apply(((UpdateBrandConfigsChanged) update).getJsConfig());
            return Promise.success(null);
        }
        return null;
    }
}
