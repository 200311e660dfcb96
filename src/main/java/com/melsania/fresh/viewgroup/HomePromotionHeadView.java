/*
 * Promotion header for the home list that shows a banner of PicBean images and, for one show type,
 * a row of tabs that switch the banner. The constructor fixes showType and showPosition, and
 * afterViews sizes the banner and wires tab selection. Each onBind call clears the three lists,
 * refills them from a response body whose class depends on showType, and rebuilds the banner
 * through initBannerViews. Choosing a tab replaces the banner contents with the PicBean tagged on
 * that tab and reports the tab title to the listener given to setmOnTabSelectListener, so that
 * listener must be set before any tab gets selected.
 */
package com.melsania.fresh.viewgroup;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.HomeBannerImageHolderView;
import com.melsania.fresh.bean.JsonBean.GetExpiringList;
import com.melsania.fresh.bean.JsonBean.GetPhoneList;
import com.melsania.fresh.bean.JsonBean.GetPreSales;
import com.melsania.fresh.bean.JsonBean.GetSales;
import com.melsania.fresh.bean.JsonBean.GetUnsoldList;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.views.banner.CBViewHolderCreator;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.banner.OnBannerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.include_home_promotion_view)
public class HomePromotionHeadView extends BaseItemView {
    @ViewById
    ConvenientBanner convenientBanner;
    @ViewById
    TabLayout tab_layout;
    /**
     * Chooses which body class onBind casts its data to and how the banner is filled; it is set
     * only in the constructor.
     */
    private int showType;
    /**
     * Label that picks which section of the body fills the banner and which tab starts selected;
     * setShowPosition changes it, but only the next onBind applies it.
     */
    private String showPosition;
    /**
     * menuList and picList are filled in step, so title i always belongs to picture i; the tab
     * loop relies on this pairing.
     */
    private List<String> menuList = new ArrayList<>();
    private List<PicBean> picList = new ArrayList<>();
    /**
     * The same list instance is handed to the banner and read by its click handler, so onBind and
     * tab selection clear and refill it instead of replacing it.
     */
    private List<PicBean> mBannerDatas = new ArrayList<>();//标记不同界面的bannerdata
    /**
     * Kept from the last bind of show type 1004 and read again while the tabs are built.
     */
    private GetPreSales.Body ysBody;
    private Context mContext;
    private AppContext mApplicaiton;
    private UserBean userBean;
    private int width;
    public HomePromotionHeadView(Context context,int showType, String showPosition) {
        super(context);
        this.mContext=context;
        mApplicaiton=(AppContext)mContext.getApplicationContext();
        userBean=mApplicaiton.getUserInfo();
        this.width = PixelsUtils.getInstance().getWidth();
        this.showType = showType;
        this.showPosition = showPosition;
        mxhMap = getResources().getStringArray(R.array.home_promotion_meixianhui);
        ysMap = getResources().getStringArray(R.array.home_promotion_yushou);
    }
    /**
     * Receives the text of each selected tab.
     */
    private OnTabLayoutSelectEdListener mOnTabSelectListener;

