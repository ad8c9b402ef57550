/*
 * Shows a placeholder panel for empty, offline, not-logged-in and gesture-not-set screens inside a
 * LinearLayout, and opens a matching activity when tapped. setViewStatus first switches back to
 * default_layout for every state that uses it, then fills the image, title, button and margins for
 * the requested status string. setFastStatus maps a list size to hidden or no-data. currentType
 * records the last requested status; it lets most states skip work when repeated and is what the
 * shared click listener reads to pick a destination.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.position.activity.AddExchangeListActivity;
import com.qm.bitdata.pro.business.search.SearchActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;

public class DefaultViewNew extends LinearLayout {


    /**
     * HIDE_VIEW is static and set before any instance exists, so this field is never null. The
     * first non-hide state always differs from it and is therefore drawn.
     */
    private String currentType = HIDE_VIEW;
    private Context context;

    private ImageView image,no_postiton_image;
    private TextView title;
    private TextView button,add_postition_tv;
    private LinearLayout no_postiton_layout,default_layout;

    /**
     * setViewStatus picks from this array by index: 0 for NO_INTERNET, 1 for both normal no-data
     * states, 2 for the three not-logged-in states, 3 for OPTION_NO_DATA, 5 for
     * TRANSACTION_UN_GRSTURE and 6 for TRANSACTION_UN_DATA. Reordering the entries changes those
     * images.
     */
    private int[] drawbles = {
            R.mipmap.ic_no_internet_image,
            R.mipmap.ic_normal_no_data_image,
            R.mipmap.ic_un_login_image,
            R.mipmap.ic_un_option_image,
            R.mipmap.ic_position_un_data_image,
            R.mipmap.ic_setting_gesture_image,
            R.mipmap.ic_trade_un_exchange,

    };


    /**
     * Both constructors take an AttributeSet and end with init, so children and click handlers are
     * ready before any state is applied.
     */
    public DefaultViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DefaultViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children to it. The ids looked up
        // next are used without null checks, so view_default_layout must define each of them.
        inflate(context, R.layout.view_default_layout, this);


        image = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        button = (TextView) findViewById(R.id.button);
        no_postiton_image = (ImageView) findViewById(R.id.no_postiton_image);

        no_postiton_layout = (LinearLayout)findViewById(R.id.no_postiton_layout);
        default_layout = (LinearLayout)findViewById(R.id.default_layout);

        add_postition_tv = (TextView)findViewById(R.id.add_postition_tv);
        // listener is non-null here because instance field initialisers run right after super(),
        // before the constructor body calls init.
        button.setOnClickListener(listener);
        image.setOnClickListener(listener);
        add_postition_tv.setOnClickListener(listener);
    }

    /**
     * Chooses the destination from currentType, whichever of the three wired views was tapped,
     * except in POSITION_UN_DATA, where only add_postition_tv acts. Each match returns, so one tap
     * opens at most one activity. No branch matches TRANSACTION_UN_GRSTURE, HIDE_VIEW,
     * NO_INTERNET, K_NO_DATA or the normal no-data states, so taps in them open nothing.
     */
    private OnClickFastListener listener = new OnClickFastListener() {

        @Override
        public void onFastClick(View v) {
            if (currentType.equals(OPTION_UN_LOGIN) ||
                    currentType.equals(POSITION_UN_LOGIN)||
                    currentType.equals(TRANSACTION_UN_LOGIN)) {
                context.startActivity(new Intent(context, LoginRegistActivity.class));
                return;
            }
            if (currentType.equals(OPTION_NO_DATA)) {
                context.startActivity(new Intent(context, SearchActivity.class));
               return;
            }
            if(currentType.equals(POSITION_UN_DATA)) {
                // Login is checked at tap time, so the same panel leads to LoginRegistActivity
                // first and to AddExchangeListActivity once the user has logged in.
                boolean is_login = AppConstantUtils.isLogin(context);
                if(v.equals(add_postition_tv)) {
                    context.startActivity(new Intent(context, is_login ? AddExchangeListActivity.class : LoginRegistActivity.class));
                }
                return;
            }

            // This state opens AddExchangeListActivity with no login check and no test of which
            // view was tapped.
            if(currentType.equals(TRANSACTION_UN_DATA))
                context.startActivity(new Intent(context, AddExchangeListActivity.class));
        }


    };

    /**
     * 无网络
     */
    public static String NO_INTERNET = "无网络";

    /**
     * 暂无数据，且不可刷新
     */
    public static String NORMAL_NO_DATA = "暂无数据不可刷新";
    /**
     * 暂无数据，且可刷新
     */
    public static String NORMAL_NO_DATA_REFRESH = "暂无数据可刷新";

    /**
     * k线无数据
     */
    public static String K_NO_DATA = "K线无数据";

    /**
     * 未登录自选
     */
    public static String OPTION_UN_LOGIN = "自选未登录";

    /**
     * 自选未添加
     */
    public static String OPTION_NO_DATA = "自选未添加";

    /**
     * 持仓未登录
     */
    public static String POSITION_UN_LOGIN = "持仓未登录";

    /**
     * 持仓未导入
     */
    public static String POSITION_UN_DATA = "持仓未导入";

    /**
     * 聚合交易未登录
     */
    public static String TRANSACTION_UN_LOGIN = "聚合交易未登录";

    /**
     * 聚合交易未导入
     */
    public static String TRANSACTION_UN_DATA = "聚合交易未导入";

    /**
     * 聚合交易无手势
     */
    public static String TRANSACTION_UN_GRSTURE = "聚合交易无手势";
    /**
     * 隐藏布局
     */
    public static String HIDE_VIEW = "隐藏布局";

    /**
     * 更改布局状态
     *
     * @param status 新的布局状态
     */
    public void setViewStatus(String status) {
        // This runs before, and apart from, the currentType guards below, so even a repeated or
        // unrecognised status brings default_layout back. HIDE_VIEW and K_NO_DATA are left out so
        // the current layout stays as it is. status must be non-null, since every check calls
        // equals on it.
        if (!status.equals(HIDE_VIEW) && !status.equals(K_NO_DATA) && !status.equals(POSITION_UN_DATA)) {
            no_postiton_layout.setVisibility(View.GONE);
            default_layout.setVisibility(View.VISIBLE);
        }
        // Only the outer view is hidden and the children keep their content. Because currentType
        // becomes HIDE_VIEW, requesting the earlier state again passes its guard and redraws it.
        if (status.equals(HIDE_VIEW)) {
            setVisibility(GONE);
        } else if (status.equals(NO_INTERNET) && !currentType.equals(NO_INTERNET)) {
            // From here on, most branches run only when currentType differs, so a repeated state
            // is not redrawn; the two NORMAL states have no such guard and are rebuilt on every
            // call.
            setVisibility(VISIBLE);
            image.setImageResource(drawbles[0]);
            title.setText(context.getResources().getString(R.string.no_network));
            title.setVisibility(VISIBLE);
            button.setVisibility(GONE);
            //根据图层需求状态修改尺寸
            image.setLayoutParams(getParams(image, 128, 0));
            title.setLayoutParams(getParams(title, 52, 0));

        } else if (status.equals(NORMAL_NO_DATA)) {
            setVisibility(VISIBLE);
            image.setImageResource(drawbles[1]);
            title.setText(R.string.no_data);
            title.setVisibility(VISIBLE);
            // isSearch changes only this state's text. Because this branch is unguarded, calling
            // setSearch and then NORMAL_NO_DATA again updates a panel that is already shown.
            if (isSearch)
                title.setText(context.getResources().getString(R.string.not_searched_for_anything));
            button.setVisibility(GONE);
            //根据图层需求状态修改尺寸
            image.setLayoutParams(getParams(image, 128, 0));
            title.setLayoutParams(getParams(title, 52, 0));

        } else if (status.equals(NORMAL_NO_DATA_REFRESH)) {
            // Unlike NORMAL_NO_DATA, no margins are set here, so the image and title keep the
            // params the previous state left. For example, after TRANSACTION_UN_DATA the title
            // keeps 12 dp top and 98 dp side margins.
            setVisibility(VISIBLE);
            image.setImageResource(drawbles[1]);
            title.setText(R.string.no_data_refresh);
            title.setVisibility(VISIBLE);
            button.setVisibility(GONE);

        } else if (status.equals(K_NO_DATA) && !currentType.equals(K_NO_DATA)) {
            //k线无数据时不改动布局
        } else if (status.equals(OPTION_UN_LOGIN) && !currentType.equals(OPTION_UN_LOGIN)) {
            setVisibility(VISIBLE);
            image.setImageResource(drawbles[2]);
            button.setText(R.string.please_login);
            // The title is hidden rather than cleared, and the button, inset 48 dp from each side,
            // carries the only text.
            title.setVisibility(GONE);
            button.setVisibility(VISIBLE);

            //根据图层需求状态修改尺寸
            image.setLayoutParams(getParams(image, 98, 0));
            button.setLayoutParams(getParams(button, 68, 48));
        } else if (status.equals(OPTION_NO_DATA) && !currentType.equals(OPTION_NO_DATA)) {
            setVisibility(VISIBLE);
            image.setImageResource(drawbles[3]);
            button.setText(context.getResources().getString(R.string.click_your_favorites));
            title.setVisibility(GONE);
            button.setVisibility(VISIBLE);

            //根据图层需求状态修改尺寸
            image.setLayoutParams(getParams(image, 88, 0));
            button.setLayoutParams(getParams(button, 68, 48));
        } else if (status.equals(POSITION_UN_LOGIN) && !currentType.equals(POSITION_UN_LOGIN)) {
            no_postiton_layout.setVisibility(View.GONE);
            default_layout.setVisibility(View.VISIBLE);

            setVisibility(VISIBLE);
            image.setImageResource(drawbles[2]);
            button.setText(R.string.please_login);
            title.setVisibility(GONE);
            button.setVisibility(VISIBLE);

            //根据图层需求状态修改尺寸
            image.setLayoutParams(getParams(image, 128, 0));
            button.setLayoutParams(getParams(button, 88, 48));

        } else if (status.equals(POSITION_UN_DATA) && !currentType.equals(POSITION_UN_DATA)) {
            // Only POSITION_UN_DATA shows no_postiton_layout; the other shown states restore default_layout.
            no_postiton_layout.setVisibility(View.VISIBLE);
            default_layout.setVisibility(View.GONE);

            setVisibility(VISIBLE);


            // The image is chosen by AppConstant.isTradingVersion when the state is set. Image,
            // title and button stay untouched because default_layout is gone.
            no_postiton_image.setImageResource(AppConstant.isTradingVersion(context) ? R.mipmap.ic_no_postition_image : R.mipmap.ic_no_postition_quote_image);
        } else if (status.equals(TRANSACTION_UN_LOGIN) && !currentType.equals(TRANSACTION_UN_LOGIN)) {
            setVisibility(VISIBLE);
            image.setImageResource(drawbles[2]);
            button.setText(R.string.please_login);
            title.setVisibility(GONE);
            button.setVisibility(VISIBLE);

            //根据图层需求状态修改尺寸
            image.setLayoutParams(getParams(image, 128, 0));
            button.setLayoutParams(getParams(button, 88, 48));


        } else if (status.equals(TRANSACTION_UN_DATA) && !currentType.equals(TRANSACTION_UN_DATA)) {
            setVisibility(VISIBLE);
            image.setImageResource(drawbles[6]);
            button.setText(context.getResources().getString(R.string.to_import_exchange_data));
            title.setText(context.getResources().getString(R.string.need_complete_the_exchange));
            // The title shows under the image with 12 dp top and 98 dp side margins. NO_INTERNET
            // and NORMAL_NO_DATA reset it to 52 dp and 0.
            title.setLayoutParams(getParams(title, 12, 98));
            title.setVisibility(VISIBLE);
            button.setVisibility(VISIBLE);
            //根据图层需求状态修改尺寸
            image.setLayoutParams(getParams(image, 128, 0));
            button.setLayoutParams(getParams(button, 68, 48));
        }else if (status.equals(TRANSACTION_UN_GRSTURE) && !currentType.equals(TRANSACTION_UN_GRSTURE)) {
            // Uses drawbles index 5. The title gets a 12 dp top margin with zero side margins, and
            // the button uses the wider 88 dp top margin.
            setVisibility(VISIBLE);
            image.setImageResource(drawbles[5]);
            button.setText(context.getResources().getString(R.string.go_to_set));
            title.setText(context.getResources().getString(R.string.for_your_account_security));
            title.setLayoutParams(getParams(title, 12, 0));
            title.setVisibility(VISIBLE);
            title.setVisibility(VISIBLE);
            button.setVisibility(VISIBLE);
            //根据图层需求状态修改尺寸
            image.setLayoutParams(getParams(image, 128, 0));
            button.setLayoutParams(getParams(button, 88, 48));

        }
        // currentType is stored for every call, including K_NO_DATA, unknown strings and skipped
        // branches, so the listener always follows the last requested status.
        currentType = status;
    }

    /**
     * 快速更改状态
     *
     * @param isRefresh 是否可刷新
     * @param dataSize  数据量
     */
    public void setFastStatus(boolean isRefresh, int dataSize) {

        //有数据先隐藏
        if (dataSize > 0) {
            // Any positive size hides the panel; zero and negative sizes show a no-data state. For
            // example, setFastStatus(false, 0) gives NORMAL_NO_DATA and setFastStatus(true, 0)
            // gives NORMAL_NO_DATA_REFRESH.
            setViewStatus(HIDE_VIEW);
            return;
        }
        setViewStatus(isRefresh ? NORMAL_NO_DATA_REFRESH : NORMAL_NO_DATA);
    }

    /**
     * 根据不同状态设置不同的外边距，并水平居中
     *
     * @param dpTopMargin 顶部margin间距
     * @param dpSideMargin 左右margin间距
     */
    private LinearLayout.LayoutParams getParams(View view, int dpTopMargin, int dpSideMargin) {
        // Edits the view's existing LayoutParams in place and returns the same object, so the cast
        // fails unless they are LinearLayout.LayoutParams. For example, getParams(title, 12, 98)
        // sets top to the px value of 12 dp, left and right to that of 98 dp, and bottom to 0.
        int topMargin = ScreenUtils.dp2px(context, dpTopMargin);
        int sideMargin = ScreenUtils.dp2px(context, (float) dpSideMargin);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(sideMargin, topMargin, sideMargin, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        return params;
    }

    /**
     * Defaults to false, so the plain no-data text appears until setSearch(true) is called. Only
     * the NORMAL_NO_DATA branch reads it.
     */
    private boolean isSearch;
    /**
     * 是否为搜索的暂无数据
     */
    public void setSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }
}
