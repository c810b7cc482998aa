package com.zennora.improve.bean;

import java.util.List;

public class NewsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One news item. The callbacks read getId of the last item of a page to know where the next
     * page starts.
     */
    public static class DataBean {

        /**
         * The news server pages by this id: the next page is asked for with previd set to the
         * id of the last item.
         */
        private int id;
        private String title;
        private String source;
        private String cover;
        private String link;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getCover() {
            return cover;
        }

        public String getLink() {
            return link;
        }
    }
}