    @AfterViews
    void afterViews() {
        // Banner height is 0.312 of the screen width, for example 1080 px wide gives 336.96, cast
        // to 336 px.
        float height = PixelsUtils.getInstance().getWidth() * 0.312f;
        LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(PixelsUtils.getInstance().getWidth(), (int) height);
        convenientBanner.setLayoutParams(layoutParams);
        // Before the first bind mBannerDatas is empty, so this sets up an empty banner that later
        // binds refill.
        initBannerViews();
        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab shows just the one PicBean stored as that tab's tag in onBind,
                // so the tag must be a PicBean.
                mBannerDatas.clear();
                mBannerDatas.add((PicBean) tab.getTag());
                initBannerViews();
               mOnTabSelectListener.onTabSelect(tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    void initPreSales(GetPreSales.Body ysBody) {

    }

    private String[] mxhMap;
    private String[] ysMap;

    @Override
    public void onBind(Object mData, int position) {
        // Every bind starts from empty lists; without this a reused view would append the previous
        // item's pictures and tab titles.
        mBannerDatas.clear();
        menuList.clear();
        picList.clear();
        switch (showType) {
            case 1001:
                GetSales.Body cdjBody = (GetSales.Body) mData;
                tab_layout.setVisibility(View.GONE);
                // Single-picture types freeze the banner on its first page with swiping, dots,
                // looping and auto-turning turned off.
                stopBanner();
                final PicBean mDataBean = new PicBean(cdjBody.getChaodijiaxiang().getJumpType(),cdjBody.getChaodijiaxiang().getLinkUrl(),"",cdjBody.getChaodijiaxiang().getPic());
                mBannerDatas.add(mDataBean);
                break;
            case 1002:
                tab_layout.setVisibility(View.GONE);
                GetPhoneList.Body phoneBody = (GetPhoneList.Body) mData;
                // A null picture list leaves the banner empty.
                if(phoneBody.getPics() != null){
                    mBannerDatas.addAll(phoneBody.getPics());
                }
               // Auto-turning every 5000 ms only runs with at least two pictures; one picture or
               // none gets the frozen banner instead.
               if(mBannerDatas.size()>1){
                   convenientBanner.startTurning(5000);//开始轮播
               }else{
                   stopBanner();
               }
                break;
            case 1003:
                tab_layout.setVisibility(View.GONE);
                GetSales.Body mxBody = (GetSales.Body) mData;
                stopBanner();
                // A label matching no case adds nothing, leaving the banner empty.
                switch (showPosition){
                    case "爆款":
                        mBannerDatas.add(new PicBean(mxBody.getBaokuan().getJumpType(),
                                mxBody.getBaokuan().getLinkUrl(),"",mxBody.getBaokuan().getPic()));
                        break;
                    case "聚食惠":
                        mBannerDatas.add(new PicBean(mxBody.getDanpintuan().getJumpType(),
                                mxBody.getDanpintuan().getLinkUrl(),"",mxBody.getDanpintuan().getPic()));
                        break;
                    case "闪购":
                        mBannerDatas.add(new PicBean(mxBody.getShangou().getJumpType(),
                                mxBody.getShangou().getLinkUrl(),"",mxBody.getShangou().getPic()));
                        break;
                    case "抄底价":
                        mBannerDatas.add(new PicBean(mxBody.getChaodijiaxiang().getJumpType(),
                                mxBody.getChaodijiaxiang().getLinkUrl(),"",mxBody.getChaodijiaxiang().getPic()));
                        break;
                    // This section nests its picture data one getPic() deeper than the others.
                    case "秒杀":
                        mBannerDatas.add(new PicBean(mxBody.getOnemoney().getPic().getJumpType(),
                                mxBody.getOnemoney().getPic().getLinkUrl(),"",mxBody.getOnemoney().getPic().getPic()));
                        break;
                }
                break;
            case 1004:
                // Only this show type makes the tab row visible and fills menuList and picList.
                tab_layout.setVisibility(View.VISIBLE);
                 ysBody = (GetPreSales.Body) mData;
                stopBanner();
                initPreSales(ysBody);
                // A tab entry is added only when its section exists and has a non-empty pic, so
                // menuList ends with zero, one or two titles.
                if(ysBody.getHuodong() != null && !StringUtils.isEmpty(ysBody.getHuodong().getPic())){
                        menuList.add("预售活动");
                    picList.add(new PicBean(ysBody.getHuodong().getJumpType(),
                            ysBody.getHuodong().getLinkUrl(), "", ysBody.getHuodong().getPic()));
                    }
                if(ysBody.getZhenpin() != null && !StringUtils.isEmpty(ysBody.getZhenpin().getPic())){
                    menuList.add("预售商品");
                    picList.add(new PicBean(ysBody.getZhenpin().getJumpType(),
                            ysBody.getZhenpin().getLinkUrl(), "", ysBody.getZhenpin().getPic()));
                }
                // The banner takes the section named by showPosition; this check only needs the
                // section to exist, unlike the tab lists, which also need a non-empty pic.
                switch (showPosition){
                    case "预售活动":
                        if(ysBody.getHuodong() != null){
                        mBannerDatas.add(new PicBean(ysBody.getHuodong().getJumpType(),
                                ysBody.getHuodong().getLinkUrl(),"",ysBody.getHuodong().getPic()));
                        }
                        break;
                    case "预售商品":
                        if(ysBody.getZhenpin() != null){
                       mBannerDatas.add(new PicBean(ysBody.getZhenpin().getJumpType(),
                                ysBody.getZhenpin().getLinkUrl(),"",ysBody.getZhenpin().getPic()));
                        }
                        break;
                }
                break;
            case 1005:
                tab_layout.setVisibility(View.GONE);
                GetExpiringList.Body expiringBody = (GetExpiringList.Body) mData;
                stopBanner();
                mBannerDatas.add(new PicBean(expiringBody.getJumType(),expiringBody.getLinkUrl(),
                        "",expiringBody.getPic()));
                break;
            case 1006:
                tab_layout.setVisibility(View.GONE);
                GetUnsoldList.Body unsoldBody = (GetUnsoldList.Body) mData;
                stopBanner();
                mBannerDatas.add(new PicBean(unsoldBody.getJumType(),unsoldBody.getLinkUrl(),
                        "",unsoldBody.getPic()));
                break;
            case 1007:
                tab_layout.setVisibility(View.GONE);
                GetUnsoldList.Body goodGoodsBody = (GetUnsoldList.Body) mData;
                stopBanner();
                mBannerDatas.add(new PicBean(goodGoodsBody.getJumType(),goodGoodsBody.getLinkUrl(),
                        "",goodGoodsBody.getPic()));
                break;
        }
        // The banner is rebuilt after every bind, including when the switch added nothing.
        initBannerViews();
        // With no titles the tab row keeps its earlier visibility; with exactly one title the row
        // is hidden instead of showing a lone tab.
        if(!DataListUtil.isEmpty(menuList)){
            if(menuList.size()>1){
                // More than four titles scroll, two to four share the width; since only show type
                // 1004 adds titles, and at most two, fixed mode is what this code reaches.
                if (menuList.size()>4){
                    tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }else{
                    tab_layout.setTabMode(TabLayout.MODE_FIXED);
                }
                // Old tabs are removed first so rebinding does not stack duplicate tabs.
                tab_layout.removeAllTabs();
                if(ysBody.getHuodong().getCommoditys().size() != 0){
                    // Each tab is tagged with the picture at the same index, and the tab whose
                    // title equals showPosition is added selected, which fires onTabSelected. For
                    // example, with both titles present and showPosition "预售商品", the second tab is
                    // selected, the banner is reset to its picture and the listener receives that
                    // title.
                    for (int i = 0; i < menuList.size(); i++) {
                       TabLayout.Tab tab = tab_layout.newTab().setText(menuList.get(i));
                        tab.setTag(picList.get(i));
                        if(menuList.get(i).equals(showPosition)){
                            tab_layout.addTab(tab,true);
                        }else{
                            tab_layout.addTab(tab,false);
                        }
                    }
                }else{
                  for (int i = 0; i < menuList.size(); i++) {
                      TabLayout.Tab tab = tab_layout.newTab().setText(menuList.get(i));
                       tab.setTag(picList.get(i));
                       if(menuList.get(i).equals(showPosition)){
                            tab_layout.addTab(tab,false);
                        }else{
                            tab_layout.addTab(tab,true);
                        }
                    }
                }
            }else{
                tab_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only stores the label; the banner and tabs change at the next onBind.
     */
    public void setShowPosition(String showPosition) {
        this.showPosition = showPosition;
    }

    public interface OnTabLayoutSelectEdListener {
        void onTabSelect(String tab);
    }

    public void setmOnTabSelectListener(OnTabLayoutSelectEdListener mOnTabSelectListener) {
        this.mOnTabSelectListener = mOnTabSelectListener;
    }

    /**
     * Leaves a static banner on page 0, used before single-picture content is shown.
     */
    void stopBanner(){
        convenientBanner.setManualPageable(false);//禁止手动滑动
        convenientBanner.setPointViewVisible(false);//隐藏指示器
        convenientBanner.stopTurning();
        convenientBanner.setCanLoop(false);
        convenientBanner.setcurrentitem(0);
    }

    /**
     * Passes the shared mBannerDatas to the banner with a new holder creator, sets the grey and
     * white indicator dots and a click handler, then refreshes. A click opens the PicBean at the
     * clicked index through IntentHelper.goToPic, casting mContext to Activity, so the view must
     * be built with an Activity context.
     */
    void initBannerViews(){
        convenientBanner.setPages(new CBViewHolderCreator<HomeBannerImageHolderView>() {
            @Override
            public HomeBannerImageHolderView createHolder() {
                return new HomeBannerImageHolderView();
            }
        }, mBannerDatas);
        convenientBanner.setPageIndicator(new int[]{R.drawable.icon_dot_gray,
                R.drawable.icon_dot_write});
        convenientBanner.setOnItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                IntentHelper.goToPic((Activity)mContext, mBannerDatas.get(position));
            }
        });
        convenientBanner.notifyDataSetChanged();
    }
}
