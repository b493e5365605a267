/*
 * Runs a MIDlet game loop on its own thread and swaps the screen shown on the display between
 * frames. startApp creates the thread, calls onStart, and then starts the loop. On each pass, run
 * installs any scene queued by setScene, makes it the current display and asks it to repaint, then
 * waits out the rest of the frame time. The scene handoff is guarded by the object's monitor, so
 * setScene only records the next scene and the game thread installs it. pauseApp and destroyApp
 * clear the stored thread, and run keeps looping only while its own thread is the stored one.
 */
package framework;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.BaseGameCanvas;
import unnamed.FrameSheet;

public abstract class Game extends MIDlet implements Runnable {
    public BaseGameCanvas scene;
    public int framesPerSecond;
    private boolean running;
    private Thread gameThread;
    private BaseGameCanvas nextScene = null;
    public FrameSheet font;
    private Displayable displayable = null;
    public int screenWidth;
    public int screenHeight;

    /**
     * Returns null after printing the stack trace when the resource cannot be read, so callers
     * must check the result.
     */
    public static Image loadImage( final String path ) {
        Image image = null;

        try {
            image = Image.createImage( path );
        }
        catch ( final IOException ex ) {
            ex.printStackTrace();
        }

        return image;
    }

    /* (non-Javadoc)
     * @see javax.microedition.midlet.MIDlet#startApp() */
    protected void startApp() {
        // The thread is created before onStart but started only after running is set, so a scene
        // queued inside onStart is installed on the loop's first pass.
        this.gameThread = new Thread( this );

        // execute custom startup code
        this.onStart();

        // start the game loop
        this.running = true;

        this.gameThread.start();
    }

    protected void pauseApp() {
        this.onPause();

        this.running = false;
        // Dropping the reference makes the loop's identity check fail, so run ends after its
        // current wait; a later startApp builds a fresh thread.
        this.gameThread = null;
    }

    protected void destroyApp( final boolean unconditional ) throws MIDletStateChangeException {
        this.onDestroy();

        this.running = false;
        this.gameThread = null;
    }

    public final void exit() {
        try {
            this.destroyApp( false );
        }
        catch ( final MIDletStateChangeException ex ) {
            ex.printStackTrace();
        }

        this.notifyDestroyed();
    }

    public void run() {
        final Thread currentThread = Thread.currentThread();
        // framesPerSecond must be nonzero. A value of 10 gives 1000 / 10 = 100 ms per frame.
        final int delay = 1000 / this.framesPerSecond;

        try {
            while ( currentThread == this.gameThread ) {
                final long initialTime = System.currentTimeMillis();

                synchronized ( this ) {
                    if ( this.running ) {
                        if ( this.nextScene != null ) {
                            if ( this.scene != null ) {
                                // The outgoing scene is marked inactive before the new one is made
                                // current and marked active.
                                this.scene.active = false;
                                this.scene = null;
                            }

                            this.scene = this.nextScene;

                            final Display display = Display.getDisplay( this );
                            display.setCurrent( this.scene );
                            this.scene.active = true;
                            this.nextScene = null;
                        }

                        if ( this.scene != null ) {
                            this.scene.repaint();
                        }
                    }
                }

                final long deltaTime = System.currentTimeMillis() - initialTime;

                // Example: with a 100 ms delay and a pass that took 30 ms, the thread waits 70 ms;
                // a pass of 100 ms or more only yields. wait must hold the monitor, and it
                // releases the monitor while waiting so setScene can run meanwhile.
                if ( deltaTime < delay ) {
                    synchronized ( this ) {
                        this.wait( delay - deltaTime );
                    }
                }
                else {
                    Thread.yield();
                }
            }
        }
        catch ( final InterruptedException ex ) {
            ex.printStackTrace();
        }
    }

    /**
     * The swap itself happens on the game thread's next pass. Setting running matters because the
     * loop installs and repaints scenes only while it is true.
     */
    public final synchronized void setScene( final BaseGameCanvas scene ) {
        this.nextScene = scene;

        if ( !this.running ) {
            this.running = true;
        }
    }

    protected abstract void onStart();

    protected abstract void onPause();

    protected abstract void onDestroy();
}
