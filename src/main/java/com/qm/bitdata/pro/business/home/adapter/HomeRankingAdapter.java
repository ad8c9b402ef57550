/*
 * Drives an ExpandableListView of ranking boards. Each group is a HomeRankingModle, and its
 * integer type picks the board title, the help text, the activity behind "look more" and which
 * fields of its HomeListModle rows are shown. A collapsed header previews the first row's name and
 * one figure for that type; an expanded header shows the "look more" link and a help trigger
 * instead. Child rows share one layout: they toggle visibility by type and clear every text before
 * refilling. getChildView also reads each row's own type and resets it to 0, so that value works
 * as a one-shot animation flag.
 */
package com.qm.bitdata.pro.business.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.activity.FundInOutBillboardActivity;
import com.qm.bitdata.pro.business.home.activity.HomeBillboardActivity;
import com.qm.bitdata.pro.business.home.activity.TurnoverBillboardActivity;
import com.qm.bitdata.pro.business.home.modle.HomeListModle;
import com.qm.bitdata.pro.business.home.modle.HomeRankingModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.AnimationUtils;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.SelectCustomDialog;

import java.util.List;

public class HomeRankingAdapter extends BaseExpandableListAdapter {

    /**
     * The list is kept by reference, not copied. Counts and rows are read from it on every call,
     * so changes to it appear once the adapter is told to refresh.
     */
    private List<HomeRankingModle> data;
    private Context context;

