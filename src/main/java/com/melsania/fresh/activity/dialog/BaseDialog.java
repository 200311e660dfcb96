/*
 * Gives every dialog subclass a shared frame: a title, a close icon, a negative and a positive
 * button, and a content area filled by the subclass. Each constructor inflates base_dialog_layout
 * at 80% of the screen width, places the view from initContentView() in the content area, and
 * routes the three controls to onClick. onClick maps each control to the matching OnClickListener
 * callback and dismisses first when required. Title and button texts are set through the public
 * setters after construction.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.utils.PixelsUtils;

/**
 * 对话框的基类（只定义了单确定和取消对话框）
 */

public abstract class BaseDialog extends Dialog implements View.OnClickListener {


    protected Context mContext;
    /**
     * May be null or set later through setOnClickListener; onClick checks for null before each
     * callback.
     */
    protected OnClickListener mListener;
    protected FrameLayout mContextView;
    protected TextView mBtnNegative, mBtnPositive;//对话框按钮
    private TextView mTitleView;//标题
    private ImageView ivExitDiaglog;

    private View dividerLine;//分割线

    /**
     * setCusetonDialog must run before setOnClick, because the views that setOnClick wires are
     * only looked up during the inflate.
     */
    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.mContext = context;
        setCusetonDialog();
        setOnClick();
    }


    public BaseDialog(Context context, OnClickListener listener) {
        super(context, R.style.BaseDialog);
        this.mContext = context;
        this.mListener = listener;
        setCusetonDialog();
        setOnClick();
    }

    /**
     * 设置自定义的dialog
     */
    private void setCusetonDialog() {
        View mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.base_dialog_layout, null);

        // Width is 80% of the screen width from PixelsUtils; for example, 1080 px gives 864 px.
        // The height wraps the content.
        int width =(int)(0.8* PixelsUtils.getInstance().getWidth());
        setContentView(mView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);

        mTitleView = (TextView) findViewById(R.id.tv_dialog_title);
        mContextView = (FrameLayout) findViewById(R.id.dialog_content);
        ivExitDiaglog = (ImageView) findViewById(R.id.iv_exit_dialog);
        mBtnNegative = (TextView) findViewById(R.id.diaglog_btn_negative);
        mBtnPositive = (TextView) findViewById(R.id.diaglog_btn_positive);
        dividerLine=findViewById(R.id.dialog_line);
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // initContentView() is called while the BaseDialog constructor is still running, before
        // the subclass's own field initializers. Implementations must not depend on those fields.
        mContextView.addView(initContentView(), params);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * All three controls share this dialog's onClick, which tells them apart by view id.
     */
    private void setOnClick() {
        ivExitDiaglog.setOnClickListener(this);
        mBtnNegative.setOnClickListener(this);
        mBtnPositive.setOnClickListener(this);
    }


    /**
     * 初始化主体页面，以供于子类继续
     */
    abstract View initContentView();

    /**
     * The positive and negative buttons dismiss only when isDismiss() is true, and they dismiss
     * before the listener runs. The close icon dismisses in every case and then calls
     * onClosDialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.diaglog_btn_positive:
                if (isDismiss()) {
                    dismiss();
                }
                if (mListener != null) {
                    mListener.onPositiveBtnClick();
                }
                break;
            case R.id.iv_exit_dialog:
                dismiss();
                if (mListener != null) {
                    mListener.onClosDialog();
                }
                break;

            case R.id.diaglog_btn_negative:
                if (isDismiss()) {
                    dismiss();
                }
                if (mListener != null) {
                    mListener.onNegativeBtnClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提供子类是否需要按钮操作后的关闭
     */
    boolean isDismiss() {
        // Subclasses can return false to keep the dialog open after either button, for example to
        // validate input first.
        return true;
    }

    /**
     * 设置标题的名称
     */
    public void setDialogTitle(String title) {
        mTitleView.setText(title);
    }


    public void setPositiveText(String title) {

        mBtnPositive.setText(title);
    }

    /**
     * Setting the negative text also makes the negative button visible.
     */
    public void setNegativeText(String title) {
        mBtnNegative.setVisibility(View.VISIBLE);
        mBtnNegative.setText(title);
    }


    public void setDividerLineVisable(boolean flag){
        if(flag){
            dividerLine.setVisibility(View.VISIBLE);
        }else{
            dividerLine.setVisibility(View.GONE);
        }
    }

    public interface OnClickListener {

        /**
         * 点击取消按钮的时候
         */
        void onNegativeBtnClick();


        /**
         * 点击确定按钮的时候
         */
        void onPositiveBtnClick();

        /**
         * 点击X
         */

        void onClosDialog();
    }


}
