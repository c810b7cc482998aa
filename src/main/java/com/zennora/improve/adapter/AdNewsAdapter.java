/*
 * Feeds a RecyclerView with a fixed three-row head followed by news rows. Row 0 shows the stored
 * improve score, row 1 the first app ad, row 2 a ConvenientBanner of banner apps, and each later
 * row one news item; rows 1 and 2 fall back to an empty placeholder when their list is empty. Ad,
 * banner and banner-page clicks all go through startDownload, which asks for storage permission
 * and lets DownloadPermissionCallback start the download. The banner row's holder is kept in
 * bannerHolder so BannerPageChangeListener can rebind its icon and texts when the page changes.
 */
package com.zennora.improve.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.hmjgbdn.zk.R;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zennora.improve.bean.AdAppBean;
import com.zennora.improve.bean.NewsBean;
import com.zennora.improve.utils.ActivityUtils;
import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.PermissionUtils;
import com.zennora.improve.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class AdNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity: bindBannerItem and startDownload cast it, and the news listener uses it
     * to open the detail screen.
     */
    Context context;

    /**
     * Copy filled once in the constructor; only its first element is bound, in row 1.
     */
    private List<AdAppBean.DataBean> adList = new ArrayList<>();
    /**
     * Package-visible so the banner listeners can map a page index back to its banner; page i
     * shows element i.
     */
    List<AdAppBean.BannerBean> bannerList = new ArrayList<>();
    private List<NewsBean.DataBean> newsList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Holder of the most recently bound banner row, read by BannerPageChangeListener; null until
     * row 2 has been bound with a banner.
     */
    BannerViewHolder bannerHolder;


    /**
     * Copies the bean's ad and banner lists and the given news list, so later changes to the
     * caller's lists are not seen; addNews is the way to append news.
     */
    public AdNewsAdapter(Context context, AdAppBean bean, List<NewsBean.DataBean> newsList) {
        inflater = LayoutInflater.from(context);
        adList.addAll(bean.getData());
        bannerList.addAll(bean.getBanner());
        this.newsList.addAll(newsList);
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Types come from getItemViewType: -1 header, 0 ad, 1 banner, -2 placeholder; any other
        // value, in practice 2, gets a news row.
        if (type == -1) {
            return new AddNumViewHolder(inflater.inflate(R.layout.vw_new_ok, parent, false));
        } else if (type == 0) {
            return new AdViewHolder(inflater.inflate(R.layout.vw_download_item, parent, false));
        } else if (type == 1) {
            return new BannerViewHolder(inflater.inflate(R.layout.vw_download_banner_item, parent, false));
        } else if (type == -2) {
            return new ImproveViewHolder(inflater.inflate(R.layout.vw_hardware_improve, parent, false));
        } else {
            return new NewsViewHolder(inflater.inflate(R.layout.vw_new_default_item, parent, false));

        }

    }


    @Override
    public int getItemCount() {
        // Three fixed head rows plus one per news item, e.g. 5 news items give 8 rows, even when
        // the ad or banner list is empty.
        return newsList.size() + 3;
    }

    void bindBannerItem(AdAppBean.BannerBean banner, BannerViewHolder holder) {

        // Only the icon load is skipped when the Activity is already destroyed; the texts below
        // are still set.
        if (!ActivityUtils.isActivityDestroyed((Activity) context))
            Glide.with(context)
                    .load(banner.getImgurl())
                    .into(holder.iconImage);
        holder.appNameText.setText(banner.getAppname());
        holder.appInfoText.setText(banner.getAppinfo());
        holder.buttonText.setText(banner.getBtninfo());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.logError("ContentValues", "onBindViewHolder=" + newsList);

        //广告
        if (holder instanceof AdViewHolder) {
            AdViewHolder adAppHolder = (AdViewHolder) holder;
            // getItemViewType returns 0 only when adList is non-empty, so index 0 exists here.
            AdAppBean.DataBean data = adList.get(0);

            adAppHolder.appNameText.setText(data.getAppname());
            adAppHolder.appInfoText.setText(data.getAppinfo());
            adAppHolder.buttonText.setText(data.getBtninfo());

            Glide.with(context)
                    .load(data.getImgurl())
                    .into(adAppHolder.iconImage);
            adAppHolder.buttonText.setOnClickListener(new AdAppClickListener(this, data));

        } else if (holder instanceof BannerViewHolder) { //轮播
            AdAppBean.BannerBean banner = bannerList.get(0);

            // Kept for BannerPageChangeListener, which rebinds this holder on each page change.
            bannerHolder = (BannerViewHolder) holder;
            bindBannerItem(banner, bannerHolder);

            bannerHolder.buttonText.setOnClickListener(new AdBannerClickListener(this, banner));
            ConvenientBanner convenientBanner = bannerHolder.banner;

            // Page URLs are built in bannerList order so a page index from the banner's callbacks
            // indexes bannerList directly.
            List<String> urlStrs = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                String imgurl = bannerList.get(i).getBigimgurl();
                urlStrs.add(imgurl);
                LogUtils.logError("ContentValues", "imgurl=" + imgurl);
            }
            convenientBanner.setPages(new BannerHolderCreator(this), urlStrs);
            // Looping is off and pages turn every 5000 ms.
            convenientBanner.setCanLoop(false);
            convenientBanner.setOnItemClickListener(new BannerItemClickListener(this));//点击
            convenientBanner.setOnPageChangeListener(new BannerPageChangeListener(this));//轮播过程中
            convenientBanner.startTurning(5000L);//自动轮播时间间隔

        }
        //新闻
        else if (holder instanceof NewsViewHolder) {
            LogUtils.logError("ContentValues", "position=" + position);
            // News rows start at position 3, so position 7 shows newsList.get(4).
            final NewsBean.DataBean data = newsList.get(position - 3);
            NewsViewHolder newsHolder = (NewsViewHolder) holder;
            newsHolder.titleText.setText(data.getTitle().replace("", ""));
            newsHolder.sourceText.setText(data.getSource());
            Glide.with(context)
                    .load(data.getCover())
                    .into(newsHolder.coverImage);
            newsHolder.itemView.setOnClickListener(new NewsClickListener(this, data));
        } else if (holder instanceof AddNumViewHolder){
            AddNumViewHolder addNumViewHolder = (AddNumViewHolder) holder;

            // Score saved under spf_improve_num, 0 if absent; a stored 12 is shown as +12分.
            int improveNum = PrefsHelper.getInt(context, "spf_improve_num", 0);

            addNumViewHolder.addNumText.setText("+"+improveNum+"分");
        }
        //占位提升text
        else if (holder instanceof ImproveViewHolder) {
        }

    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE; the download itself happens in DownloadPermissionCallback
     * once granted, while a denial only shows a toast.
     */
    void startDownload(String url, final String appShowName) {
        PermissionUtils.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new DownloadPermissionCallback(this, url, appShowName));
    }

    /**
     * Appends without notifying the RecyclerView, so new rows appear only after the caller
     * notifies it or the list is rebound.
     */
    public void addNews(List<NewsBean.DataBean> data) {
        newsList.addAll(data);
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is always the score header.
        if (position == 0)
            return -1;

        if (adList.size() > 0 && position == 1) {//广告
            return 0;
        } else if (bannerList.size() > 0 && position == 2) {//轮播
            return 1;
        } else if (position < 3) {
            return -2;//占位 提升
        } else {
            return 2;//新闻
        }


    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView titleText;
        TextView sourceText;

        public NewsViewHolder(View v) {
            super(v);
            coverImage = (ImageView) v.findViewById(R.id.id_iv_cover);
            titleText = (TextView) v.findViewById(R.id.id_tv_title);
            sourceText = (TextView) v.findViewById(R.id.id_tv_source);

        }
    }

    public static class AddNumViewHolder extends RecyclerView.ViewHolder {

        TextView addNumText;

        public AddNumViewHolder(View v) {
            super(v);
            addNumText = (TextView) v.findViewById(R.id.id_tv_addnum);
        }
    }

    public static class ImproveViewHolder extends RecyclerView.ViewHolder {

        TextView improveButton;

        public ImproveViewHolder(View v) {
            super(v);
            improveButton = (TextView) v.findViewById(R.id.id_tv_btn_improve);
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;
        TextView appNameText;
        TextView appInfoText;
        TextView buttonText;
        ConvenientBanner banner;

        public BannerViewHolder(View v) {
            super(v);
            iconImage = (ImageView) v.findViewById(R.id.id_iv_banner_icon);
            appNameText = (TextView) v.findViewById(R.id.id_tv_banner_appname);
            appInfoText = (TextView) v.findViewById(R.id.id_tv_banner_appinfo);
            buttonText = (TextView) v.findViewById(R.id.id_tv_banner_btn);

            banner = (ConvenientBanner) v.findViewById(R.id.id_cb_banner);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;
        TextView appNameText;
        TextView appInfoText;
        TextView buttonText;

        public AdViewHolder(View v) {
            super(v);
            iconImage = (ImageView) v.findViewById(R.id.id_iv_icon);
            appNameText = (TextView) v.findViewById(R.id.id_tv_appname);
            appInfoText = (TextView) v.findViewById(R.id.id_tv_appinfo);
            buttonText = (TextView) v.findViewById(R.id.id_tv_btn);
        }
    }

}
