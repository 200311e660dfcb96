/*
 * Album picker that lists the device's photo albums and keeps one list of selected picture paths
 * across albums, capped by a maximum count. Opening an album starts
 * CoolViewSelectPicturesActivity_ for a result, passing the album index, name, current selection
 * and cap. Its result replaces the whole selection and refreshes the "selected/max" title. The cap
 * comes from the "select_num" extra and may be overridden by "PHOTO_MAX"; a starting selection may
 * arrive as "PHOTO_COLLECTION". Confirming returns the selection under "PHOTO_COLLECTION" with
 * RESULT_OK, while cancel finishes without setting a result.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.canyinghao.canadapter.CanOnItemListener;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.CoolViewAlbumAdapter;
import com.melsania.fresh.bean.PhotoBean;
import com.melsania.fresh.views.coolview.CoolViewHelper;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @说明：相册专册
 */
@EActivity(R.layout.activity_album)
public class CoolViewSelectActivity extends BaseActivity {

    /**
     * 专辑
     */
    private CoolViewAlbumAdapter adapter;

    @ViewById
    RecyclerView recyclerView;

    @ViewById
    TextView tv_title;

    @ViewById
    Button btn_ok;

    private int select_num = 1;///最多选择多少张
    /**
     * Holds paths chosen across all albums; it is sent to the album screen and replaced by that
     * screen's result.
     */
    private ArrayList<String> selectList = new ArrayList<>();///获取选择的图片列表

    @AfterInject
    void afterInject() {
        AppManager.getAppManager().addActivity(this);
        // The cap defaults to 1 picture when the caller passes no "select_num".
        select_num = getIntent().getIntExtra("select_num", 1);
    }

    @AfterViews
    void initViews() {
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setText("完成");
        // This runs before initData, so the count and cap shown come from state at this point: an
        // empty list and the "select_num" value.
        tv_title.setText(selectList.size() + "/" + select_num);
        adapter = new CoolViewAlbumAdapter(this, recyclerView);
        CoolViewHelper.getInstance().setRecyclerViewLayoutManager(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // The order of getPhotoAlbum's list defines album indexes; the next screen looks up the
        // passed PHOTO_POSITION in a fresh call, so both calls must return albums in the same
        // order.
        adapter.setList(CoolViewHelper.getInstance().getPhotoAlbum(getApplicationContext()));
        initListener();
        initData();
    }


    /**
     * 监听
     */
    public void initListener() {
        //打开专辑
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                PhotoBean bean = (PhotoBean) adapter.getItem(position);
                Intent intent = new Intent(CoolViewSelectActivity.this, CoolViewSelectPicturesActivity_.class);
                intent.putExtra("PHOTO_POSITION", position);
                intent.putExtra("PHOTO_TITLE", bean.name);
                intent.putStringArrayListExtra("PHOTO_COLLECTION", selectList);
                intent.putExtra("PHOTO_MAX", select_num);
                // Request code 10 is not read back; onActivityResult reacts to any returned Intent
                // that carries PHOTO_COLLECTION.
                startActivityForResult(intent, 10);
            }
        });
    }

    public void initData() {
        getIntentData();
    }


    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("PHOTO_COLLECTION")) {
            ArrayList<String> selectList = intent.getStringArrayListExtra("PHOTO_COLLECTION");
            // Passed paths are appended to whatever the list already holds.
            this.selectList.addAll(selectList);
        }
        if (intent.hasExtra("PHOTO_MAX")) {
            // When present, PHOTO_MAX takes precedence over the select_num extra read in
            // afterInject.
            select_num = intent.getIntExtra("PHOTO_MAX", 1);
        }
    }

    /**
     * 按钮点击事件
     *
     * @param view
     */
    @Click({R.id.btn_cancel, R.id.btn_ok})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ok:
                Intent intent_select = new Intent();
                // The list is sent even when empty, so the caller gets an empty list rather than a
                // missing extra.
                intent_select.putStringArrayListExtra("PHOTO_COLLECTION", selectList);
                setResult(RESULT_OK, intent_select);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that cancels finishes without an Intent, so data is null and the selection is
        // kept; a confirmed child returns the full merged selection, which replaces the old one
        // rather than being added to it.
        if (data != null && data.hasExtra("PHOTO_COLLECTION")) {
            ArrayList<String> selectList = data.getStringArrayListExtra("PHOTO_COLLECTION");
            this.selectList.clear();
            this.selectList.addAll(selectList);
            tv_title.setText(selectList.size() + "/" + select_num);
        }
    }
}
