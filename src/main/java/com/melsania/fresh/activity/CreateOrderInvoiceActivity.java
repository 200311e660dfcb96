/*
 * Lets the user pick an order's invoice settings and returns them to the caller as a result: no
 * invoice (code 3), or a type chosen from a list (its index) plus a header text, and for type 1 an
 * optional photo. initInject reads the caller's extras and builds the option list before the views
 * exist; initViews fills in the header and lays out the panels. Clicks change the shared
 * invoiceType and call showInvoiceType again to redraw. The confirm button sends back invoiceType,
 * invoiceHeader and invoiceBaseImg.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.SelectPhotoDialog_;
import com.melsania.fresh.adapter.CreateOrderInvoiceAdapter;
import com.melsania.fresh.bean.InvoiceTypeBean;
import com.melsania.fresh.bean.SelectPhotoResultBean;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.utils.InputHelper;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.WrapRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 发票信息
 */
@EActivity(R.layout.activity_order_invoice)
public class CreateOrderInvoiceActivity extends BaseActivity implements View.OnClickListener {
    @ViewById
    Button btn_sure;
    @ViewById
    ImageView arrow_invoice;
    @ViewById
    ImageView arrow_type;
    @ViewById
    EditText et_invoice;
    @ViewById
    TextView tv_title;
    @ViewById
    WrapRecyclerView list_invoice;
    @ViewById
    LinearLayout invoice_content;
    @ViewById
    RelativeLayout invoice_need;
    @ViewById
    RelativeLayout invoice_type;
    @ViewById
    RelativeLayout invoice_nor;
    @ViewById
    TextView tv_type;
    @ViewById
    ImageView img_duihao; // 不需要发票的勾选
    @ViewById
    RelativeLayout rl_upload;
    @ViewById
    SimpleDraweeView img_upload;

    @Bean
    CreateOrderInvoiceAdapter mAdapter;
    @App
    AppContext mApplication;

    /**
     * 3 means no invoice; any other value is a position in mInvoiceDatas. initInject always
     * replaces this default with the intent extra, whose own default is 0.
     */
    private int invoiceType = 3;
    private String invoiceHeader = null ;
    /**
     * When 1, the upload row stays hidden even for type 1.
     */
    private int invoicePic = 0;
    /**
     * Local file path of the chosen invoice photo; it is passed back unchanged on confirm.
     */
    private String invoiceBaseImg;

    /**
     * The adapter is given this same list, so flag changes made here show up after
     * notifyDataSetChanged.
     */
    private List<InvoiceTypeBean> mInvoiceDatas=new ArrayList<>();
    private String[] invoiceMap;

    private static final int ACTIVITY_RESULT_CAMERA_REQUESTCODE = 8001;
    private static final int ACTIVITY_RESULT_COOLVIEW_REQUESTCODE = 8002;

