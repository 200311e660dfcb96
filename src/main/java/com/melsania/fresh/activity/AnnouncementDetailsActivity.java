/*
 * Lists the announcements handed over in the "announcementDetails" intent extra, and tapping one
 * opens its path in a web page titled "优品公告". onCreate registers the screen with AppManager, then
 * calls initData before initView, because initView reads the list that initData takes from the
 * intent. The back button closes the screen through AppManager.
 */
package com.melsania.fresh.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.AnnoucementAdapter;
import com.melsania.fresh.bean.JsonBean.HomeAnnouncement;
import com.melsania.fresh.utils.IntentHelper;

import java.util.List;

public class AnnouncementDetailsActivity extends BaseActivity {

    private List<HomeAnnouncement.BodyBean> list;
    private ImageButton ib_cancel;
    private RecyclerView recyclerView;
    private AnnoucementAdapter annoucementAdapter;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_details);
        AppManager.getAppManager().addActivity(this);
        initData();
        initView();
    }

    private void initView() {
        ib_cancel = (ImageButton) findViewById(R.id.btn_cancel);
        ib_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(AnnouncementDetailsActivity.this);
            }
        });
        // When the list is empty, the RecyclerView gets neither a layout manager nor an adapter,
        // so the screen shows only the back button.
        if(list.size()!=0) {
            annoucementAdapter = new AnnoucementAdapter(list, this);
            recyclerView = (RecyclerView) findViewById(R.id.rv_announcement_details_by_li);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(annoucementAdapter);

            annoucementAdapter.SetAnnoucementItemClickListener(new AnnoucementAdapter.AnnoucementItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes the same list the adapter was built on, so it points at
                    // the tapped announcement.
                    IntentHelper.goToHtmlWeb(AnnouncementDetailsActivity.this,"优品公告",list.get(position).getPath());
                }
            });
        }
    }

    private void initData() {
        // Unchecked cast: the sender must put a Serializable list of HomeAnnouncement.BodyBean
        // under this key.
        list = (List<HomeAnnouncement.BodyBean>) getIntent().getSerializableExtra("announcementDetails");
    }

}
