/*
 * Moves an enemy with a spring-like pull toward its spawn point. Every period ticks, its speed on
 * each axis steps one unit toward the start position, so it overshoots and swings back and forth
 * around it. After kill it falls under capped gravity until it passes bottomLimit. paint shows one
 * 22-pixel cell of the sheet, chosen by facing and frame.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An enemy sprite whose speed is pulled back toward its starting position.
 *
 */
public final class ChaseSprite extends Sprite
{
	/** counter reaches this number, then sprite updates its speed */
	int period;
	/** number of ticks since the sprite last updated its speed */
	int counter;
	/** horizontal and vertical animation offsets, in pixels */
	final int[][] offsets = { {},{},{0,-6},{-6,-6},{-3,-3} };

	/**
	 * Constructor for a ChaseSprite.
	 *
	 * @param img the sprite's picture
	 * @param levelNo the level this is a part of
	 * @param tileX the sprite's horizontal position, in tiles
	 * @param tileY the sprite's vertical position, in tiles
	 * @param vx the sprite's horizontal speed
	 * @param vy the sprite's vertical speed
	 * @param max # ticks before the sprite updates its speed
	 * @param fallLimit y position, in pixels, where fall death occurs
	 */
	public ChaseSprite(Image img, int levelNo, int tileX, int tileY, int vx, int vy, int max, int fallLimit)
	{
		super(img, levelNo, tileX, tileY, vx, vy, fallLimit);
		period = max;
		counter = 0;
	}

	/**
	 * Updates the sprite's position and metrics.
	 */
	public final void update()
	{
		//don't do anything if we're off the screen
		if (visible && !dead && !fellOff)
		{
			// The speed changes only once every period ticks, so a larger period gives a slower,
			// wider swing. Because counter is raised before the test, a period of zero or less
			// never matches and the starting speed is kept.
			counter++;
			if (counter == period)
			{
				// Example: period 3, posX 40, startX 32, speedX 2. Two ticks move it to 44; on the
				// third, speedX drops to 1 before moving, and later cycles turn it back past 32.
				counter = 0;
				//accelerate horizontally toward the start position
				if (posX > startX)
					speedX--;
				else if (posX < startX)
					speedX++;
				//accelerate vertically toward the start position
				if (posY > startY)
					speedY--;
				else if (posY < startY)
					speedY++;
			}
			posX += speedX;
			posY += speedY;
			//set appropriate animation
			if (speedX > 0)
				facing = 3;
			else if (speedX < 0)
				facing = 2;
			//advance animation counter
			frame++;
			if (frame == 2)
				frame = 0;
		}
		//a dead sprite can still fall off the screen
		else if (dead && !fellOff)
		{
			posX += speedX;
			posY += speedY;
			// Gravity adds 1 per tick up to a top speed of 8. Once posY passes bottomLimit,
			// fellOff stops every later update.
			if (speedY < 8)
				speedY++;
			if (posY > bottomLimit)
				fellOff = true;
		}
	}

	/**
	 * Draws the sprite on the game screen.
	 *
	 * @param g the game's Graphics object
	 * @param offsetX the level's horizontal scroll position
	 * @param offsetY the level's vertical scroll position
	 */
	public final void paint(Graphics g, int offsetX, int offsetY)
	{
		if (visible)
		{
			
			// The cell is 22 pixels square (width+6), and offsets[facing] shifts it to line up
			// with the 16-pixel body. The image moves left by frame*22 and up by facing*22, so
			// only that one cell shows through the clip.
			g.setClip(offsetX+posX+offsets[facing][0],offsetY+posY+offsets[facing][1],width+6,height+6);
			g.drawImage(image, offsetX+posX+offsets[facing][0]-frame*22, offsetY+posY+offsets[facing][1]-facing*22, Graphics.TOP|Graphics.LEFT);
		}
	}
}
