/*
 * Runs a prize wheel for one order, using the award list passed in the Intent to supply each
 * sector's title and icon. A tap on the centre button posts getAwardResult for the order.
 * HttpResponse matches the returned prize text against the sector titles and spins the
 * LuckyPanView to that sector. When the spin completes, a dialog shows the prize. The tag field
 * keeps a second spin from starting while one is running, and the dialog closes the activity
 * unless the prize is the "再来一次" entry.
 */
package com.melsania.fresh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.bean.JsonBean.GetAwardList;
import com.melsania.fresh.bean.JsonBean.GetAwardResult;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.LuckyPanView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_lucky)
public class LuckyActivity extends SimpleActivity {

    @ViewById
    LuckyPanView luckypan;
    @ViewById
    Button iv_luckypan;

    private String orderId;

    /**
     * Entry i holds the title of sector i; HttpResponse and showPromptDialog look prizes up by
     * this index.
     */
    private List<String> textList = new ArrayList<>();
    /**
     * 0 means idle and 1 means spinning; it is set when a spin starts and cleared in the spin's
     * completion listener.
     */
    private int tag;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbarHelper) {
        super.onCreateCustomToolBar(toolbarHelper);
        toolbarHelper.getToolBarTitleText().setText("幸运转盘");
    }

    @AfterViews
    void initViews() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // A missing extra leaves size at 0, so the wheel receives empty text and icon lists.
        List<GetAwardList.BodyBean> bodyBeen = (List<GetAwardList.BodyBean>) getIntent().getSerializableExtra("luckyList");
        int size = 0;
        if (bodyBeen != null) {
            size = bodyBeen.size();
        }
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i=0; i < size; i++){
            textList.add(bodyBeen.get(i).getTitle());
            Bitmap bitmap = null;
            // Types 0 to 3 each pick an icon; any other type adds a null bitmap so that icon
            // indexes stay aligned with textList, e.g. types 0, 5, 3 give icon, null, icon.
            if (bodyBeen.get(i).getType() == 0) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.lucky_hongbao);
            } else if (bodyBeen.get(i).getType() == 1) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.lucky_jifen);
            } else if (bodyBeen.get(i).getType() == 2) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.lucky_agin);
            } else if (bodyBeen.get(i).getType() == 3) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.lucky_xiexie);
            }
            bitmaps.add(bitmap);
        }

        // Two colours are read from resources and handed to setColor2.
        List<Integer> colors = new ArrayList<>();
        Integer color1 = getResources().getColor(R.color.white_yellow);
        Integer color2 = getResources().getColor(R.color.white);
        colors.add(color1);
        colors.add(color2);
        luckypan.setText(textList);
        luckypan.setIcon(bitmaps);
        luckypan.setColor2(colors);
    }

    @Click({R.id.iv_luckypan})
    void click(View view){
        switch (view.getId()){
            case R.id.iv_luckypan:
                getLuckyAward(orderId);
                break;
        }
    }

    /**
     * Posts getAwardList for the order under request type 80001, with the reply handled through
     * BaseCallback.
     */
    private void getLuckyList(String orderId){
        try {
            Map<String, String> bodyMap = new HashMap<>();
            bodyMap.put("orderId", orderId);
            String listMsg = JsonUtil.JsonPost(mApplication, "getAwardList", bodyMap);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(listMsg).build().execute(new BaseActivity.BaseCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server which prize this order wins; the reply comes back to HttpResponse under type
     * 80002.
     */
    private void getLuckyAward(String orderId){
        try {
            Map<String, String> bodyMap = new HashMap<>();
            bodyMap.put("orderId", orderId);
            String listMsg = JsonUtil.JsonPost(mApplication, "getAwardResult", bodyMap);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(listMsg).build().execute(new BaseActivity.BaseCallback(), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void HttpResponse(int type, String response) {
        // The base handling runs first, and only type 80002 is handled here.
        super.HttpResponse(type, response);
        switch (type){
            case 80002:
                try {
                    GetAwardResult getAwardResult = JsonUtil.fromJson(response, GetAwardResult.class);
                    if (getAwardResult != null && getAwardResult.getHead() != null){
                        if (getAwardResult.getHead().getResult() == 1 && getAwardResult.getBody() != null){

                            // 转到与抽奖结果同名的奖品，转动期间不重复启动
                            for (int i=0; i < textList.size(); i++){
                                // Only the first title equal to the prize text starts a spin,
                                // because tag becomes 1 at once; with titles A, B, B and result B,
                                // the wheel stops at index 1. A text matching no title spins
                                // nothing.
                                if (getAwardResult.getBody().getText().equals(textList.get(i)) && tag == 0) {
                                    tag = 1;
                                    luckypan.luckyStart(i,new LuckyPanView.CompleteListener() {
                                        @Override
                                        public void Complete(int position) {
                                            tag = 0;
                                            showPromptDialog(position);
                                        }
                                    });
                                }
                            }

                        } else {
                            // Any result other than 1, or a result of 1 with no body, shows the
                            // server's message as a toast.
                            ToastUtil.getInstance().showToast(getAwardResult.getHead().getRepMsg());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * pos is the sector index reported by the wheel when it stops, and it indexes textList for the
     * message.
     */
    private void showPromptDialog(final int pos) {

        CustomPromptDialog.Builder buil4 = new CustomPromptDialog.Builder(LuckyActivity.this);
        buil4.setMessage(textList.get(pos), 1);
        buil4.setSureButton("确定", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The "再来一次" prize keeps the screen open so the user can spin again; any other
                // prize closes the activity after OK.
                if (!"再来一次".equals(textList.get(pos))){
                    finish();
                }
            }
        });
        // Closing the dialog only dismisses it, so the activity stays open whatever the prize.
        buil4.setCloseButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        buil4.create().show();
    }
}