    /**
     * Runs before the views are bound, so the option list is complete by the time
     * initListViewDatas hands it to the adapter.
     */
    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        // A missing extra gives 0, so the screen opens on the first listed type, not on the
        // no-invoice state.
        invoiceType = getIntent().getIntExtra("invoice_type", 0);
        invoiceHeader = getIntent().getStringExtra("invoice_header");
        invoicePic = getIntent().getIntExtra("invoice_pic", 0);
        invoiceBaseImg = getIntent().getStringExtra("invoice_image");
        // Options are built only for a logged-in user; otherwise mInvoiceDatas stays empty.
        if (mApplication.isLogin()) {

            // Auth statuses 2 and 3 get the company string array; every other status gets the
            // other array.
            switch (mApplication.getUserInfo().getAuthStatus()) {
                case 2:
                case 3:
                    invoiceMap = getResources().getStringArray(R.array.invoice_type_company);
                    break;
                default:
                    invoiceMap = getResources().getStringArray(R.array.invoice_nor);
                    break;
            }

            for (int i = 0; i < invoiceMap.length; i++) {
                InvoiceTypeBean log = new InvoiceTypeBean();
                log.setName(invoiceMap[i]);
                // Marks the caller's current type as selected. For example, invoice_type 1 marks
                // the second entry; 3 marks nothing unless the array has at least four entries.
                if(i == invoiceType) {log.setIsselect(true);}else {log.setIsselect(false);}
                mInvoiceDatas.add(log);

            }

        }

    }

    @AfterViews
    void initViews() {
        initToolbar();
        if(!StringUtils.isEmpty(invoiceHeader)){
            et_invoice.setText(invoiceHeader);
        }
        // For auth status 6 the header field accepts at most four characters.
        if(mApplication.getUserAuthStatus() == 6){
            et_invoice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        }
        // Runs before the list is set up; it reads only names from mInvoiceDatas, which initInject
        // has already filled.
        showInvoiceType();
        initListViewDatas();

    }


    void initToolbar() {
        tv_title.setText("发票信息");
    }

    void initListViewDatas() {
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        list_invoice.setLayoutManager(linearLayoutManager);
        mAdapter.setDatas(mInvoiceDatas);
        list_invoice.setAdapter(mAdapter);
        list_invoice.setmOnItemClickListener(new WrapRecyclerView.OnRecyclerItemViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Keeps a single selection: the tapped row is set and every other row is cleared.
                for (int i = 0; i < mInvoiceDatas.size(); i++) {
                    if(i == position ) {
                        mInvoiceDatas.get(i).setIsselect(true);
                    }else {
                        mInvoiceDatas.get(i).setIsselect(false);
                    }
                }
                // The row index becomes the type code that confirm returns, so list order sets the
                // meaning of each code.
                invoiceType = position;
                list_invoice.getAdapter().notifyDataSetChanged();
                // Only type 1 can show the upload row here, and only when invoicePic is not 1.
                if(invoiceType == 1){
                    if(invoicePic == 1){
                        rl_upload.setVisibility(View.GONE);
                    }else{
                        rl_upload.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }


    /**
     * Redraws the header row, the content panel and the upload row to match invoiceType. A type
     * code other than 0, 1 or 3 leaves the panels as they were.
     */
    void showInvoiceType() {
        // Hidden first, so that only the type-1 branch below can make it visible again.
        rl_upload.setVisibility(View.GONE);
        String[] ss = {"增值税普通发票[3%]","增值税专用发票[3%]"};
        switch (invoiceType) {
            case 0:
            case 1:
                // Shows the name of the chosen list entry, so the list needs at least invoiceType
                // + 1 items.
                tv_type.setText(mInvoiceDatas.get(invoiceType).getName());
                img_duihao.setVisibility(View.GONE);
                invoice_content.setVisibility(View.VISIBLE);
                list_invoice.setVisibility(View.GONE);
                arrow_invoice.setImageResource(R.mipmap.arrow_bottom);
                break;
            case 3:
                tv_type.setText("不要发票");
                img_duihao.setVisibility(View.VISIBLE);
                invoice_content.setVisibility(View.GONE);
                list_invoice.setVisibility(View.GONE);
                arrow_invoice.setImageResource(R.mipmap.arrow_right_c);
                break;
        }
        if(invoiceType == 1){
            if(invoicePic == 1){
                rl_upload.setVisibility(View.GONE);
            }else{
                rl_upload.setVisibility(View.VISIBLE);
                // Shows a photo that was already chosen, either passed in by the caller or picked
                // earlier.
                if(!StringUtils.isEmpty(invoiceBaseImg)){
                    img_upload.setImageURI(FileUtils.getUriFromFile(mApplication, invoiceBaseImg));
                }

            }
        }

    }





    /**
     * The annotation binds this handler to six view ids; the keyboard is closed before each
     * action.
     */
    @Click({R.id.btn_cancel, R.id.btn_sure, R.id.invoice_need, R.id.invoice_type, R.id.invoice_nor, R.id.img_upload})
    @Override
    public void onClick(View v) {
        InputHelper.hideInput(v);
        switch (v.getId()) {
            // Closes without setResult, so the caller receives no new invoice data.
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_sure:
                // Confirm works without a header only when no invoice is wanted. For example, type
                // 0 with an empty header shows the toast and stays open.
                if(invoiceType == 3 || !StringUtils.isEmpty(et_invoice.getText().toString()) ) {
                    Intent intent = new Intent();
                    intent.putExtra("invoiceType", invoiceType);
                    // The header is sent even for type 3, where it may be empty or stale.
                    intent.putExtra("invoiceHeader", et_invoice.getText().toString());
                    intent.putExtra("invoiceBaseImg", invoiceBaseImg);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    ToastUtil.getInstance().showToast("请输入发票抬头");
                }

                break;
            case R.id.invoice_need:
                // Tapping the need-invoice row while in no-invoice mode switches to type 0.
                // Otherwise it only expands or collapses the content panel and flips its arrow.
                if(invoiceType == 3){
                    invoiceType = 0;
                    showInvoiceType();
                }else{
                    if(invoice_content.getVisibility() == View.VISIBLE) {
                        invoice_content.setVisibility(View.GONE);
                        arrow_invoice.setImageResource(R.mipmap.arrow_right_c);
                    }else{
                        invoice_content.setVisibility(View.VISIBLE);
                        arrow_invoice.setImageResource(R.mipmap.arrow_bottom);
                    }

                }
                break;
            case R.id.invoice_type:
                // Expands or collapses the type list and flips its arrow.
                if(list_invoice.getVisibility() == View.GONE) {
                    list_invoice.setVisibility(View.VISIBLE);
                    arrow_type.setImageResource(R.mipmap.arrow_bottom);
                }else{
                    list_invoice.setVisibility(View.GONE);
                    arrow_type.setImageResource(R.mipmap.arrow_right_c);
                }
                break;
            case R.id.invoice_nor:
                // Choosing no invoice leaves the list's selected flags as they are; only the type
                // code and the panels change.
                invoiceType = 3;
                showInvoiceType();
                break;
            case R.id.img_upload:
                // Request code 8019 is the one onActivityResult checks for the picked photo.
                startActivityForResult(new Intent(this, SelectPhotoDialog_.class), 8019);

                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled, and super.onActivityResult is called only on that path.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 8019:
                        if (data != null) {
                            SelectPhotoResultBean photoResultBean = (SelectPhotoResultBean) data.getSerializableExtra("photo_select");
                            if (photoResultBean != null && !DataListUtil.isEmpty(photoResultBean.getSelectList())) {
                                // Only the first selected path is kept; it replaces any earlier
                                // image and is shown right away.
                                invoiceBaseImg = photoResultBean.getSelectList().get(0);
                                img_upload.setImageURI(FileUtils.getUriFromFile(mApplication, invoiceBaseImg));
                            }
                        }
                        break;
                }
                super.onActivityResult(requestCode, resultCode, data);
        }

    }


}
