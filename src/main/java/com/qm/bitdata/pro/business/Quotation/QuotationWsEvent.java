/*
 * Declares an empty class with no fields or methods.
 */
package com.qm.bitdata.pro.business.Quotation;

public class QuotationWsEvent {
}
