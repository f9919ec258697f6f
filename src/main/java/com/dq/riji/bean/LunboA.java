package com.dq.riji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for a list of entries under data, each pairing a url with a rijiid.
 */
public class LunboA {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String url;
        private String rijiid;

        public String getUrl() { return url; }
        public String getRijiid() { return rijiid; }
    }
}
