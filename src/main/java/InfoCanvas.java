/*
 * Shows a full-screen, scrollable page of wrapped text under a title, for screens such as the
 * introduction, help or high scores. setText wraps the text into lines with the bold small system
 * font. paint draws the background, a header image picked by the title, then the lines from
 * scrollOffset down to the bottom margin, recording visibleEnd. keyPressed allows scrolling down
 * only while totalLine exceeds visibleEnd, so scrolling depends on a paint having run after
 * setText. Softkey commands are kept in two fields, and taps and drags are turned into the same
 * key handling. Images are loaded in showNotify and released in hideNotify.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class InfoCanvas extends Canvas implements Runnable {
    private static final int KEY_SOFT_L = -6;
    private static final int KEY_SOFT_R = -7;

    /**
     * Drawn centred when lineCount is 0, which is only the case before setText has run.
     */
    private String emptyText = "No Data ";

    private Command leftCommand;
    private Command rightCommand;

    private Font font;
    /**
     * Set by setText to the final lineCount; keyPressed compares it with visibleEnd to allow
     * scrolling down.
     */
    private int totalLine;
// Store total no. of lines

    private boolean hidden;
    private Image okImage = null;
    private Image introBackgroundImage = null;
    private Image introductionImage = null;
    private Image aboutUsImage = null;
    private Image disclaimerImage = null;
    private Image helpImage = null;
    private Image highScoreImage = null;
    private Image upArrowImage = null;
    private Image downArrowImage = null;
    private String title;

    /**
     * Fixed pixel positions for the 320x240 layout given by SCREEN_WIDTH and SCREEN_HEIGHT.
     */
    private int introX = 80, introY = 10,headerY=110,bottomMargin=40;
    private int textX = 19;
    private int upArrowX=155,upArrowY=190;
    private int downArrowX=165,downArrowY=198;
    private int okX=50,okY=230;
    private int titleX;
    private int textStartY=50;
    private int helpX=130,helpY=15;
    private int aboutUsX=100,aboutUsY=10;
    private int disclaimerX=90,disclaimerY=15;
    private int highScoreX=100,highScoreY=15;
    /**
     * One past the last line index drawn; only the multi-line branch of paint updates it.
     */
    private int visibleEnd;
    /**
     * Create a new InfoCanvas with the given title; the text is added using setText().
     *
     * @param g
     */
    public InfoCanvas(CheckNMate g, String title) {
        // setText measures widths with this font and lineSpacing is based on its height, so it
        // must not change after text is set.
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.setFullScreenMode(true);

        this.title = title;
        // Field initializers run before the constructor body, so padding is already 6 here; a 13
        // px font gives a spacing of 19.
        lineSpacing = font.getHeight() + padding;

    }


    /**
     * Changes the title that paint uses to choose the header image; a failing image load is
     * swallowed.
     */
    public final void setTitleImages(String newTitle, String imagePath) {
        title = newTitle;
        try {
            Image.createImage("/menu/select/" + imagePath);

        } catch (Exception ex) {
        }
    }

    /**
     * Any exception is swallowed, so a failure part-way through leaves the rest of the frame
     * undrawn.
     */
    public final void paint(final Graphics g) {
        try {
            if (introBackgroundImage != null) {
                g.drawImage(introBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            }

            if (title != null) {
                // Titles are compared by reference with literals, so a title with the same text
                // built at run time falls through to the letter-drawing branch.
                if (title == "Introduction") {
                    if (introductionImage != null) {
                        g.drawImage(introductionImage, introX, introY, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (title == "About Us") {
                    if (aboutUsImage != null) {
                        g.drawImage(aboutUsImage, aboutUsX, aboutUsY, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (title == "Disclaimer") {
                    if (disclaimerImage != null) {
                        g.drawImage(disclaimerImage, disclaimerX, disclaimerY, Graphics.TOP | Graphics.LEFT);

                    }
                } else if (title == "Help") {
                    if (helpImage != null) {
                        g.drawImage(helpImage, helpX, helpY, Graphics.TOP | Graphics.LEFT);


                    }
                } else if (title == "High Score") {
                    if (highScoreImage != null) {
                        g.drawImage(highScoreImage, highScoreX, highScoreY, Graphics.TOP | Graphics.LEFT);


                    }
                } else {

                     // Centres the title assuming 8 px per letter, then shifts it 12 px left:
                     // "Scores" (6 letters) gives (320 - 48) / 2 - 12 = 124.
                     titleX = (SCREEN_WIDTH - (title.length() << 3)) / 2 - 12;
                    drawString(g, title, titleX, 20);
                }
            }


            int y = textStartY;
            g.setColor(254, 237, 203);
            g.setFont(font);
            y += 2;
            if (lineCount == 0) {
                g.setColor(254, 237, 203);
                g.drawString(emptyText, (SCREEN_WIDTH - font.stringWidth(emptyText)) / 2, y + padding / 2, Graphics.TOP | Graphics.LEFT);
            } else if (lineCount == 1) {
                g.setColor(254, 237, 203);
                // A single line goes at headerY unless the title is the "HIGH SCORE" literal, in
                // which case it goes at the text start.
                if (title != "HIGH SCORE") {
                    g.drawString(lines[0], getWidth() / 2, headerY , Graphics.TOP | Graphics.HCENTER);
                } else {
                    g.drawString(lines[0], SCREEN_WIDTH / 2, y, Graphics.TOP | Graphics.HCENTER);
                }
            } else {
                g.setColor(254, 237, 203);
                int i;
                // Stops before a line whose bottom would pass 200 (240 minus bottomMargin): with y
                // starting at 52 and a spacing of 19, lines are drawn at 52 through 166, seven in
                // all.
                for (i = scrollOffset; i < lineCount && y + lineSpacing < SCREEN_HEIGHT-bottomMargin; i++) {
                    g.drawString(lines[i], textX, y, Graphics.TOP | Graphics.LEFT);
                    y += lineSpacing;
                }
                visibleEnd = i;
            }
            if (scrollOffset > 0 && lineCount > 1 && upArrowImage != null) {
                g.drawImage(upArrowImage, upArrowX, upArrowY, Graphics.TOP | Graphics.RIGHT);
            }
            // visibleEnd comes from this paint or an earlier one, because the zero-line and
            // one-line branches leave it unchanged.
            if (visibleEnd < lineCount && lineCount > 1 && downArrowImage != null) {
                g.drawImage(downArrowImage, downArrowX, downArrowY, Graphics.BOTTOM | Graphics.RIGHT);
            }
            if (leftCommand != null) {
                // Compared by reference with the "Ok" literal; okImage is drawn without a null
                // check, and the outer catch absorbs a failure.
                if(leftCommand.getLabel()=="Ok") {
                    g.drawImage(okImage, okX, okY, Graphics.BOTTOM | Graphics.LEFT);
                }
            }

        } catch (Exception ex) {
        }
    }

    // Draws the text letter by letter from a bitmap font strip of 9x8 cells; while no strip is
    // loaded, no glyph is drawn and the rest of paint goes on.
    private void drawString(Graphics g, String text, int x, int y) {
        Image fontImage = null;
        String upper = text.toUpperCase();
        for (int idx = 0; idx < upper.length(); idx++) {
            // Cell index counts from 'A' across a strip of 9 px letters: the clip shows one cell,
            // and the strip is shifted left so that cell lands at x; 'C' is cell 2, so the strip
            // is drawn at x - 18.
            int cell = upper.charAt(idx) - 'A';
            g.setClip(x, y, 9, 8);
            if (fontImage != null) {
                g.drawImage(fontImage, x - cell * 9, y, 0);
            }
            // Restores the full-screen clip after each letter so that later drawing is not
            // clipped.
            g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            x += 9;
        }
    }

    /**
     * First line drawn by paint; reset to 0 by setText and changed by the up and down keys.
     */
    private int scrollOffset;
//Index to start displaying from

    private int padding = 6;
    private int lineCount;

    private int lineSpacing;
    /**
     * Starts with five slots; ensureLineCapacity adds five more whenever lineCount reaches the
     * length.
     */
    private String[] lines = {null, null, null, null, null};

    public final void run() {
    }

    /**
     * Layout uses these fixed sizes rather than getWidth and getHeight.
     */
    final private int SCREEN_WIDTH = 320;

    final private int SCREEN_HEIGHT = 240;

    public final void removeCommand(final Command c) {
        if (c == this.leftCommand) {
            this.leftCommand = null;
        } else {
            if (c == this.rightCommand) {
                this.rightCommand = null;
            }
        }
    }

    /**
     * Overrides Canvas.addCommand, so the platform never shows the command; paint and keyPressed
     * use the two fields instead.
     */
    public final void addCommand(final Command c) {
        int ctype = c.getCommandType();

        // Back, cancel and exit commands go on the right softkey, everything else on the left.
        if (ctype == Command.BACK || ctype == Command.CANCEL
                || ctype == Command.EXIT) {
            this.rightCommand = c;
        } else {
            this.leftCommand = c;
        }
    }

    private Thread animationThread = null;
    private CommandListener listener;

    public final void setCommandListener(CommandListener l) {
        listener = l;
    }

    private int lastPointerX;
//Last position X of the pointer(movement thru pointer (touchscreen) )

    /**
     * Splits the text into lines that fit the screen width and resets scrolling.
     * Needs a repaint after the call.
     *
     * @param text String to print or scroll.
     */
    public final void setText(String text) {
        // minx marks the start of the chunk not yet appended, widthtObtained is that chunk's
        // width, and linewidth is the width already committed to the current line.
        int minx = 0;
        int widthtObtained = 0;
        int i = 0;

        int linewidth = 0;
        // With an 'M' 10 px wide, lines wrap at 320 - 10 - 20 = 290 px.
        int lineMaxWidth = SCREEN_WIDTH - font.stringWidth("M") - 20;//20 is for extra spaces in button and buttom border

        scrollOffset = 0;
        lineCount = 0;
        lines[lineCount] = "";
        // The trailing space makes the space branch flush the last word, and keeps chars[i + 1] in
        // range after a final '\r'.
        text += " ";

        char[] chars = text.toCharArray();
        boolean is_space = false;
        for (i = 0; i < chars.length; i++) {
            widthtObtained += font.charWidth(chars[i]);
            // A line break commits the pending chunk and opens a new empty line, resetting both
            // widths.
            if (chars[i] == '\r' || chars[i] == '\n') {
                lines[lineCount] += new String(chars, minx, i - minx);
                lineCount++;
                ensureLineCapacity(lineCount);
                lines[lineCount] = "";

                // A "\r\n" pair ends one line; the appended space keeps i + 1 in range.
                if (chars[i] == '\r' && chars[i + 1] == '\n') {
                    i++;
                }
                minx = i + 1;
                linewidth = 0;
                widthtObtained = 0;
                continue;
            }

            // A space commits the word and the space to the current line, and then re-measures the
            // whole line to get linewidth.
            if (chars[i] == ' ') {
                lines[lineCount] += new String(chars, minx, i - minx) + " ";
                minx = i + 1; //i+1 is done here because the next word is taken from i+1 position
                widthtObtained = 0;
                linewidth = font.stringWidth((lines[lineCount]));


                is_space = true;
            } else if (widthtObtained + linewidth > lineMaxWidth) {

                if (is_space) {
                    lineCount++;
                    ensureLineCapacity(lineCount);
                    lines[lineCount] = new String(chars, minx, i - minx);

                    is_space = false;
                } else {
                    lines[lineCount] += new String(chars, minx, i - minx);
                    lineCount++;
                    ensureLineCapacity(lineCount);
                    lines[lineCount] = "";
                }
                widthtObtained = font.charWidth(chars[i]); //set whol width of the character here(means space also)
                linewidth = font.stringWidth((lines[lineCount]));

                // The overflowing character starts the new chunk; its width is already in
                // widthtObtained.
                minx = i;

            }
        }
        // Turns the last line's index into a count, so after setText lineCount is at least 1.
        lineCount++; //lineCount == maxlineindex

        ensureLineCapacity(lineCount);
        this.totalLine = lineCount;

    }

// To add more indexes to string array.

    private void ensureLineCapacity(int amount) {
        // Callers grow lineCount one step at a time and call this after each step, so the count
        // reaches the length exactly before it would overflow.
        if (amount == lines.length) {
            String[] newArray = new String[lines.length + 5];
            System.arraycopy(lines, 0, newArray, 0, lines.length);
            lines = null;
            lines = newArray;
            System.gc();
        }
    }

    /**
     * Taps in the bottom 40 px strip act as softkeys: x below 100 is the left softkey, x above 220
     * the right.
     */
    public final void pointerPressed(int x, int y) {




        lastPointerX = x;
        //left softkey area tapped
        if ((x > 0) && (x < 100) && (y > 200) && (y < SCREEN_HEIGHT)) {
            keyPressed(KEY_SOFT_L);
        }

        //right softkey area tapped
        if ((x > 220) && (x < SCREEN_WIDTH) && (y > 200) && (y < SCREEN_HEIGHT)) {
            keyPressed(KEY_SOFT_R);
        }
    }

    /**
     * Compares each drag event with the press position, not the previous event, so every drag
     * event right of the press scrolls up one line (116) and every one left of it scrolls down
     * (98).
     */
    public final void pointerDragged(int x, int y) {
        if ((x > lastPointerX)) {
            keyPressed(116);
        } else if ((x < lastPointerX)) {
            keyPressed(98);
        }
    }

    public final void keyPressed(final int key) {

        // 98 and 116 are the codes that pointerDragged sends; down only advances while the last
        // paint left lines below visibleEnd.
        if (getGameAction(key) == DOWN || key == 98) {
            System.out.println("down");
            if (totalLine > visibleEnd) {
                scrollOffset++;
            }

        } else if (getGameAction(key) == UP || key == 116) {
            if (scrollOffset > 0) {
                scrollOffset--;
            }
        } else if (!hidden) {

            if (key == KEY_SOFT_L) {
                if (leftCommand != null) {
                    if (listener != null) {
                        listener.commandAction(leftCommand, this);
                    }
                }
            } else if (key == KEY_SOFT_R) {
                if (rightCommand != null) {
                    if (listener != null) {
                        listener.commandAction(rightCommand, this);
                    }
                }
            }
        }

        // Repaints after every key, including keys that were not handled.
        repaint();
    }

    public final void showNotify() {
        // Images load only when their field is null; one failed load skips every load after it in
        // this block.
        try {
            {
                if (introBackgroundImage == null) {
                    introBackgroundImage = Image.createImage("/Intro" + ".jpg");
                }
                if (okImage == null) {

                    okImage = Image.createImage("/Ok" + ".png");
                }
                if (upArrowImage == null) {
                    upArrowImage = Image.createImage("/Up_arrow" + ".png");
                }

                if (downArrowImage == null) {
                    downArrowImage = Image.createImage("/Down_arrow" + ".png");
                }

                if (introductionImage == null) {
                    introductionImage = Image.createImage("/Introduction" + ".png");
                }
                if (aboutUsImage == null) {
                    aboutUsImage = Image.createImage("/menu/select/" + "AboutUS" + ".png");
                }
                if (disclaimerImage == null) {
                    disclaimerImage = Image.createImage("/menu/select/" + "Disclaimer" + ".png");
                }
                if (helpImage == null) {
                    helpImage = Image.createImage("/menu/select/" + "Help" + ".png");
                }
                if (highScoreImage == null) {
                    highScoreImage = Image.createImage("/menu/select/" + "HighScore" + ".png");
                }
            }


        } catch (Exception ex) {
        }


        hidden = false;

        // The thread is created only on the first show; run returns at once.
        if (animationThread == null) {
            animationThread = new Thread(this);
            animationThread.start();
        }

        try {
            synchronized (this) {
                notify();
            }
        } catch (Exception ex) {
        }
        repaint();
    }

    /**
     * Drops every image so the heap is freed while the page is off screen; showNotify reloads
     * them, and hidden blocks softkey forwarding.
     */
    public final void hideNotify() {
        hidden = true;
        introBackgroundImage = null;
        okImage = null;
        upArrowImage = null;
        downArrowImage = null;
        introductionImage=null;
        aboutUsImage=null;
        disclaimerImage=null;
        highScoreImage =null;
        helpImage=null;
        System.gc();
    }
}
