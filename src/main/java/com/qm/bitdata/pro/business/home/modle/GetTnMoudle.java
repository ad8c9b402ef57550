package com.qm.bitdata.pro.business.home.modle;

/**
 * Reply of the union pay request. Its callers only read the response status.
 */
public class GetTnMoudle {
}
