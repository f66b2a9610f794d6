/*
 * Read-only view of one invoice line: description, unit price, quantity and subtotal.
 */
package com.nortetix.business;

import java.math.BigDecimal;

public interface InvoiceLineItem {
	String itemDescription();
	BigDecimal unitPrice();
	Number quantity();
	BigDecimal subtotal();
}
