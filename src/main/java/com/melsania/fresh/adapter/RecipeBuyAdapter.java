/*
 * Binds each recipe commodity to a purchase row. Price and inventory come from the bean's selected
 * unit and that unit's selected warehouse. The quantity text and the enabled state of the reduce
 * and add buttons depend on the quantity, its minimum and maximum, the warehouse limit and
 * inventory, and the commodity type. Two spinners list every unit name and the selected unit's
 * warehouses, restored to the bean's stored indices. Nothing here writes to a bean: spinner
 * choices and button clicks go to the registered listeners, and a row shows new values only after
 * it is bound again.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.RecipesCommodityBean;
import com.melsania.fresh.bean.UnitsBean;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class RecipeBuyAdapter extends RecyclerView.Adapter<RecipeBuyAdapter.MyViewHolder> {

    private Context context;
    private List<RecipesCommodityBean> list;
    /**
     * The listeners are read during binding, and each handler is attached only if its listener was
     * set when the row was bound.
     */
    private OnRecipeBuyListener onRecipeBuyListener;
    private OnRecipeWarehouseListener onRecipeWarehouseListener;
    private OnRecipeUnitListener onRecipeUnitListener;
    /**
     * Rebuilt on every bind, with list1 holding warehouse names and list2 unit names. Each bound
     * row gets its own pair of ArrayAdapters, and these fields keep only the last bound row's
     * pair.
     */
    private ArrayList<String> list1;
    private ArrayList<String> list2;
    private ArrayAdapter<String> adapter1;
    private ArrayAdapter<String> adapter2;

    public RecipeBuyAdapter(Context context, List<RecipesCommodityBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recipe_buy_item,parent,false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RecipesCommodityBean recipesCommodityBean = list.get(position);

        // getSelectUnit and getSelectWarehouse must be valid indices into the units list and the
        // selected unit's warehouse list. With unit index 1 and warehouse index 0, the price comes
        // from units[1], and the inventory and limit come from units[1].warehouse[0].
        UnitsBean unitsBean = recipesCommodityBean.getUnits().get(recipesCommodityBean.getSelectUnit());
        int inventory = unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getInventory();
        int limit = unitsBean.getWarehouse().get(recipesCommodityBean.getSelectWarehouse()).getLimit();
        holder.tv_recipebuy_num.setText(recipesCommodityBean.getNum()+"");
        holder.tv_recipebuy_price_item.setText("￥"+unitsBean.getPrice());
        // Default state for the reduce button. The type branches below may set it again, and the
        // last setting wins.
        if(recipesCommodityBean.getNum() <= recipesCommodityBean.getMinNum()){
            holder.btn_recipebuy_reduce.setEnabled(false);
        }else{
            holder.btn_recipebuy_reduce.setEnabled(true);
        }
        // Types 0 and 4 share one path that shows the name unpadded and hides the promotion label.
        // A type other than 0, 1, 3 or 4 skips every branch, leaving the name, label and add
        // button as the recycled holder had them.
        if(recipesCommodityBean.getCommodityType() == 0 || recipesCommodityBean.getCommodityType() == 4){
            holder.tv_recipebuy_name_item.setText(recipesCommodityBean.getName()+"");
            holder.tv_recipebuy_promotion_item.setVisibility(View.GONE);
            // With copy code 1, the minimum bounds the reduce button. The maximum bounds the add
            // button when the limit is positive or -1. In the -1 case the checks can only disable
            // a button, never re-enable it.
            if(unitsBean.getCopyCode() == 1){
                if(recipesCommodityBean.getNum() <= recipesCommodityBean.getMinNum()){
                    holder.btn_recipebuy_reduce.setEnabled(false);
                }else{
                    holder.btn_recipebuy_reduce.setEnabled(true);
                }
                if(limit > 0){
                    if(recipesCommodityBean.getNum() <= recipesCommodityBean.getMinNum()){
                        holder.btn_recipebuy_reduce.setEnabled(false);
                    }else{
                        holder.btn_recipebuy_reduce.setEnabled(true);
                    }
                    if(recipesCommodityBean.getNum() >= recipesCommodityBean.getMaxNum()){
                        holder.btn_recipebuy_add.setEnabled(false);
                    }else{
                        holder.btn_recipebuy_add.setEnabled(true);
                    }

                }else if(limit == -1){
                    if(recipesCommodityBean.getNum() >= recipesCommodityBean.getMaxNum()){
                        holder.btn_recipebuy_add.setEnabled(false);
                    }
                    if(recipesCommodityBean.getNum() <= recipesCommodityBean.getMinNum()){
                        holder.btn_recipebuy_reduce.setEnabled(false);
                    }
                }
                // When the minimum is positive and the quantity equals it, reduce is enabled
                // again, overriding the disable above. So minNum 2 with num 2 leaves reduce
                // enabled, while minNum 0 with num 0 leaves it disabled.
                if(recipesCommodityBean.getMinNum() > 0){
                    if(recipesCommodityBean.getNum() == recipesCommodityBean.getMinNum()){
                        holder.btn_recipebuy_reduce.setEnabled(true);
                    }
                }
            }else if(limit > 0){//如果有限购
                if(recipesCommodityBean.getNum() <= recipesCommodityBean.getMinNum()){
                    holder.btn_recipebuy_reduce.setEnabled(false);
                }else{
                    holder.btn_recipebuy_reduce.setEnabled(true);
                }
                if(recipesCommodityBean.getNum() >= recipesCommodityBean.getMaxNum()){
                    holder.btn_recipebuy_add.setEnabled(false);
                }else{
                    holder.btn_recipebuy_add.setEnabled(true);
                }

            }else if(limit == -1){
                if(recipesCommodityBean.getNum() >= recipesCommodityBean.getMaxNum()){
                    holder.btn_recipebuy_add.setEnabled(false);
                }
                if(recipesCommodityBean.getNum() <= recipesCommodityBean.getMinNum()){
                    holder.btn_recipebuy_reduce.setEnabled(false);
                }
            }else if(limit == 0){
                holder.btn_recipebuy_add.setEnabled(true);
            }
            // This check runs after every limit branch and sets the add button either way, so it
            // replaces their result. With inventory 5, num 5 disables add, and num 3 enables it
            // even if num had reached maxNum. Only the maxNum-of-0 check after it can still
            // disable add.
            if(inventory <= recipesCommodityBean.getNum()){
                holder.btn_recipebuy_add.setEnabled(false);
            }else{
                holder.btn_recipebuy_add.setEnabled(true);
            }
            if(recipesCommodityBean.getMaxNum() == 0){
                holder.btn_recipebuy_add.setEnabled(false);
            }
        }else if(recipesCommodityBean.getCommodityType() == 1){
            // The name gets leading spaces in both cases where the presale label is made visible.
            holder.tv_recipebuy_name_item.setText("          "+recipesCommodityBean.getName()+"");
            holder.tv_recipebuy_promotion_item.setVisibility(View.VISIBLE);
            holder.tv_recipebuy_promotion_item.setText("预售");
            // At or above the maximum, the displayed quantity is clamped to maxNum while the bean
            // keeps its own num. The button callbacks parse this text, so num 12 with maxNum 10
            // shows 10, and a reduce click reports 10.
            if(recipesCommodityBean.getNum() >= recipesCommodityBean.getMaxNum()){
                holder.tv_recipebuy_num.setText(recipesCommodityBean.getMaxNum() + "");
                holder.btn_recipebuy_add.setEnabled(false);
            }else{
                holder.btn_recipebuy_add.setEnabled(true);
            }
            if(recipesCommodityBean.getNum() <= recipesCommodityBean.getMinNum()){
                holder.btn_recipebuy_reduce.setEnabled(false);
            }else{
                holder.btn_recipebuy_reduce.setEnabled(true);
            }

        }else if(recipesCommodityBean.getCommodityType() == 3){//预售作为新规格
            // Type 3 reads the presale code of the selected unit. With code 0 the row looks plain,
            // only inventory bounds the add button, and reduce keeps the default state set above.
            int preSaleCode = recipesCommodityBean.getUnits().get(recipesCommodityBean.getSelectUnit()).getPreSale();
            if(preSaleCode == 0){
                holder.tv_recipebuy_name_item.setText(""+ recipesCommodityBean.getName());
                holder.tv_recipebuy_promotion_item.setVisibility(View.GONE);

                if (recipesCommodityBean.getNum() >= inventory) {
                    holder.btn_recipebuy_add.setEnabled(false);
                } else {
                    holder.btn_recipebuy_add.setEnabled(true);
                }
            }else if(preSaleCode == 1){
                holder.tv_recipebuy_name_item.setText("          "+recipesCommodityBean.getName()+"");
                holder.tv_recipebuy_promotion_item.setVisibility(View.VISIBLE);
                holder.tv_recipebuy_promotion_item.setText("预售");
                // With presale code 1, the minimum and maximum bound the buttons only when
                // inventory is above the minimum. Otherwise add is disabled and reduce keeps its
                // default state.
                if(inventory > recipesCommodityBean.getMinNum()){
                    if(recipesCommodityBean.getNum() <= recipesCommodityBean.getMinNum()){
                        holder.btn_recipebuy_reduce.setEnabled(false);
                    }else{
                        holder.btn_recipebuy_reduce.setEnabled(true);
                    }
                    if(recipesCommodityBean.getNum() >= recipesCommodityBean.getMaxNum()){
                        holder.btn_recipebuy_add.setEnabled(false);
                    }else{
                        holder.btn_recipebuy_add.setEnabled(true);
                    }
                }else{
                    holder.btn_recipebuy_add.setEnabled(false);
                }
                if(recipesCommodityBean.getMinNum() > 0){
                    if(recipesCommodityBean.getNum() == recipesCommodityBean.getMinNum()){
                        holder.btn_recipebuy_reduce.setEnabled(true);
                    }
                }
            }

        }
        // Stock 0 hides the prompt with INVISIBLE, so it keeps its space, and stock 1 shows it.
        // Any other value leaves the visibility the recycled holder last had.
        if(list.get(position).getUnits().get(recipesCommodityBean.getSelectUnit()).getStock() == 0){
            holder.tv_recipebuy_promt.setVisibility(View.INVISIBLE);
        }else if(list.get(position).getUnits().get(recipesCommodityBean.getSelectUnit()).getStock() == 1){
            holder.tv_recipebuy_promt.setVisibility(View.VISIBLE);
        }
        list1 = new ArrayList<>(); //仓库
        list2 = new ArrayList<>(); //单位

        // Unit names keep the order of the units list, so a spinner index is the same as a units
        // index.
        for (int i = 0; i < recipesCommodityBean.getUnits().size(); i++) { //单位列表
            String unit = recipesCommodityBean.getUnits().get(i).getUnitName();
            list2.add(unit);
        }

        // Warehouses come only from the selected unit, so both the warehouse choices and the
        // bean's warehouse index depend on the unit selection.
        for (int i = 0; i < recipesCommodityBean.getUnits().get(recipesCommodityBean.getSelectUnit()).getWarehouse().size(); i++) { //仓库列表根据点击的单位显示
            String warehouse = recipesCommodityBean.getUnits().get(recipesCommodityBean.getSelectUnit()).getWarehouse().get(i).getName();
            list1.add(warehouse);
        }
        adapter1 = new ArrayAdapter<>(context, R.layout.spinner_dropdowm_item, R.id.tv_spinner_dropdown, list1);
        adapter2 = new ArrayAdapter<>(context, R.layout.spinner_dropdowm_item, R.id.tv_spinner_dropdown, list2);

        holder.spinner_warehouse.setAdapter(adapter1);
        holder.spinner_unit.setAdapter(adapter2);

        // Restoring the stored indices can raise onItemSelected. The listeners below drop any
        // index equal to the one already stored in the bean, so only a different choice is
        // reported.
        int s1 = recipesCommodityBean.getSelectWarehouse();
        int s2 = recipesCommodityBean.getSelectUnit();
        holder.spinner_warehouse.setSelection(s1);
        holder.spinner_unit.setSelection(s2);

        if (onRecipeWarehouseListener != null) {
            holder.spinner_warehouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                    if (pos != recipesCommodityBean.getSelectWarehouse()) {
                        // Reports the adapter position captured at bind time, not the layout
                        // position the buttons use, along with the newly chosen warehouse index.
                        onRecipeWarehouseListener.onWarehouseClick(position, pos, view);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        if (onRecipeUnitListener != null) {
            holder.spinner_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    if (pos != recipesCommodityBean.getSelectUnit()) {
                        // The same equality guard as for warehouses keeps the restored unit index
                        // from being reported.
                        onRecipeUnitListener.onUnitClick(position, pos, view);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }


        if (onRecipeBuyListener != null) {
            holder.btn_recipebuy_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // The quantity passed on is parsed from the displayed text, not read from the
                    // bean, so it is the clamped value whenever the presale branch capped the
                    // display.
                    onRecipeBuyListener.onReduceGoods(pos, v, StringUtils.toInt(holder.tv_recipebuy_num.getText().toString()));
                }
            });
            holder.btn_recipebuy_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onRecipeBuyListener.onAddGoods(pos, v, StringUtils.toInt(holder.tv_recipebuy_num.getText().toString()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return list != null ? list.size() : 0;
    }


    class MyViewHolder extends ViewWrapper {
        private TextView tv_recipebuy_name_item;
        private TextView tv_recipebuy_price_item;
        private TextView tv_recipebuy_promt;//库存提示
        private Spinner spinner_warehouse;
        private Spinner spinner_unit;
        private ImageButton btn_recipebuy_reduce;
        private ImageButton btn_recipebuy_add;
        private TextView tv_recipebuy_num;
        private TextView tv_recipebuy_promotion_item;//促销标签 预售等


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_recipebuy_name_item = (TextView) itemView.findViewById(R.id.tv_recipebuy_name_item);
            tv_recipebuy_price_item = (TextView) itemView.findViewById(R.id.tv_recipebuy_price_item);
            tv_recipebuy_promt = (TextView) itemView.findViewById(R.id.tv_recipebuy_promt);
            spinner_warehouse = (Spinner) itemView.findViewById(R.id.spinner_warehouse);
            spinner_unit = (Spinner) itemView.findViewById(R.id.spinner_unit);
            btn_recipebuy_reduce = (ImageButton) itemView.findViewById(R.id.btn_recipebuy_reduce);
            btn_recipebuy_add = (ImageButton) itemView.findViewById(R.id.btn_recipebuy_add);
            tv_recipebuy_num = (TextView) itemView.findViewById(R.id.tv_recipebuy_num);
            tv_recipebuy_promotion_item = (TextView) itemView.findViewById(R.id.tv_recipebuy_promotion_item);
        }
    }

    /**
     * num is the quantity shown in the row when the button was pressed, before any change, and the
     * listener decides the new value.
     */
    public interface OnRecipeBuyListener {
        void onAddGoods(int position, View v, int num);

        void onReduceGoods(int position, View v, int num);
    }

    /**
     * Each setter replaces the listener of its kind and takes effect for rows bound after the
     * call.
     */
    public void setOnRecipeBuyListener(RecipeBuyAdapter.OnRecipeBuyListener onRecipeBuyListener) {
        this.onRecipeBuyListener = onRecipeBuyListener;
    }

    /**
     * pos is the index chosen in the spinner, and position is the row's adapter position at bind
     * time.
     */
    public interface OnRecipeWarehouseListener {
        void onWarehouseClick(int position, int pos, View v);
    }

    public void setRecipeWarehouseListener(RecipeBuyAdapter.OnRecipeWarehouseListener onRecipeWarehouseListener) {
        this.onRecipeWarehouseListener = onRecipeWarehouseListener;
    }

    public interface OnRecipeUnitListener {
        void onUnitClick(int position, int pos, View v);
    }

    public void setRecipeUnitListener(RecipeBuyAdapter.OnRecipeUnitListener onRecipeUnitListener) {
        this.onRecipeUnitListener = onRecipeUnitListener;
    }
}
