/*
 * Lets the user pick which kind of red packet to send, then opens SendRedPackageActivity and
 * closes itself. The luck option passes false and the equal option passes true, and both clicks
 * are ignored while FastClickUtils reports a fast click. The options menu opens
 * MyRedPackageActivity without finishing this screen.
 */
package com.qm.bitdata.proNew.business.redpackage

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.bradebex.library.adapter.util.FastClickUtils
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.databinding.ActivityRedPackageBinding

class RedPackageActivity : BaseAcyivity() {
    private lateinit var mBinding:ActivityRedPackageBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityRedPackageBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        mBinding.llayLuck.setOnClickListener {
            if(FastClickUtils.getInstance().isNotFastClick)
            {
                SendRedPackageActivity.startActivity(this,false)
                // Finishing here means going back from the send screen does not return to this
                // chooser.
                finish()
            }
        }
        mBinding.llayEqual.setOnClickListener {
            if(FastClickUtils.getInstance().isNotFastClick)
            {
                SendRedPackageActivity.startActivity(this,true)
                finish()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_my_red_package, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            finish()
        else if (item.itemId == R.id.menuMyRedPackage) {
            startActivity(Intent(this, MyRedPackageActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }
}
