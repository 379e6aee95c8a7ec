package com.rallavo.imtapp.fittingroom;

/**
 * draw considers the drag handles only in Move or Grow. initialize resets the mode to None.
 */
public enum CropMode {
	None, 		//initial default value.
	Move,
	Grow
}
