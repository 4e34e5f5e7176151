package k0;

import android.text.TextUtils;

import gson.config.bean.local.VirIds;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Child placements of MAX fills, from the platform configs that the adapters were built with.
 */
public class MaxChildPlacements {
    private static final MaxChildPlacements instance = new MaxChildPlacements();
    private final ConcurrentHashMap<String, d0.e_2> platConfigs = new ConcurrentHashMap<>();

    public static MaxChildPlacements getInstance() {
        return instance;
    }

    /**
     * Keeps a platform config that has child placements, under its first id.
     */
    public void putPlatConfig(d0.e_2 platConfig) {
        if (platConfig.admobPlatVirIds != null) {
            platConfigs.put(platConfig.adIdVals.split(",", 2)[0], platConfig);
        }
    }

    /**
     * The placement a fill is reported under: the network's own placement, or the MAX unit when
     * the network gave none.
     */
    public String getMaxBiddingReportPid(String networkName, String networkPlacement, d0.x_2 adzConfig, String maxPid) {
        return TextUtils.isEmpty(networkPlacement) ? maxPid : networkPlacement;
    }

    /**
     * The child placement childPid of the MAX unit maxPid, or null.
     */
    public d0.b_2 getMaxVirIdsByUnitid(String childPid, String maxPid) {
        d0.e_2 platConfig = maxPid == null ? null : platConfigs.get(maxPid);
        if (platConfig == null || childPid == null) {
            return null;
        }
        for (VirIds virIds : platConfig.admobPlatVirIds) {
            if (childPid.equals(virIds.getVirId())) {
                return virIds;
            }
        }
        return null;
    }
}
