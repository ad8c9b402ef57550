/*
 * Lets the user pick a country from a list bundled in the app's assets and returns its Chinese
 * name to the caller. init parses the asset once through getData, hands the full list to the
 * adapter, and hooks up the search box, the side bar and row clicks. Each edit of the search box
 * runs filterData. It chooses Chinese-name or English-name matching from the kind of characters
 * typed and swaps the adapter's list. Row clicks use the same character test to decide which list
 * the position belongs to, so the returned name matches the row shown.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.user.adapter.CountryAdapter;
import com.qm.bitdata.pro.business.user.modle.CountryModle;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.view.NewSideBarView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * app 选择国家页面.
 */
public class SelectCountryActivity extends BaseAcyivity {

    private RecyclerView contacts_rv;
    /**
     * Full parsed list, built once in init and not changed afterwards.
     */
    private List<CountryModle> countryModleList;
    /**
     * Reused result buffer. filterData clears and refills this same object on every edit.
     */
    private List<CountryModle> countryFilterList;
    private CountryAdapter adapter;
    private ImageView delete_image;
    private EditText et;
    private ImageView back_image;
    private NewSideBarView at_sidebar;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_country_layout);
        init();
    }

    private void init () {
        delete_image = (ImageView) findViewById(R.id.delete_image);
        et = (EditText) findViewById(R.id.et);
        at_sidebar = (NewSideBarView) findViewById(R.id.at_sidebar);
        contacts_rv = (RecyclerView) findViewById(R.id.contacts_rv);
        back_image = findViewById(R.id.back_image);
        // Back closes the page without setting a result.
        back_image.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick (View v) {
                finish();
            }
        });
        setEditText(et, delete_image);
        countryModleList = getData();
        countryFilterList = new ArrayList<>();
        adapter = new CountryAdapter(countryModleList);
        linearLayoutManager = new LinearLayoutManager(this);
        contacts_rv.setLayoutManager(linearLayoutManager);
        contacts_rv.setAdapter(adapter);
        at_sidebar.setOnTouchingLetterChangedListener(new NewSideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged (String s) {
                // The sidebar letter is reduced to its first character, and -1 means no row starts
                // that section, so nothing scrolls.
                int position=adapter.getPositionForSection(s.charAt(0));
                if(position!=-1){
                    linearLayoutManager.scrollToPositionWithOffset(position,0);
                    linearLayoutManager.setStackFromEnd(true);

                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick (BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The list used for the lookup follows the same rule as filterData. A position
                // past its end returns without setting a result.
                String key = et.getText().toString().trim();
                if (isContainChinese(key) == isContatinEnglish(key)) {
                    if (position > countryModleList.size() - 1) {
                        return;
                    } else {
                        intent.putExtra("countryName", countryModleList.get(position).getCh_name());
                    }
                } else {
                    if (position > countryFilterList.size() - 1) {
                        return;
                    } else {
                        intent.putExtra("countryName", countryFilterList.get(position).getCh_name());
                    }
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Filters on the trimmed text after every change. The clear icon appears only for non-blank
     * input, and it is hidden with GONE, so it takes no space when the box is empty.
     */
    private void setEditText (final EditText editText, final ImageView imageView) {
        editText.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange (Editable s) {
                String editStr = editText.getText().toString().trim();
                filterData(editStr);
                if (!TextUtils.isEmpty(editStr)) {
                    if (!imageView.isShown()) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        });
        imageView.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick (View v) {
                // Clearing the text fires the listener above, which restores the full list and
                // hides the icon.
                editText.setText("");
            }
        });
    }

    /**
     * True when the string has at least one character in the range U+4E00 to U+9FA5. An empty
     * string gives false. The pattern is compiled again on each call.
     */
    public boolean isContainChinese (String str) {

        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * True when at least one ASCII letter appears. Digits, spaces and other symbols do not count,
     * and an empty string gives false.
     */
    public boolean isContatinEnglish (String str) {
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find())
            return true;
        return false;
    }

    /**
     * Reads the whole asset into a buffer sized by available(), decodes it as GBK and parses it as
     * a JSON array of strings. Each entry is split on '-'. The first and second parts go to the
     * model, with the first character of the first part as the third argument, so "AB-CD" gives
     * ("AB", "CD", "A"). An entry without '-' or with an empty first part throws, and only
     * IOException is caught here. On an IOException the list built so far is returned.
     */
    public List<CountryModle> getData () {
        List<CountryModle> data = new ArrayList<>();
        InputStream in;
        try {
            in = getAssets().open("country.txt");
            byte[] buff;
            buff = new byte[in.available()];
            in.read(buff);
            in.close();
            String restr = new String(buff, "GBK");
            List<String> mList = GsonConvertUtil.parseJsonArrayWithGson(restr, String.class);
            if (mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    String item = mList.get(i);
                    String[] mArra = item.split("-");
                    CountryModle countryModle = new CountryModle(mArra[0], mArra[1], mArra[0].substring(0, 1));
                    data.add(countryModle);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The key decides the rule. If it holds Chinese characters and no Latin letters, it is matched
     * by substring against the Chinese name. If it holds Latin letters and no Chinese characters,
     * it is upper-cased and matched against the English name, so "ch" looks for "CH". A key with
     * both kinds, or neither (empty, "123"), shows the full list.
     */
    private void filterData (String key) {
        countryFilterList.clear();
        if (isContainChinese(key) && !isContatinEnglish(key)) {

            for (int i = 0; i < countryModleList.size(); i++) {
                CountryModle modle = countryModleList.get(i);
                if (modle.getCh_name().contains(key)) {
                    countryFilterList.add(modle);
                }
            }
            adapter.setNewData(countryFilterList);
        } else if (!isContainChinese(key) && isContatinEnglish(key)) {
            for (int i = 0; i < countryModleList.size(); i++) {
                CountryModle modle = countryModleList.get(i);
                //国名与key都以大写的形式进行比较
                if (modle.getEn_name().contains(key.toUpperCase())) {
                    countryFilterList.add(modle);
                }
            }
            adapter.setNewData(countryFilterList);

        } else {
            adapter.setNewData(countryModleList);
        }
        // Every branch ends here, so the list redraws whichever list was set.
        adapter.notifyDataSetChanged();
    }

}
