/*
 * Price tiers whose names key the tiled button regions in ActivityBilling2.
 */
package com.evdeno.Billing;

enum PriceTier {
	a099,
	a199,
	a299
}
