/*
 * Lists the files passed in the "Credentials" extra and opens each one according to its extension.
 * A name ending in "pdf" opens the PDF page with the whole list and the tapped position, and any
 * other file opens the image preview with just that one item. The adapter is given mDatas itself,
 * so click positions index the same list that is shown.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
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

/**
 * 查看凭证：按名称列出"Credentials"传入的凭证文件，pdf进入下载查看页面，图片进入大图预览
 */
@EActivity(R.layout.activity_see_certificates)
public class SeeCertificatesActivity extends SimpleActivity {

    @ViewById
    RecyclerView recycler_view;

    @Bean
    BaseAdapter mAdapter;

    /**
     * The one list the adapter displays; it is filled once in afterViews.
     */
    private List<PicBean> mDatas = new ArrayList<>();

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbarHelper) {
        super.onCreateCustomToolBar(toolbarHelper);
        toolbarHelper.getToolBarTitleText().setText("查看凭证");
    }

    @AfterViews
    void afterViews() {
        // Unchecked cast of the extra; a missing extra leaves the list empty.
        List<PicBean> datas = (List<PicBean>) getIntent().getSerializableExtra("Credentials");
        if (datas != null) {
            mDatas.addAll(datas);
        }
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setDatas(mDatas);
        mAdapter.setItemType(1044);
        recycler_view.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                String picName = mDatas.get(position).getPic();
                if (picName == null) {
                    return;
                }
                // 文件后缀：最后一段路径中最后一个"."之后的部分
                String name = picName.substring(picName.lastIndexOf("/") + 1);
                // For example, "a/b/c.x.pdf" gives the name "c.x.pdf" and the suffix "pdf"; a name
                // without a dot gives the whole name, which then goes to the image preview.
                String postfixName = name.substring(name.lastIndexOf(".") + 1);
                if ("pdf".equals(postfixName)) {
                    Intent target = new Intent(SeeCertificatesActivity.this, DownloadPdfActivity_.class);
                    // mDatas is an ArrayList, so the cast to Serializable holds and the PDF page
                    // gets every file along with the tapped position.
                    target.putExtra("data", (Serializable) mDatas);
                    target.putExtra("position", position);
                    startActivity(target);
                } else {
                    List<PicBean> list = new ArrayList<>();
                    // A single-item list with index 0 makes the preview show only the tapped file.
                    list.add(mDatas.get(position));
                    CoolViewHelper.getInstance().gotoPreview(SeeCertificatesActivity.this, list, 0);
                }
            }
        });
    }
}
