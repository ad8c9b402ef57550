/*
 * Gives typed, final access to every view with an id in the activity_btc_mining_detail layout, so
 * callers avoid repeated findViewById calls and casts. The one-argument inflate delegates to the
 * three-argument inflate. That method inflates the layout without attaching it, adds the root to
 * the parent on request, and then hands the root to bind. bind looks up each child id in a fixed
 * order. It either builds the binding from all of them or throws a NullPointerException naming the
 * first id it could not find. An instance only holds references fixed at construction, and getRoot
 * returns the ConstraintLayout at the top of the layout.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.FundManager.ChatAndBuyView;
import com.qm.bitdata.pro.view.FundManager.TextViewImpactFontView;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.qm.bitdata.proNew.business.btcMining.BtcMiningMiddleDetailView;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Every field is final and set once in the private constructor, so instances come only from bind
 * or the inflate methods, and a binding never changes which views it points to.
 */
public final class ActivityBtcMiningDetailBinding implements ViewBinding {
    /**
     * Holds the same object that was passed to bind, cast to ConstraintLayout; it is kept private
     * and exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as BannerViewPager from the com.zhpan.bannerview library, so the view under
     * R.id.banner must be that class or a subclass.
     */
    @NonNull
    public final BannerViewPager banner;

    /**
     * Declared with the project's own ChatAndBuyView type rather than a framework widget, so the
     * layout must use that class for R.id.bottomBtnLayout.
     */
    @NonNull
    public final ChatAndBuyView bottomBtnLayout;

    /**
     * A Guideline is a ConstraintLayout helper that is not drawn, yet it is still required here
     * because it carries an id; removing it from the layout makes bind throw.
     */
    @NonNull
    public final Guideline buyGuideCenter;

    @NonNull
    public final ConstraintLayout clBuy;

    /**
     * Despite the cl prefix, the field type is BtcMiningMiddleDetailView, not ConstraintLayout;
     * the declared type is what callers get and what the layout must supply.
     */
    @NonNull
    public final BtcMiningMiddleDetailView clDesc;

    @NonNull
    public final ConstraintLayout clHashRateNum;

    @NonNull
    public final ConstraintLayout clItemDetail;

    @NonNull
    public final ConstraintLayout clItemTitle;

    /**
     * The four EditText fields return their current contents through getText(), which yields an
     * Editable rather than a String, so callers convert explicitly.
     */
    @NonNull
    public final EditText etAmount;

    @NonNull
    public final EditText etPayAccount;

    @NonNull
    public final EditText etPayCoinType;

    @NonNull
    public final EditText etTotalHashRate;

    /**
     * A second Guideline that is required in the same way as buyGuideCenter, even though it draws
     * nothing.
     */
    @NonNull
    public final Guideline guideHashRateRight;

    /**
     * ivAdd and ivMinus are plain ImageViews; any click behaviour is attached by callers, not by
     * this binding.
     */
    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivMinus;

    /**
     * The label fields are all plain TextView, while several matching tv value fields below use
     * TextViewImpactFontView, so the two groups are not interchangeable by type.
     */
    @NonNull
    public final TextView labelAggregate;

    @NonNull
    public final TextView labelElectricity;

    @NonNull
    public final TextView labelElectricityBill;

    @NonNull
    public final TextView labelHashRate;

    @NonNull
    public final TextView labelHashRateTotal;

    @NonNull
    public final TextView labelHashRateView;

    @NonNull
    public final TextView labelManagerCost;

    @NonNull
    public final TextView labelPayAccount;

    @NonNull
    public final TextView labelPayCoinType;

    @NonNull
    public final TextView labelPower;

    @NonNull
    public final TextView labelPreOut;

    @NonNull
    public final TextView labelProductPeriod;

    /**
     * The llay fields are typed as LinearLayout; a layout change to another ViewGroup type under
     * these ids needs a matching field type change.
     */
    @NonNull
    public final LinearLayout llayButton;

    @NonNull
    public final LinearLayout llayLabel2;

    @NonNull
    public final LinearLayout llayMiddle;

