/*
 * Boots the real MIDlet headless in MicroEmulator before each test, then drives its screens with
 * key and pointer events the way a user would. Screens change asynchronously, so each step polls
 * the display until the expected screen type is current. Drawing is checked by calling a canvas's
 * paint with a Graphics that records strings and non-null images. The last three tests instead
 * build an InfoCanvas or MenuCanvas directly and check text wrapping, drawing without a header
 * image, and row removal.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator with no window for each test and acts as a user does,
 * with the key codes the emulator sends.
 */
public class CheckNMateTest {
    private static final int UP = -1, DOWN = -2, FIRE = -5, SOFT_L = -6, SOFT_R = -7;

    private CheckNMate midlet;

    /** Records what paint draws: the strings, and the images that are not null. */
    static final class Recorder extends Graphics {
        final List<String> strings = new ArrayList<String>();
        final List<Image> images = new ArrayList<Image>();

        public void setColor(int rgb) {
        }

        public void setFont(Font font) {
        }

        public void drawString(String s, int x, int y, int anchor) {
            strings.add(s);
        }

        public void drawImage(Image image, int x, int y, int anchor) {
            if (image != null) {
                images.add(image);
            }
        }
    }

    /**
     * getMethod finds only public methods, so this works only for a canvas that declares paint
     * public.
     */
    static Recorder paint(javax.microedition.lcdui.Canvas canvas) throws Exception {
        Recorder g = new Recorder();
        canvas.getClass().getMethod("paint", Graphics.class).invoke(canvas, g);
        return g;
    }

    @Before
    public void start() throws Exception {
        System.setProperty("java.awt.headless", "true");
        // Runs a 320x240 device with an in-memory record store, and loads the MIDlet with the
        // system class loader so the cast below sees the same CheckNMate class as the test.
        Headless.main(new String[] {"--resizableDevice", "320", "240", "--rms", "memory", "--appclassloader", "system", "CheckNMate"});
        midlet = (CheckNMate) MIDletBridge.getCurrentMIDlet();
    }

    private Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Polls until a screen of the given type is current; the bound is generous, never asserted. */
    private <T> T await(Class<T> type) throws InterruptedException {
        // At most 600 polls of 100 ms each, a 60 second bound.
        for (int i = 0; i < 600 && !type.isInstance(current()); i++) {
            Thread.sleep(100);
        }
        // Asserting after the loop gives a message naming the screen that is current instead.
        assertTrue("expected a " + type.getName() + " but " + current() + " is current", type.isInstance(current()));
        return type.cast(current());
    }

    private MenuCanvas openMenu() throws Exception {
        // Left soft key is the introduction's Ok.
        await(InfoCanvas.class).keyPressed(SOFT_L);
        return await(MenuCanvas.class);
    }

    private InfoCanvas openHelp(MenuCanvas menu) throws Exception {
        // Down moves the highlight from row 0 to row 1, Help, and the left soft key is Select.
        menu.keyPressed(DOWN);
        menu.keyPressed(SOFT_L);
        return awaitOther(InfoCanvas.class, menu);
    }

    private <T> T awaitOther(Class<T> type, Object previous) throws InterruptedException {
        T screen = await(type);
        // Also asserts the screen found is not the object passed in.
        assertNotSame(previous, screen);
        return screen;
    }

    @Test
    public void splashHandsOverToTheIntroductionWithWrappedTextAndOk() throws Exception {
        InfoCanvas intro = await(InfoCanvas.class);
        assertSame(midlet.infoCanvas, intro);
        Recorder drawn = paint(intro);
        assertTrue(drawn.strings.size() > 1);
        assertTrue(drawn.strings.get(0).startsWith("It is the final scene of war"));
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        for (String line : drawn.strings) {
            // Lines are trimmed before measuring because a wrapped line can end in a space, as the
            // "two " line below shows.
            assertTrue(line, font.stringWidth(line.trim()) <= 320);
        }
        intro.keyPressed(SOFT_L);
        await(MenuCanvas.class);
    }

    @Test
    public void okOpensTheMenuWithFourRows() throws Exception {
        assertEquals(4, openMenu().itemCount);
    }

    @Test
    public void upAndDownWrapRoundTheRowsAndFireOpensTheHighlightedRow() throws Exception {
        MenuCanvas menu = openMenu();
        // From row 0, Up wraps to row 3 and Down wraps back to 0. Two more Downs reach row 2,
        // About Us, which Fire opens.
        menu.keyPressed(UP);
        assertEquals(3, menu.getSelectedIndex());
        menu.keyPressed(DOWN);
        assertEquals(0, menu.getSelectedIndex());
        menu.keyPressed(DOWN);
        menu.keyPressed(DOWN);
        menu.keyPressed(FIRE);
        InfoCanvas about = awaitOther(InfoCanvas.class, menu);
        assertTrue(paint(about).strings.get(0).startsWith("Check N Mate is"));
    }

    @Test
    public void helpScrollsWithTheDownKeyAndOkReturnsToTheMenu() throws Exception {
        MenuCanvas menu = openMenu();
        InfoCanvas help = openHelp(menu);
        List<String> before = paint(help).strings;
        help.keyPressed(DOWN);
        // One Down shifts the text by a single line, so the old second line is now drawn first.
        assertEquals(before.get(1), paint(help).strings.get(0));
        help.keyPressed(UP);
        assertEquals(before.get(0), paint(help).strings.get(0));
        help.keyPressed(SOFT_L);
        assertSame(menu, awaitOther(MenuCanvas.class, help));
    }

