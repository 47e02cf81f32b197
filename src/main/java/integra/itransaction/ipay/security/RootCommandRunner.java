package integra.itransaction.ipay.security;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class RootCommandRunner {
    private static String TAG = RootCommandRunner.class.getName();

    public enum RootCommand {
        check_su_binary(new String[]{"/system/xbin/which", "su"});

        String[] arguments;

        RootCommand(String[] arguments) {
            this.arguments = arguments;
        }
    }

    /**
     * Returns null only when the process cannot be started. Otherwise it returns the lines read so
     * far, possibly none, even if reading fails partway.
     */
    public ArrayList runCommand(RootCommand rootCommand) {
        ArrayList lines = new ArrayList();
        Process process;
        try {
            process = Runtime.getRuntime().exec(rootCommand.arguments);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            return null;
        }
        new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            // readLine blocks until the process writes a line or closes its output.
            while (true) {
                String line = input.readLine();
                if (line == null) {
                    break;
                }
                AppLogger.logVerbose("--> Line received: " + line);
                lines.add(line);
            }
        } catch (Exception e2) {
            AppLogger.printStackTrace(e2);
            CrashReporter.reportException(e2);
        }
        AppLogger.logVerbose("--> Full response was: " + lines);
        return lines;
    }
}
