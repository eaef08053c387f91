/*
 * Runs the start-up sequence: a logo centred on white, then the home image, then a switch to the
 * game's info canvas showing the introduction text. A single worker thread, started on the first
 * showNotify, steps through the splash, home and intro phases in order, using the three flags.
 * paint always draws the logo and adds the home image while homePhase is set. The home image is
 * drawn at (0, 0) after the logo and may cover it, depending on its size.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends Canvas implements Runnable {
    private boolean splashPhase;
    private boolean homePhase;
    private boolean introPhase;
    private Image logoImage;
    private Image homeImage;
    private Thread worker;
    private final CheckNMate game;

    public SplashCanvas(final CheckNMate game) {
        this.game = game;
        splashPhase = true;
        homePhase = false;
        introPhase = false;
        logoImage = null;
        homeImage = null;
        try {
            this.setFullScreenMode(true);
        } catch (Exception ex) {
        }
    }

    public final void showNotify() {
        try {
            if (logoImage == null) {
                logoImage = Image.createImage("/logo" + ".png");
            }
            if (homeImage == null) {
                homeImage = Image.createImage("/home" + ".jpg");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // worker is never cleared, so the sequence runs only once even if the canvas is shown
        // again.
        if (worker == null) {
            worker = new Thread(this);
            worker.start();
        }
        System.out.println("show notify of home");
    }

    public final void paint(final Graphics g) {
        splashPhase = true;
        System.out.println("robin");
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (logoImage != null) {
            g.drawImage(logoImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }

        if (homePhase && homeImage != null) {
            g.drawImage(homeImage, 0, 0, 0);
        }
    }

    public final void run() {
        // Each phase waits one second; the home phase waits twice, and no repaint follows it, so
        // the home image stays on screen until the switch.
        if (splashPhase) {
            try {
                synchronized (this) {
                    Thread.sleep(1000L);
                }
            } catch (InterruptedException e1) {
            }
            splashPhase = false;
            homePhase = true;
            repaint();
            // Called after the repaint request, while the home image is being shown.
            game.onHomeShow(1);
        }

        if (homePhase) {
            try {
                synchronized (this) {
                    Thread.sleep(1000L);
                }
            } catch (InterruptedException e1) {
            }
            homePhase = false;
            introPhase = true;


            try {
                synchronized (this) {
                    Thread.sleep(1000L);
                }
            } catch (InterruptedException e1) {
            }
        }


        // The title set here makes the info canvas draw its introduction header. setText must run
        // before the display switch so the lines exist, and the intro command is routed to a
        // softkey by its type.
        if (introPhase) {
            game.infoCanvas.setTitleImages("Introduction", null);
            game.infoCanvas.setText("It is the final scene of war on the chess-board. And, the move is in your hand to Check N Mate the opponent king and rise to be the Emperor of the World.");
            game.infoCanvas.addCommand(CheckNMate.introCommand(game));
            game.display.setCurrent(game.infoCanvas);
            introPhase = false;
        }
    }

    /**
     * Frees both images; because worker stays set, showNotify reloads them but does not restart
     * the sequence.
     */
    public final void hideNotify() {
        homeImage = null;
        logoImage = null;
        System.gc();
    }
}
