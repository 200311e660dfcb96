/*
 * Shows one album's pictures as a grid and lets the user toggle them, within a cap that also
 * counts selections from other albums. On injection it receives the full selection, picks the
 * album by index from CoolViewHelper and splits the incoming paths. Paths inside this album move
 * to selectList, and the rest stay in oldSelectList. Taps flip a check mark and edit selectList,
 * and new picks are refused once both lists together reach the cap; the title counts this album's
 * picks. Confirming returns oldSelectList followed by selectList as PHOTO_COLLECTION.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.PhotoBean;
import com.melsania.fresh.bean.PictureBean;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.views.coolview.CoolViewHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @说明：相册专册
 */
@EActivity(R.layout.activity_album)
public class CoolViewSelectPicturesActivity extends BaseActivity {


    private ImageAdapter adapter;///适配器
    @ViewById
    RecyclerView recyclerView;

    @ViewById
    TextView tv_title;

    @ViewById
    Button btn_ok;

    /**
     * Paths picked inside this album; each bind checks it to decide whether the item shows a check
     * mark.
     */
    private ArrayList<String> selectList = new ArrayList<>();//选择的列表
    /**
     * Incoming paths that belong to other albums; they are not edited here but count against the
     * cap and are returned as received.
     */
    private ArrayList<String> oldSelectList = new ArrayList<>();//已选择的列表
    /**
     * Pictures of the opened album, taken from the bitList of that album's PhotoBean.
     */
    private List<PictureBean> picturesList = new ArrayList<>();
    private int select_num = 1;

    @AfterInject
    void AfterInject() {
        AppManager.getAppManager().addActivity(this);
        Intent intent = getIntent();
        if (intent.hasExtra("PHOTO_COLLECTION")) {
            ArrayList<String> selectList = intent.getStringArrayListExtra("PHOTO_COLLECTION");
            oldSelectList.addAll(selectList);
        }
        // The album index defaults to 0 when none is passed.
        int position = 0;
        if (intent.hasExtra("PHOTO_POSITION")) {
            position = intent.getIntExtra("PHOTO_POSITION", 0);
        }
        if (intent.hasExtra("PHOTO_TITLE")) {
            String title = intent.getStringExtra("PHOTO_TITLE");
        }
        if (intent.hasExtra("PHOTO_MAX")) {
            select_num = intent.getIntExtra("PHOTO_MAX", 1);
        }
        // Re-queries the album list and indexes it with the caller's position, so that position
        // must fall within the list and match the order the caller displayed.
        picturesList = ((PhotoBean) CoolViewHelper.getInstance().getPhotoAlbum(this).get(position)).bitList;

        // Example: incoming [a, b, x] with a and b in this album gives selectList [a, b] and
        // oldSelectList [x]; remove drops only the first occurrence of a matching path.
        for (int i = 0; i < picturesList.size(); i++) {
            String path = picturesList.get(i).path;
            if (oldSelectList.contains(path)) {
                selectList.add(path);
                oldSelectList.remove(path);
            }
        }
    }

    @AfterViews
    void initViews() {
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setText("确定");
        adapter = new ImageAdapter(recyclerView);
        // The adapter is given the same picturesList object built during injection.
        adapter.setList(picturesList);
        CoolViewHelper.getInstance().setRecyclerViewLayoutManager(this, recyclerView);
        recyclerView.setAdapter(adapter);
        initListener();
    }

    public void initListener() {
        // Clicks are handled on each item view in ImageAdapter.setView, so this listener does
        // nothing.
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
            }
        });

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
                //返回其他专辑已选的图片和本专辑选中的图片
                ArrayList<String> allSelected = new ArrayList<>(oldSelectList);
                // With oldSelectList [x] and selectList [a], the returned list is [x, a].
                allSelected.addAll(selectList);
                intent_select.putStringArrayListExtra("PHOTO_COLLECTION", allSelected);
                setResult(RESULT_OK, intent_select);
                finish();
                break;
            default:
                break;
        }
    }

    private void setPreViewText() {
        // Counts only this album's picks; oldSelectList is not included.
        tv_title.setText("选中" + selectList.size());
    }

    /**
     * Inner class, so bound item views can read and change the activity's selectList,
     * oldSelectList and select_num directly.
     */
    class ImageAdapter extends CanRVAdapter<PictureBean> {
        @Override
        protected void setItemListener(CanHolderHelper helper) {
        }

        public ImageAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_album);
        }

        @Override
        protected void setView(final CanHolderHelper helper, final int position, PictureBean itme) {
            final PictureBean bean = getItem(position);
            final String mPath = bean.path;
            SimpleDraweeView image = (SimpleDraweeView) helper.getView(R.id.image);
            final ImageView selectedView = (ImageView) helper.getView(R.id.isselected);

            CoolViewHelper.getInstance().setImageHeight(CoolViewSelectPicturesActivity.this, image, position);

            Log.e("x", "----------------Poso:" + mPath);
            CoolViewHelper.getInstance().setDraweeImage(image, FileUtils.getUriFromFile(mApplication, mPath), 0, 0);

            // The check mark is set on every bind because recycled item views keep the visibility
            // left by their previous picture.
            if (selectList.contains(mPath)) {
                selectedView.setVisibility(View.VISIBLE);
            } else {
                selectedView.setVisibility(View.GONE);
            }
            // Each bind sets a new listener that replaces the previous one, so it captures the
            // current bean and check view.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Selection state is read from the check mark's visibility, which each bind
                    // sets from selectList.
                    if (selectedView.getVisibility() == View.GONE) {

                        // The cap counts both lists: with select_num 3, one pick from another
                        // album and one here, a third tap is added and a fourth is ignored without
                        // feedback.
                        if (selectList.size() + oldSelectList.size() < select_num) {
                            selectedView.setVisibility(View.VISIBLE);
                            selectList.add(bean.path);
                            setPreViewText();
                        }

                    } else {
                        selectedView.setVisibility(View.GONE);
                        // remove drops the first matching path, and the title is refreshed after
                        // either change.
                        selectList.remove(bean.path);
                        setPreViewText();
                    }
                }
            });


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set on resume as well as on each toggle, so the first display shows the
        // count matched during injection.
        setPreViewText();
    }
}