    @NonNull
    public final LinearLayout llayOne;

    @NonNull
    public final LinearLayout llayRealPrice;

    @NonNull
    public final LinearLayout llayTwo2;

    /**
     * Typed as MaxRecyclerView; callers still need to set a layout manager and adapter before it
     * shows items.
     */
    @NonNull
    public final MaxRecyclerView rvTags;

    /**
     * This is the androidx.appcompat Toolbar, the type accepted by
     * AppCompatActivity.setSupportActionBar, not android.widget.Toolbar.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvAboutPrice;

    @NonNull
    public final TextView tvAggregate;

    /**
     * tvElectricity, tvFlow, tvHashRateView, tvManagerCost, tvPower, tvProductPeriod and
     * tvProductPrice use TextViewImpactFontView; the remaining tv fields are plain TextView.
     */
    @NonNull
    public final TextViewImpactFontView tvElectricity;

    @NonNull
    public final TextView tvElectricityDay;

    @NonNull
    public final TextView tvElectricityKwh;

    @NonNull
    public final TextView tvElectricityKwhUnit;

    @NonNull
    public final TextViewImpactFontView tvFlow;

    @NonNull
    public final TextView tvFlowUnit;

    @NonNull
    public final TextView tvHashRateUnit;

    @NonNull
    public final TextViewImpactFontView tvHashRateView;

    @NonNull
    public final TextViewImpactFontView tvManagerCost;

    @NonNull
    public final TextView tvOrgPrice;

    @NonNull
    public final TextViewImpactFontView tvPower;

    @NonNull
    public final TextView tvPowerUnit;

    @NonNull
    public final TextView tvProductName;

    @NonNull
    public final TextViewImpactFontView tvProductPeriod;

    @NonNull
    public final TextViewImpactFontView tvProductPrice;

    @NonNull
    public final TextView tvUnit;

    /**
     * Declared as plain View, so any View subclass with the id vLine satisfies the lookup.
     */
    @NonNull
    public final View vLine;

