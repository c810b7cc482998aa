/*
 * Feeds a RecyclerView whose first three rows are fixed slots, followed by the news items. Row 0
 * shows network test results taken from the NetworkMessage, row 1 shows a single app ad, and row 2
 * shows a banner carousel of ad images. Rows from 3 onward map to newsList[position - 3].
 * getItemViewType picks the type for each slot, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills the view by checking the holder's class. When appList or bannerList
 * is empty, its slot falls back to type -2, which is inflated but gets no data.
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
import com.zennora.improve.bean.NetworkMessage;
import com.zennora.improve.bean.NewsBean;
import com.zennora.improve.utils.ActivityUtils;
import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.PermissionUtils;
import com.zennora.improve.utils.RandomUtils;
import com.zennora.improve.weight.FinishText;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; the fallback code -2 is written inline instead
     * of being held in a field.
     */
    private int typeFinish = -1;
    private int typeApp = 0;
    private int typeBanner = 1;
    private int typeNews = 2;

    /**
     * Replaced in the constructor by adApp.getData(); onBindViewHolder only ever reads element 0.
     */
    private List<AdAppBean.DataBean> appList = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Element 0 fills the banner header text, and each element's big image becomes one carousel
     * page.
     */
    List<AdAppBean.BannerBean> bannerList = new ArrayList<>();
    /**
     * The constructor keeps the caller's list object itself, so addNews grows that same list.
     */
    private List<NewsBean.DataBean> newsList = new ArrayList<>();

    /**
     * Cast to Activity for the destroyed check and the permission request, so it must be an
     * Activity or those casts throw.
     */
    Context context;

    /**
     * Supplies the ping, average and max figures for row 0; getAvg must parse as an integer, or
     * Integer.valueOf throws while binding.
     */
    private NetworkMessage networkMessage;

    /**
     * Both of adApp's lists must be non-null, because getItemViewType calls size() on them.
     */
    public NewsAdapter(Context context, AdAppBean adApp, List<NewsBean.DataBean> newsList, NetworkMessage message) {
        LogUtils.logError("ContentValues", "TestNewsAdapter=" + newsList.size());
        inflater = LayoutInflater.from(context);
        this.appList = adApp.getData();
        this.bannerList = adApp.getBanner();
        this.newsList = newsList;
        this.context = context;
        this.networkMessage = message;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // typeFinish is only produced for position 0.
        if(viewType ==typeFinish){
            View view = inflater.inflate(R.layout.vw_finish_speed_ok,parent,false);
            return new SpeedHolder(view);
        }
        if(viewType ==typeApp){
            View view = inflater.inflate(R.layout.vw_download_item,parent,false);
            return new AppHolder(view);
        }else if(viewType ==typeBanner){
            View view = inflater.inflate(R.layout.vw_download_banner_item,parent,false);
            return new BannerHolder(view);
        }else if(viewType ==-2){
            View view = inflater.inflate(R.layout.vw_hardware_improve,parent,false);
            return new ImproveHolder(view);
        }else{
            View view = inflater.inflate(R.layout.vw_new_default_item,parent,false);
            return new NewsHolder(view);
        }

    }

    @Override
    public int getItemCount() {
        // The three fixed slots are always counted, even when an ad list is empty; for example, 20
        // news items give 23 rows.
        return 3 + newsList.size();


    }

    /**
     * Sets the header text from one BannerBean even when ActivityUtils reports the Activity
     * destroyed; only the Glide image load is skipped in that case.
     */
    void bindBanner(AdAppBean.BannerBean bannerBean, final BannerHolder holder) {
        if (!ActivityUtils.isActivityDestroyed((Activity) context)) {
            Glide.with(context).load(bannerBean.getImgurl()).into(holder.bannerIcon);
        }
        holder.bannerAppName.setText(bannerBean.getAppname());

        holder.bannerAppInfo.setText(bannerBean.getAppinfo());
        holder.bannerButton.setText(bannerBean.getBtninfo());
    }

    /**
     * Appends without any notify call, so the RecyclerView shows the new rows only after the
     * caller notifies it.
     */
    public void addNews(List<NewsBean.DataBean> list) {
        newsList.addAll(list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class; ImproveHolder has no branch, so the -2 row keeps its layout
        // exactly as inflated.
        if (holder instanceof AppHolder) {
            AppHolder mHolder = (AppHolder) holder;
            // Safe to read element 0 here, because typeApp is only returned when appList is
            // non-empty.
            final AdAppBean.DataBean app = appList.get(0);
            mHolder.appName.setText(app.getAppname());
            mHolder.appInfo.setText(app.getAppinfo());
            mHolder.appButton.setText(app.getBtninfo());
            Glide.with(context).load(app.getImgurl()).into(mHolder.appIcon);
            mHolder.appButton.setOnClickListener(new AdAppClickListenerB(this,app));
        } else if (holder instanceof BannerHolder) {
            // Likewise, typeBanner is only returned when bannerList is non-empty.
            final AdAppBean.BannerBean app = bannerList.get(0);
            final BannerHolder mHolder = (BannerHolder) holder;
            bindBanner(app, mHolder);
            mHolder.bannerButton.setOnClickListener(new AdBannerClickListenerB(this,app));

            ConvenientBanner banner = mHolder.banner;
            List<String> bannerUrls = new ArrayList<>();
            // Builds one page per banner entry from bigimgurl, while the header above uses entry
            // 0's imgurl.
            for (int i = 0; i < bannerList.size(); i++) {
                AdAppBean.BannerBean bannerBean = bannerList.get(i);
                bannerUrls.add(bannerBean.getBigimgurl());
            }
            banner.setPages(new BannerHolderCreatorB(this), bannerUrls);
            banner.setCanLoop(false);
            banner.setOnItemClickListener(new BannerItemClickListenerB(this));
            banner.setOnPageChangeListener(new BannerPageChangeListenerB(this,mHolder));

            // Pages turn every 5000 ms with looping off, and startTurning runs again on each
            // rebind of this holder.
            banner.startTurning(5000L);
        } else if (holder instanceof NewsHolder) {
            // Subtracts the three fixed slots, so position 3 reads newsList index 0.
            final NewsBean.DataBean news = newsList.get(position - 3);
            NewsHolder mholder = (NewsHolder) holder;
            mholder.titleText.setText(news.getTitle());
            mholder.sourceText.setText(news.getSource());
            Glide.with(context).load(news.getCover()).into(mholder.coverImage);
            mholder.itemView.setOnClickListener(new NewsClickListenerB(this,news));
        } else if (holder instanceof SpeedHolder) {
            SpeedHolder mholder = (SpeedHolder) holder;
            // Each FinishText gets a label string, the raw value from networkMessage and a unit
            // suffix.
            mholder.pingText.setContent(context.getResources().getString(R.string.network_delay), networkMessage.getPing(), "ms");
            mholder.averageText.setContent(context.getResources().getString(R.string.average_velocity), networkMessage.getAvg(), "kb/s");
            mholder.maxText.setContent(context.getResources().getString(R.string.max_velocity), networkMessage.getMax(), "kb/s");
            // The shown percentage is a random number from a band picked by the average speed:
            // below 500 uses randomInt(10, 30), 500–999 uses (30, 75), 1000–1999 uses (75, 90) and
            // 2000 or more uses (90, 99). For example, an average of "1500" takes the (75, 90)
            // branch.
            if (Integer.valueOf(networkMessage.getAvg()) >= 1000 && Integer.valueOf(networkMessage.getAvg()) < 2000) {
                mholder.defeatText.setText(RandomUtils.randomInt(75, 90) + "%");
            } else if (Integer.valueOf(networkMessage.getAvg()) < 1000 && Integer.valueOf(networkMessage.getAvg()) >= 500) {
                mholder.defeatText.setText(RandomUtils.randomInt(30, 75) + "%");
            } else if (Integer.valueOf(networkMessage.getAvg()) < 500) {
                mholder.defeatText.setText(RandomUtils.randomInt(10, 30) + "%");
            } else if (Integer.valueOf(networkMessage.getAvg()) >= 2000) {
                mholder.defeatText.setText(RandomUtils.randomInt(90, 99) + "%");
            }
        }
    }


    /**
     * Requests WRITE_EXTERNAL_STORAGE from the Activity and passes url and appname on to
     * DownloadPermissionCallbackB along with the adapter.
     */
    void downloadWithPermission(String url,String appname) {
        PermissionUtils.requestPermissions((Activity) context, new String[]{
        Manifest.permission.WRITE_EXTERNAL_STORAGE}, new DownloadPermissionCallbackB(this, url, appname));

    }

    @Override
    public int getItemViewType(int position) {
        // Example: with an empty appList and a two-entry bannerList, positions map as 0 → -1, 1 →
        // -2, 2 → 1, and 3 onward → 2.
        if(position==0){
            return typeFinish;
        }
        if (appList.size() > 0) {
            if (position == 1) {
                return typeApp;
            }
        }

        if (bannerList.size() > 0) {
            if (position == 2) {
                return typeBanner;
            }
        }
        // Only reached for slot 1 or 2 when that slot's list is empty.
        if (position < 3) {
            return -2;
        }
        return typeNews;

    }

    public class NewsHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleText;
        TextView sourceText;
        public NewsHolder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.id_iv_cover);
            titleText = (TextView) view.findViewById(R.id.id_tv_title);
            sourceText = (TextView) view.findViewById(R.id.id_tv_source);

        }
    }

    /**
     * Holds the header fields that bindBanner fills, plus the carousel that onBindViewHolder sets
     * up.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {
        ImageView bannerIcon;
        TextView bannerAppName;
        TextView bannerAppInfo;
        TextView bannerButton;
        ConvenientBanner banner;

        public BannerHolder(View view) {
            super(view);
            bannerIcon = (ImageView) view.findViewById(R.id.id_iv_banner_icon);
            bannerAppName = (TextView) view.findViewById(R.id.id_tv_banner_appname);
            bannerAppInfo = (TextView) view.findViewById(R.id.id_tv_banner_appinfo);
            bannerButton = (TextView) view.findViewById(R.id.id_tv_banner_btn);

            banner = (ConvenientBanner) view.findViewById(R.id.id_cb_banner);
        }
    }

    public class AppHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        TextView appName;
        TextView appInfo;
        TextView appButton;
        public AppHolder(View view) {
            super(view);
            appIcon = (ImageView) view.findViewById(R.id.id_iv_icon);
            appName = (TextView) view.findViewById(R.id.id_tv_appname);
            appInfo = (TextView) view.findViewById(R.id.id_tv_appinfo);
            appButton = (TextView) view.findViewById(R.id.id_tv_btn);
        }
    }

    /**
     * defeatText receives the random percentage, and the three FinishText views receive label,
     * value and unit.
     */
    public class SpeedHolder extends RecyclerView.ViewHolder {
        TextView defeatText;
        FinishText pingText;
        FinishText averageText;
        FinishText maxText;

        public SpeedHolder(View view) {
            super(view);
            defeatText = (TextView) view.findViewById(R.id.defeat_tv);
            pingText = (FinishText) view.findViewById(R.id.ping_finish);
            averageText = (FinishText) view.findViewById(R.id.average_finish);
            maxText = (FinishText) view.findViewById(R.id.max_finish);
        }
    }

    /**
     * Holder for the -2 fallback row; onBindViewHolder has no branch for it.
     */
    public static class ImproveHolder extends RecyclerView.ViewHolder {
        TextView improveButton;

        public ImproveHolder(View view) {
            super(view);
            improveButton = (TextView) view.findViewById(R.id.id_tv_btn_improve);
        }
    }


}
