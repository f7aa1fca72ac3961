package com.draderel.doormutual.bean;

import com.draderel.doormutual.JavaBean.InfoListBean;

/**
 * One information article (account/getInfomation returns a list) with its preview picture.
 */
public class ConsultKnowledgeBean extends InfoListBean {
    private String preview;

    public String getPreview() {
        return preview;
    }
}
