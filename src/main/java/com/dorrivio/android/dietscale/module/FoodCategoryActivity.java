/*
 * Shows a food picker with three tabs: fixed food categories, recently used foods and favorite
 * foods. Each tab reads from one of four data sets chosen by the system language: Farsi, Chinese,
 * German, or the US set as the fallback. onCreate reads an optional "foodid" extra and builds the
 * views with the category tab selected, and onResume reloads the recent and favorite lists. A food
 * id of zero or more switches on pick mode: a tapped food is recorded against that id and returned
 * to the caller, and child screens are started for a result so their picks are passed back up.
 * Swiping a recent or favorite row shows a delete button that updates the fetcher's record and
 * drops the row.
 */
package com.dorrivio.android.dietscale.module;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.adapter.CnFavoritesFoodListAdapter;
import com.dorrivio.android.dietscale.adapter.DeFavoritesFoodListAdapter;
import com.dorrivio.android.dietscale.adapter.FaFavoritesFoodListAdapter;
import com.dorrivio.android.dietscale.adapter.FavoritesFoodListAdapter;
import com.dorrivio.android.dietscale.adapter.FoodCategoryCommonAdapter;
import com.dorrivio.android.dietscale.bean.FavoritesFoodCn;
import com.dorrivio.android.dietscale.bean.FavoritesFoodDe;
import com.dorrivio.android.dietscale.bean.FavoritesFoodFa;
import com.dorrivio.android.dietscale.bean.FavoritesFoodUsa;
import com.dorrivio.android.dietscale.bean.FoodCategoryItem;
import com.dorrivio.android.dietscale.config.AppConfig;
import com.dorrivio.android.dietscale.db.CnDBFetcher;
import com.dorrivio.android.dietscale.db.DeDBFetcher;
import com.dorrivio.android.dietscale.db.FaDBFetcher;
import com.dorrivio.android.dietscale.db.UsaDBFetcher;
import com.dorrivio.android.dietscale.utils.ActionJumpsUtils;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.Utils;
import com.dorrivio.android.dietscale.view.SlideCutListView;

import java.util.List;

/**
 * 功能描述：食物分类
 */