    /**
     * Parameters are positional and many share a type, for example dozens of TextView arguments,
     * so a swapped argument in bind's call compiles silently and binds the wrong view to a field.
     * Keep this order and the call in bind in step.
     */
    private ActivityBtcMiningDetailBinding(@NonNull ConstraintLayout rootView, @NonNull BannerViewPager banner,
            @NonNull ChatAndBuyView bottomBtnLayout, @NonNull Guideline buyGuideCenter,
            @NonNull ConstraintLayout clBuy, @NonNull BtcMiningMiddleDetailView clDesc,
            @NonNull ConstraintLayout clHashRateNum, @NonNull ConstraintLayout clItemDetail,
            @NonNull ConstraintLayout clItemTitle, @NonNull EditText etAmount, @NonNull EditText etPayAccount,
            @NonNull EditText etPayCoinType, @NonNull EditText etTotalHashRate,
            @NonNull Guideline guideHashRateRight, @NonNull ImageView ivAdd, @NonNull ImageView ivMinus,
            @NonNull TextView labelAggregate, @NonNull TextView labelElectricity,
            @NonNull TextView labelElectricityBill, @NonNull TextView labelHashRate,
            @NonNull TextView labelHashRateTotal, @NonNull TextView labelHashRateView,
            @NonNull TextView labelManagerCost, @NonNull TextView labelPayAccount,
            @NonNull TextView labelPayCoinType, @NonNull TextView labelPower, @NonNull TextView labelPreOut,
            @NonNull TextView labelProductPeriod, @NonNull LinearLayout llayButton,
            @NonNull LinearLayout llayLabel2, @NonNull LinearLayout llayMiddle, @NonNull LinearLayout llayOne,
            @NonNull LinearLayout llayRealPrice, @NonNull LinearLayout llayTwo2,
            @NonNull MaxRecyclerView rvTags, @NonNull Toolbar toolbar, @NonNull TextView tvAboutPrice,
            @NonNull TextView tvAggregate, @NonNull TextViewImpactFontView tvElectricity,
            @NonNull TextView tvElectricityDay, @NonNull TextView tvElectricityKwh,
            @NonNull TextView tvElectricityKwhUnit, @NonNull TextViewImpactFontView tvFlow,
            @NonNull TextView tvFlowUnit, @NonNull TextView tvHashRateUnit,
            @NonNull TextViewImpactFontView tvHashRateView, @NonNull TextViewImpactFontView tvManagerCost,
            @NonNull TextView tvOrgPrice, @NonNull TextViewImpactFontView tvPower,
            @NonNull TextView tvPowerUnit, @NonNull TextView tvProductName,
            @NonNull TextViewImpactFontView tvProductPeriod, @NonNull TextViewImpactFontView tvProductPrice,
            @NonNull TextView tvUnit, @NonNull View vLine) {
        // Assignments only copy the references; no listeners, text or state are set, so views
        // start exactly as the layout inflated them.
        this.rootView = rootView;
        this.banner = banner;
        this.bottomBtnLayout = bottomBtnLayout;
        this.buyGuideCenter = buyGuideCenter;
        this.clBuy = clBuy;
        this.clDesc = clDesc;
        this.clHashRateNum = clHashRateNum;
        this.clItemDetail = clItemDetail;
        this.clItemTitle = clItemTitle;
        this.etAmount = etAmount;
        this.etPayAccount = etPayAccount;
        this.etPayCoinType = etPayCoinType;
        this.etTotalHashRate = etTotalHashRate;
        this.guideHashRateRight = guideHashRateRight;
        this.ivAdd = ivAdd;
        this.ivMinus = ivMinus;
        this.labelAggregate = labelAggregate;
        this.labelElectricity = labelElectricity;
        this.labelElectricityBill = labelElectricityBill;
        this.labelHashRate = labelHashRate;
        this.labelHashRateTotal = labelHashRateTotal;
        this.labelHashRateView = labelHashRateView;
        this.labelManagerCost = labelManagerCost;
        this.labelPayAccount = labelPayAccount;
        this.labelPayCoinType = labelPayCoinType;
        this.labelPower = labelPower;
        this.labelPreOut = labelPreOut;
        this.labelProductPeriod = labelProductPeriod;
        this.llayButton = llayButton;
        this.llayLabel2 = llayLabel2;
        this.llayMiddle = llayMiddle;
        this.llayOne = llayOne;
        this.llayRealPrice = llayRealPrice;
        this.llayTwo2 = llayTwo2;
        this.rvTags = rvTags;
        this.toolbar = toolbar;
        this.tvAboutPrice = tvAboutPrice;
        this.tvAggregate = tvAggregate;
        this.tvElectricity = tvElectricity;
        this.tvElectricityDay = tvElectricityDay;
        this.tvElectricityKwh = tvElectricityKwh;
        this.tvElectricityKwhUnit = tvElectricityKwhUnit;
        this.tvFlow = tvFlow;
        this.tvFlowUnit = tvFlowUnit;
        this.tvHashRateUnit = tvHashRateUnit;
        this.tvHashRateView = tvHashRateView;
        this.tvManagerCost = tvManagerCost;
        this.tvOrgPrice = tvOrgPrice;
        this.tvPower = tvPower;
        this.tvPowerUnit = tvPowerUnit;
        this.tvProductName = tvProductName;
        this.tvProductPeriod = tvProductPeriod;
        this.tvProductPrice = tvProductPrice;
        this.tvUnit = tvUnit;
        this.vLine = vLine;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, which is safe because bind has
     * already cast rootView to that type.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams,
     * which suits setContentView, where the window supplies them.
     */
    @NonNull
    public static ActivityBtcMiningDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBtcMiningDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets LayoutParams generated from it, but attachToRoot
        // is always false. Attaching happens by hand below, so inflate always returns the layout's
        // own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_btc_mining_detail, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it
        // directly; a null parent here ends in a NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root, not the parent, so every lookup searches only inside
        // this layout even when it was attached to a larger hierarchy.
        return bind(root);
    }

