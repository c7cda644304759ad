package com.renravia.freewifihotspot.ConnectedDevice;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellExecutor {

    public static class CommandResult {
        public int exitCode;
        public String output;
        public String errorOutput;

        public CommandResult(int exitCode, String output, String errorOutput) {
            this.exitCode = exitCode;
            this.output = output;
            this.errorOutput = errorOutput;
        }
    }

    /**
     * Runs one command with output captured; see executeAll for the rules.
     */
    public static CommandResult execute(String command, boolean useRoot) {
        return executeAll(new String[]{ command }, useRoot, true);
    }

    /**
     * All commands go to a single "su" or "sh" process, one per line, so they share shell state
     * such as the working directory and variables. Null or empty input returns exit code -1 with
     * null outputs. A failure before waitFor returns gives -1 too. Output is read while the shell runs
     * (stderr on a thread of its own), or sent to /dev/null when not captured, so that no full
     * pipe blocks it.
     */
    public static CommandResult executeAll(String[] commands, boolean useRoot, boolean captureOutput) {
        if (commands == null || commands.length == 0) {
            return new CommandResult(-1, null, null);
        }

        Process process = null;
        DataOutputStream outputStream = null;
        BufferedReader outputReader = null;
        BufferedReader errorReader = null;
        StringBuilder outputBuilder = null;
        StringBuilder errorBuilder = null;
        int exitCode = -1;

        try {
            process = Runtime.getRuntime().exec(useRoot ? "su" : "sh");

            outputStream = new DataOutputStream(process.getOutputStream());
            if (!captureOutput) {
                outputStream.writeBytes("exec >/dev/null 2>&1\n");
            }

            for (String command : commands) {
                // Null entries are skipped rather than sent as blank lines.
                if (command != null) {
                    outputStream.write(command.getBytes());
                    outputStream.writeBytes("\n");
                    outputStream.flush();
                }
            }

            // Leave the shell so that waitFor() returns
            outputStream.writeBytes("exit\n");
            outputStream.flush();

            if (captureOutput) {
                outputBuilder = new StringBuilder();
                errorBuilder = new StringBuilder();

                outputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

                final BufferedReader errors = errorReader;
                final StringBuilder errorText = errorBuilder;
                Thread errorThread = new Thread(() -> {
                    try {
                        String errorLine;
                        while ((errorLine = errors.readLine()) != null) {
                            errorText.append(errorLine);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
                errorThread.start();

                String line;
                // Lines are joined without separators, so "a\nb" comes back as "ab".
                while ((line = outputReader.readLine()) != null) {
                    outputBuilder.append(line);
                }
                errorThread.join();
            }

            // A plain "exit" passes on the status of the last command run.
            exitCode = process.waitFor();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) outputStream.close();
                if (outputReader != null) outputReader.close();
                if (errorReader != null) errorReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }

        // Outputs are null when captureOutput is false. After a failure during reading they hold
        // whatever was read so far.
        return new CommandResult(exitCode,
                outputBuilder != null ? outputBuilder.toString() : null,
                errorBuilder != null ? errorBuilder.toString() : null);
    }
}
