/*
 * Drives each enemy type directly through update on maps made by GameLevel.buildMap and checks its
 * pixel position after each tick; the pictures are null because nothing is painted.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The rules the enemies move by, on small maps of the level's tiles.
 */
public class EnemyTest
{
	@Test
	public void platformSpriteWalksAndTurnsAtAWallAndAtTheMapsEdge()
	{
		byte[][] map = GameLevel.buildMap(new String[] { "#.......", "########" });
		PlatformSprite walker = new PlatformSprite(null, 1, map, 3, 0, 2, 0, 0, 32);
		int minX = walker.posX, maxX = walker.posX;
		for (int i = 0; i < 100; i++)
		{
			walker.update();
			assertEquals(0, walker.posY);
			minX = Math.min(minX, walker.posX);
			maxX = Math.max(maxX, walker.posX);
		}
		// Turns against the wall in column 0 at x 16, and at the map's right side at 8*16 - 16 - 1
		// = 111.
		assertEquals(16, minX);
		assertEquals(8*16 - 16 - 1, maxX);
	}

	@Test
	public void platformSpriteClimbsASlopeAndGoesDownTheOtherSide()
	{
		byte[][] map = GameLevel.buildMap(new String[] { "........", "..../#\\.", "########" });
		PlatformSprite walker = new PlatformSprite(null, 1, map, 1, 1, 1, 0, 0, 48);
		boolean onSlope = false, onTop = false;
		for (int i = 0; i < 90; i++)
		{
			walker.update();
			onSlope |= walker.posY > 0 && walker.posY < 16;
			onTop |= walker.posY == 0;
			assertTrue(walker.posY >= 0 && walker.posY <= 16);
		}
		assertTrue(onSlope);
		assertTrue(onTop);
		// After 90 ticks it is back down at y 16 and beyond x 7*16 - 33 = 79.
		assertEquals(16, walker.posY);
		assertTrue(walker.posX > 7*16 - 16 - 1 - 16);
	}

	@Test
	public void platformSpriteJumpsEveryJumpDelayTicks()
	{
		byte[][] map = GameLevel.buildMap(new String[] { "....", "....", "....", "####" });
		PlatformSprite jumper = new PlatformSprite(null, 1, map, 1, 2, 0, 0, 10, 64);
		for (int i = 1; i < 10; i++)
		{
			jumper.update();
			assertEquals(32, jumper.posY);
		}
		// The 10th update makes the first jump; it is down again by the 29th and jumps again on
		// the 30th.
		jumper.update();
		assertTrue(jumper.posY < 32);
		for (int i = 11; i < 30; i++)
			jumper.update();
		assertEquals(32, jumper.posY);
		jumper.update();
		assertTrue(jumper.posY < 32);
	}

	@Test
	public void platformSpriteStandsOnAPlatformThenWalksOffItsEdgeAndLandsBelow()
	{
		byte[][] map = GameLevel.buildMap(new String[] { "......", "==....", "......", "######" });
		PlatformSprite walker = new PlatformSprite(null, 1, map, 0, 0, 1, 0, 0, 64);
		walker.update();
		assertEquals(0, walker.posY);
		assertEquals(3, walker.facing);
		for (int i = 0; i < 40; i++)
			walker.update();
		// Off the platform it falls two rows, from y 0 to 32, keeping the same facing.
		assertEquals(32, walker.posY);
		assertEquals(3, walker.facing);
	}

	@Test
	public void pathSpriteGoesRoundItsPathAndBackToTheFirstWaypoint()
	{
		int[][] path = { {0,0}, {32,0}, {32,32}, {0,32} };
		PathSprite sprite = new PathSprite(null, 1, path, 0, 0, 0, 0, 2, 64);
		// One update before the loop, then 16 updates of 2 pixels cover each 32-pixel leg; corner
		// 4 wraps to the first waypoint.
		sprite.update();
		for (int corner = 1; corner <= 4; corner++)
		{
			for (int i = 0; i < 16; i++)
				sprite.update();
			assertEquals(path[corner % 4][0], sprite.posX);
			assertEquals(path[corner % 4][1], sprite.posY);
		}
	}

	@Test
	public void pathSpriteFollowsADiagonalLegAndPassesARepeatedWaypoint()
	{
		int[][] path = { {0,32}, {32,0}, {32,0} };
		PathSprite sprite = new PathSprite(null, 1, path, 0, 32, 0, 0, 2, 64);
		for (int i = 0; i < 17; i++)
			sprite.update();
		assertEquals(32, sprite.posX);
		assertEquals(0, sprite.posY);
		// Another 17 updates pass the repeated waypoint and bring it back to the first one at (0,
		// 32).
		for (int i = 0; i < 17; i++)
			sprite.update();
		assertEquals(0, sprite.posX);
		assertEquals(32, sprite.posY);
	}

	@Test
	public void chaseSpriteIsPulledBackTowardItsStartAndSwingsPastIt()
	{
		ChaseSprite sprite = new ChaseSprite(null, 1, 4, 4, 3, 0, 2, 128);
		int minX = sprite.posX, maxX = sprite.posX;
		for (int i = 0; i < 60; i++)
		{
			sprite.update();
			minX = Math.min(minX, sprite.posX);
			maxX = Math.max(maxX, sprite.posX);
			// The chaser stays at y 64 and swings either side of x 64 by less than 40 pixels.
			assertEquals(64, sprite.posY);
		}
		assertTrue(maxX > 64 && maxX < 64 + 40);
		assertTrue(minX < 64 && minX > 64 - 40);
	}
}
