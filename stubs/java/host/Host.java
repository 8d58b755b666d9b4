package host;

import com.belmeza.bean.Simulation;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands for the native Windows host program that embeds the simulation (it is not part of this project):
 * it opens its window, calls Simulation.init, shows the simulation, then makes its calls, here one per line of stdin:
 * <pre>
 *   [NAME =] [OBJECT.]METHOD [ARG ...]     a public method of Simulation, or of the object an earlier line named
 *   [NAME =] CLASS.METHOD [ARG ...]        a public static method of a class named in full
 *   [NAME =] new CLASS [ARG ...]           a new object (e.g. com.belmeza.bean.AppearanceSupport)
 *   sleep MS                               wait
 * </pre>
 * Arguments: numbers, true/false, earlier names, comma-separated arrays, strings ("..." may hold blanks).
 * Prints per call what came back (arrays element by element) or the exception's message. The events come back
 * through the callbacks Simulation.fire* (stubs/d3native.c prints them). Lines starting with # are skipped.
 * The host starts the JVM with ddd.home set to its folder: the working directory here, unless given.
 */
public class Host {

    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    private final Map<String, Object> names = new HashMap<>();
    // Simulation sends System.out to simulation.log, the host prints here:
    private final PrintStream out = System.out;

    public static void main(String[] args) throws Exception {
        if (System.getProperty("ddd.home") == null) {
            System.setProperty("ddd.home", System.getProperty("user.dir"));
        }
        // the host's callbacks Simulation.fire* (stubs/d3native.c, with the CSG library's stand-in)
        System.loadLibrary("d3native");
        new Host().run(new BufferedReader(new InputStreamReader(System.in)));
        System.exit(0);
    }

    void run(BufferedReader in) throws Exception {
        final Frame frame = new Frame("Host");
        frame.setSize(800, 600);
        frame.setVisible(true);
        // the peer pointer comes back in every fire* call; the parent window handle is not used here
        final Simulation simulation = Simulation.init(1L, 0L);
        simulation.setVisible(true);
        simulation.resizeWindow(frame.getWidth(), frame.getHeight());
        out.println("init -> " + simulation.getClass().getName());
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                call(line, simulation);
            }
        }
    }

    private void call(String line, Simulation simulation) {
        final List<String> tokens = new ArrayList<>();
        final Matcher m = TOKEN.matcher(line);
        while (m.find()) {
            tokens.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        String name = null;
        if (tokens.size() > 2 && tokens.get(1).equals("=")) {
            name = tokens.get(0);
            tokens.subList(0, 2).clear();
        }
        String what = tokens.remove(0);
        try {
            final Object result;
            if (what.equals("sleep")) {
                Thread.sleep(Long.parseLong(tokens.get(0)));
                return;
            } else if (what.equals("new")) {
                what = tokens.remove(0);
                final Constructor<?> c = (Constructor<?>) find(Class.forName(what).getConstructors(), tokens);
                c.setAccessible(true);
                result = c.newInstance(convert(c, tokens));
            } else {
                Object target = simulation;
                Class<?> type = target.getClass();
                final int dot = what.lastIndexOf('.');
                if (dot > 0) {
                    // an object an earlier line named, else a class named in full (its public static method)
                    target = names.get(what.substring(0, dot));
                    type = target != null ? target.getClass() : Class.forName(what.substring(0, dot));
                }
                final Method method = (Method) find(type.getMethods(), tokens, what.substring(dot + 1));
                method.setAccessible(true);
                result = method.invoke(target, convert(method, tokens));
            }
            if (name != null) {
                names.put(name, result);
            }
            print(what, result);
        } catch (InvocationTargetException e) {
            out.println(what + " !! " + e.getCause());
        } catch (Exception e) {
            out.println(what + " !! " + e);
        }
    }

    private Executable find(Executable[] all, List<String> args, String... methodName) {
        for (Executable e : all) {
            if ((methodName.length == 0 || e.getName().equals(methodName[0])) && e.getParameterCount() == args.size()) {
                try {
                    convert(e, args);
                    return e;
                } catch (RuntimeException ignored) {
                }
            }
        }
        throw new IllegalArgumentException("no " + (methodName.length > 0 ? methodName[0] : "constructor")
                + " taking " + args);
    }

    private Object[] convert(Executable e, List<String> args) {
        final Class<?>[] types = e.getParameterTypes();
        final Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = convert(types[i], args.get(i));
        }
        return values;
    }

    private Object convert(Class<?> type, String arg) {
        if (names.containsKey(arg) && MethodType.methodType(type).wrap().returnType().isInstance(names.get(arg))) {
            return names.get(arg);
        } else if (arg.equals("null") && !type.isPrimitive()) {
            return null;
        } else if (type.isArray()) {
            final String[] items = arg.isEmpty() ? new String[0] : arg.split(",");
            final Object array = Array.newInstance(type.getComponentType(), items.length);
            for (int i = 0; i < items.length; i++) {
                Array.set(array, i, convert(type.getComponentType(), items[i]));
            }
            return array;
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(arg);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(arg);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(arg);
        } else if (type == float.class || type == Float.class) {
            return Float.valueOf(arg);
        } else if (type == boolean.class || type == Boolean.class) {
            if (!arg.equals("true") && !arg.equals("false")) {
                throw new IllegalArgumentException(arg);
            }
            return Boolean.valueOf(arg);
        } else if (type == String.class) {
            return arg;
        }
        throw new IllegalArgumentException(arg);
    }

    private void print(String what, Object result) {
        if (result != null && result.getClass().isArray()) {
            final int length = Array.getLength(result);
            out.println(what + " -> " + length + " elements");
            for (int i = 0; i < length; i++) {
                out.println("  [" + i + "] " + Array.get(result, i));
            }
        } else {
            out.println(what + " -> " + result);
        }
    }
}
