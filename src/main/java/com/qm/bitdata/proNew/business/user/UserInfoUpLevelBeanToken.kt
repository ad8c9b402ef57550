/*
 * Captures LoginModle.UpLevelBean as a Gson type token for deserialization.
 */
package com.qm.bitdata.proNew.business.user

import com.google.gson.reflect.TypeToken
import com.qm.bitdata.pro.business.user.modle.LoginModle

class UserInfoUpLevelBeanToken: TypeToken<LoginModle.UpLevelBean>()