    /**
     * Also usable on its own for a view already inflated from this layout, such as the content
     * view of an activity. The passed view must be the layout's ConstraintLayout root, or the
     * final cast fails.
     */
    @NonNull
    public static ActivityBtcMiningDetailBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out with its id, which is reported below.
        int id;
        // The labeled block replaces nested ifs: each failed lookup jumps straight past the return
        // to the code after the block. Example: if banner and bottomBtnLayout are found but
        // buyGuideCenter is not, id still holds R.id.buyGuideCenter at the break, and that name
        // goes into the exception.
        missingId: {
            // id is assigned before each lookup rather than after, so at any break it is the id
            // that was just searched for and not found.
            id = R.id.banner;
            // findChildViewById searches the children of rootView and their descendants. Its
            // generic result is checked against the declared local type, so a view of the wrong
            // class under this id causes a ClassCastException instead of the missing-id path.
            BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            // Lookups run in this fixed order, which only decides which id is reported when
            // several are absent; reordering changes the message, not the result when all are
            // present.
            id = R.id.bottomBtnLayout;
            ChatAndBuyView bottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomBtnLayout == null) {
                break missingId;
            }

            id = R.id.buyGuideCenter;
            Guideline buyGuideCenter = ViewBindings.findChildViewById(rootView, id);
            if (buyGuideCenter == null) {
                break missingId;
            }

            id = R.id.clBuy;
            ConstraintLayout clBuy = ViewBindings.findChildViewById(rootView, id);
            if (clBuy == null) {
                break missingId;
            }

            // The view under R.id.clDesc must be a BtcMiningMiddleDetailView, whatever its prefix
            // suggests, or the assignment's cast fails.
            id = R.id.clDesc;
            BtcMiningMiddleDetailView clDesc = ViewBindings.findChildViewById(rootView, id);
            if (clDesc == null) {
                break missingId;
            }

            id = R.id.clHashRateNum;
            ConstraintLayout clHashRateNum = ViewBindings.findChildViewById(rootView, id);
            if (clHashRateNum == null) {
                break missingId;
            }

            id = R.id.clItemDetail;
            ConstraintLayout clItemDetail = ViewBindings.findChildViewById(rootView, id);
            if (clItemDetail == null) {
                break missingId;
            }

            id = R.id.clItemTitle;
            ConstraintLayout clItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (clItemTitle == null) {
                break missingId;
            }

            // Each EditText lookup follows the same find, null-check and break steps; a single
            // absent field is enough to stop the whole bind.
            id = R.id.etAmount;
            EditText etAmount = ViewBindings.findChildViewById(rootView, id);
            if (etAmount == null) {
                break missingId;
            }

            id = R.id.etPayAccount;
            EditText etPayAccount = ViewBindings.findChildViewById(rootView, id);
            if (etPayAccount == null) {
                break missingId;
            }

            id = R.id.etPayCoinType;
            EditText etPayCoinType = ViewBindings.findChildViewById(rootView, id);
            if (etPayCoinType == null) {
                break missingId;
            }

            id = R.id.etTotalHashRate;
            EditText etTotalHashRate = ViewBindings.findChildViewById(rootView, id);
            if (etTotalHashRate == null) {
                break missingId;
            }

            // Guidelines are looked up like any other view, so a layout that drops
            // guideHashRateRight fails here even though nothing visible would change.
            id = R.id.guideHashRateRight;
            Guideline guideHashRateRight = ViewBindings.findChildViewById(rootView, id);
            if (guideHashRateRight == null) {
                break missingId;
            }

            id = R.id.ivAdd;
            ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.ivMinus;
            ImageView ivMinus = ViewBindings.findChildViewById(rootView, id);
            if (ivMinus == null) {
                break missingId;
            }

            // Label lookups start here; all twelve label ids are required, as is every other id in
            // the block.
            id = R.id.labelAggregate;
            TextView labelAggregate = ViewBindings.findChildViewById(rootView, id);
            if (labelAggregate == null) {
                break missingId;
            }

            id = R.id.labelElectricity;
            TextView labelElectricity = ViewBindings.findChildViewById(rootView, id);
            if (labelElectricity == null) {
                break missingId;
            }

