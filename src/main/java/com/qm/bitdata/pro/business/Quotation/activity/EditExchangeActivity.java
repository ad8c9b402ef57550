/*
 * Shows and edits the user's chosen exchanges. It loads the chosen ones into a drag-reorderable
 * flow list, then loads every exchange into a letter-sorted list with a side index. It flags each
 * exchange in the full list that is already chosen, and moves items between the two lists by
 * toggling that flag. Saving sends the chosen ids, in list order, to the server, posts an
 * "edit_exchange" event and closes the screen. Tapping a row in the full list opens
 * ExchangeDetailActivity for that exchange.
 */
package com.qm.bitdata.pro.business.Quotation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.adapter.SelectedExchangeAdapter;
import com.qm.bitdata.pro.business.Quotation.adapter.UnSelectedExchangeAdapter;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.QuotationRequest;
import com.qm.bitdata.pro.utils.Cn2Spell;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.PinyinComparator;
import com.qm.bitdata.pro.view.FlowLayoutManager;
import com.qm.bitdata.pro.view.MyItemTouchCallback;
import com.qm.bitdata.pro.view.NewSideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class EditExchangeActivity extends BaseAcyivity {
    private RecyclerView selected_recyclearview;
    private RecyclerView unselected_recyclearview;
    /**
     * The user's chosen exchanges, backing the flow list. Its order is the order getIds sends, and
     * a drag in the touch helper can change it. The add and delete handlers keep its size between
     * 1 and 4.
     */
    private List<ExchangeModle> selectedlist;
    /**
     * Every exchange from the server, including chosen ones. Chosen items stay here with their
     * selected flag set, so the adapter can mark them instead of hiding them.
     */
    private List<ExchangeModle> unSelectedlist;
    private SelectedExchangeAdapter selectedExchangeAdapter;
    private UnSelectedExchangeAdapter unSelectedExchangeAdapter;
    private NewSideBarView at_sidebar;
    private LinearLayoutManager linearLayoutManager;
    private PinyinComparator pinyinComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_exchange_layout);
        this.setCustomTitle("更多交易所", "保存");
        // init must run before the load, because both request callbacks write into the lists and
        // adapters that init creates.
        init();
        getExchangeList();
    }

    private void init() {
        selected_recyclearview = (RecyclerView) this.findViewById(R.id.selected_recyclearview);
        unselected_recyclearview = (RecyclerView) this.findViewById(R.id.unselected_recyclearview);
        at_sidebar = this.findViewById(R.id.at_sidebar);
        selectedlist = new ArrayList<>();
        unSelectedlist = new ArrayList<>();
        pinyinComparator = new PinyinComparator();
        selectedExchangeAdapter = new SelectedExchangeAdapter(selectedlist);
        selected_recyclearview.setLayoutManager(new FlowLayoutManager());
        selected_recyclearview.setAdapter(selectedExchangeAdapter);
        // Attaches drag handling to the chosen list only, so just that list can be reordered by
        // touch.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(selectedExchangeAdapter));
        itemTouchHelper.attachToRecyclerView(selected_recyclearview);
        linearLayoutManager = new LinearLayoutManager(this);
        unSelectedExchangeAdapter = new UnSelectedExchangeAdapter(unSelectedlist, this);
        unselected_recyclearview.setLayoutManager(linearLayoutManager);
        unselected_recyclearview.setAdapter(unSelectedExchangeAdapter);
        at_sidebar.setOnTouchingLetterChangedListener(new NewSideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                char firstChar = letter.charAt(0);
                // The adapter's section lookup returns -1 when no row starts with the touched
                // letter, and the scroll is skipped in that case.
                int position = unSelectedExchangeAdapter.getPositionForSection(firstChar);
                if (position != -1) {
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                    linearLayoutManager.setStackFromEnd(true);
                }
            }
        });
        selectedExchangeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_exchange_tv) {
                // Refuses to delete when only one item is left. With a size of 1 the check 1 < 2
                // fails the delete, so at least one exchange always stays chosen.
                if(selectedlist.size() < 2){
                    showToast("不能再少了");
                    return;
                }
                // remove returns the dropped item, and setSingleStatus finds its match by id in
                // the full list and clears the flag. Both adapters are then refreshed, because the
                // flag drives the full list's display.
                setSingleStatus(selectedlist.remove(position));
                selectedExchangeAdapter.notifyDataSetChanged();
                unSelectedExchangeAdapter.notifyDataSetChanged();
            }
        });
        unSelectedExchangeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.add_exchange_layout) {
                if (!unSelectedlist.get(position).isSelected()) {
                    // With 4 items chosen, 4 > 3 blocks the add, so at most four exchanges can be
                    // chosen.
                    if(selectedlist.size()>3){
                        showToast("不能再多了");
                        return;
                    }
                    unSelectedlist.get(position).setSelected(true);
                    // The same object is now in both lists, so its selected flag is shared by
                    // both.
                    selectedlist.add(unSelectedlist.get(position));
                    selectedExchangeAdapter.notifyDataSetChanged();
                    unSelectedExchangeAdapter.notifyDataSetChanged();
                }
            }
        });
        unSelectedExchangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(EditExchangeActivity.this,ExchangeDetailActivity.class);
                // The id is passed as a string, and ExchangeDetailActivity parses it back with
                // Integer.parseInt, so it must be a plain integer.
                intent.putExtra("id",""+unSelectedlist.get(position).getId());
                intent.putExtra("name",unSelectedlist.get(position).getName_view());
                intent.putExtra("pic",unSelectedlist.get(position).getPic());
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the chosen exchanges first. The full list is fetched only after this succeeds.
     */
    private void getExchangeList() {
        DialogCallback<BaseResponse<List<ExchangeModle>>> callback = new DialogCallback<BaseResponse<List<ExchangeModle>>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<List<ExchangeModle>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        selectedlist.addAll(response.data);
                        selectedExchangeAdapter.notifyDataSetChanged();
                        // Chained here and not started in parallel, because the marking loop in
                        // getUnselectExchange needs selectedlist already filled.
                        getUnselectExchange();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        QuotationRequest.getInstance().getOptionExchange(this, null, callback);
    }

    private void getUnselectExchange() {
        DialogCallback<BaseResponse<List<ExchangeModle>>> callback = new DialogCallback<BaseResponse<List<ExchangeModle>>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<List<ExchangeModle>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        unSelectedlist.addAll(response.data);
                        // For each chosen exchange, flags the first matching id in the full list
                        // and stops that inner search.
                        for(int i=0;i<selectedlist.size();i++){
                            for(int a=0;a<unSelectedlist.size();a++){
                                if(selectedlist.get(i).getId() ==unSelectedlist.get(a).getId()){
                                    unSelectedlist.get(a).setSelected(true);
                                    break;
                                }
                            }
                        }
                        // Assigns each item's sort letter before sorting with pinyinComparator.
                        // The side bar's section lookup depends on the resulting order.
                        setList(unSelectedlist);
                        Collections.sort(unSelectedlist, pinyinComparator);
                        unSelectedExchangeAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        QuotationRequest.getInstance().getUnselectExchange(this, null, callback);
    }

    /**
     * Saves the chosen order. On status 200 it notifies listeners through EventBus and closes the
     * screen. Any other status shows the server's message and keeps the screen open.
     */
    private void editExchange() {
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        showToast("修改成功");
                        EventBus.getDefault().post(new MessageEvent("edit_exchange"));
                        EditExchangeActivity.this.finish();
                    }else{
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("ids",getIds());
        QuotationRequest.getInstance().editExchange(this, httpParams, callback);
    }

    /**
     * Joins ids with commas and drops the trailing comma. For example, ids 3 and 7 give "3,7," and
     * then "3,7". It needs a non-empty list, because on an empty list substring(0, -1) would
     * throw, and rightButton checks for this before the call.
     */
    private String getIds(){
        String ids = "";
        for(int i=0;i<selectedlist.size();i++){
            ids += selectedlist.get(i).getId()+",";
        }
        return ids.substring(0,ids.length() -1);
    }

    @Override
    protected void rightButton() {
        // Blocks saving with no chosen exchange. This also keeps getIds from running on an empty
        // list.
        if (selectedlist.isEmpty()) {
            showToast("不能再少了");
            return;
        }
        editExchange();
    }

    /**
     * Sets each item's sort letter from the first character of its name. A CJK character gives the
     * first letter of its spelling from Cn2Spell. A Latin letter is upper-cased, so "okex" gives
     * "O". Anything else, such as "3x", gives "#".
     */
    private void setList(List<ExchangeModle> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String fristword = list.get(i).getName().substring(0, 1);
            boolean iszw = isContainChinese(fristword);
            boolean isyw = isContatinEnglish(fristword);

            if (iszw) {
                String selling = Cn2Spell.getInstance().getSelling(fristword);
                String pinyin = selling.substring(0, 1);
                list.get(i).setSortLetter(pinyin);
            } else if (isyw) {
                String upperCase = fristword.toUpperCase();
                list.get(i).setSortLetter(upperCase);
            } else {
                list.get(i).setSortLetter("#");
            }
        }
    }

    /**
     * Clears the selected flag on the first full-list item whose id matches, so a removed exchange
     * can be added again.
     */
    private void setSingleStatus(ExchangeModle exchangeModle){
        for(int i=0;i<unSelectedlist.size();i++){
            if(exchangeModle.getId() ==unSelectedlist.get(i).getId()){
                unSelectedlist.get(i).setSelected(false);
                return;
            }
        }
    }

    /**
     * 判断字符串是否包含中文字符
     */
    public boolean isContainChinese(String str) {
        // Matches a single character in the CJK Unified Ideographs block, U+4E00 to U+9FA5.
        String regex = "[\\u4E00-\\u9FA5]";
        Matcher m = Pattern.compile(regex).matcher(str);

        return m.find();
    }

    /**
     * 判断字符串中是否包含英文
     */
    public boolean isContatinEnglish(String str) {
        // Matches any ASCII Latin letter. Callers pass only one character, so this tests that
        // character.
        String regex = "[a-zA-Z]";
        Matcher m = Pattern.compile(regex).matcher(str);

        return m.find();
    }
}
