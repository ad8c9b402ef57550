/*
 * Abstract base shared by the home board fragments; it adds nothing to BaseFragment.
 */
package com.qm.bitdata.proNew.business.home

import com.qm.bitdata.pro.base.BaseFragment

abstract class BaseBoardFragment : BaseFragment() {
}
