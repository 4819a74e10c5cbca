/*
 * Test helper that answers modal dialogs from the JUnit thread. showing polls for any visible
 * JDialog, and find walks that dialog's component tree down to its JFileChooser or JOptionPane.
 * Every answer is set through invokeAndWait, so Swing state is changed only on the event thread.
 * The program must have been started with invokeLater, because a modal dialog opened on the test
 * thread would block the test itself.
 */
package br.com.welrerix.main;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Answers the program's modal dialogs from the test thread while the event thread shows them.
 */
class Dialogs {

    /**
     * Chooses dir/name in the showing save dialog and approves it, or cancels it when name is
     * null, then waits until the program has gone on to its next dialog or finished.
     */
    static void save(File dir, String name) throws Exception {
        JFileChooser fc = find(showing(), JFileChooser.class);
        EventQueue.invokeAndWait(() -> {
            fc.setCurrentDirectory(dir);
            if(name == null){
                fc.cancelSelection();
            }else{
                fc.setSelectedFile(new File(dir, name));
                fc.approveSelection();
            }
        });
        // This empty task can run only after the closed dialog's nested event loop has ended and
        // the event thread is either idle or pumping the next modal dialog.
        EventQueue.invokeAndWait(() -> {});
    }

    /**
     * Answers the showing option pane with value, waits as save does, and returns the pane's
     * "title: message".
     */
    static String answer(int value) throws Exception {
        JDialog dialog = showing();
        JOptionPane pane = find(dialog, JOptionPane.class);
        // Setting the value is what closes a JOptionPane's dialog, and the program receives that
        // value as the user's choice, for example NO_OPTION for "No".
        EventQueue.invokeAndWait(() -> pane.setValue(value));
        EventQueue.invokeAndWait(() -> {});
        return dialog.getTitle() + ": " + pane.getMessage();
    }

    private static JDialog showing() throws InterruptedException {
        // 400 tries of 50 ms give the program about 20 seconds to show a dialog.
        for(int tries = 0; tries < 400; tries++){
            for(Window window : Window.getWindows()){
                // Window.getWindows also lists hidden windows that have not been disposed, so
                // isShowing is what skips dialogs closed earlier.
                if(window instanceof JDialog && window.isShowing()){
                    return (JDialog)window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No dialog was shown");
    }

    /**
     * A depth-first search that returns the first match in component order, or null when there is
     * none.
     */
    private static <T> T find(Container container, Class<T> type) {
        for(Component child : container.getComponents()){
            if(type.isInstance(child)){
                return type.cast(child);
            }
            if(child instanceof Container){
                T found = find((Container)child, type);
                if(found != null){
                    return found;
                }
            }
        }
        return null;
    }

}
