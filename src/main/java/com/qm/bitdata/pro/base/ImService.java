/*
 * Empty subclass of JPush's JCommonService, adding no behavior of its own.
 */
package com.qm.bitdata.pro.base;

import cn.jpush.android.service.JCommonService;

public class ImService extends JCommonService {

}
