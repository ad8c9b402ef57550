/*
 * Binds two-sided rows, each side with a price, a volume and a background bar whose length is a
 * percentage of the largest total. The left side uses the true colors and the right side the false
 * colors. The scale comes from the last row in the list, so every bind reads mData. Bar direction,
 * color and percentage are set on CustomBgLinearLayout views.
 */
package com.qm.bitdata.pro.business.singlecurrency.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.fragment.DeclarationFragment;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.CustomBgLinearLayout;

import java.util.List;
import java.util.Random;

public class SingleCurrencyDeclarationAdapter extends BaseQuickAdapter<DeclarationFragment.ListModle,BaseViewHolder> {

        private Context context;
    public SingleCurrencyDeclarationAdapter(List<DeclarationFragment.ListModle> data, Context context) {
        super(R.layout.item_declaration_layout, data);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, final DeclarationFragment.ListModle item) {


        // A price containing "-" makes that side's bar 0 percent.
        boolean buy=item.left_price.contains("-");
        boolean sell=item.right_price.contains("-");

        // The last row's totals set the 100 percent mark; for example, left 50 and right 200 give
        // a max of 200.
        float max=Math.max(StringUtils.convertToFloat(mData.get(mData.size()-1).left_total), StringUtils.convertToFloat(mData.get(mData.size()-1).right_total));

        CustomBgLinearLayout left_layout=helper.getView(R.id.left_layout);
        CustomBgLinearLayout right_layout=helper.getView(R.id.right_layout);
        TextView price_left=helper.getView(R.id.left_price);
        TextView price_tv=helper.getView(R.id.right_price);

        // Truncated to int: a left_total of 30 against a max of 200 gives 15.
        int convert_left=buy?0: (int) (StringUtils.convertToFloat(item.left_total) *100/max);
        int convert_right=sell?0:(int) (StringUtils.convertToFloat(item.right_total) *100/max);
        // A side with a real price but a share under one percent is raised to 1 so its bar stays
        // visible; for example, a total of 1 against 200 gives 0, which becomes 1.
        convert_left=convert_left==0&&!buy?1:convert_left;
        convert_right=convert_right==0&&!sell?1:convert_right;
        left_layout.setLeft(false);
        left_layout.setColor(AppConstantUtils.getBgRedOrGreen(context,true));
        left_layout.setPecent(convert_left);
        right_layout.setLeft(true);
        right_layout.setColor(AppConstantUtils.getBgRedOrGreen(context,false));
        right_layout.setPecent(convert_right);
        price_left.setTextColor(AppConstantUtils.getRedOrGreen(context,true));
        price_tv.setTextColor(AppConstantUtils.getRedOrGreen(context,false));

        price_left.setText(item.left_price);
        price_tv.setText(item.right_price);

        helper.setText(R.id.buy_tv,item.left_volume);
        helper.setText(R.id.sell_tv,item.right_volume);

    }

    private int getRandow() {

            //随机生成一个1到99之间的随机数
            Random rand=new Random();
            int rand_int1=rand.nextInt(99)%99+1;

            return rand_int1;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeclarationFragment.ListModle item, int position) {


    }
}
