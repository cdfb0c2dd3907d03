/*
 * Two-state step result: Continue or Finish.
 */
package com.evdeno.chess;

enum StepState {

	Continue,

	Finish;
}
