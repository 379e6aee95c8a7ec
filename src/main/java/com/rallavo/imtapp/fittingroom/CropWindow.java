/*
 * Keeps a crop rectangle over an image, draws it on a view and changes it from touch input.
 * imageRect holds the rectangle in image coordinates, and displayMatrix maps it to cropRect in
 * view pixels; each change to imageRect is followed by recomputing cropRect and invalidating the
 * view. initialize must run first, because the other methods read the matrix, bounds and rects it
 * sets. A caller finds the touched edge with getHandleAt, then passes drag deltas to moveHandle,
 * which either moves the rectangle or resizes it by that handle. Resizing keeps each side at least
 * 200 units, and both paths pull the rectangle back toward boundsRect through fitToBounds.
 */
package com.rallavo.imtapp.fittingroom;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.rallavo.imtapp.R;

public class CropWindow {
	/**
	 * When set, draw returns at once and nothing of the crop window is painted.
	 */
	boolean hidden;
	/**
	 * Smallest side allowed for the rectangle, in image units; getHandleAt also uses a third of
	 * it, in view pixels, as the touch margin.
	 */
	final float minCropSize = 200;
	final float minCropExtent = 200;
	private float aspectRatio;
	/**
	 * Width and height of boundsRect, set in initialize; no scale or resize may make the rectangle
	 * larger than these.
	 */
	float maxHeight, maxWidth;
	View view;
	private boolean active;
	/**
	 * imageRect mapped through displayMatrix and rounded to view pixels; it is recomputed after
	 * each change to imageRect.
	 */
	Rect cropRect;
	private boolean drawHandles = false;
	private int highlightColor = 0xAAEE9572;
	private CropMode mode = CropMode.None;
	private Drawable widthHandle, heightHandle, indicator;
	private boolean fixedAspect = false;
	/**
	 * Crop rectangle in image coordinates; initialize stores the caller's RectF object itself, so
	 * later edits also change that object.
	 */
	RectF imageRect;
	RectF boundsRect;
	Matrix displayMatrix;
	private final Paint activeShadePaint = new Paint(), shadePaint = new Paint(), borderPaint = new Paint(),
			fillPaint = new Paint();

	public CropWindow(View view) {
		this.view = view;
	}

	private void loadHandles() {
		Resources resources = view.getResources();
		widthHandle = resources.getDrawable(R.drawable.camera_crop_width);
		heightHandle = resources.getDrawable(R.drawable.camera_crop_height);
		indicator = resources.getDrawable(R.drawable.indicator_autocrop);
	}

