/*
 * Shows the credential files passed in the launching intent under the extra "Credentials" as a
 * two-column grid, and opens one when it is tapped. afterViews copies that list into mDatas and
 * binds it to the adapter. loadPic then builds newData, the subset whose extension is not pdf, so
 * the preview pages through images only. Tapping a pdf item hands the whole mDatas list and the
 * position to DownloadPdfActivity_, while tapping a jpg item opens the preview on newData at that
 * item's index there.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.OnItemViewClickListener;
import com.melsania.fresh.views.coolview.CoolViewHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_commodity_credentials)
public class CommodityCredentialsActivity extends SimpleActivity {


    @ViewById
    RecyclerView recycler_view;

    @Bean
    BaseAdapter mAdapter;

    private List<PicBean> mDatas = new ArrayList<>();
    private List<PicBean> newData = new ArrayList<>();
    /**
     * Holds the extension last computed by loadPic or by a click; each use recomputes it first, so
     * no value carries over between items.
     */
    private String postfixName;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbarHelper) {
        super.onCreateCustomToolBar(toolbarHelper);
        toolbarHelper.getToolBarTitleText().setText("查看证件");
    }

    @AfterViews
    void afterViews() {
        ArrayList<PicBean> datas = getIntent().getParcelableArrayListExtra("Credentials");
        mDatas.addAll(datas);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(gridLayoutManager);
        mAdapter.setDatas(mDatas);
        mAdapter.setItemType(1038);
        recycler_view.setAdapter(mAdapter);
        // Runs before any click can arrive, so newData is complete by the time the listener looks
        // items up in it.
        loadPic();
        mAdapter.setmOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                String picName = mDatas.get(position).getPic();
                // For "docs/cert.v2.pdf" the name is "cert.v2.pdf" and the extension is "pdf".
                // With no dot, index is -1 and the whole name is compared, which matches neither
                // branch. Only the exact lowercase extensions pdf and jpg trigger an action.
                int begin = picName.lastIndexOf("/");
                String name = picName.substring(begin + 1);
                int index = name.lastIndexOf(".");
                postfixName = name.substring(index + 1);
                if ("pdf".equals(postfixName)) {
                    Intent target = new Intent(CommodityCredentialsActivity.this, DownloadPdfActivity_.class);
                    target.putExtra("data", (Serializable) mDatas);
                    target.putExtra("position", position);
                    startActivity(target);
                } else if ("jpg".equals(postfixName)) {
                    // A jpg item is never pdf, so loadPic put it in newData. For items [a.pdf,
                    // b.jpg, c.jpg], tapping position 2 previews index 1 of [b.jpg, c.jpg].
                    CoolViewHelper.getInstance().gotoPreview(CommodityCredentialsActivity.this, newData, newData.indexOf(mDatas.get(position)));
                }
            }
        });
    }


    private void loadPic() {
        for (int i = 0; i < mDatas.size(); i++) {
            String picName = mDatas.get(i).getPic();
            int begin = picName.lastIndexOf("/");
            String name = picName.substring(begin + 1);
            int index = name.lastIndexOf(".");
            postfixName = name.substring(index + 1);
            if (!"pdf".equals(postfixName)) {
                newData.add(mDatas.get(i));
            }
        }
    }
}