            id = R.id.labelElectricityBill;
            TextView labelElectricityBill = ViewBindings.findChildViewById(rootView, id);
            if (labelElectricityBill == null) {
                break missingId;
            }

            id = R.id.labelHashRate;
            TextView labelHashRate = ViewBindings.findChildViewById(rootView, id);
            if (labelHashRate == null) {
                break missingId;
            }

            id = R.id.labelHashRateTotal;
            TextView labelHashRateTotal = ViewBindings.findChildViewById(rootView, id);
            if (labelHashRateTotal == null) {
                break missingId;
            }

            id = R.id.labelHashRateView;
            TextView labelHashRateView = ViewBindings.findChildViewById(rootView, id);
            if (labelHashRateView == null) {
                break missingId;
            }

            id = R.id.labelManagerCost;
            TextView labelManagerCost = ViewBindings.findChildViewById(rootView, id);
            if (labelManagerCost == null) {
                break missingId;
            }

            id = R.id.labelPayAccount;
            TextView labelPayAccount = ViewBindings.findChildViewById(rootView, id);
            if (labelPayAccount == null) {
                break missingId;
            }

            id = R.id.labelPayCoinType;
            TextView labelPayCoinType = ViewBindings.findChildViewById(rootView, id);
            if (labelPayCoinType == null) {
                break missingId;
            }

            id = R.id.labelPower;
            TextView labelPower = ViewBindings.findChildViewById(rootView, id);
            if (labelPower == null) {
                break missingId;
            }

            id = R.id.labelPreOut;
            TextView labelPreOut = ViewBindings.findChildViewById(rootView, id);
            if (labelPreOut == null) {
                break missingId;
            }

            id = R.id.labelProductPeriod;
            TextView labelProductPeriod = ViewBindings.findChildViewById(rootView, id);
            if (labelProductPeriod == null) {
                break missingId;
            }

            // The six LinearLayout ids from llayButton to llayTwo2 are required in the same way,
            // so hiding a section must be done with visibility, not by removing it from the
            // layout.
            id = R.id.llayButton;
            LinearLayout llayButton = ViewBindings.findChildViewById(rootView, id);
            if (llayButton == null) {
                break missingId;
            }

            id = R.id.llayLabel2;
            LinearLayout llayLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (llayLabel2 == null) {
                break missingId;
            }

            id = R.id.llayMiddle;
            LinearLayout llayMiddle = ViewBindings.findChildViewById(rootView, id);
            if (llayMiddle == null) {
                break missingId;
            }

            id = R.id.llayOne;
            LinearLayout llayOne = ViewBindings.findChildViewById(rootView, id);
            if (llayOne == null) {
                break missingId;
            }

            id = R.id.llayRealPrice;
            LinearLayout llayRealPrice = ViewBindings.findChildViewById(rootView, id);
            if (llayRealPrice == null) {
                break missingId;
            }

            id = R.id.llayTwo2;
            LinearLayout llayTwo2 = ViewBindings.findChildViewById(rootView, id);
            if (llayTwo2 == null) {
                break missingId;
            }

            // rvTags must be a MaxRecyclerView, so swapping in a plain RecyclerView in the layout
            // breaks binding with a ClassCastException.
            id = R.id.rvTags;
            MaxRecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
            if (rvTags == null) {
                break missingId;
            }