    @Test
    public void dragLeftScrollsDownAndDragRightScrollsUp() throws Exception {
        InfoCanvas help = openHelp(openMenu());
        List<String> before = paint(help).strings;
        // A drag of 50 pixels to the left scrolls down one line, and the drag back to the right
        // returns to the first line.
        help.pointerPressed(200, 100);
        help.pointerDragged(150, 100);
        assertEquals(before.get(1), paint(help).strings.get(0));
        help.pointerDragged(250, 100);
        assertEquals(before.get(0), paint(help).strings.get(0));
    }

    @Test
    public void tapsOnTheDrawnSoftKeyLabelsActAsTheSoftKeys() throws Exception {
        // The press at (70, 225) lands on the drawn left label, Ok. On the menu, (270, 225) hits
        // Exit, and the dialog's right soft key is No.
        await(InfoCanvas.class).pointerPressed(70, 225);
        MenuCanvas menu = await(MenuCanvas.class);
        menu.pointerPressed(270, 225);
        awaitOther(DialogCanvas.class, menu).keyPressed(SOFT_R);
        await(MenuCanvas.class).pointerPressed(40, 225);
        // With row 0 still highlighted, the tap on Select opens a fresh High Score screen rather
        // than the shared infoCanvas.
        assertNotSame(midlet.infoCanvas, awaitOther(InfoCanvas.class, menu));
    }

    @Test
    public void highScoreShowsItsPlaceholderAndOkReturns() throws Exception {
        MenuCanvas menu = openMenu();
        menu.keyPressed(SOFT_L);
        InfoCanvas highScore = awaitOther(InfoCanvas.class, menu);
        assertNotSame(midlet.infoCanvas, highScore);
        // The placeholder is drawn with a trailing space.
        assertEquals("No Data ", paint(highScore).strings.get(0));
        highScore.keyPressed(SOFT_L);
        await(MenuCanvas.class);
    }

    @Test
    public void aTapOnARowBandOpensThatRowAndABandWithNoRowDoesNothing() throws Exception {
        MenuCanvas menu = openMenu();
        // y 300 lies below the 240-pixel screen, so no row is hit and the menu stays current until
        // the tap at y 140 opens Help.
        menu.pointerPressed(100, 300);
        menu.pointerPressed(100, 140);
        InfoCanvas help = awaitOther(InfoCanvas.class, menu);
        assertTrue(paint(help).strings.get(0).startsWith("Introduction:"));
    }

    @Test
    public void exitOpensTheDialogNoReturnsAndYesEndsTheMidlet() throws Exception {
        MenuCanvas menu = openMenu();
        menu.keyPressed(SOFT_R);
        DialogCanvas dialog = awaitOther(DialogCanvas.class, menu);
        // The background, Yes and No pictures; the Recorder skips null images, so a failed load
        // gives a smaller count.
        assertEquals(3, paint(dialog).images.size());
        dialog.keyPressed(SOFT_R);
        assertSame(menu, awaitOther(MenuCanvas.class, dialog));
        menu.keyPressed(SOFT_R);
        // The left soft key is Yes, which calls notifyDestroyed. The loop then waits up to 60
        // seconds for the emulator to drop this MIDlet.
        awaitOther(DialogCanvas.class, menu).keyPressed(SOFT_L);
        for (int i = 0; i < 600 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(100);
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void setTextBreaksAtNewlinesAndBreaksAWordTooLongForALine() throws Exception {
        InfoCanvas screen = new InfoCanvas(midlet, "Help");
        screen.setText("one\ntwo");
        // The newline splits the text into two lines, and the last line carries a trailing space.
        assertEquals("[one, two ]", paint(screen).strings.toString());

        // 64 capital W characters, far wider than the 320-pixel screen, so the word has to be
        // broken.
        String word = "WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW";
        screen.setText(word);
        List<String> lines = paint(screen).strings;
        assertTrue(lines.size() > 1);
        StringBuffer joined = new StringBuffer();
        for (String line : lines) {
            joined.append(line);
        }
        // Joined back together, the pieces give the word plus the final space, so breaking it
        // loses or adds no character.
        assertEquals(word + " ", joined.toString());
    }

    @Test
    public void aTitleWithNoHeaderImageStillDrawsTheText() throws Exception {
        InfoCanvas screen = new InfoCanvas(midlet, "Rules");
        screen.setText("one\ntwo");
        // The emulator's own Graphics, which throws on a null image as a phone's does.
        Image image = Image.createImage(320, 240);
        screen.paint(image.getGraphics());
        // Reads a 320x40 band of rows 50 to 89, and counts any pixel that is not pure white,
        // ignoring alpha, as drawn text.
        int[] pixels = new int[320 * 40];
        image.getRGB(pixels, 0, 320, 0, 50, 320, 40);
        boolean textDrawn = false;
        for (int pixel : pixels) {
            textDrawn |= (pixel & 0xFFFFFF) != 0xFFFFFF;
        }
        assertTrue(textDrawn);
    }

    @Test
    public void removeItemKeepsTheOtherRowsPictures() throws Exception {
        MenuCanvas menu = new MenuCanvas("Menu", midlet, null);
        menu.addItem("High Score", "/HighScore.png");
        menu.addItem("Help", "/Help.png");
        menu.addItem("About Us", "/AboutUS.png");
        List<Image> rows = paint(menu).images;
        menu.removeItem(1);
        assertEquals(2, menu.itemCount);
        List<Image> expected = new ArrayList<Image>();
        expected.add(rows.get(0));
        expected.add(rows.get(2));
        // After row 1 is removed, the two remaining rows draw the same pictures as rows 0 and 2
        // did before, in the same order.
        assertEquals(expected, paint(menu).images);
    }
}
