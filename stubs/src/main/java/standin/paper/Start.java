// Stand-in of the Paper server API (org.bukkit): the start program.
package standin.paper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Server;

/**
 * Starts the stand-in server: {@code Start [--dir DIR] [--with PlaceholderAPI,WorldGuard,Vault]
 * PLUGIN.jar...} (no jar: the class path's plugin.yml). Ticks 20 times a second and runs the lines
 * of standard input on the same server thread, until "stop" or the end of the input.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) throws Exception {
        File dir = new File("run");
        List<String> with = new ArrayList<>();
        List<File> jars = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--dir")) dir = new File(args[++i]);
            else if (args[i].equals("--with")) with.addAll(List.of(args[++i].split(",")));
            else jars.add(new File(args[i]));
        }
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "Server thread"));
        File serverDir = dir;
        Server server;
        try {
            server = onThread(thread, () -> Server.start(serverDir, jars, with));
        } catch (ExecutionException e) {
            System.err.println("Could not start the server: " + e.getCause());
            System.exit(1);
            return;
        }
        Console console = new Console(server);
        thread.scheduleAtFixedRate(() -> {
            try {
                server.tick();
                console.showOpenedInventories();
            } catch (Throwable t) {
                server.print("error: " + t);
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (echo) server.print("> " + line);
            String l = line;
            if (!onThread(thread, () -> console.run(l))) break;
        }
        onThread(thread, () -> {
            server.stop();
            return null;
        });
        System.exit(0);
    }

    private static <T> T onThread(ScheduledExecutorService thread, Callable<T> job) throws Exception {
        return thread.submit(job).get();
    }
}