	/**
	 * Maps a copy of imageRect, so imageRect itself is not changed, then rounds each edge to whole
	 * pixels.
	 */
	private Rect computeDisplayRect() {
		RectF rect = new RectF(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
		displayMatrix.mapRect(rect);
		return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right),
				Math.round(rect.bottom));
	}

	/**
	 * Grows a rect smaller than the minimum so its shorter side is 200, keeping aspectRatio. For
	 * example, aspect 0.5 gives 200 x 400 and aspect 2 gives 400 x 200.
	 */
	private void resetCropRect() {
		RectF rc = new RectF(imageRect);
		float w = rc.width(), h = rc.height();
		if (w < (minCropSize) || h < (minCropSize)) {
			w = Math.max(minCropSize, minCropSize * aspectRatio);
			h = w / aspectRatio;
			rc.right = rc.left + w;
			rc.bottom = rc.top + h;
			imageRect.set(rc);
			cropRect = computeDisplayRect();
		}
		
		// ensure we're no larger than the bounds.
		while (rc.width() > maxWidth || rc.height() > maxHeight) {
			// Each pass shrinks imageRect by 5% about its center, and rc is re-read to test the
			// new size. A step below the minimum size is rejected, which ends the loop.
			scaleCropRect(0.95F);
			if (rc.equals(imageRect)) break;
			rc = new RectF(imageRect);
		}
		
		// move crop window if needed.
		fitToBounds(rc);
		// fitToBounds has already shifted rc, so this commits the shifted rect.
		imageRect.set(rc);
		cropRect = computeDisplayRect();
		view.invalidate();
	}

	// handle bits: 1 = none, 2 = left, 4 = right, 8 = top, 16 = bottom, 32 = move
	public int getHandleAt(float xf, float yf) {
		// what handle is under the finger?
		Rect displayRect = computeDisplayRect();
		// Touch margin of 200/3, about 66.7 view pixels on each side of an edge. Example: with
		// displayRect.left at 100, a touch at x 150 inside the vertical band is 50 away, so the
		// left bit is set.
		final float edgeSize = minCropSize / 3;

		boolean verticalCheck = yf >= displayRect.top - edgeSize && yf < displayRect.bottom + edgeSize;
		boolean horizCheck = xf >= displayRect.left - edgeSize && xf < displayRect.right + edgeSize;

		// A left hit yields 3, which keeps bit 1 alongside bit 2; the other hits are ORed onto
		// this value, so any edge hit makes it differ from 1 and skips the move test below. Right
		// alone gives 5, and bottom-right gives 21.
		int handle = (Math.abs(displayRect.left - xf) < edgeSize && verticalCheck) ? 3
				: 1;
		handle |= Math.abs(displayRect.right - xf) < edgeSize && verticalCheck ? 4 : 0;
		handle |= Math.abs(displayRect.top - yf) < edgeSize && horizCheck ? 8 : 0;
		handle |= Math.abs(displayRect.bottom - yf) < edgeSize && horizCheck ? 16 : 0;
		// see if further in the center movement gesture is made
		if (handle == 1 && displayRect.contains((int) xf, (int) yf))
			handle = 32;
		return handle;
	}

	// scales the crop rect about its center; a size below 1 shrinks it.
	public void scaleCropRect(float size) {
		Matrix matrix = new Matrix();
		matrix.setScale(size, size, imageRect.centerX(), imageRect.centerY());
		RectF rcScale = new RectF(imageRect);
		matrix.mapRect(rcScale);
		// Example: 400 x 300 scaled by 0.95 becomes 380 x 285 about the same center. A shrink is
		// dropped if a side would fall under 200, and a growth is dropped if it would exceed
		// maxWidth or maxHeight.
		if (size < 1 && (rcScale.width() < minCropSize || rcScale.height() < minCropSize))
			return;
		if(size > 1 && (rcScale.width() > this.maxWidth || rcScale.height() > this.maxHeight))
			return;
		fitToBounds(rcScale);
		imageRect.set(rcScale);
		cropRect = computeDisplayRect();
		view.invalidate();

	}

	public void moveHandle(int handle, float xdelta, float ydelta) {
		Rect displayRect = computeDisplayRect();
		// A value of exactly 1 means the touch hit no edge and fell outside the rect, so there is
		// nothing to drag.
		if (handle == 1)
			return;
		// Once any edge is past boundsRect, every drag moves the whole rect, so an overhanging
		// rect can be dragged back but not resized.
		if (handle == 32 || isOutsideBounds()) {
			// View-pixel deltas are scaled into image units by the ratio of image size to display
			// size; for example, 1000 image units shown as 500 pixels turn a 10 pixel drag into
			// 20.
			moveBy((imageRect.width() / displayRect.width() * xdelta), (imageRect.height() / displayRect.height() * ydelta));
		} else {
			// Axes the handle does not own are zeroed, so a left-edge drag ignores vertical finger
			// motion; under fixed aspect, resizeByHandle then derives that delta itself.
			xdelta = (handle & (2 | 4)) == 0 ? 0 : xdelta;
			ydelta = (handle & (8 | 16)) == 0 ? 0 : ydelta;
			resizeByHandle(handle, (imageRect.width() / displayRect.width() * xdelta), (imageRect.height() / displayRect.height() * ydelta));
		}
	}

	// callback on draw
	public void draw(Canvas canvas) {
		if (hidden)
			return;

		Path path = new Path();

		// An inactive window gets only a black outline; the shade bands and the highlight border
		// are drawn only while active.
		if (!isActive()) {
			borderPaint.setColor(Color.BLACK );

			canvas.drawRect(cropRect, borderPaint);
		} else {
			Rect viewRect = new Rect();
			view.getDrawingRect(viewRect);

			// Four bands cover the view outside cropRect. Top and bottom span the full width,
			// while left and right span only the crop rect's height, so no two bands overlap. An
			// empty band is skipped.
			Rect topRect = new Rect(viewRect.left, viewRect.top, viewRect.right, cropRect.top);
			if (topRect.width() > 0 && topRect.height() > 0)
				canvas.drawRect(topRect, isActive() ? activeShadePaint : shadePaint);

			Rect bottomRect = new Rect(viewRect.left, cropRect.bottom, viewRect.right, viewRect.bottom);
			if (bottomRect.width() > 0 && bottomRect.height() > 0)
				canvas.drawRect(bottomRect, isActive() ? activeShadePaint : shadePaint);

			Rect leftRect = new Rect(viewRect.left, topRect.bottom, cropRect.left, bottomRect.top);
			if (leftRect.width() > 0 && leftRect.height() > 0)
				canvas.drawRect(leftRect, isActive() ? activeShadePaint : shadePaint);

			Rect rightRect = new Rect(cropRect.right, topRect.bottom, viewRect.right, bottomRect.top);
			if (rightRect.width() > 0 && rightRect.height() > 0)
				canvas.drawRect(rightRect, isActive() ? activeShadePaint : shadePaint);

			// draw crop rectangle
			path.addRect(new RectF(cropRect), Path.Direction.CW);
			borderPaint.setColor(highlightColor);
			fillPaint.setColor(highlightColor);
			canvas.drawPath(path, borderPaint);

			// only draw drag handles while moving or growing.
			if (mode == CropMode.Grow || mode == CropMode.Move) {
				// Handle anchors are the edge midpoints, nudged by 1, 4 and 3 pixels; each
				// drawable is centered on its anchor using half its intrinsic size. These reads
				// need loadHandles to have run.
				int left = cropRect.left + 1;
				int right = cropRect.right + 1;
				int top = cropRect.top + 4;
				int bottom = cropRect.bottom + 3;
				int widthWidth = widthHandle.getIntrinsicWidth() / 2;
				int widthHeight = widthHandle.getIntrinsicHeight() / 2;
				int heightHeight = heightHandle.getIntrinsicHeight() / 2;
				int heightWidth = heightHandle.getIntrinsicWidth() / 2;
				int xMiddle = cropRect.left + (cropRect.right - cropRect.left) / 2;
				int yMiddle = cropRect.top + (cropRect.bottom - cropRect.top) / 2;
				if (drawHandles) {
					widthHandle.setBounds(left - widthWidth, yMiddle - widthHeight, left + widthWidth, yMiddle
							+ widthHeight);
					widthHandle.draw(canvas);
	
					widthHandle.setBounds(right - widthWidth, yMiddle - widthHeight, right + widthWidth, yMiddle
							+ widthHeight);
					widthHandle.draw(canvas);
	
					heightHandle.setBounds(xMiddle - heightWidth, top - heightHeight, xMiddle + heightWidth, top
							+ heightHeight);
					heightHandle.draw(canvas);
	
					heightHandle.setBounds(xMiddle - heightWidth, bottom - heightHeight, xMiddle + heightWidth, bottom
							+ heightHeight);
					heightHandle.draw(canvas);
				}
			}
		}
	}

	public void initialize(Matrix newMatrix, RectF imageDrawRect, RectF cropRc, boolean fixedAspectRatio ) {
		// The matrix is copied, so later changes to the caller's matrix do not move the window.
		displayMatrix = new Matrix(newMatrix);
		imageRect = cropRc;

		boundsRect = imageDrawRect;
		// The bounds size caps every scale and resize. It, boundsRect and displayMatrix must be
		// set before resetCropRect below, which reads all of them.
		maxWidth = boundsRect.width();
		maxHeight = boundsRect.height();
		this.fixedAspect = fixedAspectRatio;
		// Aspect is taken from the incoming crop rect before resetCropRect can resize it; with
		// fixed aspect, resizes keep this ratio.
		aspectRatio = this.imageRect.width() / this.imageRect.height();
		

		// this is the cropping rect, relative to the view.
		resetCropRect();
		cropRect = computeDisplayRect();

		activeShadePaint.setARGB(0, 50, 50, 50);
		shadePaint.setARGB(0, 50, 50, 50);
		borderPaint.setStrokeWidth(4.0F);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		mode = CropMode.None;
		// Handles are loaded last. draw reads them in Move or Grow mode, so draw must not run
		// before initialize.
		loadHandles();

	}

	// moves the rect so it fits within the bounds, allowing it to overhang
	// by as much as it exceeds the minimum size.
	void fitToBounds(RectF rcNew) {
    	// The allowance is how far a side exceeds 200, so a rect at or below the minimum may not
    	// overhang at all. Example: with bounds left at 0, a rect at left -350 and width 300 has
    	// allowance 100, so offsetLeft is 250 and the left edge lands at -100.
    	float w = rcNew.width() > minCropSize ? (rcNew.width() - minCropSize) : 0;
    	float h = rcNew.height() > minCropSize ? (rcNew.height() - minCropSize) : 0;
    	float hBoundLess = boundsRect.left - w;
    	float hBoundMore = boundsRect.right + w;
    	float vBoundLess = boundsRect.top - h;
    	float vBoundMore = boundsRect.bottom + h;
    
    	float offsetLeft = Math.max(0, hBoundLess - rcNew.left);
    	float offsetTop = Math.max(0, vBoundLess - rcNew.top);
    	rcNew.offset(offsetLeft, offsetTop);

    	// Negative offsets pull the rect back left or up when its right or bottom edge is past the
    	// allowed limit; this pass runs after the left and top shift.
    	float offsetRight = Math.min(0, hBoundMore - rcNew.right);
    	float offsetBottom = Math.min(0, vBoundMore - rcNew.bottom);
    	rcNew.offset(offsetRight, offsetBottom);
	}

	public void setMode(CropMode mode) {
		// Invalidates only on a real change, because handle drawing depends on the mode.
		if (mode != this.mode) {
			this.mode = mode;
			view.invalidate();
		}
	}

	public void setActive(boolean b) {
		// There is no invalidate here; the new state shows on the next draw.
		active = b;
	}

	public boolean isActive() {
		return active;
	}

	void moveBy(float dx, float dy) {
		// The old display rect is kept so that the redrawn area covers both where the window was
		// and where it is now, widened by 10 pixels per side to include the stroked border.
		Rect invalRect = new Rect(cropRect);
		imageRect.offset(dx, dy);
		fitToBounds(imageRect);
		cropRect = computeDisplayRect();

		invalRect.union(cropRect);
		invalRect.inset(-10, -10);
		view.invalidate(invalRect);

	}

	void resizeByHandle(int mode, float dx, float dy) {
		// With fixed aspect, the non-zero delta sets the other one: aspect 2 and dx 40 give dy 20.
		if (fixedAspect) {
			if (dx != 0)
				dy = dx / aspectRatio;
			else if (dy != 0)
				dx = dy * aspectRatio;
		}

		RectF rc = new RectF(imageRect);
		// Growth is clamped to the bounds size: width 900, max 1000 and dx 150 give dx 100, and
		// with fixed aspect dy follows.
		if (dx > 0 && rc.width() + dx > maxWidth) {
			dx = maxWidth - rc.width();
			if (fixedAspect)
				dy = dx / aspectRatio;
		}
		if (dy > 0 && rc.height() + dy > maxHeight) {
			dy = maxHeight - rc.height();
			if (fixedAspect)
				dx = dy * aspectRatio;
		}

		// Left edge alone moves the left and bottom edges. With fixed aspect, dy is negated so
		// both grow or shrink together: at aspect 1, dx -20 gives dy -20, negated to 20, so the
		// rect widens to the left and lengthens downward. Each branch applies only if both moved
		// edges stay more than 200 from their opposites.
		if ((mode & 2) != 0 && (mode & 16) == 0 && (mode & 8) == 0) {
			dy = fixedAspect ? -dy : dy;
			float left = rc.left + dx, top = rc.bottom + dy;

			if (left < rc.right && rc.right - left > minCropExtent && top > rc.top && top - rc.top > minCropExtent) {
				rc.left += dx;
				rc.bottom += dy;
			}
		}

		// Right edge alone moves the right and bottom edges with the deltas as they are, since
		// both already point the same way.
		if ((mode & 4) != 0 && (mode & 16) == 0 && (mode & 8) == 0) {
			float right = rc.right + dx, bottom = rc.bottom + dy;

			if (right > rc.left && right - rc.left > minCropExtent && bottom > rc.top && bottom - rc.top > minCropExtent) {
				rc.right += dx;
				rc.bottom += dy;
			}
		}

		// Top edge alone moves the top and right edges. dx is negated, so an upward top drag (dy
		// -20 at aspect 1) pushes the right edge outward by 20.
		if ((mode & 8) != 0 && (mode & 2) == 0 && (mode & 4) == 0) {
			dx = fixedAspect ? -dx : dx;
			float top = rc.top + dy, right = rc.right + dx;
			if (top < rc.bottom && rc.bottom - top > minCropExtent && right > rc.left && right - rc.left > minCropExtent) {
				rc.top += dy;
				rc.right += dx;
			}

		}

		// Bottom edge alone, and the bottom-right corner below, both move the bottom and right
		// edges directly.
		if ((mode & 16) != 0 && (mode & 2) == 0 && (mode & 4) == 0) {

			float top = rc.bottom + dy, right = rc.right + dx;
			if (top > rc.top && top - rc.top > minCropExtent && right > rc.left && right - rc.left > minCropExtent) {
				rc.bottom += dy;
				rc.right += dx;
			}
			
		}
		if ((mode & 16) != 0 && (mode & 4) != 0) {

			float top = rc.bottom + dy, right = rc.right + dx;
			if (top > rc.top && top - rc.top > minCropExtent && right > rc.left && right - rc.left > minCropExtent) {
				rc.bottom += dy;
				rc.right += dx;
			}
			
		}
		// Corners are told apart by their two bits. The bottom-left and top-right corners negate
		// dy under fixed aspect, as the single left edge does, while top-left needs no negation
		// because both deltas already point the same way.
		if ((mode & 16) != 0 && (mode & 2) != 0) {
			dy = fixedAspect ? -dy : dy;
			float left = rc.left + dx, top = rc.bottom + dy;
			if (left < rc.right && rc.right - left > minCropExtent && top > rc.top && top - rc.top > minCropExtent) {
				rc.left += dx;
				rc.bottom += dy;
			}
			
		}
		if ((mode & 8) != 0 && (mode & 4) != 0) {
			dy = fixedAspect ? -dy : dy;
			float top = rc.top + dy, right = rc.right + dx;
			if (top < rc.bottom && rc.bottom - top > minCropExtent && right > rc.left && right - rc.left > minCropExtent) {
				rc.top += dy;
				rc.right += dx;
			}
		}
		if ((mode & 8) != 0 && (mode & 2) != 0) {

			float left = rc.left + dx, top = rc.top + dy;
			if (top < rc.bottom && rc.bottom - top > minCropExtent && left < rc.right && rc.right - left > minCropExtent) {
				rc.top += dy;
				rc.left += dx;
			}
		}

		// Final check on the combined result: an edit that would leave the rect under 200 or over
		// the bounds size is dropped whole, and imageRect stays as it was.
		if (rc.width() < minCropSize || rc.height() < minCropSize)
			return;
		if (rc.width() > this.maxWidth || rc.height() > this.maxHeight)
			return;

		fitToBounds(rc);
		imageRect.set(rc);
		cropRect = computeDisplayRect();
		view.invalidate();
	}

	boolean isOutsideBounds() {
		// True when any edge is past boundsRect, which fitToBounds allows up to the rect's excess
		// over the minimum.
		return imageRect.left < boundsRect.left || imageRect.top < boundsRect.top
				|| imageRect.right > boundsRect.right || imageRect.bottom > boundsRect.bottom;
	}

	public Rect getCropRect() {

		// Returns a copy, so callers cannot change the window's own cropRect.
		return new Rect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
	}

}
