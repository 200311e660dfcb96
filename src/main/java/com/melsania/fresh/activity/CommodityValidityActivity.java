/*
 * Shows a commodity's validity periods and a description text. initViews reads the period
 * description, a location value and the period list from the intent, then picks a setType overload
 * on CommodityValidityView by the number of periods and their phases. The cancel button closes the
 * screen.
 */
package com.melsania.fresh.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.ShopCartCommodity;
import com.melsania.fresh.views.CommodityValidityView;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_commodity_validity)
public class CommodityValidityActivity extends BaseActivity {
    @ViewById
    CommodityValidityView commodity_validity_view;
    @ViewById
    ImageButton btn_cancel;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_hint;
    private String periodDesc;
    private List<ShopCartCommodity.PeriodsBean> periodsList;
    /**
     * Used as the default in getFloatExtra, so a missing extra yields 0f; the value -1 means no
     * periods are drawn.
     */
    private float location;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("商品有效期");
        periodDesc = getIntent().getStringExtra("periodDesc");
        tv_hint.setText(periodDesc);
        location = getIntent().getFloatExtra("location", location);
        // When location is -1 the period list is not read at all and only the title and hint are
        // set.
        if (location != -1) {
            periodsList = (List<ShopCartCommodity.PeriodsBean>) getIntent().getSerializableExtra("periodsList");
            if (periodsList.size() == 1) {
                // A single period maps phase 0, 1 or 2 to type 1, 2 or 3; e.g. phase 1 with ratio
                // r calls setType(2, r, location). Any other phase sets nothing.
                if (periodsList.get(0).getPhase() == 0) {
                    commodity_validity_view.setType(1, periodsList.get(0).getRatio(), location);
                } else if (periodsList.get(0).getPhase() == 1) {
                    commodity_validity_view.setType(2, periodsList.get(0).getRatio(), location);
                } else if (periodsList.get(0).getPhase() == 2) {
                    commodity_validity_view.setType(3, periodsList.get(0).getRatio(), location);
                }
            } else if (periodsList.size() == 2) {
                if (periodsList.get(0).getPhase() == 0) {
                    if (periodsList.get(1).getPhase() == 1) {
                        commodity_validity_view.setType(1, periodsList.get(0).getRatio(), 2, periodsList.get(1).getRatio(), location);
                    } else if (periodsList.get(1).getPhase() == 2) {
                        commodity_validity_view.setType(1, periodsList.get(0).getRatio(), 3, periodsList.get(1).getRatio(), location);
                    }
                } else {
                    commodity_validity_view.setType(2, periodsList.get(0).getRatio(), 3, periodsList.get(1).getRatio(), location);
                }
            } else if (periodsList.size() == 3) {
                // Three periods are passed as types 1, 2 and 3 in list order, without checking
                // phases; any list size other than 1 to 3 leaves the view unset.
                commodity_validity_view.setType(1, periodsList.get(0).getRatio(), 2, periodsList.get(1).getRatio(),
                        3, periodsList.get(2).getRatio(), location);
            }
        }
    }

    @Click(R.id.btn_cancel)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

}