public class FoodCategoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab identifiers compared against currSelFoodCategory by the click, refresh and remove code.
     * Only recent and favorites have removable rows.
     */
    private static final int foodCategoryCommon = 0;
    private static final int foodCategoryRecent = 1;
    private static final int foodCategoryFavorites = 2;

    /**
     * Static, so the value is shared by every instance of this activity in the process. initView
     * resets it to the category tab each time a screen is created, which keeps a new screen from
     * starting on a stale tab.
     */
    private static int currSelFoodCategory = foodCategoryCommon;

    /**
     * Tapping this opens food search. The target depends on whether pick mode is on.
     */
    private RelativeLayout foodListSearch;

    /**
     * The three tab labels. updateCompoundDrawables marks the selected one by giving it a bottom
     * drawable.
     */
    private TextView foodCategoryCommonTag;
    private TextView foodCategoryRecentTag;
    private TextView foodCategoryFavoritesTag;


    /**
     * The single list shared by all three tabs. Switching tabs swaps its adapter rather than using
     * separate views.
     */
    private SwipeMenuListView foodCategoryList;

    /**
     * Category rows for the active language. The item click handler indexes this list by the
     * tapped position, so it must stay the same list the category adapter was built from.
     */
    private List<FoodCategoryItem> mFoodCategory;

    private FoodCategoryCommonAdapter mFoodCategoryCommonAdapter;

    /**
     * Recent and favorite lists with their adapters, one pair per language. refreshAdapter fills
     * only the pairs for the active language. Item clicks and removals read the list by row
     * position, so the list and its adapter must describe the same rows.
     */
    private FavoritesFoodListAdapter mRecentFoodListAdapter;
    private List<FavoritesFoodUsa> mRecentlyFoodList;

    private FavoritesFoodListAdapter mFavoritesFoodListAdapter;
    private List<FavoritesFoodUsa> mFavoritesFoodList;

    private CnFavoritesFoodListAdapter mRecentFoodCnListAdapter;
    private List<FavoritesFoodCn> mRecentlyFoodCnList;

    private CnFavoritesFoodListAdapter mFavoritesFoodCnListAdapter;
    private List<FavoritesFoodCn> mFavoritesFoodCnList;

    private FaFavoritesFoodListAdapter mRecentFoodFaListAdapter;
    private List<FavoritesFoodFa> mRecentlyFoodFaList;

    private FaFavoritesFoodListAdapter mFavoritesFoodFaListAdapter;
    private List<FavoritesFoodFa> mFavoritesFoodFaList;

    private DeFavoritesFoodListAdapter mRecentFoodDeListAdapter;
    private List<FavoritesFoodDe> mRecentlyFoodDeList;

    private DeFavoritesFoodListAdapter mFavoritesFoodDeListAdapter;
    private List<FavoritesFoodDe> mFavoritesFoodDeList;

    /**
     * Created in initDate. The code shown here reaches the fetchers through their static methods.
     */
    private UsaDBFetcher mDBUsaFetcher = null;
    private CnDBFetcher mDBCnFetcher = null;
    private FaDBFetcher mDBFaFetcher = null;
    private DeDBFetcher mDBDeFetcher = null;

    /**
     * Request code for the food list and search screens. onActivityResult acts only on this code
     * with RESULT_OK.
     */
    private static final int  REQUEST_SETUP_FOOD_TYPE = 0;

    /**
     * -1 means no pick is in progress. Any value of zero or more turns on pick mode for search,
     * category and food taps.
     */
    private int foodId = -1;

    /**
     * Views are built before initDate, so the list and tabs exist by the time onResume calls
     * refreshAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_category);
        Logger.z(" ==== onCreate FoodCategoryActivity ====");
        // Defaults to -1 when the caller passes no "foodid" extra, which leaves pick mode off.
        foodId = getIntent().getIntExtra("foodid",-1);
        Log.d("czq", "FoodCategoryActivity get foodid = " + foodId);
        initView();
        initDate();
    }

    /**
     * The lists are reloaded here instead of once in onCreate, so foods added or removed on other
     * screens show up when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.z(" ==== onResume FoodCategoryActivity ====");
        Logger.z(">>>> FoodCategoryActivity onResume mFoodRecentSearchAdapter");
        refreshAdapter();
    }

    /**
     * For the active language, the recent and favorite lists are queried again and each is wrapped
     * in a new adapter. The list view's adapter is replaced only when the recent or favorites tab
     * is current. On the category tab the category adapter stays, and the new adapters wait until
     * a tab click attaches them.
     */
    private void refreshAdapter(){
        // The language checks run in the same order everywhere in this class: Farsi, then Chinese,
        // then German, else US. Any locale therefore maps to the same data set in every method.
        if (Utils.getSystemLanguageIsFa(mContext)) {
            mRecentlyFoodFaList = FaDBFetcher.getRecentFoodFa(mContext);
            mRecentFoodFaListAdapter = new FaFavoritesFoodListAdapter(mRecentlyFoodFaList);
            mRecentFoodFaListAdapter.notifyDataSetChanged();

            mFavoritesFoodFaList = FaDBFetcher.getFavoritesFoodFa(mContext);
            mFavoritesFoodFaListAdapter = new FaFavoritesFoodListAdapter(mFavoritesFoodFaList);
            mFavoritesFoodFaListAdapter.notifyDataSetChanged();
        } else if (Utils.getSystemLanuageIsCn(mContext)) {
            mRecentlyFoodCnList = CnDBFetcher.getRecentFoodCn(mContext);
            mRecentFoodCnListAdapter = new CnFavoritesFoodListAdapter(mRecentlyFoodCnList);
            mRecentFoodCnListAdapter.notifyDataSetChanged();

            mFavoritesFoodCnList = CnDBFetcher.getFavoritesFoodCn(mContext);
            mFavoritesFoodCnListAdapter = new CnFavoritesFoodListAdapter(mFavoritesFoodCnList);
            mFavoritesFoodCnListAdapter.notifyDataSetChanged();
        } else if (Utils.getSystemLanuageIsDe(mContext)) {
            mRecentlyFoodDeList = DeDBFetcher.getRecentFoodDe(mContext);
            mRecentFoodDeListAdapter = new DeFavoritesFoodListAdapter(mRecentlyFoodDeList);
            mRecentFoodDeListAdapter.notifyDataSetChanged();

            mFavoritesFoodDeList = DeDBFetcher.getFavoritesFoodDe(mContext);
            mFavoritesFoodDeListAdapter = new DeFavoritesFoodListAdapter(mFavoritesFoodDeList);
            mFavoritesFoodDeListAdapter.notifyDataSetChanged();
        } else {
            mRecentlyFoodList = UsaDBFetcher.getRecentFoodUsa(mContext);
            mRecentFoodListAdapter = new FavoritesFoodListAdapter(mRecentlyFoodList);
            mRecentFoodListAdapter.notifyDataSetChanged();

            mFavoritesFoodList = UsaDBFetcher.getFavoritesFoodUsa(mContext);
            mFavoritesFoodListAdapter = new FavoritesFoodListAdapter(mFavoritesFoodList);
            mFavoritesFoodListAdapter.notifyDataSetChanged();
        }

        // The category tab matches neither check below and keeps its adapter.
        if (currSelFoodCategory == foodCategoryFavorites) {
            if (Utils.getSystemLanguageIsFa(mContext)) {
                foodCategoryList.setAdapter(mFavoritesFoodFaListAdapter);
            } else if (Utils.getSystemLanuageIsCn(mContext)) {
                foodCategoryList.setAdapter(mFavoritesFoodCnListAdapter);
            } else if (Utils.getSystemLanuageIsDe(mContext)) {
                foodCategoryList.setAdapter(mFavoritesFoodDeListAdapter);
            } else {
                foodCategoryList.setAdapter(mFavoritesFoodListAdapter);
            }
        } else if (currSelFoodCategory == foodCategoryRecent) {
            if (Utils.getSystemLanguageIsFa(mContext)) {
                foodCategoryList.setAdapter(mRecentFoodFaListAdapter);
            } else if (Utils.getSystemLanuageIsCn(mContext)) {
                foodCategoryList.setAdapter(mRecentFoodCnListAdapter);
            } else if (Utils.getSystemLanuageIsDe(mContext)) {
                foodCategoryList.setAdapter(mRecentFoodDeListAdapter);
            } else {
                foodCategoryList.setAdapter(mRecentFoodListAdapter);
            }
        }
    }

    /**
     * Reads views from the layout, picks the category data for the language, wires click listeners
     * and sets up swipe menus. The category tab is shown first.
     */
    @Override
    public void initView() {
        Logger.z("==== FoodCategoryActivity initView ====");
        super.initView();

        TextView mTextView = (TextView) findViewById(R.id.top_title);
        mTextView.setText(R.string.activity_food_category);

        // Resets the shared static tab state to match the category adapter attached below.
        currSelFoodCategory = foodCategoryCommon;

        // Category rows come from the application object, one list per language, in the shared
        // check order.
        if (Utils.getSystemLanguageIsFa(mContext)) {
            mFoodCategory = mDietScaleApplication.getFoodCategoryFa();
        } else if (Utils.getSystemLanuageIsCn(mContext)) {
            mFoodCategory = mDietScaleApplication.getFoodCategoryCn();
        } else if (Utils.getSystemLanuageIsDe(mContext)) {
            mFoodCategory = mDietScaleApplication.getFoodCategoryDe();
        } else {
            mFoodCategory = mDietScaleApplication.getFoodCategoryUsa();
        }

        foodListSearch = (RelativeLayout) findViewById(R.id.food_list_search);

        foodCategoryCommonTag = (TextView) findViewById(R.id.food_category_common_tag);
        foodCategoryRecentTag = (TextView) findViewById(R.id.food_category_recent_tag);
        foodCategoryFavoritesTag = (TextView) findViewById(R.id.food_category_favorites_tag);

        foodCategoryList = (SwipeMenuListView) findViewById(R.id.food_category_list);

        foodListSearch.setOnClickListener(this);

        foodCategoryCommonTag.setOnClickListener(this);
        foodCategoryRecentTag.setOnClickListener(this);
        foodCategoryFavoritesTag.setOnClickListener(this);

        // The category adapter is built once here. Unlike the recent and favorite adapters,
        // refreshAdapter does not rebuild it.
        mFoodCategoryCommonAdapter = new FoodCategoryCommonAdapter(mFoodCategory);
        foodCategoryList.setAdapter(mFoodCategoryCommonAdapter);

        // One listener serves all tabs and branches on currSelFoodCategory.
        foodCategoryList.setOnItemClickListener(mItemClickListener);
        makeSwipeMenuListView();
    }

    /**
     * Creates the database fetcher objects for all four languages no matter which language is
     * active. CURR_MENU_ID is set to MENU_OTHER after the base class initialisation.
     */
    private void initDate() {
        super.initData();
        CURR_MENU_ID = AppConfig.MENU_OTHER;
        mDBUsaFetcher = new UsaDBFetcher();
        mDBCnFetcher = new CnDBFetcher();
        mDBFaFetcher = new FaDBFetcher();
        mDBDeFetcher = new DeDBFetcher();
    }

    /**
     * Sets up the swipe menu on every row, the menu click handler, and swipe and long-press
     * listeners that do nothing.
     */
    private void makeSwipeMenuListView() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(230, 34, 41)));
                // set item width
                deleteItem.setWidth(dp2px(70));
                // set a icon
                deleteItem.setIcon(R.drawable.bg_item_food_del);

                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        foodCategoryList.setMenuCreator(creator);

        // step 2. listener item click event
        foodCategoryList
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu,
                                                int index) {
                        // Index 0 is the only menu item. RemoveItem changes data only on the
                        // recent and favorites tabs, so a swipe on the category tab does nothing
                        // there.
                        switch (index) {
                            case 0:
                                RemoveItem(position);
                                break;
                        }
                    }
                });

        // set SwipeListener
        foodCategoryList.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            // Swipe start and end need no action. Both callbacks are left empty.
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        // other setting
        foodCategoryList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning false leaves the long press unconsumed, so this screen adds no
                // long-press behaviour.
                return false;
            }
        });
    }

    /**
     * Converts density-independent pixels to pixels for the current screen, truncating the
     * fraction. For example, 70 dp at density 2.0 is 140 px, and 70 dp at density 1.33 is 93.1,
     * which becomes 93.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Handles the search entry and the three tabs. Any other id goes to BaseActivity.
     */
    @Override
    public void onClick(View v) {
        Logger.z(">> FoodCategoryActivity onClick");
        int id = v.getId();
        switch (id) {
            case R.id.food_list_search:
                // In pick mode the search screen is started for a result through this class, so
                // the chosen food can flow back. Otherwise the shared helper opens search with an
                // empty query.
                if (foodId >= 0) {
                    actionEnterFoodSearchActivity("");
                } else {
                    ActionJumpsUtils.actionEnterFoodSearchActivity(mContext, "");
                }
                break;

            // Each tab click records the tab, moves the selection marker, attaches that tab's
            // adapter for the active language and sets the list's isLockTouchEvent flag.
            case R.id.food_category_common_tag:
                currSelFoodCategory = foodCategoryCommon;
                updateCompoundDrawables(foodCategoryCommonTag);
                foodCategoryList.setAdapter(mFoodCategoryCommonAdapter);
                // The flag is true for the category and recent tabs and false only for the
                // favorites tab.
                foodCategoryList.isLockTouchEvent = true;
                break;

            case R.id.food_category_recent_tag:
                currSelFoodCategory = foodCategoryRecent;
                updateCompoundDrawables(foodCategoryRecentTag);
                // Attaches whichever recent adapter refreshAdapter last built for this language.
                if (Utils.getSystemLanguageIsFa(mContext)) {
                    foodCategoryList.setAdapter(mRecentFoodFaListAdapter);
                } else if (Utils.getSystemLanuageIsCn(mContext)) {
                    foodCategoryList.setAdapter(mRecentFoodCnListAdapter);
                } else if (Utils.getSystemLanuageIsDe(mContext)) {
                    foodCategoryList.setAdapter(mRecentFoodDeListAdapter);
                } else {
                    foodCategoryList.setAdapter(mRecentFoodListAdapter);
                }
                foodCategoryList.isLockTouchEvent = true;
                break;

            case R.id.food_category_favorites_tag:
                currSelFoodCategory = foodCategoryFavorites;
                updateCompoundDrawables(foodCategoryFavoritesTag);
                if (Utils.getSystemLanguageIsFa(mContext)) {
                    foodCategoryList.setAdapter(mFavoritesFoodFaListAdapter);
                } else if (Utils.getSystemLanuageIsCn(mContext)) {
                    foodCategoryList.setAdapter(mFavoritesFoodCnListAdapter);
                } else if (Utils.getSystemLanuageIsDe(mContext)) {
                    foodCategoryList.setAdapter(mFavoritesFoodDeListAdapter);
                } else {
                    foodCategoryList.setAdapter(mFavoritesFoodListAdapter);
                }
                foodCategoryList.isLockTouchEvent = false;
                break;

            default:
                // Views this class does not handle, such as those BaseActivity sets up, fall
                // through to the base handler.
                super.onClick(v);
                break;
        }
    }

    /**
     * Row taps branch first on the current tab, then on the language. The row position indexes the
     * list for that tab and language.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Category tab: the tapped row's name is turned into an array of category numbers by
            // the language's fetcher. The array, name and drawable are then passed to the food
            // list screen.
            if (currSelFoodCategory == foodCategoryCommon) {
                String selCategoryName = mFoodCategory.get(position).getCategoryName();
                int categoryDrawables = mFoodCategory.get(position).getCategoryDrawables();

                Logger.z("@@@ FoodCategoryActivity mItemClickListener position : " + position);
                Logger.z("@@@ FoodCategoryActivity mItemClickListener selCategoryName : " + selCategoryName);

                // The language branches are separate if statements, not else-if. Each one ends
                // with a return so that only one branch runs and the US branch below runs only as
                // the fallback.
                if (Utils.getSystemLanguageIsFa(mContext)) {
                    String[] foodCategory = FaDBFetcher.getFoodCategoryNo(mContext, selCategoryName);
                    // In pick mode the food list is started for a result so a pick there returns
                    // through onActivityResult. Otherwise the helper opens it without one.
                    if (foodId >= 0) {
                        actionEnterFoodListActivity(foodCategory, selCategoryName, categoryDrawables);
                    } else {
                        ActionJumpsUtils.actionEnterFoodListActivity(mContext, foodCategory, selCategoryName, categoryDrawables);
                    }
                    return;
                }

                if (Utils.getSystemLanuageIsCn(mContext)) {
                    String[] foodCategory = CnDBFetcher.getFoodCategoryNo(mContext, selCategoryName);
                    if (foodId >= 0) {
                        actionEnterFoodListActivity(foodCategory, selCategoryName, categoryDrawables);
                    } else {
                        ActionJumpsUtils.actionEnterFoodListActivity(mContext, foodCategory, selCategoryName, categoryDrawables);
                    }
                    return;
                }

                if (Utils.getSystemLanuageIsDe(mContext)) {
                    String[] foodCategory = DeDBFetcher.getFoodCategoryNo(mContext, selCategoryName);
                    if (foodId >= 0) {
                        actionEnterFoodListActivity(foodCategory, selCategoryName, categoryDrawables);
                    } else {
                        ActionJumpsUtils.actionEnterFoodListActivity(mContext, foodCategory, selCategoryName, categoryDrawables);
                    }
                    return;
                }

                // Fallback for any language not matched above: the US data set.
                String[] foodCategory = UsaDBFetcher.getFoodCategoryNo(mContext, selCategoryName);
                if (foodId >= 0) {
                    actionEnterFoodListActivity(foodCategory, selCategoryName, categoryDrawables);
                } else {
                    ActionJumpsUtils.actionEnterFoodListActivity(mContext, foodCategory, selCategoryName, categoryDrawables);
                }

            } else if (currSelFoodCategory == foodCategoryRecent) {
                // Recent tab: opens nutrition details for the tapped food and closes this screen.
                String tmpFoodName;
                String tmpFoodId;
                // Weight stays "0" unless pick mode looks up a stored weight below.
                String tmpweight = "0";
                // recent entries carry an id offset of 100000
                if (Utils.getSystemLanguageIsFa(mContext)) {
                    // With the offset removed, a stored id of 100007 is passed to the details
                    // screen as 7.
                    int tmpId = mRecentlyFoodFaList.get(position).getId() - 100000;
                    tmpFoodName = mRecentlyFoodFaList.get(position).getName();
                    tmpFoodId = mRecentlyFoodFaList.get(position).getFood_id();
                    // In pick mode, the chosen food's id and name are recorded against foodId, and
                    // the result is set for the caller. The weight is then read by food_id, which
                    // is parsed as an int, so a non-numeric food_id throws NumberFormatException.
                    if (foodId >= 0) {
                        FaDBFetcher.updateRecentWeighingFoodList(mContext, foodId, tmpFoodId, tmpFoodName);
                        sendResult(foodId);
                        int curId = Integer.parseInt(mRecentlyFoodFaList.get(position).getFood_id());
                        tmpweight = String.valueOf(Utils.getFoodWeight(mContext, curId));
                    }
                    // The details screen opens in both modes. finish then closes this screen, so
                    // it does not stay on the back stack.
                    ActionJumpsUtils.actionEnterNutritionDetailsActivityForFoodid(mContext, tmpId,tmpweight);
                    finish();
                    return;
                }
                if (Utils.getSystemLanuageIsCn(mContext)) {
                    int tmpId = mRecentlyFoodCnList.get(position).getId() - 100000;
                    tmpFoodName = mRecentlyFoodCnList.get(position).getName();
                    tmpFoodId = mRecentlyFoodCnList.get(position).getFood_id();
                    if (foodId >= 0) {
                        CnDBFetcher.updateRecentWeighingFoodList(mContext, foodId, tmpFoodId, tmpFoodName);
                        sendResult(foodId);
                        int curId = Integer.parseInt(mRecentlyFoodCnList.get(position).getFood_id());
                        tmpweight = String.valueOf(Utils.getFoodWeight(mContext, curId));
                    }
                    ActionJumpsUtils.actionEnterNutritionDetailsActivityForFoodid(mContext, tmpId,tmpweight);
                    finish();
                    return;
                }
                if (Utils.getSystemLanuageIsDe(mContext)) {
                    int tmpId = mRecentlyFoodDeList.get(position).getId() - 100000;
                    tmpFoodName = mRecentlyFoodDeList.get(position).getName();
                    tmpFoodId = mRecentlyFoodDeList.get(position).getFood_id();
                    if (foodId >= 0) {
                        DeDBFetcher.updateRecentWeighingFoodList(mContext, foodId, tmpFoodId, tmpFoodName);
                        sendResult(foodId);
                        int curId = Integer.parseInt(mRecentlyFoodDeList.get(position).getFood_id());
                        tmpweight = String.valueOf(Utils.getFoodWeight(mContext, curId));
                    }
                    ActionJumpsUtils.actionEnterNutritionDetailsActivityForFoodid(mContext, tmpId,tmpweight);
                    finish();
                    return;
                }
                // US fallback for the recent tab. It subtracts the same offset as the branches
                // above.
                int tmpId = mRecentlyFoodList.get(position).getId() - 100000;
                tmpFoodName = mRecentlyFoodList.get(position).getName();
                tmpFoodId = mRecentlyFoodList.get(position).getFood_id();
                if (foodId >= 0) {
                    UsaDBFetcher.updateRecentWeighingFoodList(mContext, foodId, tmpFoodId, tmpFoodName);
                    sendResult(foodId);
                    int curId = Integer.parseInt(mRecentlyFoodList.get(position).getFood_id());
                    tmpweight = String.valueOf(Utils.getFoodWeight(mContext, curId));
                }
                ActionJumpsUtils.actionEnterNutritionDetailsActivityForFoodid(mContext, tmpId,tmpweight);
                finish();
            } else if (currSelFoodCategory == foodCategoryFavorites) {
                String tmpFoodName;
                String tmpFoodId;
                String tmpweight = "0";
                if (Utils.getSystemLanguageIsFa(mContext)) {
                    // Favorite ids are passed to the details screen as stored. Unlike the recent
                    // tab, no offset is subtracted.
                    int tmpId = mFavoritesFoodFaList.get(position).getId();
                    tmpFoodName = mFavoritesFoodFaList.get(position).getName();
                    tmpFoodId = mFavoritesFoodFaList.get(position).getFood_id();
                    if (foodId >= 0) {
                        FaDBFetcher.updateRecentWeighingFoodList(mContext, foodId, tmpFoodId, tmpFoodName);
                        sendResult(foodId);
                        int curId = Integer.parseInt(mFavoritesFoodFaList.get(position).getFood_id());
                        tmpweight = String.valueOf(Utils.getFoodWeight(mContext, curId));
                    }
                    ActionJumpsUtils.actionEnterNutritionDetailsActivityForFoodid(mContext, tmpId,tmpweight);
                    finish();
                    return;
                }
                if (Utils.getSystemLanuageIsCn(mContext)) {
                    int tmpId = mFavoritesFoodCnList.get(position).getId();
                    tmpFoodName = mFavoritesFoodCnList.get(position).getName();
                    tmpFoodId = mFavoritesFoodCnList.get(position).getFood_id();
                    if (foodId >= 0) {
                        CnDBFetcher.updateRecentWeighingFoodList(mContext, foodId, tmpFoodId, tmpFoodName);
                        sendResult(foodId);
                        int curId = Integer.parseInt(mFavoritesFoodCnList.get(position).getFood_id());
                        tmpweight = String.valueOf(Utils.getFoodWeight(mContext, curId));
                    }
                    ActionJumpsUtils.actionEnterNutritionDetailsActivityForFoodid(mContext, tmpId,tmpweight);
                    finish();
                    return;
                }
                if (Utils.getSystemLanuageIsDe(mContext)) {
                    int tmpId = mFavoritesFoodDeList.get(position).getId();
                    tmpFoodName = mFavoritesFoodDeList.get(position).getName();
                    tmpFoodId = mFavoritesFoodDeList.get(position).getFood_id();
                    if (foodId >= 0) {
                        DeDBFetcher.updateRecentWeighingFoodList(mContext, foodId, tmpFoodId, tmpFoodName);
                        sendResult(foodId);
                        int curId = Integer.parseInt(mFavoritesFoodDeList.get(position).getFood_id());
                        tmpweight = String.valueOf(Utils.getFoodWeight(mContext, curId));
                    }
                    ActionJumpsUtils.actionEnterNutritionDetailsActivityForFoodid(mContext, tmpId,tmpweight);
                    finish();
                    return;
                }
                // US fallback for the favorites tab.
                int tmpId = mFavoritesFoodList.get(position).getId();
                tmpFoodName = mFavoritesFoodList.get(position).getName();
                tmpFoodId = mFavoritesFoodList.get(position).getFood_id();
                if (foodId >= 0) {
                    UsaDBFetcher.updateRecentWeighingFoodList(mContext, foodId, tmpFoodId, tmpFoodName);
                    sendResult(foodId);
                    int curId = Integer.parseInt(mFavoritesFoodList.get(position).getFood_id());
                    tmpweight = String.valueOf(Utils.getFoodWeight(mContext, curId));
                }
                ActionJumpsUtils.actionEnterNutritionDetailsActivityForFoodid(mContext, tmpId,tmpweight);
                finish();
            }
        }
    };

    /**
     * Clears the compound drawables from all three tabs first, then gives the selected tab the
     * bottom marker. This way exactly one tab shows it, whichever was marked before.
     */
    private void updateCompoundDrawables(TextView selTextView) {
        foodCategoryCommonTag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        foodCategoryRecentTag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        foodCategoryFavoritesTag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        selTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                getResources().getDrawable(R.drawable.activity_food_category_tag_sel));
    }

    /**
     * Passes a slide-removal position to RemoveItem. The direction is only logged and does not
     * change the behaviour.
     */
    private SlideCutListView.RemoveListener mRemoveListener = new SlideCutListView.RemoveListener() {

        @Override
        public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
            Logger.z("@@@ direction : " + direction);
            Logger.z("@@@ position : " + position);

            RemoveItem(position);
        }
    };

    /**
     * Handles results from the food list and search screens started with REQUEST_SETUP_FOOD_TYPE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d ("czq","FoodCategoryActivity requestCode = "+requestCode);
        // Only a RESULT_OK result with the matching request code is acted on. Cancelled or other
        // results just reach the base class.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SETUP_FOOD_TYPE:
                    {
                        // Reads the picked id under the "fooid" key that sendResult writes,
                        // defaulting to 0. The local variable shadows the field of the same name.
                        // The id is passed up to this screen's own caller, so a pick made deeper
                        // in the chain reaches the screen that started this one.
                        int foodId = data.getIntExtra("fooid",0);
                        sendResult(foodId);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
        // The base class receives every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passes foodId on, so the food list also runs in pick mode. It also passes the category
     * numbers, name and drawable under the keys that screen reads. It is started for a result with
     * the shared request code.
     */
    public void actionEnterFoodListActivity(String[] foodCategory, String categoryName, int categoryDrawables) {
        Intent i = new Intent().setClass(this, FoodListActivity.class);
        i.putExtra("foodid",foodId);
        i.putExtra("FOOD_CATEGORY_NO", foodCategory);
        i.putExtra("FOOD_CATEGORY_NAME", categoryName);
        i.putExtra("FOOD_CATEGORY_DRAWABLES",categoryDrawables);
        startActivityForResult(i, REQUEST_SETUP_FOOD_TYPE);
    }

    /**
     * Same pattern as the food list: the search text and foodId are passed on, and the result
     * comes back through onActivityResult.
     */
    public void actionEnterFoodSearchActivity(String searchName) {
        Log.d ("czq","actionEnterFoodSearchActivity");
        Intent i = new Intent();
        i.setClass(this, FoodSearchActivity.class);
        i.putExtra("SEARCH_NAME", searchName);
        i.putExtra("foodid",foodId);
        startActivityForResult(i, REQUEST_SETUP_FOOD_TYPE);
    }

    /**
     * Puts the id under "fooid", the same key onActivityResult reads, marks the result as
     * RESULT_OK and finishes. The screen closes once the current callback returns, so code after a
     * call here still runs.
     */
    public void sendResult(int id) {
        Intent i = new Intent();
        i.putExtra("fooid",id);
        setResult(RESULT_OK,i);
        finish();
    }

    /**
     * Removes a row on the recent or favorites tab for the active language. The fetcher's update
     * method is called with the row's name, its food_id parsed as an int, and false. The row is
     * then dropped from the in-memory list, the list is handed back to the adapter, and the
     * adapter is reattached. On the category tab nothing happens.
     */
    private void RemoveItem(int position) {
        if (currSelFoodCategory == foodCategoryRecent) {
            if (Utils.getSystemLanguageIsFa(mContext)) {
                // position must be inside the current list, otherwise get throws
                // IndexOutOfBoundsException. food_id must be numeric for parseInt.
                FavoritesFoodFa mRecentlyFoodFa = mRecentlyFoodFaList.get(position);
                Logger.z("@@@ mRecentlyFoodFaList : " + mRecentlyFoodFa.getName() + " : " + mRecentlyFoodFa.getFood_id());
                FaDBFetcher.updateRecentFood(this, mRecentlyFoodFa.getName(), Integer.parseInt(mRecentlyFoodFa.getFood_id()), false);

                // The in-memory list is changed only after the fetcher call returns, so the row is
                // not dropped if that call throws.
                mRecentlyFoodFaList.remove(position);
                mRecentFoodFaListAdapter.setData(mRecentlyFoodFaList);
                mRecentFoodFaListAdapter.notifyDataSetChanged();
                // Reattaching the adapter makes the list view lay out again from the shortened
                // data.
                foodCategoryList.setAdapter(mRecentFoodFaListAdapter);
            } else if (Utils.getSystemLanuageIsCn(mContext)) {
                FavoritesFoodCn mRecentlyFoodCn = mRecentlyFoodCnList.get(position);
                Logger.z("@@@ mRecentlyFoodCnList : " + mRecentlyFoodCn.getName() + " : " + mRecentlyFoodCn.getFood_id());
                CnDBFetcher.updateRecentFood(this, mRecentlyFoodCn.getName(), Integer.parseInt(mRecentlyFoodCn.getFood_id()), false);

                mRecentlyFoodCnList.remove(position);
                mRecentFoodCnListAdapter.setData(mRecentlyFoodCnList);
                mRecentFoodCnListAdapter.notifyDataSetChanged();
                foodCategoryList.setAdapter(mRecentFoodCnListAdapter);
            } else if (Utils.getSystemLanuageIsDe(mContext)) {
                FavoritesFoodDe mRecentlyFoodDe = mRecentlyFoodDeList.get(position);
                Logger.z("@@@ mRecentlyFoodDeList : " + mRecentlyFoodDe.getName() + " : " + mRecentlyFoodDe.getFood_id());
                DeDBFetcher.updateRecentFood(this, mRecentlyFoodDe.getName(), Integer.parseInt(mRecentlyFoodDe.getFood_id()), false);

                mRecentlyFoodDeList.remove(position);
                mRecentFoodDeListAdapter.setData(mRecentlyFoodDeList);
                mRecentFoodDeListAdapter.notifyDataSetChanged();
                foodCategoryList.setAdapter(mRecentFoodDeListAdapter);
            } else {
                FavoritesFoodUsa mRecentlyFoodUsa = mRecentlyFoodList.get(position);
                Logger.z("@@@ mRecentlyFoodCnList : " + mRecentlyFoodUsa.getName() + " : " + mRecentlyFoodUsa.getFood_id());
                UsaDBFetcher.updateRecentFood(this, mRecentlyFoodUsa.getName(), Integer.parseInt(mRecentlyFoodUsa.getFood_id()), false);

                mRecentlyFoodList.remove(position);
                mRecentFoodListAdapter.setData(mRecentlyFoodList);
                mRecentFoodListAdapter.notifyDataSetChanged();
                foodCategoryList.setAdapter(mRecentFoodListAdapter);
            }
        } else if (currSelFoodCategory == foodCategoryFavorites) {
            if (Utils.getSystemLanguageIsFa(mContext)) {
                FavoritesFoodFa mFavoritesFoodFa = mFavoritesFoodFaList.get(position);
                Logger.z("@@@ mFavoritesFoodFaList : " + mFavoritesFoodFa.getName() + " : " + mFavoritesFoodFa.getFood_id());
                FaDBFetcher.updateFavoritesFood(this, mFavoritesFoodFa.getName(), Integer.parseInt(mFavoritesFoodFa.getFood_id()), false);

                mFavoritesFoodFaList.remove(position);
                mFavoritesFoodFaListAdapter.setData(mFavoritesFoodFaList);
                mFavoritesFoodFaListAdapter.notifyDataSetChanged();
                foodCategoryList.setAdapter(mFavoritesFoodFaListAdapter);
            } else if (Utils.getSystemLanuageIsCn(mContext)) {
                FavoritesFoodCn mFavoritesFoodCn = mFavoritesFoodCnList.get(position);
                Logger.z("@@@ mFavoritesFoodCnList : " + mFavoritesFoodCn.getName() + " : " + mFavoritesFoodCn.getFood_id());
                CnDBFetcher.updateFavoritesFood(this, mFavoritesFoodCn.getName(), Integer.parseInt(mFavoritesFoodCn.getFood_id()), false);

                mFavoritesFoodCnList.remove(position);
                mFavoritesFoodCnListAdapter.setData(mFavoritesFoodCnList);
                mFavoritesFoodCnListAdapter.notifyDataSetChanged();
                foodCategoryList.setAdapter(mFavoritesFoodCnListAdapter);
            } else if (Utils.getSystemLanuageIsDe(mContext)) {
                FavoritesFoodDe mFavoritesFoodDe = mFavoritesFoodDeList.get(position);
                Logger.z("@@@ mFavoritesFoodDeList : " + mFavoritesFoodDe.getName() + " : " + mFavoritesFoodDe.getFood_id());
                DeDBFetcher.updateFavoritesFood(this, mFavoritesFoodDe.getName(), Integer.parseInt(mFavoritesFoodDe.getFood_id()), false);

                mFavoritesFoodDeList.remove(position);
                mFavoritesFoodDeListAdapter.setData(mFavoritesFoodDeList);
                mFavoritesFoodDeListAdapter.notifyDataSetChanged();
                foodCategoryList.setAdapter(mFavoritesFoodDeListAdapter);
            } else {
                FavoritesFoodUsa mFavoritesFoodUsa = mFavoritesFoodList.get(position);
                Logger.z("@@@ mFavoritesFoodList : " + mFavoritesFoodUsa.getName() + " : " + mFavoritesFoodUsa.getFood_id());
                UsaDBFetcher.updateFavoritesFood(this, mFavoritesFoodUsa.getName(), Integer.parseInt(mFavoritesFoodUsa.getFood_id()), false);

                mFavoritesFoodList.remove(position);
                mFavoritesFoodListAdapter.setData(mFavoritesFoodList);
                mFavoritesFoodListAdapter.notifyDataSetChanged();
                foodCategoryList.setAdapter(mFavoritesFoodListAdapter);
            }
        }
    }
}
