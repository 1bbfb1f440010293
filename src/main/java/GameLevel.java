/*
 * Runs one playable level on a full-screen canvas. The constructor turns the character map into a
 * byte tile map and builds four enemies on it. showNotify starts a thread whose run loop calls
 * tick, repaints and sleeps about 50 ms until hideNotify clears running. tick reads the single
 * held game action stored by the key handlers, moves the player, recentres the scroll offsets on
 * him and lets each enemy update, be hit or catch him; paint then draws tiles, enemies and the
 * player from those offsets.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen: holds the level and runs the enemies and the player.
 */
public class GameLevel extends FullCanvas implements Runnable
{
	/** the level map, one row of tiles per string */
	static final String[] MAP = {
		"........................................",
		"........................................",
		"........................................",
		"........................................",
		"........................................",
		"........................................",
		"........................................",
		"........................................",
		"..........................=====.........",
		"........................................",
		"#.......................................",
		"#.........../######\\....................",
		"#########################...............",
		"########################################",
		"########################################"
	};
	/** the characters of the map: air, platform top, left-facing slope, right-facing slope, solid block */
	static final String TILE_CHARS = ".=\\/#";
	/** the tile number of each character of the map */
	static final byte[] TILE_NUMBERS = { 0, 30, 35, 50, 65 };
	/** for each slope tile and pixel column, the height of its surface above the tile's bottom */
	static int[][] slopeHeights = new int[65][16];
	/** the player's starting position, in pixels */
	static final int START_X = 32, START_Y = 172;
	/** how far the player moves each tick, in pixels */
	static final int PLAYER_SPEED = 4;

	/** level map */
	byte[][] tiles;
	/** the enemies */
	Sprite[] enemies;
	/** the player's picture: frames in a row */
	Image spriteImage;
	/** size of one of the player's frames */
	int frameWidth, frameHeight;
	/** where the loading meter's icon stands, from its top left corner */
	int iconOffsetX, iconOffsetY;
	/** the player's position, in pixels */
	int playerX = START_X, playerY = START_Y;
	/** the level's scroll position */
	int offsetX, offsetY;
	/** the game action of the key that is held, or 0 */
	int action;
	/** is the game loop running? */
	boolean running;

	static
	{
		// Fills tiles 35 to 49 with a falling slope and 50 to 64 with a rising one; buildMap only
		// yields 35 and 50, and paint reads their heights from here.
		for (int t = 35; t < 50; t++)
			for (int x = 0; x < 16; x++)
			{
				// Column 0 is 16 high and column 15 is 1 high, so the surface falls to the right,
				// as the backslash character does.
				slopeHeights[t][x] = 16 - x;
				slopeHeights[t+15][x] = x + 1;
			}
	}

	/**
	 * Constructor for the GameLevel: builds the map, loads the pictures and places the enemies.
	 */
	public GameLevel()
	{
		tiles = buildMap(MAP);
		// The map's height in pixels, 15 rows times 16 = 240, handed to every enemy; GameLevelTest
		// expects a killed enemy to end up below it.
		int fallLimit = tiles.length*16;
		try
		{
			spriteImage = Image.createImage(getClass().getResourceAsStream("/player.png"));
			Image platform = Image.createImage(getClass().getResourceAsStream("/platform.png"));
			enemies = new Sprite[] {
				new PlatformSprite(platform, 1, tiles, 4, 11, 1, 0, 0, fallLimit),
				new PlatformSprite(platform, 1, tiles, 28, 7, -1, 0, 20, fallLimit),
				new PathSprite(Image.createImage(getClass().getResourceAsStream("/path.png")), 1,
					new int[][] { {192,96}, {272,96}, {272,144}, {192,144} }, 192, 96, 0, 0, 2, fallLimit),
				new ChaseSprite(Image.createImage(getClass().getResourceAsStream("/chase.png")), 1, 8, 6, 3, 1, 4, fallLimit)
			};
		}
		catch (IOException e)
		{
			throw new RuntimeException(e.getMessage());
		}
		// The player's picture holds five frames side by side; paint clips to one frame width, so
		// only the leftmost shows.
		frameWidth = spriteImage.getWidth()/5;
		frameHeight = spriteImage.getHeight();
		iconOffsetX = frameWidth/2;
		iconOffsetY = frameHeight;
	}

