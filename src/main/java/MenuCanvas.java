/*
 * Shows a full-screen menu of image rows, one normal and one selected image per item loaded by
 * addItem. Up and down keys move selectedIndex with wraparound, and adjustScroll keeps the window
 * from firstVisible to lastVisible around it. A worker thread advances slideX while sliding is
 * set, and repaints so the selected row's highlight bar slides in. Once slideX reaches
 * SLIDE_RIGHT_END, the selected image and icon appear. The select key sends List.SELECT_COMMAND
 * and the softkeys send the stored commands to the listener, which can read getSelectedIndex.
 * showNotify loads images and starts or wakes the thread; hideNotify releases the images and makes
 * the thread block.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class MenuCanvas extends Canvas implements Runnable {
    private static final int SCREEN_WIDTH = 320;
    private static final int SCREEN_HEIGHT = 240;
    private static final int KEY_SOFT_L = -6;
    private static final int KEY_SOFT_R = -7;

    /**
     * The highlight bar's start image is drawn at this x, and the slide ends when slideX reaches
     * it.
     */
    final private int SLIDE_RIGHT_END = 70;


    /**
     * 240 / 5 = 48 px from the top to the first row.
     */
    private static final int TOP_MARGIN = (SCREEN_HEIGHT / 5);
    private static final int ICON_LEFT_MARGIN = 60;
    private static final int HIGHLIGHT_TOP_MARGIN = 5;
    private static final int ICON_TOP_MARGIN = 5;
    private static final int LEFT_MARGIN_SPACE_FOR_TITLE = 20;
    private final CheckNMate game;
    private Image backgroundImage = null;


    private byte firstVisible = 0;       //Index of title visible at top.
    private byte lastVisible = 0;        // Index of title visible at bottom.

    /**
     * Integer division: 240 / 28 = 8 px between rows.
     */
    private int itemGap = SCREEN_HEIGHT / 28;

    final private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    final private int fontHeight = font.getHeight();

    /**
     * Field initializers run in textual order, so font, fontHeight and itemGap are set first; a 16
     * px font gives (240 - 48) / (16 + 8) = 8 rows.
     */
    private byte visibleCount = (byte) ((SCREEN_HEIGHT - TOP_MARGIN) / (fontHeight + itemGap));

    private boolean hidden;

    private Image selectImage = null;
    private Image exitImage = null;
    private Image backImage = null;
    private Image highlightStartImage = null;
    private Image highlightEndImage = null;
    private Image highlightIconImage = null;
    private Thread animationThread;
    /**
     * The slide state is read and written by both the event thread (keyPressed, paint) and the
     * worker thread.
     */
    private int slideX = 0;
    private boolean running = false;
    private boolean sliding = true;
    private boolean slideDone = false;


    //Remove indexed entry.
    public final void removeItem(final int index) {
        // The removed index must be below itemCount. For example, with 3 items and selectedIndex 2
        // at lastVisible 2, removing index 2 leaves 2 items and moves the selection to 1.
        if (itemCount > 0) {
            //Push titles down the array of titles.
            for (int i = index; i < itemCount - 1; i++) {
                itemLabels[i] = itemLabels[i + 1];
                itemImages[i] = itemImages[i + 1];
                selectedImages[i] = selectedImages[i + 1];
            }


            itemLabels[itemCount - 1] = null;
            itemCount--;  //Decrement number of titles.


            //If the highlighted options was the one removed move index up one line.
            if (selectedIndex >= itemCount && selectedIndex != 0 && lastVisible == selectedIndex) {
                selectedIndex--;
            }

            // adjustScroll also clamps lastVisible to the new last index.
            adjustScroll();
            repaint();                     //Re-render the options and softkeys.
        }
    }

    public MenuCanvas(String title, CheckNMate g, Image image) {
        setFullScreenMode(true);
        this.title = title;
        game = g;
    }

    //Adjust which titles displayed on the screen.
    private void adjustScroll() {
        // Moves the window so the selection is inside it. With 8 rows showing 0 to 7, selecting 8
        // gives 1 to 8. The third branch widens a window that is short of visibleCount rows upward
        // by one.
        if (selectedIndex < firstVisible) {
            firstVisible = selectedIndex;
            lastVisible = (byte) (firstVisible + visibleCount - 1);
        } else if (selectedIndex > lastVisible) {
            lastVisible = selectedIndex;
            firstVisible = (byte) (lastVisible - visibleCount + 1);
        } else if ((lastVisible - firstVisible) < (visibleCount - 1)) {
            firstVisible--;
        }

        if (lastVisible >= itemCount) {
            lastVisible = (byte) (itemCount - 1);
        }

        // Keeps firstVisible from going negative when there are fewer items than visibleCount.
        if (firstVisible < 0) {
            firstVisible = 0;
        }
    }


    /**
     * Each fixed band with x from 60 to 170 sets selectedIndex and then fires the left softkey, so
     * it is the main command, not List.SELECT_COMMAND, that reaches the listener. When
     * game.currentGame is set, there are six bands instead of five.
     */
    public final void pointerPressed(int x, int y) {


        //tapping a menu row selects it
        if (game.currentGame != null) {
            System.out.println(" com in if condtion");
            if ((x > 60) && (x < 170) && (y > 70) && (y < 105)) {
                selectedIndex = 0;
                keyPressed(KEY_SOFT_L);
            } else if ((x > 60) && (x < 170) && (y > 125) && (y < 160)) {
                selectedIndex = 1;
                keyPressed(KEY_SOFT_L);
            } else if ((x > 60) && (x < 170) && (y > 180) && (y < 220)) {
                selectedIndex = 2;
                keyPressed(KEY_SOFT_L);
            } else if ((x > 60) && (x < 170) && (y > 230) && (y < 260)) {
                selectedIndex = 3;
                keyPressed(KEY_SOFT_L);
            } else if ((x > 60) && (x < 170) && (y > 280) && (y < 320)) {
                selectedIndex = 4;
                keyPressed(KEY_SOFT_L);
            } else if ((x > 60) && (x < 170) && (y > 330) && (y < 380)) {
                selectedIndex = 5;
                keyPressed(KEY_SOFT_L);
            }
        } else {
            System.out.println(" co in else condtion");
            if ((x > 60) && (x < 170) && (y > 70) && (y < 105)) {
                selectedIndex = 0;
                keyPressed(KEY_SOFT_L);
            } else if ((x > 60) && (x < 170) && (y > 125) && (y < 160)) {
                selectedIndex = 1;
                keyPressed(KEY_SOFT_L);
            } else if ((x > 60) && (x < 170) && (y > 180) && (y < 220)) {
                selectedIndex = 2;
                keyPressed(KEY_SOFT_L);
            } else if ((x > 60) && (x < 170) && (y > 230) && (y < 260)) {
                selectedIndex = 3;
                keyPressed(KEY_SOFT_L);
            } else if ((x > 60) && (x < 170) && (y > 280) && (y < 320)) {
                selectedIndex = 4;
                keyPressed(KEY_SOFT_L);
            }
        }


        //left softkey area tapped
        if ((x > 0) && (x < 100) && (y > 200) && (y < SCREEN_HEIGHT)) {
            keyPressed(KEY_SOFT_L);
        }

        //right softkey area tapped
        if ((x > 220) && (x < SCREEN_WIDTH) && (y > 200) && (y < SCREEN_HEIGHT)) {

            keyPressed(KEY_SOFT_R);
        }
    }


    public final void keyPressed(final int key) {
        int gameAction;


        // No key has any effect while the canvas is hidden.
        if (!hidden) {
            gameAction = getGameAction(key);
            switch (gameAction) {
                case Canvas.UP:
                case KEY_NUM2:
                case 116:
                    if (itemCount > 0) {
                        // Adds itemCount before the second modulo because Java's % keeps the sign:
                        // from 0 with 4 items, (-1 % 4 + 4) % 4 = 3, the last item.
                        selectedIndex = (byte) ((((selectedIndex - 1) % itemCount) + itemCount) % itemCount);
                        adjustScroll();
                        if (itemCount > 1) {
                            // The slide restarts only when the selection can actually change, so a
                            // single item keeps its finished highlight.
                            resetSlide();
                        }
                    }

                    break;
                case Canvas.DOWN:
                case KEY_NUM8:
                case 98:
                    if (itemCount > 0) {
                        selectedIndex = (byte) ((selectedIndex + 1) % itemCount);
                        adjustScroll();
                        if (itemCount > 1) {
                            resetSlide();
                        }
                    }

                    break;

                // select key  pressed
                case Canvas.FIRE:
                case 103:
                    if (listener != null) {

                        // The listener is expected to read getSelectedIndex to learn which row was
                        // chosen.
                        listener.commandAction(List.SELECT_COMMAND, this);
                    }

                    break;
            }


            // Softkeys are matched on the raw key code, separately from the game-action switch
            // above.
            switch (key) {
                case KEY_SOFT_R:
                    if (secondCommand != null && listener != null) {
                        listener.commandAction(secondCommand, this);
                    }

                    break;
                case KEY_SOFT_L:
                    if (mainCommand != null && listener != null) {

                        listener.commandAction(mainCommand, this);
                    }

                    break;


            }


        }

    }

    public final void showNotify() {
        System.out.println("menu shownotify");
        // The host is notified before images load and before the worker starts.
        game.onMenuShow(1);

        try {
            if (backgroundImage == null) {
                backgroundImage = Image.createImage("/menu_bg.jpg");
            }
            if (selectImage == null) {
                selectImage = Image.createImage("/Select.png");
            }
            if (exitImage == null) {
                exitImage = Image.createImage("/Exit.png");
            }
            if (backImage == null) {
                backImage = Image.createImage("/Back.png");
            }
            if (highlightStartImage == null) {
                highlightStartImage = Image.createImage("/menu/1.png");
            }
            if (highlightEndImage == null) {
                highlightEndImage = Image.createImage("/menu/2.png");
            }
            if (highlightIconImage == null) {
                highlightIconImage = Image.createImage("/menu/3.png");
            }

            if (upArrowImage == null) {
                upArrowImage = Image.createImage("/Up_arrow.png");
            }
            if (downArrowImage == null) {
                downArrowImage = Image.createImage("/Down_arrow.png");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }


        hidden = false;
        // slideX is not reset here, so if it already reached SLIDE_RIGHT_END the worker ends the
        // slide on its next step.
        sliding = true;
        running = true;

        // running was just set, so this only checks whether the thread exists; later shows wake
        // the thread blocked in run's wait().
        if (animationThread == null && running) {
            animationThread = new Thread(this);
            animationThread.start();
        } else {
            try {
                synchronized (this) {
                    notify();
                }
            } catch (Exception ex) {
            }
        }
    }

    public final void hideNotify() {
        // running false makes the worker block in wait() until the next showNotify.
        running = false;
        hidden = true;

        selectImage = null;
        exitImage = null;
        backImage = null;
        highlightStartImage = null;
        highlightEndImage = null;
        highlightIconImage = null;
        backgroundImage = null;
        upArrowImage = null;
        downArrowImage = null;


        System.gc();
    }

    private Image upArrowImage = null;
    private Image downArrowImage = null;

    private int backX = 300;
    private int backY = 230;
    private int selectX = 20;
    private int selectY = 230;
    private int exitX = 295;
    private int exitY = 230;

    public final void paint(final Graphics g) {
        try {
            // row counts the drawn rows from firstVisible, so a row's top = 48 + row * (fontHeight + 8)
            // relative to the window.
            int row = 0;
            if (backgroundImage != null) {
                g.drawImage(backgroundImage, 0, 0, backgroundAnchor);
            }


            g.setFont(font);

            // The selected row goes through phases: the first frame draws the bar at slideX and
            // sets slideDone; while slideX is below SLIDE_RIGHT_END it shows the normal image
            // between the caps; after that it shows the selected image 20 px right and the icon at
            // x 60. slideDone is set only to true, so after the first slide the middle phase
            // handles every frame below the end.
            for (int item = firstVisible; item <= lastVisible; item++) {
                //The selected row slides its highlight in before showing the selected image.
                if (selectedIndex == item) {
                    if (slideDone == true && slideX < SLIDE_RIGHT_END) {
                        g.drawImage(itemImages[item], (getWidth() - selectedImages[item].getWidth()) / 2, (TOP_MARGIN + row * (fontHeight + itemGap)), 0);
                        g.drawImage(highlightStartImage, SLIDE_RIGHT_END, TOP_MARGIN + row * (fontHeight + itemGap) - HIGHLIGHT_TOP_MARGIN, 0);
                        g.drawImage(highlightEndImage, slideX, TOP_MARGIN + row * (fontHeight + itemGap) - HIGHLIGHT_TOP_MARGIN, 0);
                    }
                    if (slideX >= SLIDE_RIGHT_END) {
                        g.drawImage(selectedImages[item], (getWidth() - selectedImages[item].getWidth()) / 2 + LEFT_MARGIN_SPACE_FOR_TITLE, TOP_MARGIN + row * (fontHeight + itemGap), 0);
                        g.drawImage(highlightIconImage, ICON_LEFT_MARGIN, TOP_MARGIN + row * (fontHeight + itemGap) + ICON_TOP_MARGIN, 0);
                        g.drawImage(highlightEndImage, slideX, TOP_MARGIN + row * (fontHeight + itemGap) - HIGHLIGHT_TOP_MARGIN, 0);
                    }
                    if (slideDone == false && sliding) {
                        g.drawImage(highlightEndImage, slideX, TOP_MARGIN + row * (fontHeight + itemGap) - HIGHLIGHT_TOP_MARGIN, 0);
                        g.drawImage(itemImages[item], (getWidth() - selectedImages[item].getWidth()) / 2, (TOP_MARGIN + row * (fontHeight + itemGap)), 0);
                        g.drawImage(highlightStartImage, SLIDE_RIGHT_END, TOP_MARGIN + row * (fontHeight + itemGap) - HIGHLIGHT_TOP_MARGIN, 0);
                        slideDone = true;
                    }
                } else {

                    g.setColor(255, 255, 255);
                    g.drawImage(itemImages[item], SCREEN_WIDTH / 2, TOP_MARGIN + row * (fontHeight + itemGap), Graphics.TOP | Graphics.HCENTER);
                }
                row++;
            }
            if (mainCommand != null) {
                // Softkey images appear only when the label is the same object as the "Select",
                // "Exit" or "Back" literal.
                if (mainCommand.getLabel() == "Select") {
                    g.drawImage(selectImage, selectX, selectY, Graphics.BOTTOM | Graphics.LEFT);
                }
            }
            if (secondCommand != null) {
                try {
                    if (secondCommand.getLabel() == "Exit") {
                        g.drawImage(exitImage, exitX, exitY, Graphics.BOTTOM | Graphics.RIGHT);
                        System.out.println("");
                    } else if (secondCommand.getLabel() == "Back") {
                        g.drawImage(backImage, backX, backY, Graphics.BOTTOM | Graphics.RIGHT);
                    }
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {
        }
    }

    private CommandListener listener;

    private Command mainCommand;
    private Command secondCommand;

    /**
     * Also asks Canvas to remove the command and ignores any exception from that; the local slot
     * is cleared only on an exact reference match.
     */
    public final void removeCommand(Command command) {
        try {
            super.removeCommand(command);
        } catch (Exception e) {
        }
        if (command == mainCommand) {
            mainCommand = null;
        } else if (command == secondCommand) {
            secondCommand = null;
        }
    }

    /**
     * Overrides Canvas.addCommand, so the platform never shows the command; paint draws the
     * softkey images instead.
     */
    public final void addCommand(Command command) {
        int ctype = command.getCommandType();

        // Back, cancel and exit commands go on the right softkey, everything else on the left.
        if (ctype == Command.BACK || ctype == Command.CANCEL || ctype == Command.EXIT) {
            secondCommand = command;
        } else {
            mainCommand = command;
        }
    }

    public final void setCommandListener(CommandListener l) {
        listener = l;
    }

    /**
     * MAX_ITEM is a compile-time constant, so its value of 20 is available here; addItem does not
     * check the bound, so at most 20 items fit.
     */
    private String[] itemLabels = new String[MAX_ITEM];
    private Image[] itemImages = new Image[MAX_ITEM];
    private Image[] selectedImages = new Image[MAX_ITEM];

    /**
     * Current number of menu options.
     */
    int itemCount = 0;

    private String title;
    private static final int MAX_ITEM = 20;

    /**
     * imgSrc is appended straight after "/menu" and "/menu/select", so "/play.png" loads
     * "/menu/play.png" and "/menu/select/play.png". A failed load leaves nulls but still adds the
     * label.
     */
    public final void addItem(String title, String imgSrc) {

        System.out.println("in menu aapend)(=====00000000000====== label= " + title);

        itemLabels[itemCount] = title;
        try {
            itemImages[itemCount] = Image.createImage("/menu" + imgSrc);
            selectedImages[itemCount] = Image.createImage("/menu/select" + imgSrc);
        } catch (Exception ex) {
        }
        itemCount++;
        // Grows the window by one row while it holds fewer than visibleCount rows and does not yet
        // reach the new last item.
        if (((lastVisible - firstVisible) < (visibleCount - 1)) && (lastVisible < (itemCount - 1))) {
            lastVisible++;
        }
    }

    /**
     * Index of currently highlighted option
     */
    byte selectedIndex = 0;

    private final int backgroundAnchor = Graphics.TOP | Graphics.LEFT;


    public final int getSelectedIndex() {
        System.out.println("get selected index");
        return selectedIndex;
    }


    /**
     * Runs while it is still the thread stored in animationThread. Each active pass waits about 1
     * ms and then moves slideX by 2, so going from 0 to 70 takes 35 steps.
     */
    public void run() {
        Thread t = Thread.currentThread();
        while (t == animationThread) {
            if (running) {
                try {
                    synchronized (this) {
                        wait(1);
                    }
                    if (sliding) {
                        slideX += 2;
                        if (slideX >= SLIDE_RIGHT_END) {
                            slideDone = true;
                            sliding = false;
                        }
                        repaint();
                    }
                } catch (Exception exc) {
                }
            } else {
                try {
                    synchronized (this) {
                        // Blocks with no timeout until showNotify calls notify; running is checked
                        // again under the monitor, so a show between the two checks is not missed.
                        if (!running) {
                            wait();   //thread suspend ...
                        }
                    }
                } catch (Exception exc) {
                }
            }
        }
    }

    /**
     * Restarts the bar from x 0; slideDone keeps its value.
     */
    public void resetSlide() {
        slideX = 0;
        sliding = true;
    }
}
