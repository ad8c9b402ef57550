/*
 * Feeds a list of AppBean entries into an adapter-backed widget, showing each entry's icon as a
 * background resource and its function name, and turns a tap on an entry into an ImageEvent posted
 * on the default EventBus. Rows are built in getView with the view-holder pattern, so recycled
 * rows reuse child views found once. Whatever subscribes to ImageEvent handles the tap; the
 * adapter keeps no state beyond the list it was given.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.model.AppBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.event.ImageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AppsAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Starts empty so getCount returns 0 when the constructor gets null; otherwise it is replaced
     * by the caller's list reference itself, so later changes to that list appear once the widget
     * refreshes.
     */
    private ArrayList<AppBean> mDdata = new ArrayList<>();

    public AppsAdapter(Context context, ArrayList<AppBean> apps) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        if (apps != null) {
            mDdata = apps;
        }
    }

    @Override
    public int getCount() {
        return mDdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mDdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only stays tied to an entry while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no recycled row is available, so the row is inflated and its
        // child views are looked up once and kept in a ViewHolder stored as the tag; otherwise
        // that tag is read back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_app, null);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AppBean appBean = mDdata.get(position);
        // A null entry leaves a recycled row showing the icon, text and click listener from
        // whatever entry it last displayed.
        if (appBean != null) {
            holder.iv_icon.setBackgroundResource(appBean.getIcon());
            holder.tv_name.setText(appBean.getFuncName());

            // The listener is set on every bind so a recycled row reacts for its current entry.
            // The function name is compared with seven fixed strings, posting ImageEvent codes 1
            // to 7 in the order tested; any other name posts nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appBean.getFuncName().equals("图片")) {
                        EventBus.getDefault().post(new ImageEvent(1));
                    } else if (appBean.getFuncName().equals("拍摄")) {
                        EventBus.getDefault().post(new ImageEvent(2));
                    } else if (appBean.getFuncName().equals("位置")) {
                        EventBus.getDefault().post(new ImageEvent(3));
                    } else if (appBean.getFuncName().equals("文件")) {
                        EventBus.getDefault().post(new ImageEvent(4));
                    } else if (appBean.getFuncName().equals("视频")) {
                        EventBus.getDefault().post(new ImageEvent(5));
                    } else if (appBean.getFuncName().equals("语音")) {
                        EventBus.getDefault().post(new ImageEvent(6));
                    }else if (appBean.getFuncName().equals("名片")) {
                        EventBus.getDefault().post(new ImageEvent(7));
                    }
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        public ImageView iv_icon;
        public TextView tv_name;
    }

}
