package com.draderel.doormutual.Activity.User;

/**
 * 需求管理 for members other than city bosses: the user's own demands (ms_demand_see), each
 * opened in DemandDetailActivity / DemandDetail02Activity or deleted, as in
 * NeedManageOtherDemandActivity.
 */
public class NeedManageOtherActivity extends NeedManageOtherDemandActivity {

    /**
     * Named by PopUpdataHead for this host. The list has no photo slot and opens no PopUpdataHead:
     * a demand's photos are changed in DemandDetailActivity, so there is nothing to pick here.
     */
    public void choseHeadImageFromCamera() {
    }

    /**
     * See choseHeadImageFromCamera.
     */
    public void choseHeadImageFromGallery() {
    }
}
