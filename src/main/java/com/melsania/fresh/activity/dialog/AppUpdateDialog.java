/*
 * Builds a version-update dialog. Builder collects the version text, a '#'-separated change list,
 * listeners and flags, and create() inflates the layout, fills a RecyclerView with the numbered
 * change list and wires the buttons. Pressing the update button swaps it for a progress button,
 * and the caller then drives that button's progress and text through the Builder's setters. The
 * back key either dismisses the dialog or, after setCanBack(true), needs a second press within a
 * short countdown before the dialog closes and AppManager's AppExit is called. The button fields
 * and the exit flag are static, so every dialog and builder shares them.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.VersionUpdateAdapter;
import com.melsania.fresh.adapter.VersionUpdateAdapter_;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.views.ProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppUpdateDialog extends Dialog {
    /**
     * Static, so each create() overwrites them; the Builder's progress setters act on the buttons
     * of the most recently created dialog.
     */
    private static Button btn_update;
    private static ProgressButton btn_down;

    public AppUpdateDialog(Context context) {
        super(context);
    }

    public AppUpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        String messageStr;
        String versionStr;
        private Context mContext;
        private DialogInterface.OnClickListener
                mSureButtonClickListener,
                mCloseButtonClickListener;
        private Window window = null;
        private boolean isShowClose = true;
        private boolean isTouchOut = true;
        /**
         * Static flag that is true while the back-press countdown is open, meaning the next back
         * press dismisses the dialog and exits.
         */
        private static boolean isExit = false;
        private boolean isCanBack = false;
        /**
         * Countdown length in handler ticks of one second each. It starts at 2 and is not reset by
         * create().
         */
        private int outTime = 2;
        private static OnCancelButtonClick onCancelButtonClick;

        /**
         * Numbered change lines built by setMessage and handed to the RecyclerView adapter in
         * create().
         */
        private List<String> mDatas = new ArrayList<>();

        public Builder(Context context) {
            this.mContext = context;
        }

        public void setTouchOut(boolean flag) {
            isTouchOut = flag;
        }

        public void windowDeploy(int x, int y) {
        }

        /**
         * Message must be non-null. For example, "fix A#fix B" becomes "1.fix A" and "2.fix B".
         * Each call clears the earlier lines first, so repeated calls do not accumulate.
         */
        public AppUpdateDialog.Builder setMessage(String message) {
            mDatas.clear();
            this.messageStr = message;
            // String.split drops trailing empty pieces, so a message ending in "#" gets no empty
            // numbered line.
            String[] mess = this.messageStr.split("#");
            for (int i = 0; i < mess.length; i++) {
                mDatas.add((i+1)+"."+mess[i]);
            }
            return this;
        }

        public AppUpdateDialog.Builder setVersion(String version) {
            this.versionStr = version;
            return this;
        }

        public void setCanBack(boolean flag){
            this.isCanBack = flag;
        }

        public void setShowClose(boolean flag) {
            this.isShowClose = flag;
        }

        public AppUpdateDialog.Builder setCloseButton(DialogInterface.OnClickListener listener) {
            this.mCloseButtonClickListener = listener;
            return this;
        }

        public AppUpdateDialog.Builder setSureButton(DialogInterface.OnClickListener listener) {
            this.mSureButtonClickListener = listener;
            return this;
        }

        OnButtonProgressClickListener onButtonProgressClick;

        /**
         * Uses the static btn_down, so this only works after create() has run; before that the
         * field is null.
         */
        public void setButtonProgress(double total, String progress) {
            btn_down.setProgress(total, progress);
        }

        public void setOnButtonProgressClick(OnButtonProgressClickListener onButtonProgressClick) {
            this.onButtonProgressClick = onButtonProgressClick;
        }

        public interface OnButtonProgressClickListener {
            void onButtonProgressClick();
        }

        /**
         * Unlike the other progress setters, this one checks for null, so it is ignored if no
         * dialog has been created yet. A null text becomes "".
         */
        public void setT(String t) {
            if (t == null) {
                t = "";
            }
            if (btn_down != null) {
                btn_down.setText(t);
            }
        }

        public void setmaxProgress(double maxProgress) {
            btn_down.setmMaxProgress(maxProgress);
        }

        public interface OnCancelButtonClick {
            void onCancelButtonClick();
        }

        public void setOnCancelButtonClick(OnCancelButtonClick onCancelButtonClick) {
            // Stored in a static field, so the last listener set by any Builder replaces the one
            // set by every other Builder.
            Builder.onCancelButtonClick = onCancelButtonClick;
        }

        public void setButtonsetEnabled(boolean flag) {
            btn_down.setEnabled(flag);
        }

        /**
         * Drives the double-press-to-exit window. With outTime at 2, the first tick 1 s after the
         * back press lowers it to 1 and schedules another tick. The second tick, about 2 s after
         * the press, lowers it to 0 and clears isExit.
         */
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        outTime--;
                        if (outTime > 0) {
                            android.os.Message message = handler.obtainMessage(1);
                            handler.sendMessageDelayed(message, 1000);
                            isExit = true;
                        } else {
                            isExit = false;
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };


        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                new Thread() {
                    public void run() {
                        super.run();
                        outTime--;
                        if (outTime <= 0) {
                            isExit = false;
                        }
                    }
                }.start();
            }
        };

        private Timer timer;

        /**
         * Flags and the sure/close listeners are read here, so set them before calling create().
         * onButtonProgressClick and isCanBack are read only when the user acts, so later changes
         * still take effect.
         */
        public AppUpdateDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The dialog uses the dialogWindowAnim style; its content comes from
            // dialog_app_update.
            AppUpdateDialog dialog = new AppUpdateDialog(mContext, R.style.dialogWindowAnim);
            float mWidth = PixelsUtils.getInstance().getWidth();

            float width = mWidth * 0.7f;
            View layout = inflater.inflate(R.layout.dialog_app_update,
                    null);
            dialog.addContentView(layout, new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Whether a touch outside closes the dialog is fixed at creation from isTouchOut,
            // which defaults to true.
            dialog.setCanceledOnTouchOutside(isTouchOut);

            RelativeLayout.LayoutParams params = new
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) width);

            // The progress button reads onButtonProgressClick at click time and does nothing while
            // it is null.
            btn_down = layout.findViewById(R.id.btn_down);
            btn_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onButtonProgressClick != null) {
                        onButtonProgressClick.onButtonProgressClick();
                    }
                }
            });

            btn_update= layout.findViewById(R.id.btn_update);

            ImageView
                    btn_close = layout.findViewById(R.id.btn_close),
                     imgTop=layout.findViewById(R.id.img_top);

             // INVISIBLE rather than GONE keeps the close icon's space in the layout when it is
             // hidden.
             if(isShowClose){
                 btn_close.setVisibility(View.VISIBLE);
             }else{
                 btn_close.setVisibility(View.INVISIBLE);
             }

           TextView  tv_version =   layout.findViewById(R.id.tv_version);
            tv_version.setText(versionStr);

           RecyclerView recycler_view=layout.findViewById(R.id.recycler_view);
           LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
           layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
           recycler_view.setLayoutManager(layoutManager);
           // VersionUpdateAdapter_ supplies the adapter instance, which receives the numbered
           // lines from setMessage.
           VersionUpdateAdapter updateAdapter=VersionUpdateAdapter_.getInstance_(mContext);
           updateAdapter.setDatas(mDatas);
           recycler_view.setAdapter(updateAdapter);
           tv_version.getPaint().setFakeBoldText(true);

            // Without a sure listener the update button gets no click handler, so pressing it
            // neither shows the progress button nor starts anything.
            if (mSureButtonClickListener != null) {
                btn_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hiding the update button and showing btn_down happens before the
                        // listener runs, so the listener can begin reporting progress right away.
                        btn_update.setVisibility(View.GONE);
                        btn_down.setVisibility(View.VISIBLE);
                        mSureButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            if (mCloseButtonClickListener != null) {
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCloseButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the back key's ACTION_DOWN is handled. Its matching up event and all
                    // other keys return false and go through to default handling.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // When isCanBack is false, a single back press just dismisses the dialog.
                        // When it is true, the first press shows a toast and starts the countdown;
                        // a press while isExit is still set closes the dialog and exits.
                        if (isCanBack) {
                            if (!isExit) {
                                isExit = true;
                                Toast.makeText(mContext, "应用有重大更新，更新之后才能继续使用，再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
                                android.os.Message message = handler.obtainMessage(1);
                                handler.sendMessageDelayed(message, 1000);
                            } else {
                                isExit = false;
                                dialog.dismiss();
                                AppManager.getAppManager().AppExit(mContext);
                            }
                        } else {
                            dialog.dismiss();
                        }
                        // Consuming the event stops the dialog's own back handling from cancelling
                        // it a second time.
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
