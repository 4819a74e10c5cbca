/*
 * Drives the real window: start opens it once for the whole class, and click presses menu items on
 * the event thread as a user would. One test inserts every shape, saves a script and compiles it
 * with the system Java compiler against the Java 3D jars. The other cancels the save dialog and
 * checks that nothing was written. Both tests share Main's static scene, so shapes inserted by one
 * stay there for the other.
 */
package br.com.welrerix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void start() {
        // Runs off the event thread; main returns once the frame is visible, leaving the window
        // open for every test.
        Main.main(new String[0]);
    }

    @Test
    public void generatesACompilingScriptOfTheInsertedShapes() throws Exception {
        for(String shape : new String[]{"Box", "Cone", "Cylinder", "Sphere"}){
            // These clicks are queued before the Generate Script click, so the event thread
            // inserts all four shapes first.
            click(shape);
        }
        click("Generate Script");
        // Answers the save dialog that the queued Generate Script click opens.
        Dialogs.save(folder.getRoot(), "Scene");
        assertEquals("Generate Script: Script generated successfully.", Dialogs.answer(JOptionPane.OK_OPTION));

        File script = new File(folder.getRoot(), "Scene.java");
        String code = Files.readString(script.toPath());
        assertTrue(code.contains("public class Scene {"));
        // Java 3D takes colour components in 0..1
        assertTrue(code.contains("\t\tColor3f bgColor= new Color3f(94/255f,170/255f,227/255f);\n"));
        for(String name : new String[]{"box0", "cone1", "cylinder2", "sphere3"}){
            assertTrue(name, code.contains("\t\t// Object: " + name + "\n"));
        }
        String jars = "/usr/share/java/j3dcore.jar:/usr/share/java/j3dutils.jar:/usr/share/java/vecmath.jar";
        String classes = folder.newFolder("classes").getPath();
        // Exit code 0 from the compiler means the generated source compiles against Java 3D; -d
        // puts the class files in the temporary folder instead of the working directory.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", jars, "-d", classes, script.getPath()));
    }

    @Test
    public void cancelledSaveDialogWritesNothing() throws Exception {
        click("Generate Script");
        Dialogs.save(folder.getRoot(), null);
        // An empty temporary folder shows that no file was created for the cancelled name, not
        // even an empty one.
        assertEquals(0, folder.getRoot().list().length);
    }

    // Clicks the menu item on the event thread, as a user would, without waiting for it
    private static void click(String label) {
        // The desktop's root pane belongs to the frame, so its menu bar is the one main installed.
        JMenuBar bar = Main.getDesktop().getRootPane().getJMenuBar();
        for(int m = 0; m < bar.getMenuCount(); m++){
            JMenu menu = bar.getMenu(m);
            for(int i = 0; i < menu.getItemCount(); i++){
                JMenuItem item = menu.getItem(i);
                if(item.getText().equals(label)){
                    // doClick runs the item's listener on the event thread, which leaves the test
                    // thread free to answer any modal dialog the click opens.
                    EventQueue.invokeLater(item::doClick);
                    return;
                }
            }
        }
        throw new AssertionError("No menu item " + label);
    }

}
