package im.actor.core.modules.api;

import im.actor.core.api.ApiUpdateOptimization;

import java.util.ArrayList;
import java.util.List;

/**
 * Optimizations the client asks the server for in history and dialog loads: none, the server
 * sends full entities.
 */
public class ApiSupportConfiguration {

    public static final List<ApiUpdateOptimization> OPTIMIZATIONS = new ArrayList<>();
}
