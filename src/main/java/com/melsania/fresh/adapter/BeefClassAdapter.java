/*
 * Shows a list of categories, each with its name and an icon whose URL is built from the
 * application's image base, the pinyin of categoryName and the category id. Tapping a row opens
 * ProduceActivity_ with the row position, the whole list, the selected category and the
 * constructor values p, s and twoId as extras.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.ProduceActivity_;
import com.melsania.fresh.bean.CategoryListBean;
import com.melsania.fresh.utils.PinyinUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.List;

public class BeefClassAdapter extends RecyclerView.Adapter<BeefClassAdapter.MyViewHolder> {
    private Context context;
    private List<CategoryListBean> list;
    private AppContext mApplication;
    private String categoryName;
    private int p;
    private String s;
    private String twoId;


    public BeefClassAdapter(Context context, List<CategoryListBean> list, String categoryName, int p, String s, String twoId) {
        this.p = p;
        this.s = s;
        this.context = context;
        // The cast succeeds only when the application object is an AppContext.
        mApplication = (AppContext) context.getApplicationContext();
        this.list = list;
        this.categoryName = categoryName;
        this.twoId = twoId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.beefitem_frag, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CategoryListBean categoryListBean = list.get(position);
        holder.tv_beef_class.setText(categoryListBean.getCategoryName());
        // The URL is base + "img/classicon/" + pinyin of categoryName + "/" + categoryId + ".png";
        // for example, category id 12 ends in "/12.png".
        holder.sv_beef_class_item.setImageURI(Uri.parse(mApplication.getAppImgurl() + "img/classicon/" + PinyinUtils.converterToSpell(categoryName) + "/" + categoryListBean.getCategoryId() + ".png"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProduceActivity_.class);
                // selectedposition and threeposition both carry the tapped row's position, while
                // "position" carries p from the constructor.
                intent.putExtra("selectedposition", position);
                intent.putExtra("threeposition", position);
                intent.putExtra("flag", 1);
                intent.putExtra("twoid", twoId);
                intent.putExtra("position", p);
                intent.putExtra("s", s);
                intent.putExtra("sort", "0");
                intent.putExtra("keyword", "");
                intent.putExtra("type", "05");
                // The cast works only if the list implementation is Serializable, as ArrayList is;
                // otherwise it throws ClassCastException.
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("categoryId", categoryListBean.getCategoryId());
                intent.putExtra("name", categoryListBean.getCategoryName());
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_beef_class;
        SimpleDraweeView sv_beef_class_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_beef_class = itemView.findViewById(R.id.tv_beef_class_item);
            sv_beef_class_item = itemView.findViewById(R.id.sv_beef_class_item);
        }
    }
}
