/*
 * Walks an enemy across the level's byte tile map, using the code's tile ranges. Codes 30 to 89
 * are ground; within them, 35 to 49 and 50 to 64 are the two slope kinds and 65 and up are half
 * tiles. Each tick it adds speed, then settles the feet against the tile under its centre. It then
 * checks a mid-height probe on each side, turning back at walls or steep slopes. Finally it
 * updates the falling and jumping flags. The flags carry state between ticks, and the slope flags
 * change how the next tick picks the foot tile. It jumps on a timer when period > 0.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An enemy sprite that uses the level's tile map.
 */
public final class PlatformSprite extends Sprite
{
	/** counter reaches this number, then sprite jumps */
	int period;
	/** number of ticks since the sprite last jumped */
	int tickCount;
	/** level map */
	byte[][] tiles;
	/** is sprite going up for its jump? */
	boolean jumping;
	/** is sprite coming down from its jump? */
	boolean falling;
	/** is sprite standing on a right-facing slope? */
	boolean standingOnRightSlope;
	/** is sprite standing on a left-facing slope? */
	boolean standingOnLeftSlope;

	/**
	 * Constructor for a PlatformSprite.
	 *
	 * @param img - the sprite's picture
	 * @param levelNo - the level this is a part of
	 * @param map - the tile map
	 * @param tileX - the sprite's horizontal position, in tiles
	 * @param tileY - the sprite's vertical position, in tiles
	 * @param vx - the sprite's horizontal speed
	 * @param vy - the sprite's vertical speed
	 * @param jumpDelay - # ticks before the sprite jumps
	 * @param fallLimit - y position, in pixels, where fall death occurs
	 */
	public PlatformSprite(Image img, int levelNo, byte[][] map, int tileX, int tileY, int vx, int vy, int jumpDelay, int fallLimit)
	{
		super(img, levelNo, tileX, tileY, vx, vy, fallLimit);
		tiles = map;
		period = jumpDelay;
		// A zero speed keeps the default facing of 3 set by Sprite.
		if (speedX > 0)
			facing = 3;
		else if (speedX < 0)
			facing = 2;
	}

	/**
	 * Resets the sprite to its initial or default state.
	 */
	public final void reset()
	{
		//a dead sprite is not restored
		if (!dead && !fellOff)
		{
			super.reset();
			// Clearing the jump and slope state makes a restored sprite start grounded, and
			// restarts its jump timer.
			tickCount = 0;
			jumping = false;
			falling = false;
			standingOnRightSlope = false;
			standingOnLeftSlope = false;
			if (speedX > 0)
				facing = 3;
			else if (speedX < 0)
				facing = 2;
		}
	}

