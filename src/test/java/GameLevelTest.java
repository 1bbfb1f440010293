/*
 * Checks the player, the view and enemy contact. Only the first test uses the game running in the
 * emulator and its loop thread; the others build their own GameLevel and call tick directly, so
 * they control every tick.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game screen: the player, the view and the enemies meeting him.
 */
public class GameLevelTest
{
	static PercySavesXmas midlet;

	@BeforeClass
	public static void startGame() throws Exception
	{
		midlet = Emulator.start();
	}

	@Test
	public void arrowMovesThePlayerAndTheView() throws Exception
	{
		GameLevel level = (GameLevel)Emulator.waitForGame(midlet);
		int y = level.playerY;
		level.keyPressed(level.getKeyCode(Canvas.UP));
		// Half a second is about ten 50 ms ticks of 4 pixels, near 40; the test asks only for more
		// than 20 to allow for timing.
		Thread.sleep(500);
		level.keyReleased(level.getKeyCode(Canvas.UP));
		Thread.sleep(200);
		assertTrue(level.playerY < y - 20);
		assertEquals(level.getHeight()/2 - level.playerY, level.offsetY);
		assertEquals(level.getWidth()/2 - level.playerX, level.offsetX);
	}

	@Test
	public void fireKillsTheEnemyThePlayerOverlapsAndItFallsOff()
	{
		GameLevel level = new GameLevel();
		Sprite chase = level.enemies[3];
		level.playerX = chase.posX;
		// Two pixels above the chaser keeps the player's frame box overlapping it when fire is
		// tested.
		level.playerY = chase.posY - 2;
		level.keyPressed(level.getKeyCode(Canvas.FIRE));
		level.tick();
		assertTrue(chase.dead);
		assertFalse(level.enemies[0].dead);
		for (int i = 0; i < 100 && !chase.fellOff; i++)
			level.tick();
		assertTrue(chase.fellOff);
		assertTrue(chase.posY > level.tiles.length*16);
	}

	@Test
	public void touchingAnEnemyRestartsTheLevel()
	{
		GameLevel level = new GameLevel();
		Sprite walker = level.enemies[0], chase = level.enemies[3];
		// The chaser is killed first so only the walker can catch the player; after the restart it
		// is expected still dead and away from its start.
		chase.kill();
		for (int i = 0; i < 5; i++)
			level.tick();
		level.playerX = walker.posX;
		level.playerY = walker.posY;
		level.tick();
		assertEquals(GameLevel.START_X, level.playerX);
		assertEquals(GameLevel.START_Y, level.playerY);
		assertEquals(walker.startX, walker.posX);
		assertTrue(chase.dead);
		assertTrue(chase.posY != chase.startY);
	}

	@Test
	public void enemyFarOffTheScreenStaysStill()
	{
		GameLevel level = new GameLevel();
		Sprite jumper = level.enemies[1];
		int x = jumper.posX, y = jumper.posY, walkerX = level.enemies[0].posX;
		for (int i = 0; i < 10; i++)
			level.tick();
		assertFalse(jumper.visible);
		assertEquals(x, jumper.posX);
		assertEquals(y, jumper.posY);
		assertTrue(level.enemies[0].posX > walkerX);
	}
}
