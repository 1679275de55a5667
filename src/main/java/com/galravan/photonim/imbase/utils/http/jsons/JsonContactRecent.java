package com.galravan.photonim.imbase.utils.http.jsons;

import java.util.ArrayList;

/**
 * The IM layer's answer for contact and session requests: ec 0 when the server took the request,
 * else 1 with the server's errmsg; data holds a page of recent contacts and how many remain.
 */
public class JsonContactRecent {
    public int ec;
    public String errmsg;
    public DataBean data;

    public static class DataBean {
        public ArrayList<ListsBean> lists;
        public int remain;

        public static class ListsBean {
            public String id;
            public String userId;
            public long regTime;
            public String avatar;
            public String nickname;
            public int type;
            public boolean sayHi;
        }
    }
}
