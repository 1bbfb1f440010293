/*
 * Draws a centred horizontal progress bar while data loads or saves. A red line fills it in
 * proportion to the percentage, and one frame of the level's sprite image rides at the end of the
 * fill.
 */
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

public class PercySavesXmas extends com.bsg.bsmenu2.nokias60.a implements CommandListener
{
	// frame of the icon image drawn on the meter
	public int iconFrame = 4;

	public PercySavesXmas ()
	{
		super (new GameLevel(), true, false, new int[] {0xffffff, 0xffffff} );
	}

	/**
	 * Draws the progress meter when data is still being read/saved.
	 *
	 * @param g the Graphics object to draw the meter to
	 * @param percentLoaded the percentage [0 - 100] of the task that's been accomplished
	 */
	public final void a(Graphics g, int percentLoaded)
	{
		g.setColor(0xffffff);
		g.fillRect(0,0,S.getWidth(),S.getHeight());
		final int BAR_WIDTH = S.getWidth()-S.getWidth()/6;
		// Fixed-point scaling with an 8-bit fraction keeps this in integers. Example: a width of
		// 240 gives BAR_WIDTH 200; at 50 percent, (50<<8)/100 = 128, and 200*128>>8 = 100 pixels.
		int fillWidth = BAR_WIDTH * ((percentLoaded << 8) / 100) >> 8;
		g.setColor(0xff0000);
		g.drawLine((S.getWidth()-BAR_WIDTH)/2,S.getHeight()/2,(S.getWidth()-BAR_WIDTH)/2+fillWidth,S.getHeight()/2);
		g.setColor(0x000000);
		g.drawRect((S.getWidth()-BAR_WIDTH)/2,S.getHeight()/2-1,BAR_WIDTH,2);
		GameLevel level = (GameLevel)S;
		// The clip is one frame wide, and the image is shifted left by frameWidth*iconFrame so
		// only that frame shows.
		g.setClip((S.getWidth()-BAR_WIDTH)/2+fillWidth-level.iconOffsetX,S.getHeight()/2-level.iconOffsetY,level.frameWidth,level.frameHeight);
		g.drawImage(level.spriteImage,
			(S.getWidth()-BAR_WIDTH)/2+fillWidth-level.frameWidth*iconFrame-level.iconOffsetX,
			S.getHeight()/2-level.iconOffsetY,Graphics.TOP|Graphics.LEFT);
		// The full-screen clip is restored so that later drawing is not cut to the icon.
		g.setClip(0,0,S.getWidth(),S.getHeight());
	}
}
