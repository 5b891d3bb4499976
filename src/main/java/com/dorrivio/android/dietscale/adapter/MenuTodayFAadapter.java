/*
 * Shows RecentWeighingFoodFa records as item_menu rows, one row per record. setList swaps in the
 * backing list and triggers a refresh, and getCount and getItem read that list. getView inflates
 * or reuses a row, fills it through the inner ViewHolder and hands it to
 * BaseItemListAdapter.getView. The weight unit follows the static SettingItems.unitStat at bind
 * time.
 */
package com.dorrivio.android.dietscale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.RecentWeighingFoodFa;
import com.dorrivio.android.dietscale.bean.SettingItems;
import com.dorrivio.android.dietscale.domain.MenuListItem;
import com.dorrivio.android.dietscale.utils.Utils;

import java.util.List;

public class MenuTodayFAadapter extends BaseItemListAdapter {

    /**
     * Used to inflate rows and to resolve each record's display name.
     */
    private Context mContext = null;
    private List<MenuListItem> mList = null;
    /**
     * Backing data for all lookups; while null the adapter reports zero rows.
     */
    private List<RecentWeighingFoodFa> mRecentWeighingFoodFaList = null;

    public MenuTodayFAadapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mRecentWeighingFoodFaList != null ? mRecentWeighingFoodFaList.size() : 0;
    }

    /**
     * Stores the caller's list object itself, not a copy; passing null empties the view.
     */
    public void setList(List<RecentWeighingFoodFa> list) {
        mRecentWeighingFoodFaList = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when earlier records are added or removed.
        return position;
    }

    @Override
    public RecentWeighingFoodFa getItem(int position) {
        return mRecentWeighingFoodFaList != null ? mRecentWeighingFoodFaList.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; the holder kept as its tag lets recycled rows skip
        // findViewById and simply be rebound below.
        if (convertView == null) {
            if (mContext != null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_menu, null);
            }
            MenuTodayFAadapter.ViewHolder viewHolder = new MenuTodayFAadapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        RecentWeighingFoodFa item = getItem(position);
        MenuTodayFAadapter.ViewHolder holder = (MenuTodayFAadapter.ViewHolder) convertView.getTag();
        if (item != null) {
            holder.bindData(item);
        }
        return super.getView(position, convertView, parent);
    }

    public class ViewHolder {
        ImageView foodStatus;
        TextView foodName;
        TextView foodNutrition;

        public ViewHolder(View v) {
            foodStatus = (ImageView) v.findViewById(R.id.food_stat_flag);
            foodName = (TextView) v.findViewById(R.id.food_name);
            foodNutrition = (TextView) v.findViewById(R.id.food_nutrition_value);
        }

        public void bindData(RecentWeighingFoodFa item) {
            foodName.setText(item.getName(mContext));
            // A unitStat of UNIT_OZ shows ounces; getWeight must then parse as a number, or
            // parseDouble throws and the row fails to draw.
            if (SettingItems.unitStat == SettingItems.UNIT_OZ) {
                double weight_tmp = Double.parseDouble(item.getWeight());
                foodNutrition.setText(Utils.changeG2OZ(weight_tmp) + "oz");
            } else {
                foodNutrition.setText(item.getWeight() + "g");
            }
            // The test is case-sensitive: "Food 12" gets food_status_knowed, while "food 12" or
            // "Apple" gets food_status_unknow.
            if (item.getName(mContext).contains("Food") || item.getName(mContext).contains("食物")) {
                foodStatus.setImageResource(R.drawable.food_status_knowed);
            } else {
                foodStatus.setImageResource(R.drawable.food_status_unknow);
            }

        }


    }

}
