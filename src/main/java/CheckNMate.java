import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It shows the splash, makes the menu, and joins the screens through the one command
 * listener that every screen reports to.
 */
public class CheckNMate extends MIDlet {
    /**
     * Menu rows in order. The titles are the literals InfoCanvas compares with ==, and each image
     * name loads the row from /menu and /menu/select.
     */
    private static final String[] ROW_TITLES = {"High Score", "Help", "About Us", "Disclaimer"};
    private static final String[] ROW_IMAGES = {"HighScore.png", "Help.png", "AboutUS.png", "Disclaimer.png"};
    private static final String[] ROW_TEXTS = {null,
            "Introduction: Ok opens the menu.\n"
                    + "Menu: Up and Down move the highlight.\n"
                    + "Menu: Fire or Select opens the row.\n"
                    + "Menu: a tap on a row opens it.\n"
                    + "Menu: Exit asks to leave the game.\n"
                    + "Text: Up and Down scroll the text.\n"
                    + "Text: a drag left or right scrolls.\n"
                    + "Text: Ok goes back to the menu.\n"
                    + "Exit: Yes leaves the game.\n"
                    + "Exit: No goes back to the menu.",
            "Check N Mate is a chess game for phones with a 320x240 screen.",
            "This game is for entertainment only. It comes with no warranty of any kind."};

    Display display;
    InfoCanvas infoCanvas;
    /**
     * The game in progress. This part of the program starts none, so it stays null.
     */
    GameController currentGame;
    // Labels are literals: the screens compare them with ==.
    final Command yesCommand = new Command("Yes", Command.OK, 1);
    final Command noCommand = new Command("No", Command.BACK, 1);
    private final Command introCommand = new Command("Ok", Command.OK, 1);
    private final Command selectCommand = new Command("Select", Command.OK, 1);
    private final Command exitCommand = new Command("Exit", Command.EXIT, 1);
    private MenuCanvas menuCanvas;

    final CommandListener commandListener = new CommandListener() {
        public void commandAction(Command c, Displayable d) {
            if (c == introCommand || c == noCommand) {
                display.setCurrent(menuCanvas);
            } else if (c == selectCommand || c == List.SELECT_COMMAND) {
                int row = menuCanvas.getSelectedIndex();
                if (row == 0) {
                    InfoCanvas highScoreCanvas = new InfoCanvas(CheckNMate.this, ROW_TITLES[0]);
                    highScoreCanvas.addCommand(introCommand);
                    highScoreCanvas.setCommandListener(this);
                    display.setCurrent(highScoreCanvas);
                } else if (row < ROW_TITLES.length) {
                    infoCanvas.setTitleImages(ROW_TITLES[row], ROW_IMAGES[row]);
                    infoCanvas.setText(ROW_TEXTS[row]);
                    infoCanvas.addCommand(introCommand);
                    display.setCurrent(infoCanvas);
                }
            } else if (c == exitCommand) {
                display.setCurrent(new DialogCanvas(new GameController(CheckNMate.this)));
            } else if (c == yesCommand) {
                notifyDestroyed();
            }
        }
    };

    static Command introCommand(CheckNMate game) {
        return game.introCommand;
    }

    /**
     * Called by SplashCanvas when the home image goes up: the menu is made here, so it is ready
     * when the introduction's Ok is pressed.
     */
    void onHomeShow(int step) {
        menuCanvas = new MenuCanvas("Menu", this, null);
        menuCanvas.addCommand(selectCommand);
        menuCanvas.addCommand(exitCommand);
        menuCanvas.setCommandListener(commandListener);
    }

    /**
     * Called by MenuCanvas at the top of every showNotify: the rows are added on the first show.
     */
    void onMenuShow(int step) {
        if (menuCanvas.itemCount == 0) {
            for (int i = 0; i < ROW_TITLES.length; i++) {
                menuCanvas.addItem(ROW_TITLES[i], "/" + ROW_IMAGES[i]);
            }
        }
    }

    protected void startApp() {
        if (display == null) {
            display = Display.getDisplay(this);
            infoCanvas = new InfoCanvas(this, "Introduction");
            infoCanvas.setCommandListener(commandListener);
            display.setCurrent(new SplashCanvas(this));
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
