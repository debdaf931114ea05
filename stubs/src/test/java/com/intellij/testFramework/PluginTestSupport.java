package com.intellij.testFramework;

import com.intellij.idea.Main;
import com.intellij.notification.Notification;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import static org.junit.Assert.fail;

/**
 * Test support of the IntelliJ Platform stand-in (see README): starts a plugin as the stand-in IDE
 * does, and waits for what it shows.
 */
public final class PluginTestSupport {
    public static final Path HOME = Paths.get(System.getProperty("user.home"));

    private PluginTestSupport() {
    }

    /**
     * Clears what an earlier test left: open dialogs, the event log and the files of the home folder.
     */
    public static void reset() throws Exception {
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
        Notification.EVENT_LOG.clear();
        if (Files.exists(HOME)) {
            try (Stream<Path> files = Files.walk(HOME)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(HOME);
    }

    /**
     * Writes a module: a class with an inner and an anonymous class, a resource and a web file.
     */
    public static Path sampleModule(Path moduleDir) throws Exception {
        write(moduleDir.resolve("src/main/java/com/demo/Hello.java"), "package com.demo;\n"
                + "public class Hello {\n"
                + "    static class Inner { }\n"
                + "    Runnable task = new Runnable() { public void run() { } };\n"
                + "}\n");
        write(moduleDir.resolve("src/main/resources/conf/app.properties"), "name=demo\n");
        write(moduleDir.resolve("src/main/webapp/js/app.js"), "var app = 1;\n");
        return moduleDir;
    }

    public static void write(Path file, String content) throws Exception {
        Files.createDirectories(file.getParent());
        Files.write(file, content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Performs the registered action on a project and a selection, as the stand-in IDE's start does.
     */
    public static void start(Path project, Path... selection) throws Exception {
        String[] args = new String[selection.length + 1];
        args[0] = project.toString();
        for (int i = 0; i < selection.length; i++) {
            args[i + 1] = selection[i].toString();
        }
        Main.open(args);
    }

    public static <T extends JDialog> T dialog(Class<T> type) throws Exception {
        T dialog = await(() -> Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isShowing() && w.isFocused())
                .map(type::cast).findFirst().orElse(null));
        idle();
        return dialog;
    }

    /**
     * Waits until the event thread has run what was queued before, and what that queued in turn.
     */
    public static void idle() throws Exception {
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    public static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
        idle();
    }

    /**
     * Moves the keyboard focus to the component, as a user's click does.
     */
    public static void focus(Component component) throws Exception {
        onEdt(component::requestFocusInWindow);
        await(() -> component.isFocusOwner() ? component : null);
        idle();
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Notification notification(String text) {
        return await(() -> Notification.EVENT_LOG.stream()
                .filter(n -> n.getContent().contains(text) || text.equals(n.getTitle())).findFirst().orElse(null));
    }

    public static long count(String text) {
        return Notification.EVENT_LOG.stream().filter(n -> n.getContent().contains(text)).count();
    }

    public static <T> T await(Supplier<T> probe) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            T value = probe.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
        return null;
    }
}
