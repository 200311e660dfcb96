/*
 * Shows a recipe video screen: an IjkPlayerView over a list whose header shows the current video's
 * details and whose rows are related videos. Right after injection, the video id and type from the
 * Intent are posted as a getMenuVideoInfo request. MyStringCallback parses the reply into
 * getMenuVideoInfo and hands it to publishUI on the UI thread, which fills the header, sends a
 * MenuVideoPlay request, starts or switches playback and reloads the list. Tapping a row reruns
 * the same cycle with that row's id. The playerInit flag, set on the first usable reply, gates
 * every forwarding of lifecycle, configuration, key and back events to the player.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dl7.player.media.IjkPlayerView;
import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.JsonBean.GetMenuVideoInfo;
import com.melsania.fresh.bean.RecipeVideoBean;
import com.melsania.fresh.interfaces.OnItemViewClickListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.viewgroup.RecipeVideoHeaderView;
import com.melsania.fresh.viewgroup.RecipeVideoHeaderView_;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 食谱视频规格
 */
@EActivity(R.layout.activity_recipe_vedio)
public class RecipeVideoActivity extends BaseActivity {

    /**
     * Backing list shared with baseAdapter by reference; publishUI clears and refills it in place,
     * so the adapter sees the new rows without being handed a new list.
     */
    private List<RecipeVideoBean> mDatas = new ArrayList<>();
    /**
     * Request codes passed as the callback's type id, so onResponse can tell which request a reply
     * belongs to.
     */
    private final int GET_MENU_VIDEO_INFO = 8001;
    private final int MENU_VIDEO_PLAY = 8002;
    /**
     * Latest parsed info reply; publishUI reads it, and the MENU_VIDEO_PLAY branch of getData
     * takes the id to report from it.
     */
    private GetMenuVideoInfo getMenuVideoInfo;
    private RecipeVideoHeaderView mHeaderView;
    /**
     * Sent as the "id" parameter; starts as the Intent extra and is replaced by the tapped row's
     * id.
     */
    private String videoId;//视频id
    /**
     * Sent as the "type" parameter; it defaults to 0 when the Intent has no extra, and a row tap
     * sets it to 1.
     */
    private int videoType;//视频来源

    private static final String VIDEO_HD_URL = "http://flv2.bn.netease.com/videolib3/1611/28/GbgsL3639/HD/movie_index.m3u8";

    private static final String VIDEO_URL = "http://flv2.bn.netease.com/videolib3/1611/28/GbgsL3639/SD/movie_index.m3u8";

    private static final String MEIXIAN_HD_URL = "http://s.shop-app.example/up/upvideo/20170330/1490855721bc54c76f44ff9bbaac5bae50b3fe04b7.mp4";

    private static final String IMAGE_URL = "http://vimg2.ws.126.net/image/snapshot/2016/11/I/M/VC62HMUIM.jpg";

    @ViewById
    IjkPlayerView player_view;
    @ViewById
    PullToRefreshRecyclerView recycler_view;
    @Bean
    BaseAdapter baseAdapter;
    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title;
    @ViewById
    RelativeLayout header;

    /**
     * Runs before the views are bound, so the first request is already in flight while the layout
     * is set up; the reply path only touches views on the UI thread.
     */
    @AfterInject
    void initAfterInject() {
        AppManager.getAppManager().addActivity(this);
        // A missing extra leaves videoId null, and it is still put into the request map as is.
        videoId = getIntent().getStringExtra("video_id");
        videoType = getIntent().getIntExtra("video_type", 0);
        getData(GET_MENU_VIDEO_INFO);
    }

