/*
 * Holds the ad payload as two lists: banner entries and app entries, each made of string fields
 * with getters and setters. BannerBean has every field DataBean has, plus bigimgurl for the
 * carousel page image. Neither list is initialised, so both remain null until setBanner or setData
 * is called. NewsAdapter reads both lists in its constructor and calls size() on them, so both
 * must be set before an adapter is built.
 */
package com.zennora.improve.bean;

import java.util.List;

public class AdAppBean {


    private List<BannerBean> banner;
    private List<DataBean> data;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<DataBean> getData() {
        return data;
    }


    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }


    /**
     * One carousel entry; NewsAdapter shows appname, appinfo, btninfo and imgurl from entry 0 in
     * the header, and bigimgurl from every entry as a page.
     */
    public static class BannerBean {

        private String appinfo;
        private String appname;
        private String appshowname;
        /**
         * The large page image, the one field DataBean lacks.
         */
        private String bigimgurl;
        private String btninfo;
        private String downloadurl;
        /**
         * The small icon drawn in the banner header.
         */
        private String imgurl;

        public String getAppinfo() {
            return appinfo;
        }

        public String getAppname() {
            return appname;
        }

        public String getAppshowname() {
            return appshowname;
        }

        public String getBigimgurl() {
            return bigimgurl;
        }

        public String getBtninfo() {
            return btninfo;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getImgurl() {
            return imgurl;
        }


        public void setAppinfo(String appinfo) {
            this.appinfo = appinfo;
        }

        public void setAppname(String appname) {
            this.appname = appname;
        }

        public void setAppshowname(String appshowname) {
            this.appshowname = appshowname;
        }

        public void setBigimgurl(String bigimgurl) {
            this.bigimgurl = bigimgurl;
        }

        public void setBtninfo(String btninfo) {
            this.btninfo = btninfo;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }

    /**
     * One app ad; NewsAdapter shows only the first entry's name, info, button text and icon, and
     * passes that entry to its click listener.
     */
    public static class DataBean {

        private String appinfo;
        private String appname;
        private String appshowname;
        private String btninfo;
        private String downloadurl;
        private String imgurl;

        public String getAppinfo() {
            return appinfo;
        }

        public String getAppname() {
            return appname;
        }

        public String getAppshowname() {
            return appshowname;
        }

        public String getBtninfo() {
            return btninfo;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setAppinfo(String appinfo) {
            this.appinfo = appinfo;
        }

        public void setAppname(String appname) {
            this.appname = appname;
        }

        public void setAppshowname(String appshowname) {
            this.appshowname = appshowname;
        }

        public void setBtninfo(String btninfo) {
            this.btninfo = btninfo;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