	/**
	 * Turns rows of map characters into a tile map.
	 *
	 * @param rows the map, one row of tiles per string
	 * @return the tile numbers, by row and column
	 */
	static byte[][] buildMap(String[] rows)
	{
		// Every row takes the first row's length, so a shorter row throws
		// StringIndexOutOfBoundsException; a character missing from TILE_CHARS gives index -1 and
		// throws ArrayIndexOutOfBoundsException. For example '=' is at index 1 and becomes tile
		// 30.
		byte[][] map = new byte[rows.length][rows[0].length()];
		for (int y = 0; y < map.length; y++)
			for (int x = 0; x < map[y].length; x++)
				map[y][x] = TILE_NUMBERS[TILE_CHARS.indexOf(rows[y].charAt(x))];
		return map;
	}

	/**
	 * Starts the game loop when the screen is shown.
	 */
	protected void showNotify()
	{
		running = true;
		new Thread(this).start();
	}

	/**
	 * Stops the game loop when the screen is hidden.
	 */
	protected void hideNotify()
	{
		running = false;
	}

	/**
	 * Remembers the game action of a key that is pressed.
	 *
	 * @param keyCode the key's code
	 */
	protected void keyPressed(int keyCode)
	{
		action = getGameAction(keyCode);
	}

	/**
	 * Forgets the key that is held when it is released.
	 *
	 * @param keyCode the key's code
	 */
	protected void keyReleased(int keyCode)
	{
		// A released key clears the action only when it is the held one, so letting go of an
		// earlier key keeps the later key's movement.
		if (getGameAction(keyCode) == action)
			action = 0;
	}

	/**
	 * The game loop: a tick about every 50 ms, while the screen is shown.
	 */
	public void run()
	{
		while (running)
		{
			tick();
			repaint();
			serviceRepaints();
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * Moves the player and the enemies, and lets them meet.
	 */
	void tick()
	{
		if (action == LEFT)
			playerX -= PLAYER_SPEED;
		else if (action == RIGHT)
			playerX += PLAYER_SPEED;
		else if (action == UP)
			playerY -= PLAYER_SPEED;
		else if (action == DOWN)
			playerY += PLAYER_SPEED;
		// Centres the player's top-left corner: on a 176-pixel-wide screen with playerX 32,
		// offsetX is 88 - 32 = 56, so the map is drawn 56 pixels to the right.
		offsetX = getWidth()/2 - playerX;
		offsetY = getHeight()/2 - playerY;
		boolean caught = false;
		for (int i = 0; i < enemies.length; i++)
		{
			enemies[i].updateVisibility(offsetX, offsetY, getWidth(), getHeight());
			enemies[i].update();
			// While fire is held each enemy is tested against the player's whole frame box and
			// none can catch him; otherwise only the frame's centre point counts.
			if (action == FIRE)
				enemies[i].hitBy(playerX, playerX+frameWidth, playerY, playerY+frameHeight);
			else if (enemies[i].containsPoint(playerX+frameWidth/2, playerY+frameHeight/2))
				caught = true;
		}
		//the player is caught: start the level again
		if (caught)
		{
			playerX = START_X;
			playerY = START_Y;
			for (int i = 0; i < enemies.length; i++)
				enemies[i].reset();
		}
	}

	/**
	 * Draws the level, the enemies and the player.
	 *
	 * @param g the Graphics object to draw to
	 */
	protected void paint(Graphics g)
	{
		int w = getWidth(), h = getHeight();
		g.setClip(0, 0, w, h);
		g.setColor(0xffffff);
		g.fillRect(0, 0, w, h);
		g.setColor(0x806040);
		// Starts at the first row that reaches the screen: offsetY -40 gives 40/16 = 2, and row
		// 2's top is at -8, partly shown. The loop stops once a row's top reaches the bottom edge.
		for (int y = Math.max(0, -offsetY/16); y < tiles.length && offsetY+y*16 < h; y++)
			for (int x = Math.max(0, -offsetX/16); x < tiles[y].length && offsetX+x*16 < w; x++)
			{
				int t = tiles[y][x], left = offsetX+x*16, top = offsetY+y*16;
				if (t >= 65)
					g.fillRect(left, top, 16, 16);
				else if (t >= 35)
					for (int c = 0; c < 16; c++)
						g.fillRect(left+c, top+16-slopeHeights[t][c], 1, slopeHeights[t][c]);
				else if (t >= 30)
					g.fillRect(left, top, 16, 4);
			}
		for (int i = 0; i < enemies.length; i++)
		{
			g.setClip(0, 0, w, h);
			enemies[i].paint(g, offsetX, offsetY);
		}
		// Clipping to one frame keeps the strip's other four frames off the screen.
		g.setClip(offsetX+playerX, offsetY+playerY, frameWidth, frameHeight);
		g.drawImage(spriteImage, offsetX+playerX, offsetY+playerY, Graphics.TOP|Graphics.LEFT);
	}
}
