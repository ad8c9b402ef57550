package com.qm.bitdata.proNew.business.user

/**
 * @param imgResId 图片资源id
 * @param titleResId 标题id
 * @param functionId Type id
 * @param showNew 是否新功能
 * */
data class UserFunctionItem(
    val imgResId: Int,
    val titleResId: Int,
    val functionId: Int,
    val showNew: Boolean
)