            // The toolbar is found by id like the rest; a layout with no toolbar id cannot be
            // bound by this class.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvAboutPrice;
            TextView tvAboutPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvAboutPrice == null) {
                break missingId;
            }

            id = R.id.tvAggregate;
            TextView tvAggregate = ViewBindings.findChildViewById(rootView, id);
            if (tvAggregate == null) {
                break missingId;
            }

            // tvElectricity needs the custom font view type; a plain TextView under this id would
            // pass the null check but fail the typed assignment.
            id = R.id.tvElectricity;
            TextViewImpactFontView tvElectricity = ViewBindings.findChildViewById(rootView, id);
            if (tvElectricity == null) {
                break missingId;
            }

            id = R.id.tvElectricityDay;
            TextView tvElectricityDay = ViewBindings.findChildViewById(rootView, id);
            if (tvElectricityDay == null) {
                break missingId;
            }

            id = R.id.tvElectricityKwh;
            TextView tvElectricityKwh = ViewBindings.findChildViewById(rootView, id);
            if (tvElectricityKwh == null) {
                break missingId;
            }

            id = R.id.tvElectricityKwhUnit;
            TextView tvElectricityKwhUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvElectricityKwhUnit == null) {
                break missingId;
            }

            id = R.id.tvFlow;
            TextViewImpactFontView tvFlow = ViewBindings.findChildViewById(rootView, id);
            if (tvFlow == null) {
                break missingId;
            }

            id = R.id.tvFlowUnit;
            TextView tvFlowUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvFlowUnit == null) {
                break missingId;
            }

            id = R.id.tvHashRateUnit;
            TextView tvHashRateUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvHashRateUnit == null) {
                break missingId;
            }

            // tvHashRateView is a TextViewImpactFontView, while labelHashRateView above is a plain
            // TextView; the two ids and types are separate.
            id = R.id.tvHashRateView;
            TextViewImpactFontView tvHashRateView = ViewBindings.findChildViewById(rootView, id);
            if (tvHashRateView == null) {
                break missingId;
            }

            id = R.id.tvManagerCost;
            TextViewImpactFontView tvManagerCost = ViewBindings.findChildViewById(rootView, id);
            if (tvManagerCost == null) {
                break missingId;
            }

            id = R.id.tvOrgPrice;
            TextView tvOrgPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOrgPrice == null) {
                break missingId;
            }

            id = R.id.tvPower;
            TextViewImpactFontView tvPower = ViewBindings.findChildViewById(rootView, id);
            if (tvPower == null) {
                break missingId;
            }

            id = R.id.tvPowerUnit;
            TextView tvPowerUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvPowerUnit == null) {
                break missingId;
            }

            id = R.id.tvProductName;
            TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }

            id = R.id.tvProductPeriod;
            TextViewImpactFontView tvProductPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvProductPeriod == null) {
                break missingId;
            }

            id = R.id.tvProductPrice;
            TextViewImpactFontView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvProductPrice == null) {
                break missingId;
            }

            id = R.id.tvUnit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            // vLine is the last required id; once it is found, every local is non-null and the
            // constructor call below can run.
            id = R.id.vLine;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Reached only when no break happened. The cast of rootView to ConstraintLayout is the
            // last check, and it throws ClassCastException if the root is another type.
            return new ActivityBtcMiningDetailBinding((ConstraintLayout) rootView, banner, bottomBtnLayout,
                    buyGuideCenter, clBuy, clDesc, clHashRateNum, clItemDetail, clItemTitle, etAmount,
                    etPayAccount, etPayCoinType, etTotalHashRate, guideHashRateRight, ivAdd, ivMinus,
                    labelAggregate, labelElectricity, labelElectricityBill, labelHashRate, labelHashRateTotal,
                    labelHashRateView, labelManagerCost, labelPayAccount, labelPayCoinType, labelPower,
                    labelPreOut, labelProductPeriod, llayButton, llayLabel2, llayMiddle, llayOne,
                    llayRealPrice, llayTwo2, rvTags, toolbar, tvAboutPrice, tvAggregate, tvElectricity,
                    tvElectricityDay, tvElectricityKwh, tvElectricityKwhUnit, tvFlow, tvFlowUnit,
                    tvHashRateUnit, tvHashRateView, tvManagerCost, tvOrgPrice, tvPower, tvPowerUnit,
                    tvProductName, tvProductPeriod, tvProductPrice, tvUnit, vLine);
        }
        // getResourceName turns the numeric id into the readable package:type/entry form; it
        // throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Example message: with buyGuideCenter absent, the text ends in id/buyGuideCenter after
        // the package prefix. A NullPointerException is thrown so a broken layout fails at bind
        // time rather than at first use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
