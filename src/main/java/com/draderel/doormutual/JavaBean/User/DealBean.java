package com.draderel.doormutual.JavaBean.User;

import com.draderel.doormutual.JavaBean.DemandDetailBean;

/**
 * A member's demand as the service centre handles it (server_demand_see_info): the demand of
 * ms_demand_see_info plus the centre's remarks.
 */
public class DealBean extends DemandDetailBean {
    private String server_remarks;

    public String getServer_remarks() {
        return server_remarks;
    }
}