	/**
	 * Updates the sprite's position and metrics.
	 */
	public final void update()
	{
		if (visible && !dead && !fellOff)
		{
			//jump every period ticks, if period > 0
			if (period > 0)
			{
				// A jump starts only from the ground or mid-jump, never while falling. A missed
				// turn waits a full period.
				tickCount++;
				if (tickCount == period)
				{
					tickCount = 0;
					if (!falling)
					{
						speedY = -8;
						jumping = true;
					}
				}
			}
			//add speeds to position
			posX += speedX;
			posY += speedY;
			//correctly determine y position of tiles
			int tileX = (posX + halfWidth) / 16;
			int tileY = (posY + height) / 16;
			// tileY is the row just below the feet, and highestTileY is the row holding the bottom
			// pixel. Example: posY 16 gives rows 2 and 1. A slope in the bottom pixel's row is
			// used instead when not already standing on a slope.
			int highestTileY = (posY + height - 1) / 16;
			//if we haven't gone off the top edge
			if (posY >= 0)
			{
				//correctly determine which tile of the two candidates we're standing on
				if (!standingOnRightSlope && !standingOnLeftSlope)
					if (tiles[highestTileY][tileX] > 34 && tiles[highestTileY][tileX] < 65)
						tileY = highestTileY;
				//don't do any of the below if we're in the air
				if (tiles[tileY][tileX] > 29 && tiles[tileY][tileX] < 90)
				{
					//if we're on a slope
					if (tiles[tileY][tileX] >= 35 && tiles[tileY][tileX] < 50)
					{
						int mapX = posX+halfWidth-tileX*16;
						// The offset from the tile's left edge, 0 to 15, indexes the slope's
						// height table. Example: tileY 3 with height 5 gives topY 43.
						int topY = tileY*16-GameLevel.slopeHeights[tiles[tileY][tileX]][mapX];
						//if we're falling off a left-facing slope
						if (posY < topY && (!standingOnLeftSlope))
						{
							// Being above the slope surface without standing on it means the
							// sprite is airborne over the slope.
							falling = true;
						}
						//if we're on top of a left-facing slope
						else
						{
							posY = topY;
							if (falling)
							{
								speedY = 0;
								falling = false;
							}
							standingOnLeftSlope = true;
						}
					}
					else if (tiles[tileY][tileX] >= 50 && tiles[tileY][tileX] < 65)
					{
						int mapX = posX+halfWidth-tileX*16;
						int topY = tileY*16-GameLevel.slopeHeights[tiles[tileY][tileX]][mapX];
						//if we're falling off a right-facing slope
						if (posY < topY && (!standingOnRightSlope))
						{
							falling = true;
						}
						//if we're on top of a right-facing slope
						else
						{
							posY = topY;
							if (falling)
							{
								speedY = 0;
								falling = false;
							}
							standingOnRightSlope = true;
						}
					}
					//if we're on a flat platform
					else
					{
						// Sets the feet on the tile's top edge. Example: tileY 4 with height 16
						// gives posY 48.
						posY = tileY*16-height;
						speedY = 0;
						falling = false;
					}
				}
			}
			else
			{
				//still need to keep this up-to-date
				tileY = 0;
			}
			//collision helpers
			int margin = halfHeight;
			// This probe is at the left edge and half height. Tiles from 50 to 64 fall into
			// neither branch below, so the left side never blocks on them.
			int leftTileX = posX / 16;
			int leftTileY = (posY + margin) / 16;
			//if we haven't gone off the left edge
			if (posX > 0)
			{
				//don't do any of the below if we're in the air
				if (posY >= 0 && (tiles[leftTileY][leftTileX] > 34 && tiles[leftTileY][leftTileX] < 90))
				{
					//hitbox for left-facing slope
					if (tiles[leftTileY][leftTileX] >= 35 && tiles[leftTileY][leftTileX] < 50)
					{
						int mapX = posX-leftTileX*16;
						int topY = leftTileY*16+margin-GameLevel.slopeHeights[tiles[leftTileY][leftTileX]][mapX];
						//if we're too far up the slope
						if (posY > topY)
						{
							// Pushes the sprite out to the tile's right edge and reverses it, so a
							// slope too steep to climb acts as a wall.
							posX = leftTileX*16+16;
							speedX = -speedX;
						}
					}
					//if we're in part of a half tile
					else if (tiles[leftTileY][leftTileX] >= 65)
					{
						posX = leftTileX*16+16;
						speedX = -speedX;
					}
				}
			}
			else
			{
				// Reaching the map's left edge clamps the sprite to 0 and reverses it.
				posX = 0;
				speedX = -speedX;
			}
			//collision helpers
			int rightTileX = (posX + width) / 16;
			// This right-side probe uses the same half-height row. The map's pixel width is the
			// number of columns shifted left by 4 (times 16).
			int rightTileY = (posY + margin) / 16;
			//if we haven't gone off the right edge
			if (posX+width < tiles[0].length<<4)
			{
				//don't do any of the below if we're in the air
				if (posY >= 0 && (tiles[rightTileY][rightTileX] > 49 && tiles[rightTileY][rightTileX] < 90))
				{
					//hitbox for right-facing slope
					if (tiles[rightTileY][rightTileX] >= 50 && tiles[rightTileY][rightTileX] < 65)
					{
						int mapX = posX+width-rightTileX*16;
						int topY = rightTileY*16+margin-GameLevel.slopeHeights[tiles[rightTileY][rightTileX]][mapX];
						//if we're too far up the slope
						if (posY > topY)
						{
							posX = rightTileX*16-16;
							speedX = -speedX;
						}
					}
					//if there's a collision
					else
					{
						// Codes 65 to 89 are treated as walls. The sprite is placed one cell to
						// the left of the tile and reversed.
						posX = rightTileX*16-16;
						speedX = -speedX;
					}
				}
			}
			else
			{
				// Clamps the sprite one pixel inside the map's right edge so the next tick passes
				// the edge test.
				posX = (tiles[0].length<<4)-width-1;
				speedX = -speedX;
			}
			//if we're no longer standing on a right-facing slope
			if (standingOnRightSlope)
				if (tiles[tileY][tileX] < 50 || tiles[tileY][tileX] > 64)
					standingOnRightSlope = false;
			//if we're no longer standing on a left-facing slope
			if (standingOnLeftSlope)
				if (tiles[tileY][tileX] < 35 || tiles[tileY][tileX] > 49)
					standingOnLeftSlope = false;
			//if we've walked off the edge of a platform
			if (posY >= 0 && !jumping && !falling && (tiles[tileY][tileX] < 30 || tiles[tileY][tileX] > 89))
				falling = true;
			//try to accelerate downwards
			if (jumping || falling)
			{
				// Example: a jump at -8 rises 8+7+...+1 = 36 pixels over eight ticks. When speedY
				// reaches 0, the sprite switches from jumping to falling and drops at up to 8 a
				// tick.
				if (speedY < 8)
				{
					speedY++;
					//if our speed is zero, we reached the height of our jump
					if (jumping && speedY == 0)
					{
						falling = true;
						jumping = false;
					}
				}
			}
			//show the correct animation
			if (!jumping && !falling)
			{
				// Rows 3 and 2 are for walking and rows 6 and 5 for the air. A zero horizontal
				// speed counts as facing right.
				if (speedX >= 0)
					facing = 3;
				else if (speedX < 0)
					facing = 2;
			}
			else
			{
				if (speedX >= 0)
					facing = 6;
				else if (speedX < 0)
					facing = 5;
			}
			frame++;
			if (frame == 2)
				frame = 0;
		}
		//a dead sprite can still fall off the screen
		else if (dead && !fellOff)
		{
			posX += speedX;
			posY += speedY;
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
			
			// Rows are 20 pixels tall and drawn 4 pixels above posY, with columns 16 pixels wide.
			g.setClip(offsetX+posX,offsetY+posY-4,width,height+4);
			g.drawImage(image, offsetX+posX-frame*16, offsetY+posY-4-facing*20, Graphics.TOP|Graphics.LEFT);
		}
	}
}
