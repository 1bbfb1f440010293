/*
 * Holds the state every enemy shares: pixel position and speed, the starting values that reset
 * restores, size, animation row and frame, and the visible/dead/fellOff flags. Subclasses provide
 * the movement in update and the drawing in paint. These base methods handle culling against the
 * scroll window, point and rectangle hit tests, and kill. kill starts the death fall that each
 * update then carries out.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The superclass for all sprites.
 *
 */
public abstract class Sprite
{
	/* The sprite's picture. */
	protected Image image;
	/* The level this is a part of. */
	protected int levelNo;
	/* Horizontal and vertical position */
	protected int posX, startX, posY, startY;
	/* Horizontal and vertical speed */
	protected int speedX, startSpeedX, speedY, startSpeedY;
	/* Size of the sprite and half of it. */
	protected int height, halfHeight, width, halfWidth;
	/* The direction the sprite's facing. Is also the way
	 * to reach the relevant frame in the image. */
	protected int facing;
	/* The sprite's current frame. */
	protected int frame;
	/* If a dead sprite goes below this level, it has fallen off the screen. */
	protected int bottomLimit;
	/* Whether the sprite is on the screen. */
	protected boolean visible;
	/* Whether the sprite is dead. */
	protected boolean dead;
	/* Whether a dead sprite's fallen off the screen. */
	protected boolean fellOff;

	/**
	 * Constructor for the base Sprite.
	 *
	 * @param img The sprite's picture.
	 * @param levelNo The level this is a part of.
	 * @param tileX The sprite's horizontal position, in tiles.
	 * @param tileY The sprite's vertical position, in tiles.
	 * @param vx The sprite's horizontal speed.
	 * @param vy The sprite's vertical speed.
	 * @param fallLimit y position, in pixels, where it fell off the screen
	 */
	protected Sprite(Image img, int levelNo, int tileX, int tileY, int vx, int vy, int fallLimit)
	{
		image = img;
		this.levelNo = levelNo;
		// Tile coordinates become pixels at 16 per tile. Example: tile 3 becomes 48.
		posX = tileX*16;
		startX = tileX*16;
		posY = tileY*16;
		startY = tileY*16;
		bottomLimit = fallLimit;
		speedX = vx; startSpeedX = vx;
		speedY = vy; startSpeedY = vy;
		// Every sprite's collision box is a fixed 16 by 16, whatever its image.
		height = 16;
		halfHeight = height/2;
		width = 16;
		halfWidth = width/2;
		facing = 3;
		frame = 0;
		visible = true;
	}

	/**
	 * Resets the sprite to its initial or default state.
	 */
	public void reset()
	{
		//a dead sprite is not restored
		if (!dead && !fellOff)
		{
			// Only a living sprite returns to its start position and speed.
			posX = startX;
			posY = startY;
			speedX = startSpeedX;
			speedY = startSpeedY;
			dead = false;
			fellOff = false;
		}
		// Visibility is restored even for a dead sprite; updateVisibility recomputes it on its
		// next call.
		visible = true;
	}

	/**
	 * Updates the sprite's position and metrics.
	 */
	public abstract void update();

	/**
	 * Draws the sprite on the game screen.
	 *
	 * @param g the game's Graphics object
	 * @param offsetX the level's horizontal scroll position
	 * @param offsetY the level's vertical scroll position
	 */
	public abstract void paint(Graphics g, int offsetX, int offsetY);

	/**
	 * Updates whether the sprite is visible.
	 *
	 * @param levelX the level's horizontal scroll position
	 * @param levelY the level's vertical scroll position
	 * @param levelWidth the width of the level
	 * @param levelHeight the height of the level
	 */
	public final void updateVisibility(int levelX, int levelY, int levelWidth, int levelHeight)
	{
		// There is a 50-pixel margin on every side. Example: levelX -320 and levelWidth 240 keep
		// the sprite visible while posX is between 270 and 610 exclusive.
		if (posX < -levelX+levelWidth+50 && posX > -levelX-50 && posY < -levelY+levelHeight+50 &&
			posY > -levelY-50) visible = true;
		else visible = false;
	}

	/**
	 * Tests if the sprite is within point (x,y).
	 *
	 * @param x the horizontal point to test
	 * @param y the vertical point to test
	 * @return true if the sprite is not dead and the point is within the sprite with 5 pixels of tolerance
	 */
	public final boolean containsPoint(int x, int y)
	{
		// The test is inclusive, on a box widened by 5 pixels. Example: posX 100 and width 16
		// accept x from 95 to 121.
		if (!dead && posX-5 <= x && posX+width+5 >= x &&
			posY-5 <= y && posY+height+5 >= y)
				return true;
		return false;
	}

	/**
	 * Tests if the sprite intersects the rectangle formed by its 4 edges.
	 *
	 * @param leftX the horizontal x of the left edge
	 * @param rightX the horizontal x of the right edge
	 * @param topY the vertical y of the top edge
	 * @param bottomY the vertical y of the bottom edge
	 * @return true if the sprite is not dead and it is inside or intersects with it
	 */
	public final boolean hitBy(int leftX, int rightX, int topY, int bottomY)
	{
		// On each axis, the rectangles overlap when either edge lies within the sprite's span or
		// the rectangle spans it completely; both axes must overlap.
		if ((!dead) && (
			(rightX >= posX && rightX <= posX+width ||
			leftX >= posX && leftX <= posX+width ||
			leftX < posX && rightX > posX+width) && (
			bottomY >= posY && bottomY <= posY+height ||
			topY >= posY && topY <= posY+height ||
			topY < posY && bottomY > posY+height)))
		{
			// A hit kills at once, so a second test on the same sprite returns false.
			kill();
			return true;
		}
		return false;
	}

	/**
	 * Kills the sprite, giving it a little shove upwards.
	 */
	public final void kill()
	{
		dead = true;
		// The upward shove of -8 with no horizontal speed makes the body pop up and then drop
		// straight down through the subclasses' dead branch.
		speedY = -8;
		speedX = 0;
		// Row 4 is the death image.
		facing = 4;
		frame = 0;
	}
}
