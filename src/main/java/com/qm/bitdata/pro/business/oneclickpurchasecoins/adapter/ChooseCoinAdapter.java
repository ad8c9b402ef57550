/*
 * Shows an alphabetical coin picker: each row gets the coin name and, when its first letter starts
 * a new group, a letter header. The letter comes from getAlpha, which upper-cases the first
 * non-blank character if it is A–Z or a–z and returns "#" otherwise. Headers are decided by
 * comparing a row with the row above it in mDataList, so that list must be sorted by letter for
 * each group to get one header. getStartPositionOfSection rebuilds a name-to-first-index map on
 * each call and returns -1 for unknown keys.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.ChooseCoinBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ChooseCoinAdapter extends BaseQuickAdapter<ChooseCoinBean, BaseViewHolder> {

  private List<ChooseCoinBean> mDataList;
  private Context context;
  private Map<String, Integer> mDataMap;

  /**
   * A header view outside the list; it is made visible whenever a bound row shares its letter with
   * the row above.
   */
  private TextView mTvHeadIndex;

  public ChooseCoinAdapter(List<ChooseCoinBean> datas, Context context, TextView tvHeadIndex) {
    super(R.layout.item_choose_coin, datas);
    this.mDataList = datas;
    this.context = context;
    this.mTvHeadIndex = tvHeadIndex;
    initData();
  }

  @Override
  protected void convert(BaseViewHolder helper, ChooseCoinBean item) {

  }

  @Override
  protected void convert(BaseViewHolder helper, ChooseCoinBean item, int position) {
    helper.setText(R.id.tv_name, item.getCoinbase_name());
    final TextView tvIndex = helper.getView(R.id.tv_index);
    String coinbaseFirstName = getAlpha(item.getCoinbase_first_name());
    // A single space never equals a getAlpha result, so position 0 always shows its index.
    // Example: first names "Bitcoin", "bnb", "Eth" give B, B, E, so rows 0 and 2 show an index and
    // row 1 hides it.
    String preCoin = " ";
    if (position - 1 >= 0) {
      preCoin = getAlpha(mDataList.get(position - 1).getCoinbase_first_name());
    }
    if (coinbaseFirstName.equals(preCoin)) {
      tvIndex.setVisibility(View.GONE);
      mTvHeadIndex.setVisibility(View.VISIBLE);
    } else {
      tvIndex.setVisibility(View.VISIBLE);
      tvIndex.setText(coinbaseFirstName);
    }
  }

  /**
   * Maps each raw coinbase_first_name to the index of its first occurrence; later duplicates keep
   * the earliest index. It is built from the list as it stands when a letter is looked up.
   */
  private void initData() {
    mDataMap = new HashMap<>();
    for (int i = 0; i < mDataList.size(); i++) {
      ChooseCoinBean bean = mDataList.get(i);
      if (!mDataMap.containsKey(bean.getCoinbase_first_name())) {
        mDataMap.put(bean.getCoinbase_first_name(), i);
      }
    }
  }

  private String getAlpha(String str) {
    if (str == null) {
      return "#";
    }

    if (str.trim().length() == 0) {
      return "#";
    }

    // Only the first character after trimming decides the letter; digits, symbols and non-Latin
    // characters all fall into "#".
    char c = str.trim().substring(0, 1).charAt(0);
    //正则表达式规则
    Pattern pattern = Pattern.compile("^[A-Za-z]+$");
    if (pattern.matcher(c + "").matches()) {
      return (c + "").toUpperCase();
    } else {
      return "#";
    }
  }

  /**
   * The section map is not rebuilt here; getStartPositionOfSection rebuilds it from the new list
   * on its next call.
   */
  public void updataAdapter(List<ChooseCoinBean> datas) {
    this.mDataList = datas;
    notifyDataSetChanged();
  }

  public int getStartPositionOfSection(String sectionName) {
    initData();
    // Keys are the raw first names stored in the beans, not the upper-cased letters from getAlpha,
    // so the section name must match that stored form exactly.
    if (mDataMap.containsKey(sectionName)) {
      return mDataMap.get(sectionName);
    }
    return -1;
  }

}