    public HomeRankingAdapter(List<HomeRankingModle> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getData() must be non-null here. getGroupView checks for a null list, but
        // this method does not.
        return data.get(groupPosition).getData().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports ID 0. Since hasStableIds returns false, the list works by
        // position rather than by these IDs.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View mrgview = convertView;
        try {
            ParentView parentView;
            // The unit label is prepended to money figures: the spread for type 3 and the flow
            // values for types 5 and 6.
            String unitLable = SPUtils.getUnitLable(context);
            final int type = data.get(groupPosition).getType();

            // View-holder reuse: a fresh header is inflated and its subviews are cached in the
            // tag, while a recycled header gets its holder back from the tag.
            if (mrgview == null) {
                parentView = new ParentView();
                mrgview = LayoutInflater.from(context).inflate(R.layout.item_home_ranking_parent_layout, null);
                parentView.expand_image = mrgview.findViewById(R.id.expand_image);
                parentView.ranking_name_tv = mrgview.findViewById(R.id.ranking_name_tv);
                parentView.fist_name_tv = mrgview.findViewById(R.id.fist_name_tv);
                parentView.info_tv = mrgview.findViewById(R.id.info_tv);
                parentView.desc_layout = mrgview.findViewById(R.id.desc_layout);
                parentView.look_more_tv = mrgview.findViewById(R.id.look_more_tv);
                mrgview.setTag(parentView);
            } else {
                parentView = (ParentView) mrgview.getTag();
            }
            // Collapsed headers show the first-row preview (name plus figure). Expanded headers
            // hide it and show the "look more" link and the description trigger.
            parentView.fist_name_tv.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
            parentView.info_tv.setVisibility(isExpanded ? View.GONE : View.VISIBLE);

            parentView.look_more_tv.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            parentView.desc_layout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            // The listener is replaced on every bind because a recycled header can belong to a
            // different group, and the closure must capture this group's type.
            parentView.desc_layout.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    // Help text is chosen by type. The default covers types 1 and 2, and types 3
                    // and 4 have their own text. Any type above 4 starts from rate_content_desc,
                    // which types 5 and 6 then override; for example, type 7 keeps
                    // rate_content_desc.
                    String desc = context.getResources().getString(R.string.home_list_desc);
                    if (type == 3) {
                        desc = context.getResources().getString(R.string.home_list_spread_desc);
                    } else if (type == 4) {
                        desc = context.getResources().getString(R.string.home_list_volume_desc);
                    }

                    if (type > 4) {
                        desc = context.getResources().getString(R.string.rate_content_desc);
                        if (type == 5) {
                            desc = context.getResources().getString(R.string.fund_in_content_desc);
                        } else if (type == 6) {
                            desc = context.getResources().getString(R.string.fund_out_content_desc);
                        }
                    }

                    // The dialog shows the chosen text with a "sure" label. Its left-button
                    // callback only dismisses it.
                    final SelectCustomDialog dialog = new SelectCustomDialog(context, "", desc, false);
                    dialog.show();
                    dialog.setBottonText(context.getResources().getString(R.string.sure), "");
                    dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
                        @Override
                        public void leftClick() {
                            dialog.dismiss();
                        }
                    });
                }
            });


            // The title defaults to drop_list, which also covers types 0 and below. Every type
            // above 6 falls into the Turnover branch, so type 7 and any larger value get the same
            // title.
            String rankingName = context.getResources().getString(R.string.drop_list);
            if (type == 1) {
                rankingName = context.getResources().getString(R.string.increase_list);
            } else if (type == 2) {
                rankingName = context.getResources().getString(R.string.drop_list);
            } else if (type == 3) {
                rankingName = context.getResources().getString(R.string.spread_list);
            } else if (type == 4) {
                rankingName = context.getResources().getString(R.string.turnover_list);
            }

            if (type > 4) {
                if (type == 5) {
                    rankingName = context.getResources().getString(R.string.Top_Net_Inflow);
                } else if (type == 6) {
                    rankingName = context.getResources().getString(R.string.Top_Net_Outflow);
                } else {
                    rankingName = context.getResources().getString(R.string.Turnover);
                }
            }
            // A final copy is made so the click listener below can capture the resolved title.
            final String title_name = rankingName;
            parentView.look_more_tv.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    // The three checks don't overlap, so at most one activity starts. Types below
                    // 5 go to HomeBillboardActivity with type and title, 5 or 6 go to
                    // FundInOutBillboardActivity, and 7 goes to TurnoverBillboardActivity with the
                    // title only. Types above 7 start nothing.
                    if (type < 5) {
                        Intent intent = new Intent(context, HomeBillboardActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("title", title_name);
                        context.startActivity(intent);
                    }

                    if (type == 5 || type == 6) {
                        Intent intent = new Intent(context, FundInOutBillboardActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("title", title_name);
                        context.startActivity(intent);
                    }

                    if (type == 7) {
                        Intent intent = new Intent(context, TurnoverBillboardActivity.class);
                        intent.putExtra("title", title_name);
                        context.startActivity(intent);
                    }
                }
            });
            parentView.ranking_name_tv.setText(rankingName);

            // The preview is filled only when the group has a non-null, non-empty row list whose
            // first entry is non-null. Otherwise neither fist_name_tv nor info_tv is set in this
            // call.
            if (data != null && data.size() > groupPosition) {
                if (data.get(groupPosition).getData() != null && data.get(groupPosition).getData().size() > 0) {
                    if (data.get(groupPosition).getData().get(0) != null) {
                        parentView.fist_name_tv.setText(data.get(groupPosition).getData().get(0).getCoinbase_name());
                        // Type 1 prefixes "+" and uses the color from getRedOrGreen(true). Type 2
                        // shows the raw value with getRedOrGreen(false). For example, a
                        // change_pct_view of "3.2" shows "+3.2%" for type 1 and "3.2%" for type 2.
                        // These spec-based types (1, 2, 4 and 7) set the figure only when
                        // getSpec() is non-null.
                        if (type == 1) {
                            if (data.get(groupPosition).getData().get(0).getSpec() != null) {
                                String change_pct_view = data.get(groupPosition).getData().get(0).getSpec().getChange_pct_view();
                                parentView.info_tv.setText("+" + change_pct_view + "%");
                                parentView.info_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
                            }

                        } else if (type == 2) {
                            if (data.get(groupPosition).getData().get(0).getSpec() != null) {
                                String change_pct_view = data.get(groupPosition).getData().get(0).getSpec().getChange_pct_view();
                                parentView.info_tv.setText(change_pct_view + "%");
                                parentView.info_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
                            }

                        } else if (type == 3) {
                            // Type 3 shows the unit label plus the first row's spread, in the
                            // neutral text color. No spec is needed here.
                            parentView.info_tv.setText(unitLable + data.get(groupPosition).getData().get(0).getSpread_view());
                            parentView.info_tv.setTextColor(context.getResources().getColor(R.color.textColor1));
                        } else if (type == 4) {
                            if (data.get(groupPosition).getData().get(0).getSpec() != null) {
                                String vou = data.get(groupPosition).getData().get(0).getSpec().getVolume_24h_view();
                                parentView.info_tv.setText(vou);
                                parentView.info_tv.setTextColor(context.getResources().getColor(R.color.textColor1));
                            }
                        } else if (type == 5) {
                            // Types 5 and 6 build the same text from value_view and differ only in
                            // the color flag passed to getRedOrGreen.
                            parentView.info_tv.setText(unitLable + data.get(groupPosition).getData().get(0).getValue_view());
                            parentView.info_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
                        } else if (type == 6) {
                            parentView.info_tv.setText(unitLable + data.get(groupPosition).getData().get(0).getValue_view());
                            parentView.info_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
                        } else if (type == 7) {
                            if (data.get(groupPosition).getData().get(0).getSpec() != null) {
                                String vou = data.get(groupPosition).getData().get(0).getSpec().getTurnover_rate_view();
                                parentView.info_tv.setText(vou);
                                parentView.info_tv.setTextColor(context.getResources().getColor(R.color.textColor1));
                            }
                        }
                    }
                }
            }
            // The expand icon follows isExpanded, which is also why the preview and link
            // visibility above are reset on every bind.
            parentView.expand_image.setImageResource(isExpanded ? R.mipmap.ic_unopen_image : R.mipmap.ic_open_image);
        } catch (Exception e) {
            // Any exception is logged and the view is returned as it stands. When convertView was
            // null and the failure came before inflation, the returned value is null.
            L.e(e.toString());
        }
        return mrgview;
    }

    /**
     * This holder is cached in a header view's tag so a recycled header skips findViewById.
     */
    class ParentView {
        ImageView expand_image;
        TextView ranking_name_tv, fist_name_tv;
        TextView info_tv, look_more_tv;
        LinearLayout desc_layout;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View mrgview = convertView;
        try {
            ChildView childView;
            String unitLable = SPUtils.getUnitLable(context);

            // The group type decides the child layout. lastType is the row's own type, read before
            // it is reset.
            final int type = data.get(groupPosition).getType();
            int lastType = data.get(groupPosition).getData().get(childPosition).getType();
            // Resetting the row's type to 0 right after reading it makes the highlight one-shot. A
            // non-zero value set on the row animates on the next bind only, and later binds (for
            // example after scrolling) read 0 and skip the animation.
            data.get(groupPosition).getData().get(childPosition).setType(0);

            final HomeListModle modle = data.get(groupPosition).getData().get(childPosition);
            if (mrgview == null) {
                childView = new ChildView();
                mrgview = LayoutInflater.from(context).inflate(R.layout.item_home_ranking_layout, null);
                childView.child_layout = mrgview.findViewById(R.id.child_layout);
                childView.logo = mrgview.findViewById(R.id.logo);
                childView.bit_name_tv = mrgview.findViewById(R.id.bit_name_tv);
                childView.high_exchange = mrgview.findViewById(R.id.high_exchange);
                childView.high_price = mrgview.findViewById(R.id.high_price);
                childView.high_quate_name = mrgview.findViewById(R.id.high_quate_name);
                childView.low_exchange = mrgview.findViewById(R.id.low_exchange);
                childView.low_price = mrgview.findViewById(R.id.low_price);
                childView.low_quate_name = mrgview.findViewById(R.id.low_quate_name);
                childView.spread_tv = mrgview.findViewById(R.id.spread_tv);
                childView.spread_layout = mrgview.findViewById(R.id.spread_layout);

                childView.price_tv = mrgview.findViewById(R.id.price_tv);
                childView.change_pct_tv = mrgview.findViewById(R.id.change_pct_tv);
                childView.amount_tv = mrgview.findViewById(R.id.amount_tv);
                mrgview.setTag(childView);
            } else {
                childView = (ChildView) mrgview.getTag();
            }
            // Spread views show only for type 3 and the price only for types 1 and 2. The change
            // badge shows for any type up to 2, and the amount for any type from 4 up.
            childView.spread_layout.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
            childView.spread_tv.setVisibility(type == 3 ? View.VISIBLE : View.GONE);

            childView.price_tv.setVisibility(type == 1 || type == 2 ? View.VISIBLE : View.GONE);
            childView.change_pct_tv.setVisibility(type <= 2 ? View.VISIBLE : View.GONE);
            childView.amount_tv.setVisibility(type >= 4 ? View.VISIBLE : View.GONE);

            ImageLoader.dispalyDefault(context, modle.getPic(), childView.logo, R.mipmap.ic_defoult_bit);
            childView.bit_name_tv.setText(modle.getName());
            // Every text is cleared first so a recycled row can't keep another group's values.
            // Only the fields for the current type are refilled below.
            childView.high_exchange.setText("");
            childView.high_price.setText("");
            childView.high_quate_name.setText("");
            childView.low_exchange.setText("");
            childView.low_price.setText("");
            childView.low_quate_name.setText("");
            childView.spread_tv.setText("");
            childView.price_tv.setText("");
            childView.change_pct_tv.setText("");
            childView.amount_tv.setText("");

            if (type == 3) {
                // Type 3 needs both exchange_high and exchange_low on the row. A null there throws
                // and is caught below, leaving the row partly filled.
                childView.high_exchange.setText(modle.getExchange_high().getNameX());
                childView.high_price.setText(unitLable + modle.getExchange_high().getPrice_view());
                childView.high_price.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
                childView.high_quate_name.setText("(/" + modle.getExchange_high().getCoinquote_name() + ")");

                childView.low_exchange.setText(modle.getExchange_low().getNameX());
                childView.low_price.setText(unitLable + modle.getExchange_low().getPrice_view());
                childView.low_price.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
                childView.low_quate_name.setText("(/" + modle.getExchange_low().getCoinquote_name() + ")");

                childView.spread_tv.setText(unitLable + modle.getSpread_view());
            } else if (type == 4) {
                // Types 4 and 7 read getSpec() without the null check the header uses, so a row
                // with no spec stops the bind at this point.
                childView.amount_tv.setText(modle.getSpec().getVolume_24h_view());
                childView.amount_tv.setTextColor(context.getResources().getColor(R.color.textColor1));
                childView.price_tv.setText("");
            } else if (type == 1 || type == 2) {
                childView.price_tv.setText(unitLable + modle.getSpec().getPrice_view());
                // For type 1, "+" is prepended and an up background is used. For example, "1.8"
                // becomes "+1.8%". Type 2 keeps the raw text with the down background.
                childView.change_pct_tv.setText((type == 1 ? "+" : "") + modle.getSpec().getChange_pct_view() + "%");
                childView.change_pct_tv.setBackground(AppConstantUtils.getBgDrawble(context, type == 1));
                // The animation runs only when the row's flag was set. It receives true when the
                // flag was 1 and false for any other non-zero value.
                if (lastType != 0) {

                    AnimationUtils.startItemTextBgAm(context, childView.child_layout, childView.price_tv, lastType == 1);
                }

            } else if (type == 5) {
                // Types 5 and 6 show the unit label plus value_view in the amount slot, with up or
                // down coloring respectively.
                childView.amount_tv.setText(unitLable + modle.getValue_view());
                childView.amount_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
                childView.price_tv.setText("");
            } else if (type == 6) {
                childView.amount_tv.setText(unitLable + modle.getValue_view());
                childView.amount_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
                childView.price_tv.setText("");
            } else if (type == 7) {
                childView.amount_tv.setText(modle.getSpec().getTurnover_rate_view());
                childView.amount_tv.setTextColor(context.getResources().getColor(R.color.textColor1));
                childView.price_tv.setText("");
            }
        } catch (Exception e) {
            // Failures are logged, and the recycled or newly inflated view is returned in whatever
            // state binding reached.
            L.e(e.toString());
        }

        return mrgview;
    }

    /**
     * Holder for child rows, kept in the row view's tag. It includes child_layout, which is used
     * only as the animation target.
     */
    class ChildView {
        ImageView logo;
        LinearLayout child_layout, spread_layout;
        TextView high_exchange, low_exchange, bit_name_tv, high_quate_name, low_quate_name, spread_tv;
        TextView low_price, high_price;
        TextView change_pct_tv, price_tv, amount_tv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
