/*
 * Nine product identifiers, public so code outside the billing package can name them.
 */
package com.evdeno.Billing;

public enum ProductId {
	aplus_199, aplus2_199, a_personal_helmet_199, a_coins_20000, a_coins_50000, a_coins_80000, b_plus, b_helmet, b_remove_ad
}
