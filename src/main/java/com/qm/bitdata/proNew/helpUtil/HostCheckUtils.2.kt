package com.qm.bitdata.proNew.helpUtil

// 一个HOST可能包含多个功能
const val HOST_FEATURES_TYPE_H5 = "h5"
const val HOST_FEATURES_TYPE_API = "api"
const val HOST_FEATURES_TYPE_WWW = "www"
const val HOST_FEATURES_TYPE_DOWNLOAD = "download"
