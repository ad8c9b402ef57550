/*
 * Plain settings holder that UIView.setToolBar reads for the title and navigation icon.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import com.qm.bitdata.pro.R;

public class ToolBarOptions {
	
	public int titleId = 0;

	public String titleString;

	public int navigateId = R.drawable.back;
	
	public boolean isNeedNavigate = true;

}
