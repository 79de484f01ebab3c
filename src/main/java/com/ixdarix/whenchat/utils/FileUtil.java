/*
 * Reads and writes whole files by directory and name. An I/O failure becomes a null or false
 * result instead of an exception.
 */
package com.ixdarix.whenchat.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {
    /**
     * The file's bytes, or null when it can't be read.
     */
    public static byte[] readFile(String dir, String name) {
        try {
            return Files.readAllBytes(new File(dir, name).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(String dir, String name, byte[] bytes) {
        try {
            // With no options, Files.write creates the file or truncates it, so old content is
            // replaced. A missing directory makes it fail and return false.
            Files.write(new File(dir, name).toPath(), bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
