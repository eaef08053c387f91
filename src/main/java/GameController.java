/*
 * Carries what a confirmation dialog reads: the MIDlet that opened it, a left and a right command,
 * a background picture, and Yes and No pictures with the points they are drawn at. The constructor
 * loads the three pictures from the resources. The static accessors take the controller as their
 * first argument instead of acting on this.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * Holds what DialogCanvas shows: its host, its soft-key commands, its background and the Yes and
 * No labels.
 */
final class GameController {
    private final CheckNMate host;
    /**
     * Both commands stay null until the matching static setter is called.
     */
    private Command leftCommand;
    private Command rightCommand;
    private Image backgroundImage;
    Image yesImage;
    Image noImage;
    /**
     * Placed like MenuCanvas's soft labels; DialogCanvas draws them with BOTTOM anchors.
     */
    int yesX = 20;
    int yesY = 230;
    int noX = 295;
    int noY = 230;

    GameController(CheckNMate host) {
        this.host = host;
        // One try covers all three loads, so a failed load leaves that image and every later one
        // null, and the error is only printed.
        try {
            backgroundImage = Image.createImage("/dialog_bg.jpg");
            yesImage = Image.createImage("/Yes.png");
            noImage = Image.createImage("/No.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    static CheckNMate getHost(GameController controller) {
        return controller.host;
    }

    static Command getLeftCommand(GameController controller) {
        return controller.leftCommand;
    }

    static void setLeftCommand(GameController controller, Command command) {
        controller.leftCommand = command;
    }

    static Command getRightCommand(GameController controller) {
        return controller.rightCommand;
    }

    static void setRightCommand(GameController controller, Command command) {
        controller.rightCommand = command;
    }

    static Image getBackgroundImage(GameController controller) {
        return controller.backgroundImage;
    }
}
