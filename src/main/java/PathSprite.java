/*
 * Moves an enemy around a closed loop of pixel waypoints at a fixed speed per axis. Each leg
 * begins by snapping to the current waypoint, then sets the speed signs and the number of ticks
 * until the next one. Until the sprite is dead, paint also draws the whole loop as a dotted line.
 * After kill, the sprite falls like the others until it passes bottomLimit.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An enemy sprite that follows a simple path.
 *
 */
public final class PathSprite extends Sprite
{
	/** the set of points in the path that the sprite moves between */
	int[][] waypoints;
	/** the current point that the enemy is on */
	int currentIndex;
	/** the next point in the path */
	int nextIndex;
	/** this is its constant speed */
	int speed;
	/** number of steps in the current leg of the path */
	int stepsPerLeg;
	/** number of steps taken since the current waypoint */
	int stepCounter;

	/**
	 * Constructor for a PathSprite.
	 *
	 * @param img the sprite's picture
	 * @param levelNo the level this is a part of
	 * @param path the array containing the waypoints (horizontal and vertical coords, in pixels)
	 * @param initX the sprite's initial horizontal position
	 * @param initY the sprite's initial vertical position
	 * @param vx not used
	 * @param vy not used
	 * @param vel the sprite's speed
	 * @param fallLimit y position, in pixels, where fall death occurs
	 */
	public PathSprite(Image img, int levelNo, int[][] path, int initX, int initY, int vx, int vy,
		int vel, int fallLimit)
	{
		// super multiplies tile coordinates by 16, so the pixel start is divided back down and
		// rounds toward zero. The first update snaps the sprite onto waypoint 0 regardless.
		super(img, levelNo, initX/16, initY/16, 0, 0, fallLimit);
		//build waypoint/movement map
		waypoints = path;
		currentIndex = 0;
		nextIndex = 0;
		speed = vel;
		// stepsPerLeg 0 with stepCounter -1 makes the first update reach 0 >= 0 and start the leg
		// from waypoint 0.
		stepsPerLeg = 0;
		//so the first update starts the first leg
		stepCounter = -1;
	}

	/**
	 * Resets the sprite to its initial or default state.
	 */
	public final void reset()
	{
		// A dead or fallen sprite is left as it is, including its visibility, because super.reset
		// is called only inside this test.
		if (!dead && !fellOff)
		{
			super.reset();
			currentIndex = 0;
			nextIndex = 0;
			stepsPerLeg = 0;
			stepCounter = -1;
		}
	}

	/**
	 * Updates the sprite's position and metrics.
	 */
	public final void update()
	{
		//don't do anything if we're off the screen
		if (visible && !dead && !fellOff)
		{
			//update position
			posX += speedX;
			posY += speedY;
			// This tick's movement is applied before the test. On a leg change, the snap below
			// overwrites it.
			stepCounter++;
			//if it's time to follow the next segment of the path
			if (stepCounter >= stepsPerLeg)
			{
				stepCounter = 0;
				currentIndex = nextIndex;
				nextIndex++;
				// Wrapping makes the path a loop: the leg leaving the last waypoint heads back to
				// waypoint 0.
				if (nextIndex == waypoints.length)
					nextIndex = 0;
				//snap to the exact coordinate where we think we should be
				posX = waypoints[currentIndex][0];
				// Snapping at every leg start keeps any leftover error from per-tick movement out
				// of the next leg.
				posY = waypoints[currentIndex][1];
				//now recalculate our speeds
				int diffX = waypoints[nextIndex][0]-waypoints[currentIndex][0];
				// Example: waypoints (0,0) to (32,16) at speed 2 give speedX 2, speedY 2 and 16
				// steps. Consecutive duplicate waypoints give 0 steps, so the next tick moves
				// straight on.
				int diffY = waypoints[nextIndex][1]-waypoints[currentIndex][1];
				if (diffX > 0)
					speedX = speed;
				else if (diffX < 0)
					speedX = -speed;
				else
					speedX = 0;
				if (diffY > 0)
					speedY = speed;
				else if (diffY < 0)
					speedY = -speed;
				else
					speedY = 0;
				//recalculate stepsPerLeg
				stepsPerLeg = Math.max(Math.abs(diffX),Math.abs(diffY))/speed;
			}
			//set appropriate animation
			if (speedX > 0)
				facing = 3;
			else if (speedX < 0)
				facing = 2;
			else if (speedY > 0)
				facing = 1;
			else if (speedY < 0)
				facing = 0;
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
		// The dotted loop is drawn even while the sprite itself is off screen, as long as it is
		// alive.
		if (!dead)
		{
			g.setColor(0x404040);
			g.setStrokeStyle(Graphics.DOTTED);
			int maxX = 0, maxY = 0;
			for (int i=0; i<waypoints.length; i++)
			{
				if (waypoints[i][0]+10 > maxX)
					maxX = waypoints[i][0]+9;
				if (waypoints[i][1]+10 > maxY)
					maxY = waypoints[i][1]+9;
			}
			// The clip runs from the screen origin to just past the largest waypoint coordinates,
			// so the lines can reach every waypoint's centre.
			g.setClip(0,0,offsetX+maxX,offsetY+maxY);
			int i;
			for (i=0; i<waypoints.length-1; i++)
			{
				// The +8 moves each end to the centre of a 16-pixel cell.
				g.drawLine(offsetX+waypoints[i][0]+8, offsetY+waypoints[i][1]+8,
					offsetX+waypoints[i+1][0]+8, offsetY+waypoints[i+1][1]+8);
			}
			// After the loop, i equals waypoints.length-1, so this closing segment joins the last
			// waypoint to the first.
			g.drawLine(offsetX+waypoints[i][0]+8, offsetY+waypoints[i][1]+8,
					offsetX+waypoints[0][0]+8, offsetY+waypoints[0][1]+8);
			g.setStrokeStyle(Graphics.SOLID);
		}
		if (visible)
		{
			
			g.setClip(offsetX+posX,offsetY+posY,width,height);
			// Cells are 16 pixels: frame picks the column, and facing (3 right, 2 left, 1 down, 0
			// up) picks the row.
			g.drawImage(image, offsetX+posX-frame*16, offsetY+posY-facing*16, Graphics.TOP|Graphics.LEFT);
		}
	}
}
