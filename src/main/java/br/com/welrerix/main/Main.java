/*
 * Builds the main window, whose Insert menu adds a Java 3D box, cone, cylinder or sphere to a
 * shared static scene list and whose File menu hands that list to a GenerateScript. Each inserted
 * shape gets a blue appearance and is placed under a fresh TransformGroup before it is recorded.
 * Generating calls generateInitialCode first, and calls generateCode only if that leaves a
 * non-empty class name. Shapes are only ever added to the scene, so every script covers every
 * shape inserted since start.
 */
package br.com.welrerix.main;

import br.com.welrerix.primitives.VBox;
import br.com.welrerix.primitives.VCone;
import br.com.welrerix.primitives.VCylinder;
import br.com.welrerix.primitives.VSphere;

import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Node;
import javax.media.j3d.TransformGroup;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.WindowConstants;
import javax.vecmath.Color3f;

public class Main {

    /**
     * Created when the class loads, so getDesktop never returns null; main puts it in the frame,
     * and MainTest reaches the menu bar through its root pane.
     */
    private static JDesktopPane desktop = new JDesktopPane();
    // The shapes in the order they were inserted; GenerateScript numbers them by this position.
    private static List<Object> scene = new ArrayList<Object>();

    /**
     * The desktop of the main window, which GenerateScript parents its save dialog on.
     */
    public static JDesktopPane getDesktop() {
        return desktop;
    }

    /**
     * Opens the "WelreRix" window with its File and Insert menus.
     */
    public static void main(String[] args) {
        JMenu file = new JMenu("File");
        file.add("Generate Script").addActionListener(e -> generateScript());

        // Each shape is made at Java 3D's default size
        JMenu insert = new JMenu("Insert");
        insert.add("Box").addActionListener(e -> insert(new VBox(1f, 1f, 1f, appearance())));
        insert.add("Cone").addActionListener(e -> insert(new VCone(1f, 2f, appearance())));
        insert.add("Cylinder").addActionListener(e -> insert(new VCylinder(1f, 2f, appearance())));
        insert.add("Sphere").addActionListener(e -> insert(new VSphere(1f, appearance())));

        JMenuBar bar = new JMenuBar();
        bar.add(file);
        bar.add(insert);

        JFrame window = new JFrame("WelreRix");
        window.setBounds(0, 0, 800, 600);
        // Closing the window ends the JVM.
        window.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        window.setJMenuBar(bar);
        window.add(desktop);
        window.setVisible(true);
    }

    // GenerateScript reads the colour of a shape from its ColoringAttributes
    private static Appearance appearance() {
        Appearance ap = new Appearance();
        ap.setColoringAttributes(new ColoringAttributes(new Color3f(0.2f, 0.6f, 0.9f), ColoringAttributes.NICEST));
        return ap;
    }

    // GenerateScript takes a shape's position, scale and rotation from its parent TransformGroup
    private static void insert(Node shape) {
        // A new TransformGroup holds the identity transform, so each shape starts at the origin,
        // unscaled and unrotated.
        new TransformGroup().addChild(shape);
        // The numbers in the emitted names come from the position in the list, not from a count
        // per type: inserting Box, Cone, Cylinder and Sphere in turn gives box0, cone1, cylinder2
        // and sphere3.
        scene.add(shape);
    }

    // One GenerateScript builds one script; a cancelled save dialog leaves its class name empty
    private static void generateScript() {
        GenerateScript script = new GenerateScript();
        script.generateInitialCode();
        // After a cancelled dialog generateCode is never reached, so no file is created, as
        // MainTest checks.
        if(!script.getClassName().isEmpty()){
            script.generateCode(scene);
        }
    }

}
