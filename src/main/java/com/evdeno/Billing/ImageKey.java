/*
 * Image names; ActivityBilling2 uses the Background and Return names as TextureStore keys.
 */
package com.evdeno.Billing;

enum ImageKey {
	Background,
	Return, 
	BuyButton,
	AlreadyBuy,
	Buy099,
	Buy199,
	Buy299
}
