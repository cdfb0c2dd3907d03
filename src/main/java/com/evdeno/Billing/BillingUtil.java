/*
 * Final class with no declared fields, methods or constructors.
 */
package com.evdeno.Billing;

public final class BillingUtil {
}