    /**
     * Sets the player height to 0.56 of the screen width, then attaches the header view and wires
     * the adapter to the list.
     */
    @AfterViews
    void initViews() {
        tv_title.setText("教学详情");
        // Example: a 1080-pixel-wide screen gives 604.8, which the cast below truncates to 604.
        float height = PixelsUtils.getInstance().getWidth() * 0.56f;
        LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height);
        player_view.setLayoutParams(videoParams);
        mHeaderView = RecipeVideoHeaderView_.build(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // The header is added before the adapter is set, so the header sits above the adapter's
        // rows.
        recycler_view.addHeaderView(mHeaderView);
        // Only load-more stays enabled; MyStringCallback.onAfter resets both indicators after each
        // request.
        recycler_view.setPullRefreshEnabled(false);//禁止下拉刷新
        recycler_view.setLoadingMoreEnabled(true);
        baseAdapter.setDatas(mDatas);
        // The item type picks the row layout that BaseAdapter uses for these entries.
        baseAdapter.setItemType(1039);
        recycler_view.setAdapter(baseAdapter);
        // A tap reloads the whole screen for the chosen video instead of opening a new activity.
        baseAdapter.setmOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position is used as a direct index into mDatas, so it must match the
                // adapter's row order.
                RecipeVideoBean videoBean = mDatas.get(position);
                videoId = videoBean.getId();
                // A tapped row is always requested with type 1, whatever type the screen was
                // opened with.
                videoType = 1;
                getData(GET_MENU_VIDEO_INFO);
            }
        });
    }

    /**
     * Runs on the UI thread because it is called from the network callback and touches views and
     * the player.
     */
    @UiThread
    void publishUI() {
        // A reply that lands after the user left the screen is dropped: its player is released.
        if (getMenuVideoInfo != null && getMenuVideoInfo.getBody() != null && !isFinishing()) {
            mHeaderView.bind(getMenuVideoInfo);
            // Sends the MenuVideoPlay request for the video just shown; its reply reaches
            // onResponse under MENU_VIDEO_PLAY.
            getData(MENU_VIDEO_PLAY);
            Glide.with(RecipeVideoActivity.this).load(getMenuVideoInfo.getBody().getImage()).fitCenter().into(player_view.mPlayerThumb);
            // The first reply builds the player with init() and a path; later replies reuse that
            // instance and only switch the path and restart.
            if (!this.playerInit) {
                this.playerInit = true;
                player_view.init().setTitle(getMenuVideoInfo.getBody().getName())
                        .enableDanmaku(false)
                        .setVideoPath(getMenuVideoInfo.getBody().getPlayUrl());
            } else {
                player_view.switchVideoPath(getMenuVideoInfo.getBody().getPlayUrl())
                        .setTitle(getMenuVideoInfo.getBody().getName())
                        .enableDanmaku(false)
                        .start();
            }
            // The list is emptied even when the reply has no related videos, so rows from an
            // earlier video never stay behind.
            mDatas.clear();
            if (!DataListUtil.isEmpty(getMenuVideoInfo.getBody().getVideos())) {
                DataListUtil.handleListViewData(mDatas, getMenuVideoInfo.getBody().getVideos(), 2);
            }
            // Needed because mDatas was changed in place after it was handed to the adapter.
            baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a JSON body with JsonUtil.JsonPost for the given request code and posts it as a
     * string; the code travels with the call so the reply can be routed.
     */
    private void getData(int type) {
        switch (type) {
            case GET_MENU_VIDEO_INFO:
                Map<String, String> map = new HashMap<>();
                map.put("id", videoId);
                map.put("type", videoType + "");
                String path = null;
                try {
                    // If building the body throws JSONException, the stack trace is printed and no
                    // request is sent, so no callback runs for it.
                    path = JsonUtil.JsonPost(mApplication, "getMenuVideoInfo", map);
                    OkHttpUtils.postString().url("https://www.shop-app.example/appapi/client.php?v=1.8")
                            .content(path)
                            .build()
                            .execute(new MyStringCallback(), type);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case MENU_VIDEO_PLAY:
                // Skipped until an info reply with a body has arrived, because the id comes from
                // that reply.
                if (getMenuVideoInfo != null && getMenuVideoInfo.getBody() != null) {
                    Map<String, String> playmap = new HashMap<>();
                    playmap.put("id", getMenuVideoInfo.getBody().getId());
                    try {
                        String path_play = JsonUtil.JsonPost(mApplication, "MenuVideoPlay", playmap);
                        OkHttpUtils.postString().url("https://www.shop-app.example/appapi/client.php?v=1.8")
                                .content(path_play)
                                .build()
                                .execute(new MyStringCallback(), type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The player is forwarded lifecycle calls only after publishUI has built it; before that it
     * has had no init().
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 视频初始化
        if (this.playerInit) {
            player_view.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.playerInit) {
            player_view.onPause();
        }
    }

    /**
     * super.onDestroy() runs first; the player is torn down only if it was ever built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.playerInit) {
            player_view.onDestroy();
        }
    }

    /**
     * Set to true once, in publishUI, on the first reply with a body; it is never reset.
     */
    boolean playerInit = false;

    /**
     * Passes the new configuration to the player and hides the title bar in landscape so the
     * player can use more of the screen.
     */
    @Override

    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if (this.playerInit) {
            player_view.configurationChanged(newConfig);
        }
        // Other orientation values leave the header's visibility unchanged.
        if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT) {
            //竖屏
            header.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            //横屏
            header.setVisibility(View.GONE);
        }
    }

    /**
     * Volume keys go to the player first; any key it does not take, or every key before the player
     * exists, falls back to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (this.playerInit && player_view.handleVolumeKey(keyCode)) ||

                super.onKeyDown(keyCode, event);
    }

    /**
     * The default back action, which finishes the screen, runs only when there is no player or the
     * player reports it did not handle the press.
     */
    @Override

    public void onBackPressed() {

        if (!this.playerInit || !player_view.onBackPressed()) {

            super.onBackPressed();

        }
    }

    /**
     * The cancel button closes the screen.
     */
    @Click(R.id.btn_cancel)
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Branches on the result code, not the request code; 106 closes this screen only when the
     * current user's auth status equals 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) { // resultCode为回传的标记
            case 106:
                if (mApplication.getUserInfo() != null && mApplication.getUserInfo().getAuthStatus() == 3) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles replies for both request codes; the callbacks update this activity's fields and
     * views.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        /**
         * Runs after each request ends, so the list's loading indicators and the loading dialog
         * are reset after every request.
         */
        @Override
        public void onAfter() {
            super.onAfter();
            recycler_view.loadMoreComplete();
            recycler_view.refreshComplete();
            dismissLoading();
        }

        @Override
        public void inProgress(float progress) {

        }

        /**
         * On a failed request the list is marked as having no more data and the screen keeps its
         * current content.
         */
        @Override
        public void onError(Request request, Exception e) {
            if (recycler_view != null)
                recycler_view.setIsLoadingEnd(true);

        }

        /**
         * Only GET_MENU_VIDEO_INFO replies are parsed; a MENU_VIDEO_PLAY reply falls to the
         * default branch and changes no state.
         */
        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case GET_MENU_VIDEO_INFO:
                    try {
                        // The parsed object is stored before publishUI runs, since publishUI and
                        // the play request both read the field.
                        getMenuVideoInfo = JsonUtil.fromJson(response, GetMenuVideoInfo.class);
                        if (getMenuVideoInfo != null) {
                            publishUI();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed is treated like a failed request and marks
                        // the list as finished loading.
                        if (recycler_view != null)
                            recycler_view.setIsLoadingEnd(true);

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a JSON string in the GetMenuVideoInfo reply shape, with a body holding one video, its
     * playUrl from VIDEO_HD_URL and a list of related videos, plus a head block.
     */
    String getStr() {
        String str = "{\n" +
                "    \"body\": {\n" +
                "        \"id\": \"1111\",\n" +
                "        \"name\": \"OneRepublic是来自于美国科罗拉多州的一支流行摇滚乐队。\",\n" +
                "        \"image\": \"http://vimg2.ws.126.net/image/snapshot/2016/11/I/M/VC62HMUIM.jpg\",\n" +
                "        \"playUrl\": \"" + VIDEO_HD_URL + "\",\n" +
                "        \"isBuy\": 1,\n" +
                "        \"freeTime\": 0,\n" +
                "        \"integral\": 0,\n" +
                "        \"playCount\": 10000,\n" +
                "        \"text\": \"成员包括瑞恩·泰德、扎克·费尔肯斯、埃迪·费舍尔、Brent Kutzle、Drew Brown。2002年，瑞恩·泰德、扎克·费尔肯斯等人组成乐队。2007年，发布首张专辑《Dreaming Out Loud》，主打单曲《Apologize》打破各国流行榜纪录，专辑销量突破白金。\",\n" +
                "        \"videos\": [\n" +
                "            {\n" +
                "                \"id\": \"1\",\n" +
                "                \"name\": \"OneRepublic是来自于美国科罗拉多州的一支流行摇滚乐队\",\n" +
                "                \"image\": \"http://vimg2.ws.126.net/image/snapshot/2016/11/I/M/VC62HMUIM.jpg\",\n" +
                "                \"time\": \"20:70\",\n" +
                "                \"playCount\": 10000,\n" +
                "                \"text\": \"成员包括瑞恩·泰德、扎克·费尔肯斯、埃迪·费舍尔、Brent Kutzle、Drew Brown。\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": \"1\",\n" +
                "                \"name\": \"OneRepublic是来自于美国科罗拉多州的一支流行摇滚乐队\",\n" +
                "                \"image\": \"http://vimg2.ws.126.net/image/snapshot/2016/11/I/M/VC62HMUIM.jpg\",\n" +
                "                \"time\": \"20:70\",\n" +
                "                \"playCount\": 10000,\n" +
                "                \"text\": \"成员包括瑞恩·泰德、扎克·费尔肯斯、埃迪·费舍尔、Brent Kutzle、Drew Brown。\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": \"1\",\n" +
                "                \"name\": \"OneRepublic是来自于美国科罗拉多州的一支流行摇滚乐队\",\n" +
                "                \"image\": \"http://vimg2.ws.126.net/image/snapshot/2016/11/I/M/VC62HMUIM.jpg\",\n" +
                "                \"time\": \"20:70\",\n" +
                "                \"playCount\": 10000,\n" +
                "                \"text\": \"成员包括瑞恩·泰德、扎克·费尔肯斯、埃迪·费舍尔、Brent Kutzle、Drew Brown。\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": \"1\",\n" +
                "                \"name\": \"OneRepublic是来自于美国科罗拉多州的一支流行摇滚乐队\",\n" +
                "                \"image\": \"http://vimg2.ws.126.net/image/snapshot/2016/11/I/M/VC62HMUIM.jpg\",\n" +
                "                \"time\": \"20:70\",\n" +
                "                \"playCount\": 10000,\n" +
                "                \"text\": \"成员包括瑞恩·泰德、扎克·费尔肯斯、埃迪·费舍尔、Brent Kutzle、Drew Brown。\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": \"1\",\n" +
                "                \"name\": \"OneRepublic是来自于美国科罗拉多州的一支流行摇滚乐队\",\n" +
                "                \"image\": \"http://vimg2.ws.126.net/image/snapshot/2016/11/I/M/VC62HMUIM.jpg\",\n" +
                "                \"time\": \"20:70\",\n" +
                "                \"playCount\": 10000,\n" +
                "                \"text\": \"成员包括瑞恩·泰德、扎克·费尔肯斯、埃迪·费舍尔、Brent Kutzle、Drew Brown。\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": \"1\",\n" +
                "                \"name\": \"OneRepublic是来自于美国科罗拉多州的一支流行摇滚乐队\",\n" +
                "                \"image\": \"http://vimg2.ws.126.net/image/snapshot/2016/11/I/M/VC62HMUIM.jpg\",\n" +
                "                \"time\": \"20:70\",\n" +
                "                \"playCount\": 10000,\n" +
                "                \"text\": \"成员包括瑞恩·泰德、扎克·费尔肯斯、埃迪·费舍尔、Brent Kutzle、Drew Brown。\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": \"1\",\n" +
                "                \"name\": \"OneRepublic是来自于美国科罗拉多州的一支流行摇滚乐队\",\n" +
                "                \"image\": \"http://vimg2.ws.126.net/image/snapshot/2016/11/I/M/VC62HMUIM.jpg\",\n" +
                "                \"time\": \"20:70\",\n" +
                "                \"playCount\": 10000,\n" +
                "                \"text\": \"成员包括瑞恩·泰德、扎克·费尔肯斯、埃迪·费舍尔、Brent Kutzle、Drew Brown。\"\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    \"head\": {\n" +
                "        \"result\": 1,\n" +
                "        \"errCode\": 1000,\n" +
                "        \"repMsg\": \"请求成功\",\n" +
                "        \"count\": 0,\n" +
                "        \"pageSize\": 0,\n" +
                "        \"pageNo\": 0,\n" +
                "        \"authStatus\": 0\n" +
                "    }\n" +
                "}";
        return str;
    }
}
