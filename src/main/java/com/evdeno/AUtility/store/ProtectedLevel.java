/*
 * Six levels, Protected0 to Protected5, that TextureStore.reset switches on.
 */
package com.evdeno.AUtility.store;

enum ProtectedLevel
{
	Protected0,
	Protected1,
	Protected2,
	Protected3,
	Protected4,
	Protected5,
}
