/*
 * Shows a full-screen yes/no dialog whose softkey commands are stored on a GameController, not in
 * the Canvas command list. On each show it reads the yes and no commands and the command listener
 * from the controller's host. addCommand routes each command by type into the controller's left or
 * right slot. Softkey presses forward whichever command is in that slot to the listener. paint
 * draws the controller's background and the yes/no images only while the slots hold commands with
 * those labels.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;


final class DialogCanvas
        extends Canvas {
    /**
     * Raw softkey codes: keyPressed compares the key code itself, not a game action.
     */
    private static final int KEY_SOFT_L = -6;
    private static final int KEY_SOFT_R = -7;
    /**
     * Set from the host on every show or by setCommandListener; while null, softkey presses do
     * nothing.
     */
    private CommandListener listener;
    private final GameController controller;

    public DialogCanvas(GameController controller) {
        this.controller = controller;

        // In full-screen mode no command bar is drawn, so paint draws the softkey images itself.
        setFullScreenMode(true);
    }

    public final void showNotify() {
        addCommand(GameController.getHost(controller).yesCommand);
        addCommand(GameController.getHost(controller).noCommand);
        // Runs after the two addCommand calls and overwrites any listener set earlier through
        // setCommandListener.
        listener = GameController.getHost(controller).commandListener;
        System.out.println("show notify dialog");
    }

    /**
     * Overrides Canvas.addCommand, so the command goes into a controller slot only; a later
     * command for the same side replaces the earlier one.
     */
    public final void addCommand(Command command) {
        int ctype = command.getCommandType();

        // Back, cancel and exit commands go on the right softkey, everything else on the left.
        if (ctype == Command.BACK || ctype == Command.CANCEL || ctype == Command.EXIT) {
            GameController.setRightCommand(controller, command);
        } else {
            GameController.setLeftCommand(controller, command);
        }
    }

    /**
     * Clears a slot only when it holds this exact object; any other command is ignored.
     */
    public final void removeCommand(Command command) {
        if (command == GameController.getLeftCommand(controller)) {
            GameController.setLeftCommand(controller, null);
        } else if (command == GameController.getRightCommand(controller)) {
            GameController.setRightCommand(controller, null);
        }
    }

    public final void setCommandListener(CommandListener l) {
        listener = l;
    }

    /**
     * Keys other than the two softkeys are ignored; a press needs both a stored command and a
     * listener.
     */
    public final void keyPressed(final int key) {
        switch (key) {
            case KEY_SOFT_R:
                if (GameController.getRightCommand(controller) != null) {
                    if (listener != null) {
                        listener.commandAction(GameController.getRightCommand(controller), this);
                    }
                }
                return;

            case KEY_SOFT_L:
                if ((GameController.getLeftCommand(controller) != null) && (listener != null)) {
                    listener.commandAction(GameController.getLeftCommand(controller), this);
                }
                return;
        }
    }

    public final void paint(final Graphics g) {
        g.setColor(0, 0, 0);
        g.drawImage(GameController.getBackgroundImage(controller), 0, 0, Graphics.TOP | Graphics.LEFT);
        // The label is compared by reference with the "Yes" literal, as the "No" check below is.
        if ((GameController.getLeftCommand(controller) != null) && (GameController.getLeftCommand(controller).getLabel() == "Yes"))
            g.drawImage(this.controller.yesImage, this.controller.yesX, this.controller.yesY, Graphics.BOTTOM | Graphics.LEFT);
        if ((GameController.getRightCommand(controller) != null) && (GameController.getRightCommand(controller).getLabel() == "No"))
            g.drawImage(this.controller.noImage, this.controller.noX, this.controller.noY, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
