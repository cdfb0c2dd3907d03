package com.evdeno.AUtility;

/**
 * The layers of every scene, one child entity each; the declaration order is the draw order, from
 * the back to the front.
 */
public enum SceneLayer {
	Back,
	BackEffect,
	Toy,
	Toy2,
	ToyEffect,
	ToolBack,
	ToolToy,
	ToolBack2,
	ToolToy2,
	MenuBack,
	MenuToy,
	DialogBack,
	DialogToy
}
