package com.qm.bitdata.pro.view.lable;

import java.io.Serializable;

/**
 * One label shown by FlowLayout: its text, a state that picks the text colour (1 or 2), whether
 * it reacts to taps, whether it is selected, and whether selecting it clears the others (single).
 * Online-service labels also carry the id of the category they stand for. Equality is identity,
 * so two labels with the same text stay apart (backup words may repeat).
 */
public class LableBean implements Serializable {
    private String lableName;
    private String lableId;
    private int lableState;
    private boolean lableIsClick;
    private boolean select;
    private boolean single;

    public LableBean(String lableName, int lableState, boolean lableIsClick) {
        this.lableName = lableName;
        this.lableState = lableState;
        this.lableIsClick = lableIsClick;
    }

    public LableBean(String lableName, int lableState, boolean lableIsClick, boolean select) {
        this(lableName, lableState, lableIsClick);
        this.select = select;
    }

    public LableBean(String lableName, String lableId, int lableState, boolean lableIsClick) {
        this(lableName, lableState, lableIsClick);
        this.lableId = lableId;
    }

    public LableBean(String lableName, int lableId, int lableState, boolean lableIsClick) {
        this(lableName, String.valueOf(lableId), lableState, lableIsClick);
    }

    public String getLableName() {
        return lableName;
    }

    public String getLableId() {
        return lableId;
    }

    public int getLableState() {
        return lableState;
    }

    public boolean isLableIsClick() {
        return lableIsClick;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSingle() {
        return single;
    }
}
